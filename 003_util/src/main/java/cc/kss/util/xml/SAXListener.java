package cc.kss.util.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** A SAX handler for one part of a document.  A SAXListenerHandler
    keeps a stack of these and hands each SAX event to the one on top;
    a listener may push a nested listener for an element, which then
    receives everything from that element's start tag to its end tag,
    after which its results are given back through endListener.  */
public abstract class SAXListener extends DefaultHandler {
    /** The handler that feeds this listener, set when it is put on the
        handler's stack.  */
    SAXListenerHandler _handler;
    /** The element depth at which this listener was pushed; 0 for the
        root listener.  */
    int _depth;

    /** Constructor for a root listener, which sees the whole
        document.  */
    public SAXListener() {
    }

    /** Constructor for a listener started for the given element.  The
        names are not kept: the handler ends the listener at the end
        tag of the same depth and passes that tag's names on.  */
    public SAXListener(String namespaceURI, String localName, String qName) {
    }

    /** Returns what this listener built from its events.  */
    public abstract Object getResults();

    /** Called when a listener pushed by this one reaches the end of
        its element; results are that listener's getResults().  Does
        nothing by default.  */
    protected void endListener(String namespaceURI, String localName, String qName,
                               Object results)
        throws SAXException
    {
    }

    /** Hands all events from this start tag up to its matching end tag
        to child, starting with this start tag itself.  */
    protected void pushListener(SAXListener child, String namespaceURI, String localName,
                                String qName, Attributes attributes)
        throws SAXException
    {
        _handler.push(child);
        child.startElement(namespaceURI, localName, qName, attributes);
    }

    /** Returns the local name, or the qName without its prefix when
        there is no local name.  */
    protected static String getElementName(String localName, String qName) {
        if (localName != null && localName.length() > 0)
            return localName;
        return qName.substring(qName.indexOf(':') + 1);
    }

    /** Returns the value of the named attribute, or null if it's
        absent.  */
    protected static String getAttributeValue(Attributes attributes, String name) {
        return attributes.getValue(name);
    }

}
