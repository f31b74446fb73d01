/*
 * Reads an XML description of a sensor network with SAX and collects it into a Topology: node
 * positions from node elements or from mote/param pairs, the text of outputQuery, and the fourth
 * attribute of each node element. The class is both the content handler and the error handler, so
 * parse events update the public topo and query fields and the oFiles list, while counters record
 * element, attribute and character totals for printResults. A topology element with one attribute
 * starts a nested parse of the named file with a fresh OutputParser and copies that parser's nodes
 * into this one. Callers either use parseXML on an instance and then read topo and query, or run
 * main, which parses the first argument and prints what was collected.
 */
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class OutputParser
    extends DefaultHandler
{
    /**
     * Filled during parsing; nodes read from nested topology files are added here too.
     */
    public Topology topo;
    /**
     * Accumulates every text chunk SAX delivers while mode is 2; it starts empty and is only set
     * in the constructor, so a second parse into the same instance appends to it.
     */
    public String query;
    /**
     * Reset to 0 at every element start and end and set to 2 only by outputQuery, so query collects
     * the text inside outputQuery and nothing after its end tag.
     */
    int mode=0;
    /**
     * Fourth attribute value of each four-attribute node element, in document order; printed one
     * per line by printResults and not filled from nested topology files.
     */
    Vector oFiles;
    int numNodes=0;
    String fileName="";
    /**
     * Id from the most recent mote element, used by the position params that follow; it stays -1
     * until a mote is seen, so a position param before any mote adds a node with id -1.
     */
    int  tmpid = -1;
    /**
     * Xerces SAX driver class handed to XMLReaderFactory by main, parseXML and each nested
     * topology parse.
     */
    protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    /** Default repetition (1). */
    protected static final int DEFAULT_REPETITION = 1;

    /** Default namespaces support (true). */
    protected static final boolean DEFAULT_NAMESPACES = true;

    /** Default namespace prefixes (false). */
    protected static final boolean DEFAULT_NAMESPACE_PREFIXES = false;

    /** Default validation support (false). */
    protected static final boolean DEFAULT_VALIDATION = false;

    /** Default Schema validation support (false). */
    protected static final boolean DEFAULT_SCHEMA_VALIDATION = false;

    /** Default Schema full checking support (false). */
    protected static final boolean DEFAULT_SCHEMA_FULL_CHECKING = false;

    /** Default dynamic validation support (false). */
    protected static final boolean DEFAULT_DYNAMIC_VALIDATION = false;

    /** Default memory usage report (false). */
    protected static final boolean DEFAULT_MEMORY_USAGE  = false;

    /** Default tagginess report (false). */
    protected static final boolean DEFAULT_TAGGINESS  = false;

    //
    // Data
    //

    /**
     * Number of elements read.
     */
    protected long fElements;

    /**
     * Number of attributes read.
     */
    protected long fAttributes;

    /**
     * Number of characters read.
     */
    protected long fCharacters;

    /**
     * Number of ignorable whitespace characters read.
     */
    protected long fIgnorableWhitespace;

    /**
     * Number of tag characters read.
     */
    protected long fTagCharacters;

    /**
     * Number of other content characters read.
     */
    protected long fOtherCharacters;

    /**
     * Starts with an empty topology, query and file list; the long counters start at zero and are
     * reset again by startDocument.
     */
    public OutputParser()
    {
    	topo= new Topology();
    	query="";
    	oFiles = new Vector();
    }

    /**
     * Writes one summary line to out, then prints the query, the topology and the collected oFiles
     * entries on System.out. time is the total over repetition runs, and memory equal to
     * Long.MIN_VALUE leaves the memory figure out; with tagginess on, tag characters are printed
     * as an integer percent of all counted characters, for example 300 of 1200 prints 25%.
     */
    public void printResults(PrintWriter out, String uri, long time, long memory, boolean tagginess, int repetition)
    {
        // filename.xml: 631/10=63 ms (4508 elems, 0 attrs, 0 spaces, 2235 chars)
        out.print(uri);
        out.print(": ");
        if (repetition == 1) {
            out.print(time);
        }
        else {
            out.print(time);
            out.print('/');
            out.print(repetition);
            out.print('=');
            out.print(time/repetition);
        }
        out.print(" ms");
        if (memory != Long.MIN_VALUE) {
            out.print(", ");
            out.print(memory);
            out.print(" bytes");
        }
        out.print(" (");
        out.print(fElements);
        out.print(" elems, ");
        out.print(fAttributes);
        out.print(" attrs, ");
        out.print(fIgnorableWhitespace);
        out.print(" spaces, ");
        out.print(fCharacters);
        out.print(" chars)");

        // print percent tagginess of document if requested
        if (tagginess) {
            out.print(' ');
            long  contentLength =  fTagCharacters + fOtherCharacters +
                fCharacters + fIgnorableWhitespace;
            out.print(fTagCharacters * 100 / contentLength);
            out.print('%'); out.print(' ');
            out.print("tagginess");
        }
        out.println();
        out.flush();
        // The collected data goes to System.out directly, so out is flushed first to keep the
        // summary line ahead of it.
        System.out.println("Query: "+query);
        topo.print();

        for(int i=0; i<oFiles.size();i++)
        	System.out.println(oFiles.elementAt(i));

    } // printResults(PrintWriter,String,long,long,boolean,int)

    //
    // ContentHandler methods
    //

    /** Start document. */
    public void startDocument() throws SAXException
    {
        // Counters restart for each document; a nested topology file uses its own OutputParser, so
        // its counts never reach this one.
        fElements = 0;
        fAttributes = 0;
        fCharacters = 0;
        fIgnorableWhitespace = 0;
        fTagCharacters = 0;
    } // startDocument()

    /** Start element. */
    public void startElement(String uri, String local, String raw,
                             Attributes attrs) throws SAXException
    {
    	// Any element start ends query collection, so text that follows a child element inside
    	// outputQuery is not appended.
    	mode =0;
        fElements++;
        // Counts the opening bracket; the name length is added next and the closing bracket at the
        // end of the method, so an element named node adds 6 tag characters.
        fTagCharacters++;
        fTagCharacters += raw.length();
        //query section parses outputQuery
        if(raw.equals("outputQuery"))
        {
        	mode=2;
        }
        else if(raw.equals("node"))
        {
        	if (attrs != null) {
				int len = attrs.getLength();
				fAttributes += len;
				// Only node elements with exactly four attributes are used, taken by position: the
				// first three parsed as integers for AddNode and the fourth kept in oFiles; with
				// any other count the attributes are only counted. A non-integer value throws
				// NumberFormatException, which ends the parse.
				if(len==4)
				{
					topo.AddNode(Integer.parseInt(attrs.getValue(0)),Integer.parseInt(attrs.getValue(1)),Integer.parseInt(attrs.getValue(2)));
					oFiles.add(attrs.getValue(3));
				}
			}
        }
        // a topology element refers to another file whose nodes are merged in
        if(raw.equals("topology"))
            {
            if (attrs != null) {
                        int len = attrs.getLength();
                        fAttributes += len;
                        // The single attribute's value is parsed as a file by a separate
                        // OutputParser, so that file's own topology elements are followed in turn
                        // and their nodes reach this handler through the copy below.
                        if(len==1){
                                String fname = attrs.getValue(0);
                                XMLReader parser = null;
                                OutputParser p = new OutputParser();
                                try {
                                        parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
                                }
                                catch (Exception e) {
                                        System.err.println("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
                                }

                                disableExternalEntities(parser);
                                parser.setContentHandler(p);
                                parser.setErrorHandler(p);

                                //  parse file
                                try {
                                        // A failure in the nested file ends only that parse; nodes
                                        // read before it are still copied below and the outer
                                        // parse continues. Parse errors have already been printed
                                        // by the nested handler's error methods.
                                        parser.parse(fname);
                                }
                                catch (SAXParseException e) {
                                        // ignore
                                }
                                catch (Exception e) {
                                        System.err.println("error: Parse error occurred - "+e.getMessage());
                                        Exception se = e;
                                        if (e instanceof SAXException) {
                                                se = ((SAXException)e).getException();
                                        }
                                        if (se != null)
                                                se.printStackTrace(System.err);
                                        else
                                                e.printStackTrace(System.err);
                                }
                                // Only nodes are merged; the nested file's query and oFiles
                                // entries stay in p and are not carried over.
                                for(int i=0;i< p.topo.nodes.size(); i++)
                                {
                                        Node tmpnd = (Node) p.topo.nodes.elementAt(i);
                                        topo.AddNode(tmpnd.id, tmpnd.x, tmpnd.y);
                                }
                                System.out.println("we are here:"+topo.nodes.size());
			}
		}
	}
		
	// get the information of nodes
	
	if(raw.equals("mote")) {
		// The mote's first attribute, whatever its name, is taken as the node id for the position
		// params that follow.
		if (attrs!= null)  {
		// just set node id
			tmpid = Integer.parseInt(attrs.getValue(0));
		}
	}
	else if(raw.equals("param")) {
		if  (attrs != null) {

			// A position param's second attribute holds x and y separated by a comma, so "3.5,7"
			// adds node tmpid at x 3.5, y 7.0; params with any other first value are ignored.
			if (attrs.getValue(0).equals("position")) {
				//get location of node
				String[] coords = attrs.getValue(1).split(",");
				topo.AddNode(tmpid, Double.parseDouble(coords[0]),Double.parseDouble(coords[1]));
			}
		
		} 
	}
        fTagCharacters++;
    } // startElement(String,String,String,Attributes)

    /** End element. */
    public void endElement(String uri, String local, String raw)
        throws SAXException
    {
        mode=0;
    } // endElement(String,String,String)

    /** Characters. */
    public void characters(char ch[], int start, int length)
        throws SAXException
    {
        fCharacters += length;
       	// SAX may split one text node across several calls, so chunks are concatenated rather than
       	// assigned.
       	if(mode==2) query = query+String.copyValueOf(ch,start,length);

    } // characters(char[],int,int)

    /** Ignorable whitespace. */
    public void ignorableWhitespace(char ch[], int start, int length)
        throws SAXException
    {
        fIgnorableWhitespace += length;
    } // ignorableWhitespace(char[],int,int)

    /** Processing instruction. */
    public void processingInstruction(String target, String data)
        throws SAXException
    {
        // Counts a processing instruction as written: 2 for the opening mark, the target, 1
        // separator and 2 for the closing mark as tag characters, and the data as other content;
        // target abc with data xy gives 8 tag and 2 other characters.
        fTagCharacters += 2;
        fTagCharacters += target.length();
        if (data != null && data.length() > 0) {
            fTagCharacters++;
            fOtherCharacters += data.length();
        }
        fTagCharacters += 2;
    } // processingInstruction(String,String)

    //
    // ErrorHandler methods
    //

    /** Warning. */
    public void warning(SAXParseException ex) throws SAXException {
        // Warnings and recoverable errors are only printed, so parsing goes on after them.
        printError("Warning", ex);
    }

    /** Error. */
    public void error(SAXParseException ex) throws SAXException {
        printError("Error", ex);
    }

    /** Fatal error. */
    public void fatalError(SAXParseException ex) throws SAXException {
        // Prints the fatal error and returns; the parse then ends with a SAXParseException that
        // the callers' catch passes over, so the error is reported once.
        printError("Fatal Error", ex);
    }

    //
    // Protected methods
    //

    /** Prints the error message. */
    protected void printError(String type, SAXParseException ex) {
        System.err.print("[");
        System.err.print(type);
        System.err.print("] ");
        if( ex == null )System.out.println("!!!");
        // Only the part of the system id after the last slash is shown, so a/b/topo.xml prints as
        // topo.xml, followed by line and column.
        String systemId = ex.getSystemId();
        if (systemId != null) {
            int index = systemId.lastIndexOf('/');
            if (index != -1)
                systemId = systemId.substring(index + 1);
            System.err.print(systemId);
        }
        System.err.print(':');
        System.err.print(ex.getLineNumber());
        System.err.print(':');
        System.err.print(ex.getColumnNumber());
        System.err.print(": ");
        System.err.print(ex.getMessage());
        System.err.println();
        System.err.flush();
    } // printError(String,SAXParseException)

	// parses the given file into this handler
	public void parseXML(String fname) {
		// Parses fname into this handler, so topo, query and oFiles hold the results afterwards;
		// nothing is printed unless the parse reports errors.
		fileName = fname;
        // variables
        PrintWriter out = new PrintWriter(System.out);
        XMLReader parser = null;

        int    repetition = DEFAULT_REPETITION;
        boolean namespaces = DEFAULT_NAMESPACES;
        boolean prefixes = DEFAULT_NAMESPACE_PREFIXES;
        boolean validation = DEFAULT_VALIDATION;
        boolean schemaValidation = DEFAULT_SCHEMA_VALIDATION;
        boolean schemaFullChecking = DEFAULT_SCHEMA_FULL_CHECKING;
        boolean dynamicValidation = DEFAULT_DYNAMIC_VALIDATION;
        boolean memoryUsage  = DEFAULT_MEMORY_USAGE;
        boolean tagginess = DEFAULT_TAGGINESS;
        if (parser == null) {
            try {
                parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
            }
            catch (Exception e) {
                System.err.println("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
            }
        }

        // parse file
        long timeBefore = 0, timeAfter = 0;
        long memoryBefore = 0, memoryAfter = 0;
        long timeTotal = 0;
        long memoryTotal = 0;

        // This instance is both handlers, so parse events land in its own fields.
        disableExternalEntities(parser);
        parser.setContentHandler(this);
        parser.setErrorHandler(this);
        try {
            for (int i = 0; i < repetition; i++) {
                timeBefore = System.currentTimeMillis();
                memoryBefore = Runtime.getRuntime().freeMemory();
                parser.parse(fileName);
                memoryAfter = Runtime.getRuntime().freeMemory();
                timeAfter = System.currentTimeMillis();

                timeTotal += timeAfter - timeBefore;
                memoryTotal += memoryBefore - memoryAfter;
            }
        }
        catch (SAXParseException e) {
            // ignore
        }
        catch (Exception e) {
            System.err.println("error: Parse error occurred - "+e.getMessage());
            Exception se = e;
            if (e instanceof SAXException) {
                se = ((SAXException)e).getException();
            }
            if (se != null)
                se.printStackTrace(System.err);
            else
                e.printStackTrace(System.err);
        }
        if (memoryUsage) {
            memoryTotal = memoryTotal / repetition;
        }
        else {
            memoryTotal = Long.MIN_VALUE;
        }
	}
    /**
     * Echoes the arguments, parses the document named by the first one with a new OutputParser and
     * prints its summary and collected data; any further arguments are echoed but not parsed.
     */
    public static void main(String argv[]) {

        // check parameters
        if (argv.length == 0) {
            printUsage();
            System.exit(1);
        }

        for(int i=0;i<argv.length;i++)
        System.out.print(argv[i]+" ");
        System.out.println("");
        // variables
        OutputParser p= new OutputParser();
        PrintWriter out = new PrintWriter(System.out);
        XMLReader parser = null;

        int    repetition = DEFAULT_REPETITION;
        boolean namespaces = DEFAULT_NAMESPACES;
        boolean prefixes = DEFAULT_NAMESPACE_PREFIXES;
        boolean validation = DEFAULT_VALIDATION;
        boolean schemaValidation = DEFAULT_SCHEMA_VALIDATION;
        boolean schemaFullChecking = DEFAULT_SCHEMA_FULL_CHECKING;
        boolean dynamicValidation = DEFAULT_DYNAMIC_VALIDATION;
        boolean memoryUsage  = DEFAULT_MEMORY_USAGE;
        boolean tagginess = DEFAULT_TAGGINESS;
        if (parser == null) {
            try {
                parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
            }
            catch (Exception e) {
                System.err.println("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
                // Without a parser there is nothing to run, so main exits with status 1.
                System.exit(1);
            }
        }

        // parse file
        long timeBefore = 0, timeAfter = 0;
        long memoryBefore = 0, memoryAfter = 0;
        long timeTotal = 0;
        long memoryTotal = 0;

        disableExternalEntities(parser);
        parser.setContentHandler(p);
        parser.setErrorHandler(p);
        try {
            for (int i = 0; i < repetition; i++) {
                timeBefore = System.currentTimeMillis();
                memoryBefore = Runtime.getRuntime().freeMemory();
                parser.parse(argv[0]);
                memoryAfter = Runtime.getRuntime().freeMemory();
                timeAfter = System.currentTimeMillis();

                timeTotal += timeAfter - timeBefore;
                memoryTotal += memoryBefore - memoryAfter;
            }
            // memoryUsage is false by default, so memoryTotal becomes Long.MIN_VALUE and
            // printResults leaves out the memory figure.
            if (memoryUsage) {
                memoryTotal = memoryTotal / repetition;
            }
            else {
                memoryTotal = Long.MIN_VALUE;
            }
            // Reached only when the parse ended without an exception, so a failed parse prints no
            // summary.
            p.printResults(out, argv[0], timeTotal, memoryTotal, tagginess, repetition);
        }
        catch (SAXParseException e) {
            // ignore
        }
        catch (Exception e) {
            System.err.println("error: Parse error occurred - "+e.getMessage());
            Exception se = e;
            if (e instanceof SAXException) {
                se = ((SAXException)e).getException();
            }
            if (se != null)
                se.printStackTrace(System.err);
            else
                e.printStackTrace(System.err);
        }

    } // main(String[])

    //
    // Private static methods
    //

    /** Turns off resolution of external entities. */
    private static void disableExternalEntities(XMLReader parser) {
        // A null parser is left alone; a reader that does not recognise or support these features
        // throws, which is ignored so parsing still goes ahead.
        if (parser == null) return;
        try {
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e) {
            // ignore
        }
    } // disableExternalEntities(XMLReader)

    /** Prints the usage. */
    private static void printUsage() {

        System.err.println("usage: java sax.OutputParser (options) uri ...");
        System.err.println();

    } // printUsage()

    
} // class OutputParser
