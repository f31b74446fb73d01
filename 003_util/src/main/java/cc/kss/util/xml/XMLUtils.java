/*
 * Builds a namespace-aware DOM document from a byte stream with the JDK's default
 * DocumentBuilderFactory.
 */
package cc.kss.util.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/** Utilities for reading XML documents.  */
public class XMLUtils {

    /** Parses the stream into a namespace aware DOM document.  */
    public static Document parseDocument(InputStream in) throws IOException, SAXException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException e) {
            // A parser configuration failure is wrapped as a SAXException, so callers deal only
            // with IOException and SAXException.
            throw new SAXException(e);
        }
    }

}
