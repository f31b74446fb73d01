/*
 * Parses XML through a SAXListenerHandler that keeps a stack of listeners. The root ItemListener
 * records item ids and pushes a DOMSAXListener for each part, which then takes the events until
 * that part ends. The finished DOM document comes back through endListener, and the list that
 * parse returns is the one getResults gives here.
 */
package cc.kss.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cc.kss.util.StreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLParserTest {

    /** Collects the id of each item and hands each part to a DOMSAXListener. */
    private static class ItemListener extends SAXListener {
        final List results = new ArrayList();

        public Object getResults() {
            return results;
        }

        public void startElement(String namespaceURI, String localName, String qName,
                                 Attributes attributes)
            throws SAXException
        {
            String name = getElementName(localName, qName);
            // p:part matches "part" here, so getElementName gives the name without its prefix.
            if ("part".equals(name))
                pushListener(new DOMSAXListener(null, null, null),
                             namespaceURI, localName, qName, attributes);
            else if ("item".equals(name))
                results.add(getAttributeValue(attributes, "id"));
        }

        public void endListener(String namespaceURI, String localName, String qName,
                                Object document)
        {
            // Called when a pushed listener finishes; document is that listener's result, which
            // here is a DOM Document.
            results.add(document);
        }
    }

    @Test
    public void parsesThroughAListenerStack() throws Exception {
        List results = (List)new XMLParser(new SAXListenerHandler(new ItemListener())).parse(
            StreamUtils.open("string:<list xmlns:p='urn:p'><item id='1'/>"
                             + "<p:part id='a'><p:part>text</p:part><item id='2'/></p:part>"
                             + "<item/></list>"));

        // The three results are id "1", the part's DOM, and null for the last item.
        assertEquals(3, results.size());
        assertEquals("1", results.get(0));
        // The nested part's end tag does not end the pushed listener: item 2 stays in the DOM.
        Element part = ((Document)results.get(1)).getDocumentElement();
        assertEquals("urn:p", part.getNamespaceURI());
        assertEquals("p:part", part.getNodeName());
        assertEquals("a", part.getAttribute("id"));
        // The inner part and item 2 both end up as child elements inside the DOM.
        assertEquals(2, NodeUtils.getChildElements(part).getLength());
        assertEquals("text", NodeUtils.getTextContents(NodeUtils.getChildElements(part).item(0)));
        assertEquals("2", ((Element)NodeUtils.getChildElements(part).item(1)).getAttribute("id"));
        // The last item is back with the root listener, and has no id.
        assertNull(results.get(2));
    }

}
