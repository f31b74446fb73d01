package cc.kss.util.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** Writes an object as an XML document.  Subclasses write the
    object's elements; this class writes the XML declaration and
    gives the document its namespace.  */
public abstract class XMLObjectWriter {
    /** The namespace of the documents written. */
    private final String _namespace;

    /** Constructor XMLObjectWriter.  */
    public XMLObjectWriter(String namespace) {
        _namespace = namespace;
    }

    /** Writes the elements of object, starting with the main tag.  */
    protected abstract void writeObject(Object object, XMLWriter writer) throws IOException;

    /** Writes object to out as a UTF-8 XML document and flushes it.
        The stream is not closed.  */
    public void write(Object object, OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writeObject(object, new XMLWriter(writer, _namespace));
        writer.flush();
    }

}
