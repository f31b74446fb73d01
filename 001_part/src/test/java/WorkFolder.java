import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The tests run in the working folder that surefire starts in (target/work), where the programs
 * find and write their files.
 */
class WorkFolder {
	static final String URL = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=Bisque.mdb;DriverID=22}";
	static final String SCHEMA = "ts TEXT(19),nodeid INTEGER,light DOUBLE,temperature DOUBLE";

	static void copyExample(String... names) throws IOException {
		File example = new File(System.getProperty("basedir"), "example");
		for (String name : names)
			Files.copy(new File(example, name).toPath(), Paths.get(name), StandardCopyOption.REPLACE_EXISTING);
	}

	static void write(String name, String text) throws IOException {
		Files.write(Paths.get(name), text.getBytes());
	}

	/** What r prints on System.out. */
	static String stdout(Runnable r) {
		PrintStream saved = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			r.run();
		}
		finally {
			System.setOut(saved);
		}
		return bytes.toString().replace("\r\n", "\n");
	}
}
