/*
 * Drives SDAnalyzer through its main and through its methods on an ODBC connection to Bisque.mdb.
 * Small CSV files are imported, and tables are read back by queries that write text files. Each
 * test drops its table first, so it starts from nothing, whatever an earlier run left behind.
 * Tests that call the methods directly open the connection themselves and close it after their
 * last query.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.util.Arrays;

import org.junit.Test;

/**
 * P2: SDAnalyzer against Bisque.mdb.
 */
public class SDAnalyzerTest {
	@Test
	public void importQueryToFileAndDrop() throws Exception {
		// the header and a line of two fields are skipped
		WorkFolder.write("t.csv", "ts,nodeid,light\n2004-03-01 08:00:05,2,7.5\nshort,line\n2004-03-01 08:00:00,1,3\n");
		SDAnalyzer.main(new String[]{"-del", "T"});
		SDAnalyzer.main(new String[]{"-tn", "T", "-source", "t.csv", "-schema", "ts TEXT(19),nodeid INTEGER,light DOUBLE"});
		// Rows come back ordered by ts, and DOUBLE fields print with a decimal point, so 3 reads
		// back as 3.0.
		SDAnalyzer.main(new String[]{"SELECT ts,nodeid,light FROM T ORDER BY ts ASC", "t.txt"});
		assertEquals(Arrays.asList("2004-03-01 08:00:00,1,3.0", "2004-03-01 08:00:05,2,7.5"),
				Files.readAllLines(Paths.get("t.txt")));

		SDAnalyzer.main(new String[]{"-del", "T"});
		// Querying the dropped table leaves t.txt empty rather than holding the two earlier lines.
		SDAnalyzer.main(new String[]{"SELECT ts FROM T", "t.txt"});
		assertEquals(0, Files.readAllLines(Paths.get("t.txt")).size());
	}

	@Test
	public void importIntelReadsInput1To6() throws Exception {
		String header = "ts,nodeid,temperature,humidity\n";
		WorkFolder.write("Input1.dat", header+"2004-03-01 08:00:01,1,21.5,41\n");
		// repeats the stamp that ends Input1.dat
		WorkFolder.write("Input2.dat", header+"2004-03-01 08:00:01,2,99,99\n2004-03-01 08:00:02,2,22.5,42\n");
		// a line of three fields is skipped and still keeps the next one of its stamp out
		WorkFolder.write("Input3.dat", header+"2004-03-01 08:00:03,3,23.5\n2004-03-01 08:00:03,3,99,99\n");
		for (int i = 4; i <= 6; i++)
			WorkFolder.write("Input"+i+".dat", header+"2004-03-01 08:00:0"+i+","+i+",2"+i+".5,4"+i+"\n");

		// The JDBC-ODBC bridge driver is loaded before DriverManager is asked for the connection.
		Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		SDAnalyzer sda = new SDAnalyzer();
		sda.con = DriverManager.getConnection(WorkFolder.URL, "", "");
		sda.dropTable("IntelT");
		sda.importIntel("IntelT", "ts TEXT(19),nodeid INTEGER,temperature DOUBLE,humidity DOUBLE", "");
		sda.doQueryToFile("SELECT nodeid,temperature,humidity FROM IntelT ORDER BY ts ASC", "intel.txt");
		sda.con.close();
		// Five rows come back, for nodes 1, 2, 4, 5 and 6; Input3.dat adds none, and only the
		// 08:00:02 row of Input2.dat remains.
		assertEquals(Arrays.asList("1,21.5,41.0", "2,22.5,42.0", "4,24.5,44.0", "5,25.5,45.0", "6,26.5,46.0"),
				Files.readAllLines(Paths.get("intel.txt")));
	}

	@Test
	public void statementWithoutResultSet() {
		SDAnalyzer.main(new String[]{"-del", "U"});
		String out = WorkFolder.stdout(() -> SDAnalyzer.main(new String[]{"CREATE TABLE U (a INTEGER)"}));
		// A statement that returns no result set must not be reported as an error.
		assertFalse(out, out.contains("error"));
	}

	@Test
	public void firstImportsCreateTheirTables() throws Exception {
		// rows of neither log can go through the stand-in, whose TIME columns take no values
		WorkFolder.write("weather.log", "header\n");
		// a blank line and a truncated one are skipped
		WorkFolder.write("inteldata.txt", "header\n\n2004-03-01\n");
		Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		SDAnalyzer sda = new SDAnalyzer();
		sda.con = DriverManager.getConnection(WorkFolder.URL, "", "");
		// Both tables are dropped so that importGDI and importIntel must create them.
		sda.dropTable("GDITable");
		sda.dropTable("IntelTable");
		String out = WorkFolder.stdout(() -> {
			sda.importGDI();
			sda.importIntel();
			sda.doQuery("SELECT COUNT(*) FROM GDITable, IntelTable");
		});
		sda.con.close();
		// The count over the two empty tables is 0 and is printed after the echoed query, with no
		// import error anywhere in the output.
		assertTrue(out, out.endsWith("end of log\nexcuting query:SELECT COUNT(*) FROM GDITable, IntelTable\n0\n\n"));
		assertFalse(out, out.contains("Error in import log"));
	}
}
