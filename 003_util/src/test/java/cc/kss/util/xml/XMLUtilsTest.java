/*
 * Checks that XMLUtils.parseDocument is namespace-aware, and how NodeUtils reads the resulting
 * tree. Names come from the local name, child element lists skip text and comments, and text
 * contents join only the direct text and CDATA children.
 */
package cc.kss.util.xml;

import static org.junit.Assert.assertEquals;

import cc.kss.util.StreamUtils;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtilsTest {

    @Test
    public void parsesAndReadsTheTree() throws Exception {
        Document doc = XMLUtils.parseDocument(StreamUtils.open(
            "string:<m:root xmlns:m='urn:m'> <a>one<![CDATA[ & two]]><b>no</b>three</a>"
            + "<!-- c --><c/></m:root>"));
        Element root = doc.getDocumentElement();
        assertEquals("urn:m", root.getNamespaceURI());
        // The prefix m is dropped, because getName gives the local name of a namespaced element.
        assertEquals("root", NodeUtils.getName(root));

        NodeList children = NodeUtils.getChildElements(root);
        assertEquals(2, children.getLength());
        assertEquals("a", NodeUtils.getName(children.item(0)));
        assertEquals("c", NodeUtils.getName(children.item(1)));
        // "one", the CDATA " & two" and "three" are joined, and the text inside child b is left
        // out.
        assertEquals("one & twothree", NodeUtils.getTextContents(children.item(0)));
        // An empty element gives "" rather than null.
        assertEquals("", NodeUtils.getTextContents(children.item(1)));
    }

    @Test
    public void namesANodeWithoutLocalNameByNodeName() {
        // Elements made without a namespace have no local name.
        assertEquals("plain", NodeUtils.getName(DocumentUtils.newDocument().createElement("plain")));
    }

}
