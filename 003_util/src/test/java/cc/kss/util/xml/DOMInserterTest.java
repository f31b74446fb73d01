/*
 * Checks that DOMInserter builds elements and attributes from XPath-like paths. A step whose
 * predicate matches an existing element reuses that element. Malformed steps are rejected with
 * DOMException SYNTAX_ERR.
 */
package cc.kss.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DOMInserterTest {

    @Test
    public void buildsADocumentFromXPaths() {
        Document doc = DocumentUtils.newDocument();
        DOMInserter inserter = new DOMInserter(doc);
        inserter.insert("/config/db[@name='main']/url", "jdbc:main");
        // The prefix and the predicate match an element already made, so user is set on the
        // existing main db, not on a new one.
        inserter.insert("/config/db[@name='main']/@user", "sa");
        // The attribute:: axis and double quotes are accepted; the different name value creates a
        // second db.
        inserter.insert("/config/db[attribute::name=\"spare\"]/url", "jdbc:spare");

        NodeList dbs = NodeUtils.getChildElements(doc.getDocumentElement());
        assertEquals(2, dbs.getLength());
        Element main = (Element)dbs.item(0);
        Element spare = (Element)dbs.item(1);
        assertEquals("main", main.getAttribute("name"));
        assertEquals("sa", main.getAttribute("user"));
        assertEquals("jdbc:main", NodeUtils.getTextContents(NodeUtils.getChildElements(main).item(0)));
        assertEquals("spare", spare.getAttribute("name"));
        assertEquals("jdbc:spare", NodeUtils.getTextContents(NodeUtils.getChildElements(spare).item(0)));
    }

    @Test
    public void rejectsMalformedSteps() {
        // The cases are an unclosed bracket, a predicate without @, an unquoted value, two
        // predicates, and text after the closing bracket.
        String[] steps = {"db[@name='main'", "db[name='main']", "db[@name=main]",
                          "db[@flag][@name='main']", "db[@name='main']x"};
        for (int i = 0; i < steps.length; i++) {
            try {
                new DOMInserter(DocumentUtils.newDocument()).insert("/config/" + steps[i], "x");
                fail(steps[i]);
            } catch (DOMException e) {
                assertEquals(steps[i], DOMException.SYNTAX_ERR, e.code);
            }
        }
    }

}
