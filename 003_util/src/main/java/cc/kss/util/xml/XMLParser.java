package cc.kss.util.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/** A namespace aware, non-validating SAX parser which feeds a
    SAXListenerHandler.  */
public class XMLParser {
    /** The handler receiving the events. */
    private final SAXListenerHandler _handler;
    /** The underlying parser. */
    private final SAXParser _parser;

    /** Constructor XMLParser.  */
    public XMLParser(SAXListenerHandler handler)
        throws ParserConfigurationException, SAXException
    {
        _handler = handler;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);
        _parser = factory.newSAXParser();
    }

    /** Parses the stream and returns the results of the handler's root
        listener.  */
    public Object parse(InputStream in) throws IOException, SAXException {
        _parser.parse(in, _handler);
        return _handler.getResults();
    }

}
