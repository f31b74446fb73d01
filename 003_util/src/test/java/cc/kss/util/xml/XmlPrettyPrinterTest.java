/*
 * Runs XmlPrettyPrinter's main on a temporary file and compares the output text exactly. The
 * comparison checks indentation by the -indent count, escaping of &, < and " in attributes, the
 * kept comment, empty elements written as "<b />", and lines ended by the platform separator.
 */
package cc.kss.util.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlPrettyPrinterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printsAFileIndented() throws Exception {
        File in = folder.newFile("in.xml");
        File out = new File(folder.getRoot(), "out.xml");
        FileWriter writer = new FileWriter(in);
        writer.write("<?xml version='1.0'?>\n<doc>\n <a x='1 &amp; &lt;2 \"3\"'>text &lt; &amp;</a><!-- c -->\n <b/>\n</doc>\n");
        writer.close();

        XmlPrettyPrinter.main(new String[] {"-in", in.getPath(), "-out", out.getPath(),
                                            "-indent", "3"});

        // The output uses the platform line separator, so the expected text is built with it.
        String n = System.lineSeparator();
        // Declared with its version, and with markup characters escaped, so it parses back.
        assertEquals("<?xml version=\"1.0\"?>" + n + "<doc>" + n + "   <a x=\"1 &amp; &lt;2 &quot;3&quot;\">text &lt; &amp;</a>" + n
                     + "   <!-- c -->" + n + "   <b />" + n + "</doc>" + n,
                     new String(Files.readAllBytes(out.toPath())));
    }

}
