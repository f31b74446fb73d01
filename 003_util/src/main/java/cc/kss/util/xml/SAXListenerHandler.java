package cc.kss.util.xml;

import cc.kss.util.container.ListStack;
import cc.kss.util.container.Stack;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** The SAX handler behind a stack of SAXListeners.  Every SAX event
    goes to the listener on top of the stack.  A pushed listener is
    popped at the end tag of the element it was pushed for, matched
    by depth rather than by name, and the listener below it then gets
    its results through endListener.  */
public class SAXListenerHandler extends DefaultHandler {
    /** The listener given to the constructor, which stays at the
        bottom of the stack.  */
    private final SAXListener _root;
    /** The listeners; the top one receives the events.  */
    private final Stack _listeners = new ListStack();
    /** The number of elements currently open.  */
    private int _depth = 0;

    /** Constructor SAXListenerHandler.  */
    public SAXListenerHandler(SAXListener root) {
        _root = root;
        push(root);
    }

    /** Returns the results of the root listener.  */
    public Object getResults() {
        return _root.getResults();
    }

    /** Puts a listener on top of the stack for the element at the
        current depth.  */
    void push(SAXListener listener) {
        listener._handler = this;
        listener._depth = _depth;
        _listeners.push(listener);
    }

    /** Returns the listener on top of the stack.  */
    private SAXListener top() {
        return (SAXListener)_listeners.peek();
    }

    // //////////////////////////////////////////////////////////////////
    // SAX EntityResolver and DTDHandler methods
    // //////////////////////////////////////////////////////////////////

    public InputSource resolveEntity(String publicId, String systemId)
        throws IOException, SAXException
    {
        return top().resolveEntity(publicId, systemId);
    }

    public void notationDecl(String name, String publicId, String systemId)
        throws SAXException
    {
        top().notationDecl(name, publicId, systemId);
    }

    public void unparsedEntityDecl(String name, String publicId, String systemId,
                                   String notationName)
        throws SAXException
    {
        top().unparsedEntityDecl(name, publicId, systemId, notationName);
    }

    // //////////////////////////////////////////////////////////////////
    // SAX ContentHandler methods
    // //////////////////////////////////////////////////////////////////

    public void setDocumentLocator(Locator locator) {
        top().setDocumentLocator(locator);
    }

    public void startDocument() throws SAXException {
        top().startDocument();
    }

    public void endDocument() throws SAXException {
        top().endDocument();
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        top().startPrefixMapping(prefix, uri);
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        top().endPrefixMapping(prefix);
    }

    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes attributes)
        throws SAXException
    {
        _depth++;
        top().startElement(namespaceURI, localName, qName, attributes);
    }

    /** Gives the end tag to the top listener; if that listener was
        pushed for this element, pops it and hands its results to the
        listener below.  */
    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException
    {
        SAXListener listener = top();
        listener.endElement(namespaceURI, localName, qName);
        if (listener._depth == _depth) {
            _listeners.pop();
            top().endListener(namespaceURI, localName, qName, listener.getResults());
        }
        _depth--;
    }

    public void characters(char[] chars, int start, int length) throws SAXException {
        top().characters(chars, start, length);
    }

    public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
        top().ignorableWhitespace(chars, start, length);
    }

    public void processingInstruction(String target, String data) throws SAXException {
        top().processingInstruction(target, data);
    }

    public void skippedEntity(String name) throws SAXException {
        top().skippedEntity(name);
    }

    // //////////////////////////////////////////////////////////////////
    // SAX ErrorHandler methods
    // //////////////////////////////////////////////////////////////////

    public void warning(SAXParseException e) throws SAXException {
        top().warning(e);
    }

    public void error(SAXParseException e) throws SAXException {
        top().error(e);
    }

    public void fatalError(SAXParseException e) throws SAXException {
        top().fatalError(e);
    }

}
