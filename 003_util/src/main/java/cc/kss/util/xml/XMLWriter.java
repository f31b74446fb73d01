package cc.kss.util.xml;

import cc.kss.util.Attribute;
import cc.kss.util.Pair;
import cc.kss.util.StringUtils;
import cc.kss.util.container.SmallList;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/** Writes XML to a Writer, one element a line, each line indented by
    the depth of its element.  Text and attribute values are
    escaped.  */
public class XMLWriter {
    /** The characters escaped in text and attribute values, as Pairs
        {Character, String}; XmlPrettyPrinter uses them too.  */
    static final Collection _escapes = new SmallList(
        new Pair(Character.valueOf('&'), "&amp;"),
        new Pair(Character.valueOf('<'), "&lt;"),
        new Pair(Character.valueOf('>'), "&gt;"),
        new Pair(Character.valueOf('"'), "&quot;"));
    /** The spaces added for each level of depth. */
    private static final String INDENT = "  ";

    /** The output. */
    private final Writer _writer;
    /** The namespace of the document, or null. */
    private final String _namespace;
    /** The number of open elements. */
    private int _depth = 0;

    /** Constructor XMLWriter; namespace is written on the main tag
        unless it is null.  */
    public XMLWriter(Writer writer, String namespace) {
        _writer = writer;
        _namespace = namespace;
    }

    /** Opens the document element, with the document's namespace if
        there is one.  */
    public void startMainTag(String name) throws IOException {
        if (_namespace == null)
            startTag(name);
        else
            startTag(name, new Attribute("xmlns", _namespace));
    }

    /** Opens an element. */
    public void startTag(String name) throws IOException {
        startTag(name, Collections.EMPTY_LIST);
    }

    /** Opens an element having the given attribute. */
    public void startTag(String name, Attribute attribute) throws IOException {
        startTag(name, new SmallList(attribute));
    }

    /** Opens an element having the given attributes. */
    public void startTag(String name, Collection attributes) throws IOException {
        open(name, attributes);
        _writer.write(">\n");
        _depth ++;
    }

    /** Closes the innermost open element. */
    public void endTag(String name) throws IOException {
        _depth --;
        indent();
        _writer.write("</" + name + ">\n");
    }

    /** Writes an element containing text, or an empty element if text
        is null.  */
    public void tag(String name, String text) throws IOException {
        element(name, Collections.EMPTY_LIST, text);
    }

    /** Writes an empty element having the given attribute. */
    public void tag(String name, Attribute attribute) throws IOException {
        element(name, new SmallList(attribute), null);
    }

    /** Writes an element containing the value's string form. */
    public void tag(String name, Object value) throws IOException {
        element(name, Collections.EMPTY_LIST, (value == null ? null : value.toString()));
    }

    /** Writes an element having the given attribute and containing the
        value's string form.  */
    public void tag(String name, Attribute attribute, Object value) throws IOException {
        element(name, new SmallList(attribute),
                (value == null ? null : value.toString()));
    }

    /** Writes a whole element on one line. */
    private void element(String name, Collection attributes, String text) throws IOException {
        open(name, attributes);
        if (text == null)
            _writer.write("/>\n");
        else
            _writer.write(">" + StringUtils.escape(text, _escapes) + "</" + name + ">\n");
    }

    /** Writes the indentation and the start tag up to its closing
        bracket.  */
    private void open(String name, Collection attributes) throws IOException {
        indent();
        _writer.write("<" + name);
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            Attribute attr = (Attribute)i.next();
            _writer.write(" " + attr.getName() + "=\"" +
                          StringUtils.escape(attr.getValue(), _escapes) + "\"");
        }
    }

    /** Writes the indentation for the current depth. */
    private void indent() throws IOException {
        _writer.write(StringUtils.repeat(INDENT, _depth));
    }

}
