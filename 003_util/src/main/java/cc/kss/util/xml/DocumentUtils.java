package cc.kss.util.xml;

import cc.kss.util.Attribute;
import cc.kss.util.StringUtils;
import cc.kss.util.Version;

import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Convenience utilities for dealing with DOM documents.  Especially
    specialized and helpful ways to add nodes and attributes.  The
    caveats with many of these methods are that they don't recursively
    search beyond the first found node.  */
public class DocumentUtils {
    /** The document in question. */
    private final Document _document;

    /** Constructs an instance that creates elements for the given
        document.  */
    public DocumentUtils(Document doc) {
        _document = doc;
    }

    /** Creates a new element having the given tag name.

        @throws DOMException if the tag name is null.  */
    public Element newElement(String tagName) throws DOMException {
        // Rejects null here so callers get SYNTAX_ERR with a message, before any DOM call is made.
        if (tagName == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the tag name or attribute.");
        return _document.createElement(tagName);
    }

    /** Creates a new element having the given namespace URI, 
         QName, and Attribute {@code attribute}.

        @throws DOMException if any of the parameters is null.  */
    public Element newElement(String namespaceUri, String qName, Attribute attribute)
        throws DOMException
    {
        if (namespaceUri == null || qName == null || attribute == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the namespace, qualified name, or attribute.");
        Element element = _document.createElementNS(namespaceUri, qName);
        // The attribute is set without a namespace, even though the element is namespaced.
        element.setAttribute(attribute.getName(), attribute.getValue());
        return element;
    }

    /** Creates a new element having the given tag name and the given
        attribute {@code attribute}.

        @throws DOMException if the tag name or attribute is null.  */
    public Element newElement(String tagName, Attribute attribute)
        throws DOMException
    {
        if (tagName == null || attribute == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the tag name or attribute.");
        Element element = _document.createElement(tagName);
        element.setAttribute(attribute.getName(), attribute.getValue());
        return element;
    }

    /** Creates a new element having the given tag name and the given
        attributes.

        @throws DOMException if the tag name or attributes are null.  */
    public Element newElement(String tagName,
                              Collection attributes)
        throws DOMException
    {
        if (tagName == null || attributes == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the tag name or attributes.");
        Element element = _document.createElement(tagName);
        addAttributes(element, attributes);
        return element;
    }

    /** Creates a new element given namespace URI as {@code namespaceUri} qualified name
        as {@code qualifiedName} and Attributes attributes to add to attributes.

        @throws DOMException if one of the parameters is null.  */
    public Element newElement(String namespaceUri, String qualifiedName,
                              Collection attributes)
        throws DOMException
    {
        if (namespaceUri == null || qualifiedName == null || attributes == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the namespace, qualified name, or attributes.");
        Element element = _document.createElementNS(namespaceUri, qualifiedName);
        addAttributes(element, attributes);
        return element;
    }

    /** Creates a new element having the given tag name and containing
        the given text.

        @throws DOMException if the tag name is null.  */
    public Element newElement(String tagName, String text) throws DOMException {
        if (tagName == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the tag name.");
        Element element = _document.createElement(tagName);
        element.appendChild(_document.createTextNode(text));
        return element;
    }

    /** Creates a new element given namespace URI as {@code namespaceUri} and qualified name
        as {@code qualifiedName} and text to add as {@code text}

        @throws DOMException if the namespace or qualified name is null.  */
    public Element newElement(String namespaceUri, String qualifiedName,
                              String text)
        throws DOMException
    {
        if (namespaceUri == null || qualifiedName == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the namespace or the qualified name.");
        Element element = _document.createElementNS(namespaceUri, qualifiedName);
        element.appendChild(_document.createTextNode(text));
        return element;
    }

    /** Creates a new element having the given tag name and containing
        the given child element.

        @throws DOMException if the tag name or child is null.  */
    public Element newElement(String tagName, Element child) throws DOMException {
        if (tagName == null || child == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the tag name or child element.");
        Element element = _document.createElement(tagName);
        // Under standard DOM rules, a child from another document throws WRONG_DOCUMENT_ERR. A
        // child that already has a parent is moved here.
        element.appendChild(child);
        return element;
    }

    /** Creates a new element given namespace URI {@code namespaceUri} and qualified name as
        {@code qName} and the given child element.

        @throws DOMException if the namespace, qualified name or child is null.  */
    public Element newElement(String namespaceUri, String qualifiedName, Element child)
        throws DOMException
    {
        if (namespaceUri == null || qualifiedName == null || child == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "Missing the namespace, qualified name, or child element.");
        Element element = _document.createElementNS(namespaceUri, qualifiedName);
        element.appendChild(child);
        return element;
    }

    // //////////////////////////////////////////////////////////////////
    // searching methods
    // //////////////////////////////////////////////////////////////////

    /** Searches through the given NodeList of elements looking for
        elements matching the given constraints.  The constraints are
        a tag name and a list of attributes, at least one of which
        must match if the list isn't empty.  Returns the node of
        interest, or null if non-exists.

        The search is not recursive.  */
    public static Element findNode(String findTagName, Collection attributes,
                                   NodeList nl)
    {
        for (int i = 0; i < nl.getLength(); i ++) {
            // Every node in nl must be an Element for this cast to succeed.
            Element e = (Element)nl.item(i);
            // Check the tag name and the attribute.
            if (!StringUtils.equal(findTagName, e.getNodeName()))
                continue;
            // Without constraints, the tag name alone is enough.
            if (attributes == null || attributes.isEmpty())
                return e;
            // Check the attribute name and value.
            for (Iterator j = attributes.iterator(); j.hasNext();) {
                Attribute attr = (Attribute)j.next();
                // The DOM returns "" for a missing attribute, so a constraint whose value is ""
                // also matches an element without that attribute.
                String lookup = e.getAttribute(attr.getName());
                if (lookup != null && lookup.equals(attr.getValue()))
                    return e;
            }
        }

        // Also reached when nl is empty.
        return null;
    }

    // //////////////////////////////////////////////////////////////////
    // static utility methods
    // //////////////////////////////////////////////////////////////////

    /** Adds the given attributes to the given element, also checking
        that each of them really is an Attribute.

        @throws org.w3c.dom.DOMException wrapping a possible
        ClassCastException.  */
    public static void addAttributes(Element element, Collection attributes)
        throws DOMException
    {
        // Attributes before a non-Attribute entry have already been set when the exception is
        // thrown.
        try {
            Iterator itor = attributes.iterator();
            while (itor.hasNext()) {
                Attribute attr = (Attribute)itor.next();
                element.setAttribute(attr.getName(), attr.getValue());
            }
        } catch (ClassCastException ex) {
            // Callers only need to handle DOMException, not a cast failure.
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "invalid attribute type");
        }
    }

    /** Builds a new document. */
    public static Document newDocument() {
        try {
            // A fresh factory and builder are made on every call.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The new document has no document element yet.
            return db.newDocument();
        } catch (ParserConfigurationException e) {
            // Impossible to configure the XML parser, so quit.
            Logger logger = Logger.getLogger(Version.LOGGING_SUBSYSTEM);
            logger.severe("Could not configure the XML DOM parser, exception=" +
                          e.getMessage() + ".");
            // The process ends here, so callers never receive the null below.
            System.exit(-1);
            // Unreachable.
            return null;
        }
    }

}
