/*
 * Reads an XML description through SAX callbacks and keeps what it finds: the text of fileName and
 * inputQuery elements, field elements with exactly two attributes as parallel schema and types
 * entries, and node elements with exactly three integer attributes, which are passed to topo.
 * While reading, it counts elements, attributes, characters, whitespace and tag characters, which
 * printResults reports along with the gathered fields. main builds a handler, parses the first
 * argument with an Apache Xerces SAX parser and prints results; parseXML parses into an existing
 * instance without printing. startDocument resets most counters but not the gathered fields, so a
 * second parse with the same instance appends to them.
 */
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class InputParser extends DefaultHandler{
	/**
	 * Receives each node element's three attribute values, parsed as ints and passed by attribute
	 * position.
	 */
	public Topology topo;
	public String fileName;
	public String query;
	/**
	 * 0 drops text, 1 appends it to fileName and 2 appends it to query; only startElement and
	 * endElement change it.
	 */
	int mode;
	/**
	 * schema and types are parallel lists. Both get an entry together for a field with exactly two
	 * attributes, so index k of one matches index k of the other.
	 */
	public Vector schema;
	public Vector types;
	/**
	 * The strings start empty rather than null, so the first append in characters yields just the
	 * text.
	 */
	public InputParser(){
		topo = new Topology();
		fileName = "";
		query = "";
		mode = 0;
		schema = new Vector();
		types = new Vector();
		;
	}
	/**
	 * Writes one summary line to out, then the gathered data set name and query to standard
	 * output, and then prints topo. Call it after a parse so the counters reflect that document.
	 */
	public void printResults(PrintWriter out, String uri, 
			long elapsed, long memory, 
			boolean tagginess, int repetition) {
			
			    // filename.xml: 631/100=6 ms (4529 elems, 0 attrs, 51 spaces, 0 chars)

			    out.print(uri);
			    out.print(": ");
			    // With repetition 1 only the total is shown. With 3 runs taking 631 ms the text
			    // reads 631/3=210 ms, the average truncated by long division.
			    if (repetition == 1) {
			        out.print(elapsed);

			    }
			    else {
			        out.print(elapsed);
			        out.print('/');
			        out.print(repetition);
			        out.print('=');
			        out.print(elapsed/repetition);
			    }
			    out.print(" ms");
			    // Long.MIN_VALUE marks that memory was not measured, so the bytes part is left
			    // out.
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
			    if (tagginess) {
			        out.print(' ');
			        // The percentage of tag characters among all counted characters, truncated:
			        // 250 tag characters out of 1000 in total prints 25.
			        long total = fTagCharacters+fOtherCharacters+fCharacters+fIgnorableWhitespace;
			        out.print(fTagCharacters*100/total);
			        out.print("% tagginess");
			    }
			    out.println();
			    // out buffers on top of System.out, so flushing here keeps the summary line ahead
			    // of the lines printed directly below.
			    out.flush();
			System.out.println("Data sets: " + fileName);
			System.out.println("Query: "+query);
			topo.print();
			}		    
			    /** document handler methods */
			    public void startDocument()
			        throws SAXException
			    {
			        // Runs at each document start. fOtherCharacters, fileName, query, schema,
			        // types and topo are not reset here, so a repeated parse adds to them.
			        fElements = 0L;
			        fAttributes = 0L;
			        fCharacters = 0L;
			        fIgnorableWhitespace = 0L;
			        fTagCharacters = 0L;

			    }
			    public void startElement(String uri, String localName, String qName, Attributes attrList)
			        throws SAXException
			    {	
			    	
			    	// Each start tag counts one element and adds the name length plus one for the
			    	// opening bracket to the tag characters. One more is added at the end of this
			    	// method, and field elements add a further one.
			    	fElements++;
			        fTagCharacters++;
			        fTagCharacters += qName.length();
			        // mode selects which text the characters callback keeps; it is set at a start
			        // tag and cleared at every end tag, so text after a closing tag is not kept.
			        mode=0;
			        if (qName.equals("fileName")){
			        	mode =1;
			        }
			        else{
			        	if (qName.equals("inputQuery")){
			        		mode=2;
			        	}
			        	else{
			        		if (qName.equals("field")){
			        			if (attrList != null) {
			        				int aLength = attrList.getLength();
			        				fAttributes += aLength;
			        				// A field with any other attribute count is skipped. With two,
			        				// the first value goes to schema and the second to types, by
			        				// position and not by attribute name.
			        				if (aLength == 2){
			        					schema.add(new String(attrList.getValue(0)));
			        					types.add(new String(attrList.getValue(1)));
			        				}
			        			}
			        			fTagCharacters++;
			        		}
			        		else if (qName.equals("node")) {
						        
						        // add attributes
						        if (attrList != null) {
						            int aLength = attrList.getLength();
						            fAttributes += aLength;
						            // Only a node with exactly three attributes is added. Each
						            // value must parse as an int, or NumberFormatException is
						            // thrown out of this callback.
						            if (aLength == 3)
						            	topo.AddNode(Integer.parseInt(attrList.getValue(0)), 
						            			Integer.parseInt(attrList.getValue(1)),
						            			Integer.parseInt(attrList.getValue(2))
						            	);
						        }
						       
						    }
			        		
			        	}
			        }
			        fTagCharacters++;

			    } 
			    public void endElement(String uri, String localName, String qName)
			        throws SAXException
			    {
			        mode=0;
			    } 
			    public void characters(char ch[], int start, int length)
			        throws SAXException
			    {
			        // Counts all text, whether kept or not. SAX may split one text run across
			        // several calls, which is why kept text is appended rather than assigned.
			        fCharacters += length;
			        if (mode==1)
			        	fileName = fileName+String.copyValueOf(ch, start, length);
			        else{
			        	if (mode==2)
			        		query = query+String.copyValueOf(ch, start, length);
			        }
			    } 
			    public void ignorableWhitespace(char ch[], int start, int length)
			        throws SAXException
			    {
			        // Whitespace that the parser reports as ignorable is counted here, apart from
			        // the characters count.
			        fIgnorableWhitespace += length;
			    } 
			    public void processingInstruction(String target, String data)
			        throws SAXException
			    {
			        // A processing instruction counts two characters for the opening, the target
			        // name, one for the separating space and two for the closing; its data goes to
			        // fOtherCharacters.
			        fTagCharacters += 2;
			        fTagCharacters += target.length();
			        if (data != null && data.length() > 0) {
			            fTagCharacters++;
			            fOtherCharacters += data.length();
			        }
			        fTagCharacters += 2;
			        
			    } 

			    /** error handler methods */
			    public void warning(SAXParseException ex)
			        throws SAXException
			    {
			        // The error callbacks only report and do not rethrow, so warnings and
			        // recoverable errors let parsing continue.
			        printError("Warning", ex);
			    } 

			    public void error(SAXParseException ex)
			        throws SAXException
			    {
			        printError("Error", ex);
			    } 

			    public void fatalError(SAXParseException ex)
			        throws SAXException
			    {
			        printError("Fatal Error", ex);
			    } 

			    protected void printError(String type, SAXParseException ex)
			    {		
			        // Output looks like [Error] in.xml:3:14: followed by the parser's message.
			        System.err.print("[");
			        System.err.print(type);
			        System.err.print("] ");
			        if (ex==null) System.out.println("!!!");
			        String systemId = ex.getSystemId();
			        if (systemId != null) {
			            // Only the part after the last slash is kept, so file:/data/in.xml shows
			            // as in.xml, and an id without a slash prints whole.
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
			    } 

			    /** Driver. */
			    public void parseXML(String xmlFile)
			        
			    {
			        PrintWriter out = new PrintWriter(System.out);

			        XMLReader parser = null;
			        int repetition = 1;
			        int numWarnings = 1; // default warning count
			        boolean validation = DEFAULT_VALIDATION;
			        boolean schema = DEFAULT_SCHEMA_VALIDATION;
			        boolean dynamic = DEFAULT_DYNAMIC_VALIDATION;
			        boolean schemaFullChecking = DEFAULT_SCHEMA_FULL_CHECKING;
			        boolean namespaces = DEFAULT_NAMESPACES;
			        boolean prefixes = DEFAULT_NAMESPACE_PREFIXES;
			        boolean memoryUsage = DEFAULT_MEMORY_USAGE;
			        boolean tagginess = DEFAULT_TAGGINESS;


			        //
			        // Create parser
			        //
			        if (parser == null) {
			            try {
			                // Creates the Xerces SAX parser by class name. Unlike main, a failure
			                // here is only reported and does not exit.
			                parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
			            }
			            catch (Exception e) {
			                System.err.println("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
			            }
			        }


			        //
			        // Parse file(s)
			        //
			        parser.setContentHandler(this);
			        // This instance receives both content and error callbacks, so parse results
			        // land in its own fields.
			        parser.setErrorHandler(this);

			        // do not resolve external entities or external DTDs
			        try {
			            // Turns off external general and parameter entities and the loading of
			            // external DTDs. Each setFeature may throw if it is unsupported, and the
			            // first refusal skips the rest of the block.
			            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			        }
			        catch (SAXException e) {
			            // feature not supported by this parser
			        }

			        try {
			            long timeBefore = System.currentTimeMillis();
			            long memoryBefore = Runtime.getRuntime().freeMemory();
			            for (int j = 0; j < repetition; j++) {
			            	// parse runs synchronously: when it returns, fileName, query, schema,
			            	// types and topo hold what this document added.
			            	parser.parse(xmlFile);
			            }
			            long memoryAfter = Runtime.getRuntime().freeMemory();
			            long timeAfter = System.currentTimeMillis();
			            long time = timeAfter - timeBefore;
			            long memory = memoryUsage ? memoryBefore - memoryAfter : Long.MIN_VALUE;
			        }
			        catch (SAXParseException e) {
			            // ignore
			        } 
			        catch (Exception e) {
			        		System.err.println("error: Parse error occurred - "+e.getMessage());
			        		Exception se = e;
			        		// A SAXException may wrap another exception. getException returns it
			        		// or null, and the wrapped one's stack trace is printed when present,
			        		// else the outer one's.
			        		if (e instanceof SAXException) {
			                se = ((SAXException)e).getException();
			            }

			            if (se != null) 
			                se.printStackTrace(System.err);
			            else 
			                e.printStackTrace(System.err);

			        }



			    } // parse(String) 

			    /** Main program entry point. */
			    public static void main(String argv[]) {

			        // is there anything to do?
			        if (argv.length == 0) {
			            printUsage();
			            System.exit(1);
			        }
			        //print input file names
			        for (int i=0;i<argv.length;i++){
			        	System.out.print(argv[i]+ " ");
			        }
			        System.out.println("");
			        
			        InputParser counter = new InputParser();
			        PrintWriter out = new PrintWriter(System.out);

			        // variables
			        XMLReader parser = null;
			        int repetition = 1;
			        int numWarnings = 1; // default warning count
			        boolean validation = DEFAULT_VALIDATION;
			        boolean schema = DEFAULT_SCHEMA_VALIDATION;
			        boolean dynamic = DEFAULT_DYNAMIC_VALIDATION;
			        boolean schemaFullChecking = DEFAULT_SCHEMA_FULL_CHECKING;
			        boolean namespaces = DEFAULT_NAMESPACES;
			        boolean prefixes = DEFAULT_NAMESPACE_PREFIXES;
			        boolean memoryUsage = DEFAULT_MEMORY_USAGE;
			        boolean tagginess = DEFAULT_TAGGINESS;


			        //
			        // Create parser
			        //
			        if (parser == null) {
			            try {
			                parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
			            }
			            catch (Exception e) {
			                System.err.println("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
			                System.exit(1);
			            }
			        }


			        // uri value will not be null here
			        //
			        // Parse file(s)
			        //
			        parser.setContentHandler(counter);
			        parser.setErrorHandler(counter);

			        // do not resolve external entities or external DTDs
			        try {
			            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			        }
			        catch (SAXException e) {
			            // feature not supported by this parser
			        }

			        try {
			            long timeBefore = System.currentTimeMillis();
			            long memoryBefore = Runtime.getRuntime().freeMemory();
			            for (int j = 0; j < repetition; j++) {
			            	// With repetition 1 the document is parsed once. Each further pass
			            	// would rerun startDocument, resetting the counters while the gathered
			            	// fields keep growing.
			            	parser.parse(argv[0]);
			            }
			            long memoryAfter = Runtime.getRuntime().freeMemory();
			            long timeAfter = System.currentTimeMillis();
			            long time = timeAfter - timeBefore;
			            // memoryUsage is false by default, so memory becomes Long.MIN_VALUE and
			            // printResults omits the bytes figure.
			            long memory = memoryUsage ? memoryBefore - memoryAfter : Long.MIN_VALUE;
			            // print results

			            counter.printResults(out, argv[0], time, memory, tagginess, repetition);
			        }
			        catch (SAXParseException e) {
			            // ignore
			        } 
			        catch (Exception e) {
			        		// Reached for failures other than SAXParseException, such as an I/O
			        		// error opening the file. It prints the message and a stack trace, and
			        		// results are not printed.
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

			    /** Prints the usage. */
			    private static void printUsage() {

			        System.err.println("usage: java sax.InputParser (options) uri ...");
			        System.err.println();

			    } // printUsage()

			    //
			    // Constants
			    //

			    /** Default parser name. */
			    protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

			    /** Default repetition (1). */
			    protected static final int DEFAULT_REPETITION = 1;

			    /** Default namespaces support (true). */
			    protected static final boolean DEFAULT_NAMESPACES = true;

			    /** Default namespace prefixes (false). */
			    protected static final boolean DEFAULT_NAMESPACE_PREFIXES = false;

			    /** Default validation support (false). */
			    protected static final boolean DEFAULT_VALIDATION = false;

			    /** Default Schema support (false). */
			    protected static final boolean DEFAULT_SCHEMA_VALIDATION = false;

			    /** Default Schema full checking support (false). */
			    protected static final boolean DEFAULT_SCHEMA_FULL_CHECKING = false;

			    /** Default dynamic validation support (false). */
			    protected static final boolean DEFAULT_DYNAMIC_VALIDATION = false;

			    /** Default memory usage report (false). */
			    protected static final boolean DEFAULT_MEMORY_USAGE = false;

			    /** Default tagginess report (false). */
			    protected static final boolean DEFAULT_TAGGINESS = false;

			    //
			    // Data
			    //

			    /** Elements. */
			    protected long fElements;

			    /** Attributes. */
			    protected long fAttributes;

			    /** Characters. */
			    protected long fCharacters;

			    /** Ignorable whitespace. */
			    protected long fIgnorableWhitespace;

			    /**
			     * Tag characters. This is the sum of the element names, attribute
			     * names, attribute values, etc.
			     */
			    protected long fTagCharacters;

			    /**
			     * Other characters. This is a summation of all other characters
			     * appearing in the document.
			     */
			    protected long fOtherCharacters;


}
