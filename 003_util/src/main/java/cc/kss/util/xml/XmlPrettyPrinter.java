package cc.kss.util.xml;

import cc.kss.util.InvalidOptionException;
import cc.kss.util.OptionParser;
import cc.kss.util.OptionSpecification;
import cc.kss.util.StreamUtils;
import cc.kss.util.StringUtils;
import cc.kss.util.Version;
import cc.kss.util.container.EvaluationIterator;
import cc.kss.util.functional.InverseEvaluator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A class to pretty print the contents of a DOM XML tree and its subnodes.
 */
public class XmlPrettyPrinter
{
/**
 * The printer writes to this stream but never closes it. Closing stays with the caller.
 */
private final PrintStream _stream;

/**
 * The number of spaces that the child nodes will be indented relative to the parent nodes
 */
private int _indent;

/**
 * When <i>true</i>, leading and trailing whitespace in Text nodes under elements will not be
 * included in the output.<p>
 * 
 * The additional whitespace provided within elements in the XML document allows these structures 
 * to be broken across lines making them easier to deal with as text.<p>
 * 
 * For example:
 *
 * <DOCUMENT><ELEMENT1>text</ELEMENT1>
 * </DOCUMENT>
 *
 * is easier to deal with than:
 *
 * <DOCUMENT><ELEMENT1>text</ELEMENT1></DOCUMENT>
 *
 * however, if this property is <i>false</i>, then the first example will be hard to read when 
 * displayed as the DOM tree XML:
 *
 * <DOCUMENT>
 *         .....<ELEMENT1>
 *              text
 *              </ELEMENT1>
 *  </DOCUMENT>
 */
private boolean _ignoreElementContentWhitespace;

/**
 * Constructor which writes the tree to the specified stream.  By default child nodes are
 * indented by 1 space and element content whitespace is ignored.
 */
public XmlPrettyPrinter(PrintStream stream)
{
  _stream = stream;
  _indent = 1;
  _ignoreElementContentWhitespace = true;
}

/**
 * Specifies the number of spaces to indent each level of child nodes.  If negative no indentation 
 * will be provided;
 *
 * THE DOCUMENT ELEMENT NODE IS NOT INDENTED REGARDLESS.
 */
public void setIndentation(int spaces)
{
  // Negative values are clamped to 0, so all nodes start at column 0.
  if (spaces < 0) 
    _indent = 0;
  else _indent = spaces;
}

public int getIndentation()
{
  return _indent;
}

/**
 * When <i>true</i>, leading and trailing whitespace in Text nodes under elements will not be
 * included in the output.<p>
 * 
 * The additional whitespace provided within elements in the XML document allows these structures 
 * to be broken across lines making them easier to deal with as text.<p>
 * 
 * For example:
 *
 * <DOCUMENT><ELEMENT1>text</ELEMENT1>
 * </DOCUMENT>
 *
 * is easier to deal with than:
 *
 * <DOCUMENT><ELEMENT1>text</ELEMENT1></DOCUMENT>
 *
 * however, if this parameter is <i>false</i>, then the first example will be hard to read when 
 * displayed as the DOM tree XML:
 *
 * <DOCUMENT>
 *         .....<ELEMENT1>
 *              text
 *              </ELEMENT1>
 *  </DOCUMENT>
 */
public void setIgnoreElementContentWhitespace(boolean ignore)
{
  _ignoreElementContentWhitespace = ignore;
}

public boolean getIgnoreElementContentWhitespace()
{
  return _ignoreElementContentWhitespace;
}

public void write(Node node)
    throws IOException
{
  // Depth is counted in spaces and grows by the indent setting at each element level. With an
  // indent of 2, a grandchild of the document element starts at column 4.
  writeWithIndent(node, 0);
}

private void writeWithIndent(Node node, int indent)
    throws IOException
{
  Iterator iter = null;
  
  switch (node.getNodeType())
  {
    case Node.ELEMENT_NODE:
      indent(indent);
      _stream.print('<');

      _stream.print(node.getNodeName());

      // An element with neither attributes nor children becomes a self-closing tag.
      if (!node.hasAttributes() && !node.hasChildNodes())
      {
        _stream.println(" />");
        return;
      }

      iter = new NamedNodeMapIterator(node.getAttributes());
      while (iter.hasNext())
      {
        Node attribute = (Node) iter.next();
        _stream.print(' ');
        _stream.print(attribute.getNodeName());
        _stream.print("=\"");
        _stream.print(StringUtils.escape(attribute.getNodeValue(), XMLWriter._escapes));
        _stream.print("\"");
      }

      // Attributes but no children also closes the tag in place.
      if (!node.hasChildNodes())
      {
        _stream.println(" />");
        return;
      }

      _stream.print('>');
      
      // if we don't want any whitespace make sure we don't output Text nodes with purely 
      // whitespace content
      
      if (getIgnoreElementContentWhitespace())
      {
        // While whitespace is ignored, all Text children are printed straight after the start tag
        // and ahead of every non-Text child, whatever their place among the children.
        iter = new EvaluationIterator(new NodeListIterator(node.getChildNodes()), 
            new NodeTypeEvaluator(Node.TEXT_NODE));

        while (iter.hasNext())
        {
          Node text = (Node) iter.next();
          
          // Text nodes for which StringUtils.empty holds are dropped, so whitespace used only to
          // break lines never reaches the output.
          if ((getIgnoreElementContentWhitespace()) && (StringUtils.empty(text.getNodeValue())))
            continue;
          
          _stream.print(StringUtils.escape(text.getNodeValue(), XMLWriter._escapes));
        }
      }
      
      // now we print the child nodes that will be indented appropriately
      
      if (getIgnoreElementContentWhitespace())
        iter = new EvaluationIterator(
            new NodeListIterator(node.getChildNodes()), 
            new InverseEvaluator(new NodeTypeEvaluator(Node.TEXT_NODE)));
      else iter = new NodeListIterator(node.getChildNodes());
      
      // With no child left to write, the end tag stays on the start tag's line, e.g. <A>text</A>.
      if (iter.hasNext())
      {
        _stream.println("");
        
        while (iter.hasNext())
          writeWithIndent((Node) iter.next(), indent + _indent);

        // The end tag lines up with its start tag, at the parent's depth.
        indent(indent);
      }

      _stream.print("</");
      _stream.print(node.getNodeName());
      _stream.println(">");
      return;
    
    case Node.TEXT_NODE:
      // Text nodes reach here only as children being walked. When whitespace is ignored, the
      // parent element has already printed them.
      if (getIgnoreElementContentWhitespace())
        return;
      
      writeLine(indent, StringUtils.escape(node.getNodeValue(), XMLWriter._escapes));
      return;
      
    case Node.CDATA_SECTION_NODE:
      writeLine(indent, "<![CDATA[");
      // CDATA content goes one indent level deeper than its markers.
      writeLine(indent + _indent, node.getNodeValue());
      writeLine(indent, "]]>");
      return;
    
    case Node.PROCESSING_INSTRUCTION_NODE:
      indent(indent);
      _stream.print("<?");
      _stream.print(node.getNodeName());
      _stream.print(' ');
      _stream.print(node.getNodeValue());
      _stream.println("?>");
      return;
  
    case Node.COMMENT_NODE:
      indent(indent);
      _stream.print("<!--");
      _stream.print(node.getNodeValue());
      _stream.println("-->");
      return;
      
    // Children of the document node keep the same depth, so the document element is never
    // indented, whatever the indent setting.
    case Node.DOCUMENT_NODE:
      writeLine(indent, "<?xml version=\"" + ((Document) node).getXmlVersion() + "\"?>");

      iter = new NodeListIterator(node.getChildNodes());
      while (iter.hasNext())
        writeWithIndent((Node) iter.next(), indent);
      return;
  }

  // Other node types are logged and left out of the output.
  Logger log = Logger.getLogger(Version.LOGGING_SUBSYSTEM);
  log.warning("unknown DOM type: type="+node.getNodeType()
      +", name="+node.getNodeName()+", value="+node.getNodeValue());      
}

private void indent(int indent)
    throws IOException
{
  for (int i = 0; i < indent; i++) 
    _stream.print(' ');
}

private void writeLine(int indent, String str)
    throws IOException
{
  indent(indent);
  _stream.println(str);
}

/**
 * Converts an XML node to the pretty printed string representation
 */
public static String writeString(Node node)
    throws IOException
{
  // Uses a printer with default settings: indent 1, element content whitespace ignored.
  ByteArrayOutputStream stream = null;
  PrintStream out = null;

  try
  {
    stream = new ByteArrayOutputStream();
    out = new PrintStream(stream);
    new XmlPrettyPrinter(out).write(node);
    out.flush();

    // The PrintStream and toString both use the platform default charset, so the bytes decode back
    // consistently.
    return stream.toString();
  }
  finally
  {
    StreamUtils.close(out);
    StreamUtils.close(stream);
  }
}

/**
 * Main pretty printer program.
 */
public static void main(String[] args)
{  
  InputStream in = null;
  FileOutputStream fileOut = null;
  PrintStream out = null;
  
  try
  {
    // this object will parse the command line options.

    OptionSpecification spec = new OptionSpecification();
    spec.setAllowOtherArgumentsFlag(false);
    spec.add("help", OptionSpecification.BOOLEAN, false, null);
    spec.add("whitespace", OptionSpecification.BOOLEAN, false, null);
    spec.add("in", OptionSpecification.STRING, false, "-");
    spec.add("out", OptionSpecification.STRING, false, "-");
    spec.add("indent", OptionSpecification.INTEGER, false, new Integer(1));

    OptionParser opts = new OptionParser(spec, args);

    // if we need to print some help stuff we'll do that and exit.
    
    if (opts.getBoolean("help"))
    {
      usage(System.out);
      System.exit(0);
      return;
    }
    
    String url = opts.getString("in");
    if ("-".equals(url))
      in = System.in;
    else in = StreamUtils.open(url);
    
    String filename = opts.getString("out");
    if ("-".equals(filename))
    {
      out = System.out;
    }
    else 
    {
      fileOut = new FileOutputStream(filename);
      out = new PrintStream(fileOut);
    }
    
    Document doc = cc.kss.util.xml.XMLUtils.parseDocument(in);
    
    XmlPrettyPrinter printer = new XmlPrettyPrinter(out);
    printer.setIndentation(opts.getInteger("indent"));
    // The -whitespace flag turns whitespace ignoring off, which is why the value is negated.
    printer.setIgnoreElementContentWhitespace(!opts.getBoolean("whitespace"));
    printer.write(doc);
  }
  
  catch (InvalidOptionException e)
  {
    System.err.println("ERROR: "+e.getMessage());
    usage(System.err);
    System.exit(-1);
    return;    
  }
  
  catch (Exception e)
  {
    System.err.println("ERROR: "+e.getMessage());
    System.exit(-1);
    return;
  }
  
  finally
  {
    // Standard output is left open. Only a stream opened for a named file is closed.
    if ((out != System.out) && (out != System.err))
    {
      StreamUtils.close(out);
      StreamUtils.close(fileOut);
    }

    // Standard input is never closed here. Only a stream from StreamUtils.open is.
    if (in != System.in)
      StreamUtils.close(in);
  }
}

private static void usage(PrintStream out)
{
  String[] message = new String[]
  {
    "usage: java cc.kss.util.xml.XmlPrettyPrinter [-help] [-indent <spaces>]",
    "          [-in <input url>] [-out <output file>]",
    "where:",
    "   -help: prints this message",
    "   -whitespace: include all Text whitespace",
    "   -indent <spaces>: specifies the number of spaces to indent child",
    "        nodes.  If not specified defaults to 1.",
    "   -in <input url>: specifies the input URL. If '-' or not specified",
    "        the standard input device will be used, otherwise this may be",
    "        any URL supported by the StreamUtils.open() method.",
    "   -out <output filename>: specifies the name of the output file.",
    "        If '-' or not specified the standard output device will be",
    "\t\t used, otherwise a new file of this name will be created."
  };
  
  for (int i = 0; i < message.length; i++)
    out.println(message[i]);
}
}
