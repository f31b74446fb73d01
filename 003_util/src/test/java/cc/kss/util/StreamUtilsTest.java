/*
 * Checks that StreamUtils.open turns a URL-like string into an InputStream for each supported
 * scheme ("string:", "file:", a bare path, "resource:", "locale:" and "socket:") and throws the
 * expected IOException subclass for bad or missing targets. The first test reads each stream
 * through the read helper, which always closes it. Tests that change JVM-wide state (the default
 * locale, system properties) restore it in finally blocks so later tests are unaffected.
 * Resources.findResource and SystemUtils.addProperties are also exercised, since both rest on the
 * same resource lookup.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensEachUrlType() throws Exception {
        // Everything after the first "string:" is the content, so the second colon belongs to the
        // text.
        assertEquals("a:b", StreamUtils.getString(StreamUtils.open("string:a:b")));

        File file = folder.newFile("f.txt");
        OutputStream out = new FileOutputStream(file);
        out.write("file text".getBytes());
        StreamUtils.close(out);
        assertEquals("file text", read(StreamUtils.open("file:" + file.getPath())));
        // A path with no scheme opens the same file as the explicit "file:" form.
        assertEquals("file text", read(StreamUtils.open(file.getPath())));

        assertEquals("default text", read(StreamUtils.open("resource:resources/default/streams.txt")));

        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CANADA_FRENCH);
            // With Canada French as default, the "locale:" lookup picks the fr/CA resource;
            // Germany has none here, so the default text comes back.
            assertEquals("canadian french text", read(StreamUtils.open("locale:streams.txt")));
            Locale.setDefault(Locale.GERMANY);
            assertEquals("default text", read(StreamUtils.open("locale:streams.txt")));
        } finally {
            Locale.setDefault(locale);
        }

        // Port 0 lets the OS pick a free port, so parallel runs do not clash.
        final ServerSocket server = new ServerSocket(0);
        try {
            Thread writer = new Thread() {
                public void run() {
                    try {
                        Socket socket = server.accept();
                        socket.getOutputStream().write("from socket".getBytes());
                        socket.close();
                    } catch (IOException e) {
                        // The reading side fails the test.
                    }
                }
            };
            writer.start();
            // The URL has no host between the two colons, only the server's port; the test expects
            // it to reach the server accepting on the thread above.
            assertEquals("from socket", read(StreamUtils.open("socket::" + server.getLocalPort())));
            // Joining after the read makes sure the writer has finished before the finally block
            // closes the server socket.
            writer.join();
        } finally {
            server.close();
        }
    }

    /**
     * readAllBytes reads to the end of the stream and decodes with the platform charset; the
     * finally closes the stream even when reading throws.
     */
    private static String read(InputStream in) throws IOException {
        try {
            return new String(in.readAllBytes());
        } finally {
            StreamUtils.close(in);
        }
    }

    @Test
    public void rejectsBadUrls() throws Exception {
        assertOpenFails(MalformedURLException.class, "");
        assertOpenFails(MalformedURLException.class, "file:");
        // A socket URL needs a numeric port: a missing one or a service name like "http" gives
        // MalformedURLException, not a lookup failure.
        assertOpenFails(MalformedURLException.class, "socket:localhost");
        assertOpenFails(MalformedURLException.class, "socket:localhost:http");
        // Missing resources, locale lookups and plain paths all report FileNotFoundException.
        assertOpenFails(FileNotFoundException.class, "resource:resources/default/none.txt");
        assertOpenFails(FileNotFoundException.class, "locale:none.txt");
        assertOpenFails(FileNotFoundException.class, new File(folder.getRoot(), "none").getPath());
    }

    /**
     * The class check is exact, so a subclass of the expected exception fails. fail() throws an
     * AssertionError, which is not an IOException and so escapes the catch.
     */
    private static void assertOpenFails(Class type, String url) {
        try {
            StreamUtils.open(url).close();
            fail("opened " + url);
        } catch (IOException e) {
            assertEquals(url, type, e.getClass());
        }
    }

    @Test
    public void findsMostSpecificLocaleResource() throws Exception {
        assertEquals("resource:resources/fr/CA/streams.txt",
                Resources.findResource("streams.txt", Locale.CANADA_FRENCH));
        // France has no resource of its own in this tree, so the search falls back to the default
        // folder.
        assertEquals("resource:resources/default/streams.txt",
                Resources.findResource("streams.txt", Locale.FRANCE));
        try {
            Resources.findResource("none.txt", Locale.FRANCE);
            fail();
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void addsSystemProperties() throws Exception {
        InputStream in = StreamUtils.open("resource:resources/default/system.properties");
        try {
            SystemUtils.addProperties(in);
            assertEquals("blue", System.getProperty("cc.kss.test.colour"));
        } finally {
            StreamUtils.close(in);
            // The property is cleared so it cannot leak into other tests in the same JVM.
            System.clearProperty("cc.kss.test.colour");
        }
    }
}
