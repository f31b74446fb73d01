package cc.kss.util.xml;

import cc.kss.util.StringUtils;
import cc.kss.util.Version;

import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** An implementation of SAXListener that takes an incoming SAX stream
    and builds up a DOM representation of it.  Users may then request
    the DOM from this builder when they're finished with it.  */

public final class DOMSAXListener extends SAXListener {
    /** The document being built. */
    private Document _document = DocumentUtils.newDocument();

    /** The current working node.  Keyword: working.  This class is
        meant to receive a document stream, not be shared across
        multiple documents in different threads.  */
    private Node _current = _document;

    /** The logger.  */
    private static final Logger _logger =
        Logger.getLogger(Version.LOGGING_SUBSYSTEM);

    public DOMSAXListener(String namespaceURI, String localName, String qName) {
        super(namespaceURI, localName, qName);
    }

    /**
     * Returns the document in whatever state it has reached, including a partial tree if parsing
     * stopped early.
     */
    public Object getResults() {
        return _document;
    }

    // //////////////////////////////////////////////////////////////////
    // SAX DTDHandler methods
    // //////////////////////////////////////////////////////////////////

    /** Warns that we just received a notation decl; notation decls
        are not currently supported.  */
    public void notationDecl(String name, String publicId, String systemId)
        throws SAXException
    {
        // Only logged; the declaration leaves no trace in the document.
        _logger.warning("Notation declarations not supported: name=" + name +
                        ", publicId=" + publicId + ", systemId=" + systemId + ".");
    }

    /** Tells us we're given an unparsed entity decl.  We can't parse
        the entity, obviously.  */
    public void unparsedEntityDecl(String name,
                                   String publicId, String systemId, String notationName)
        throws SAXException
    {
        
        
        _logger.warning("Entity declarations not supported: name=" + name +
                        ", publicId=" + publicId + ", systemId=" + systemId + ", notationName=" + notationName);
    }

    // //////////////////////////////////////////////////////////////////
    // SAX ContentHandler methods
    // //////////////////////////////////////////////////////////////////

    /** Called at the start of an element; appends a new element with
        its attributes to the current node and descends into it.  */
    public void startElement(String namespaceUri, String localPart, String qName,
                             Attributes atts)
        throws SAXException
    {
        // The element is built from qName; localPart is not used.
        Element newNode = _document.createElementNS(namespaceUri, qName);
        for (int i = 0; i < atts.getLength(); i++) {
            newNode.setAttributeNS(atts.getURI(i), atts.getQName(i), atts.getValue(i));
        }
        assert (_current != null);
        // The node is attached before descending, so _current is always part of the tree.
        _current.appendChild(newNode);
        _current = newNode;
    }

    /** Called at the end of an element; moves back up to its
        parent.  */
    public void endElement(String namespaceUri, String localPart, String qName)
        throws SAXException
    {
        assert (_current != null &&
                StringUtils.equal(_current.getNamespaceURI(),
                                  namespaceUri.length() == 0 ? null : namespaceUri) &&
                StringUtils.equal(_current.getLocalName(), localPart) &&
                StringUtils.equal(_current.getNodeName(), qName) &&
                _current.getParentNode() != null);
        // For the root element this moves back to the document node.
        _current = _current.getParentNode();
    }

    /** Appends character data to the current node as a text node.  */
    public void characters(char[] chars, int start, int length) throws SAXException {
        // SAX may deliver one run of text over several calls, so adjacent text nodes can result.
        Text newNode = _document.createTextNode(new String(chars, start, length));
        assert (_current != null);
        _current.appendChild(newNode);
    }

    /** Appends a processing instruction to the current node.  */
    public void processingInstruction(String target, String data) throws SAXException {
        // Instructions that arrive before or after the root element are appended to the document
        // node.
        ProcessingInstruction newNode = _document.createProcessingInstruction(target, data);
        assert (_current != null);
        _current.appendChild(newNode);
    }

    /** Warns on skippedEntity, since we don't always recognise them.
        There's no need to go beyond that.  */
    public void skippedEntity(String name) throws SAXException {
        _logger.warning("Skipped entities not supported: name=" + name + ".");
    }

    /** Called on a warning.  */
    public void warning(SAXParseException e) throws SAXException {
        // Logging without rethrowing lets parsing continue.
        _logger.warning("SAX warning: " + e.getMessage());
    }

    /** Called on an error.  */
    public void error(SAXParseException e) throws SAXException {
        // Recoverable errors are logged and not rethrown, so the parser keeps going and the tree
        // keeps growing.
        _logger.severe("SAX error: " + e.getMessage());
    }

}
