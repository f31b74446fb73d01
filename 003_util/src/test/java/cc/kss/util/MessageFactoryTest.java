/*
 * Tests MessageFactory's message catalogues and its set of suppressed warnings. Catalogues are
 * loaded from XML for a locale and searched by key and severity. Suppressed keys are written
 * through XMLWriter, parsed back into a DOM with XMLUtils, and loaded again. The factory is
 * cleared before each test, so each test sees only what it loads itself.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cc.kss.util.xml.XMLUtils;
import cc.kss.util.xml.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class MessageFactoryTest {

    private final MessageFactory messages = MessageFactory.getInstance();

    @Before
    public void clear() {
        messages.clear();
    }

    @Test
    public void loadsCataloguesAndMoreSpecificLocalesWin() throws Exception {
        messages.load("test-messages.xml", Locale.FRANCE);
        assertEquals("Bonjour", messages.findInformational("hello"));
        assertEquals("Bye", messages.findInformational("bye"));
        assertEquals("Disk & memory low", messages.findWarning("disk"));
        assertEquals("Fatal error", messages.findError("fatal"));
        assertNotFound("other");
        // hello exists only as an informational message, so looking it up as an error fails.
        assertNotFound("hello"); // informational only

        // Loading again for another locale changes the text found for hello.
        messages.load("test-messages.xml", Locale.GERMANY);
        assertEquals("Hello", messages.findInformational("hello"));

        try {
            messages.load("bad-messages.xml", Locale.GERMANY);
            fail("a catalogue with the wrong root was loaded");
        } catch (IOException expected) {
        }
        // A catalogue that cannot be found raises nothing, while one with the wrong root element
        // raises IOException.
        messages.load("none.xml", Locale.GERMANY); // missing files are skipped
    }

    private void assertNotFound(String key) {
        try {
            messages.findError(key);
            fail(key + " was found");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void suppressedWarningsAreSavedAndLoaded() throws Exception {
        messages.setSuppressed("disk", true);
        messages.setSuppressed("cpu", true);
        messages.setSuppressed("cpu", false);
        assertTrue(messages.isSuppressed("disk"));
        assertFalse(messages.isSuppressed("cpu"));

        StringWriter out = new StringWriter();
        // A null namespace means the saved root carries no xmlns attribute.
        messages.savedSuppressed(new XMLWriter(out, null));
        Element saved = XMLUtils.parseDocument(new ByteArrayInputStream(out.toString().getBytes()))
                .getDocumentElement();

        messages.clear();
        messages.setSuppressed("cpu", true);
        // Loading replaces the current set: cpu, suppressed just before, is no longer suppressed
        // afterwards.
        messages.loadSuppressed(saved);
        assertTrue(messages.isSuppressed("disk"));
        assertFalse(messages.isSuppressed("cpu"));

        try {
            // XMLWriter writes a newline and indentation after each start tag, so the root's first
            // child is a text node and its next sibling is the first nested element. Giving that
            // element instead of the root must raise IOException.
            messages.loadSuppressed((Element) saved.getFirstChild().getNextSibling());
            fail("a message element was read as the suppressed list");
        } catch (IOException expected) {
        }
    }
}
