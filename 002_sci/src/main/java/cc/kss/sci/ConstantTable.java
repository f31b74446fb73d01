/*
 * Groups Constant objects into named tables and builds those tables from XML. Each table is a
 * LinkedHashMap keyed by constant name, so it keeps the order in which constants were added. read
 * parses a single table-of-constants element with ISAXListener. readMultiple parses a document
 * holding several; AllSAXListener passes each table element to a new ISAXListener and collects the
 * finished tables in a TreeMap by table name. getMathematicalConstants and getPhysicalConstants
 * load a bundled resource into the shared _standard map on first use, under _lock, and return the
 * table with that name.
 */
package cc.kss.sci;

import cc.kss.util.StreamUtils;
import cc.kss.util.StringUtils;
import cc.kss.util.xml.SAXListener;
import cc.kss.util.xml.SAXListenerHandler;
import cc.kss.util.xml.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		ConstantTable 
//Description:	A pseudo-map of constants.
//Use:			Thread-safe.
//
// //////////////////////////////////////////////////////////////////////
public class ConstantTable extends LinkedHashMap {

   /**
    * The table name must not be empty; readMultiple uses it as the key in its result map.
    */
   private final String _name;
   private final String _description;

// //////////////////////////////////////////////////////////////////////

   ConstantTable (final String name, final String description)
         throws IllegalArgumentException {
      super ();
      // Ensure that we have a name.
      if (StringUtils.empty (name)) {
         // The constructor is package-private, so callers outside this package get tables through
         // read, readMultiple or the standard-constant accessors.
         throw new IllegalArgumentException ("The constant table name is required.");
      }
      _name = name;
      _description = description;
   }

// //////////////////////////////////////////////////////////////////////

   public String getName () {
      return _name;
   }

// //////////////////////////////////////////////////////////////////////

   public String getDescription () {
      return _description;
   }

// //////////////////////////////////////////////////////////////////////

   public Constant getConstant (String name) {
      // Calls LinkedHashMap.get directly; the cast relies on put only admitting Constant values.
      return (Constant) super.get (name);
   }

// //////////////////////////////////////////////////////////////////////

   public Constant putConstant (Constant constant) {
      // The key is taken from the constant's own name, so the key-equals-name rule always holds
      // here; returns the constant it replaced, or null. A null constant throws
      // NullPointerException before anything is stored.
      return (Constant) super.put (constant.getName (), constant);
   }

// //////////////////////////////////////////////////////////////////////
   // The following methods restrict the HashMap to only contain Constant's.

   public Object get (Object key) {
      // A non-String key throws here rather than returning null as a plain map lookup would.
      if (!(key instanceof String)) {
         throw new ClassCastException ("The key must be a java.lang.String.");
      }
      return super.get (key);
   }

// //////////////////////////////////////////////////////////////////////

   public Object put (Object key, Object value) {
      // The checks run in this order: key type, then value type, then that the key matches the
      // name. For example, put("pi", constant named "e") passes the first two checks and fails the
      // third with IllegalArgumentException.
      if (!(key instanceof String)) {
         throw new ClassCastException ("The key must be a java.lang.String.");
      }
      if (!(value instanceof Constant)) {
         throw new ClassCastException ("The value must be a cc.kss.sci.Constant.");
      }
      if (!(((Constant) value).getName ().equals (key))) {
         throw new IllegalArgumentException ("The key must be the same as the name of the constant.");
      }
      return super.put (key, value);
   }

// //////////////////////////////////////////////////////////////////////
   // The following static methods are for parsing.

   public static SAXListener getListener (final String namespaceURI, final String localName, final String qName) {
      // Returns a table-building listener set up with the element names given, so another
      // SAXListener can hand a table-of-constants element to it.
      return new ISAXListener (namespaceURI, localName, qName);
   }

// //////////////////////////////////////////////////////////////////////

   public static ConstantTable read (final InputStream in)
         throws IOException, SAXException {
      // The parser returns whatever the listener's getResults gives, here the ConstantTable built
      // by ISAXListener.
      try {
         // Set up the handler so we can read XML.
         SAXListenerHandler listener = new SAXListenerHandler (new ISAXListener ());
         // Set up the SAX parser.
         XMLParser parser = new XMLParser (listener);
         // Parse the file.
         return (ConstantTable) parser.parse (in);
      }
      catch (ParserConfigurationException e) {
         // ParserConfigurationException is wrapped so callers only have to handle IOException and
         // SAXException.
         throw new SAXException (e);
      }
   }

// //////////////////////////////////////////////////////////////////////

   public static Map readMultiple (final InputStream in)
         throws IOException, SAXException {
      // The result maps each table name to its ConstantTable, sorted by name.
      try {
         // Set up the handler so we can read XML.
         SAXListenerHandler listener = new SAXListenerHandler (new AllSAXListener ());
         // Set up the SAX parser.
         XMLParser parser = new XMLParser (listener);
         // Parse the file.
         return (Map) parser.parse (in);
      }
      catch (ParserConfigurationException e) {
         throw new SAXException (e);
      }
   }

// //////////////////////////////////////////////////////////////////////

   private static class ISAXListener
         extends SAXListener {

      /**
       * The table is created at the first description end tag, using the name from the most recent
       * table-of-constants start tag, or at the first constant start tag when the table has no
       * description before it.
       */
      private ConstantTable _constants = null;

      /**
       * Holds the name attribute of the latest table-of-constants or constant start tag, so it is
       * the table name until the first constant starts.
       */
      private String _name;
      /**
       * Trimmed text of the current element, or null when it is missing or only whitespace.
       */
      private String _characters;
      private StringBuffer _text = new StringBuffer ();
      /**
       * Description of the current constant; a description before any constant goes to the table
       * instead.
       */
      private String _description;
      /**
       * These fields are reset at each constant start tag, so a constant without a given child
       * element gets null or zero for it, not the previous constant's value.
       */
      private String _symbol;
      private String _units;
      private int _scale;
      private double _value;

      public ISAXListener () {
         super ();
      }

      public ISAXListener (final String namespaceURI, final String localName, final String qName) {
         super (namespaceURI, localName, qName);
      }

      /**
       * Returns null if the element held neither a description nor a constant.
       */
      public Object getResults () {
         return _constants;
      }

      public void startElement (final String namespaceURI, final String localName, final String qName, final Attributes attributeList)
            throws SAXException {
         String element = getElementName (localName, qName);
         // Only these two elements carry a name attribute; every other element is treated as a
         // text element.
         if (("table-of-constants".equals (element)) || ("constant".equals (element))) {
            if ("constant".equals (element)) {
               if (_constants == null) {
                  _constants = new ConstantTable (_name, null);
               }
               _description = _symbol = _units = null;
               _scale = 0;
               _value = 0;
            }
            // Read after the table is created, so the table takes the table's name before the
            // constant's name overwrites _name.
            _name = getAttributeValue (attributeList, "name");
            if (StringUtils.empty (_name)) {
               throw new SAXException ("The " + element + " element is missing the name attribute.");
            }
         }
         else {
            // Clearing the buffer at each text element's start keeps text from the previous
            // element out of this one.
            _characters = null;
            _text.setLength (0);
         }
      }

      public void characters (char ch[], int start, int length)
            throws SAXException {
         // A parser may hand an element's text over in several chunks (always at an entity
         // reference), so the chunks are joined and the whole is trimmed; whitespace-only text
         // gives null.
         _characters = null;
         _text.append (ch, start, length);
         String data = _text.toString ().trim ();
         if ((data == null) || (data.length () == 0)) {
            return;
         }
         _characters = data;
      }

      public void endElement (final String namespaceURI, final String localName, final String qName)
            throws SAXException {
         String element = getElementName (localName, qName);
         // If no table exists yet, the first description belongs to the table; otherwise it
         // belongs to the current constant. In <table-of-constants
         // name="Physical"><description>D</description>, the table is built with name Physical and
         // description D.
         if ("description".equals (element)) {
            if (_constants == null) {
               _constants = new ConstantTable (_name, _characters);
            }
            else {
               _description = _characters;
            }
         }
         else if ("constant".equals (element)) {
            // A later constant with the same name replaces the earlier one in the table.
            _constants.putConstant (new Constant (_name, _description, _symbol, _units, _scale, _value));
         }
         else if ("symbol".equals (element)) {
            _symbol = _characters;
         }
         else if ("units".equals (element)) {
            _units = _characters;
         }
         else if ("scale".equals (element)) {
            try {
               // Text such as "-11" gives -11. Missing or blank text leaves _characters null,
               // which makes parseInt throw NumberFormatException; that is reported as
               // SAXException.
               _scale = Integer.parseInt (_characters);
            }
            catch (NumberFormatException e) {
               throw new SAXException ("Error parsing scale, exception=" + e.getMessage ());
            }
         }
         else if ("value".equals (element)) {
            try {
               // Double.parseDouble accepts exponent forms, so "6.674e-11" is read directly.
               _value = Double.parseDouble (_characters);
            }
            catch (NumberFormatException e) {
               throw new SAXException ("Error parsing value, exception=" + e.getMessage ());
            }
         }
      }
   }

// //////////////////////////////////////////////////////////////////////

   private static class AllSAXListener
         extends SAXListener {

      /**
       * A TreeMap orders tables by name; a second table with the same name replaces the first.
       */
      private Map _map = new TreeMap ();

      public AllSAXListener () {
         super ();
      }

      public Object getResults () {
         return _map;
      }

      public void startElement (final String namespaceURI, final String localName, final String qName, final Attributes attributeList)
            throws SAXException {
         String element = getElementName (localName, qName);
         if ("table-of-constants".equals (element)) {
            // Each table-of-constants start tag, along with its attributes, is handed to a fresh
            // ISAXListener, so tables never share parsing state.
            pushListener (new ISAXListener (namespaceURI, localName, qName), namespaceURI, localName, qName, attributeList);
         }
      }

      public void endListener (final String namespaceURI, final String localName, final String qName, final Object listener)
            throws SAXException {
         String element = getElementName (localName, qName);
         if ("table-of-constants".equals (element)) {
            // The object given back for a finished table-of-constants element is taken as the
            // table built by its ISAXListener.
            ConstantTable constants = (ConstantTable) listener;
            _map.put (constants.getName (), constants);
         }
      }
   }

// //////////////////////////////////////////////////////////////////////
   // The following stuff is for accessing default constants.

   private static volatile Map _standard = null;

   /**
    * Serializes loading, so concurrent first callers parse the resource only once.
    */
   private static Object _lock = new Object ();
   private static final String STANDARD_CONSTANTS_URL = "resource:cc/kss/sci/constants.xml";

// //////////////////////////////////////////////////////////////////////

   public static ConstantTable getMathematicalConstants () {
      // The volatile read skips the lock once the tables are loaded.
      if (_standard == null) {
         synchronized (_lock) {
            loadStandardConstants ();
         }
      }
      // Returns null if the resource has no table named Mathematical.
      return (ConstantTable) _standard.get ("Mathematical");
   }

// //////////////////////////////////////////////////////////////////////

   public static ConstantTable getPhysicalConstants () {
      if (_standard == null) {
         synchronized (_lock) {
            loadStandardConstants ();
         }
      }
      // Returns null if the resource has no table named Physical.
      return (ConstantTable) _standard.get ("Physical");
   }

// //////////////////////////////////////////////////////////////////////

   private static void loadStandardConstants () {
      // The second check, made inside the lock, stops a caller that waited on the lock from
      // parsing the resource again.
      if (_standard != null) {
         return;
      }
      Map map = null;
      try {
         // Open the file - throws IOException.
         InputStream in = StreamUtils.open (STANDARD_CONSTANTS_URL);
         try {
            map = ConstantTable.readMultiple (in);
         }
         finally {
            // The stream is closed whether or not parsing succeeds.
            in.close ();
         }
      }
      catch (IOException e) {
         // A read or parse failure is logged, and _standard is left null, so the next accessor
         // call tries the load again.
         Logger.getLogger (cc.kss.util.Version.LOGGING_SUBSYSTEM).severe ("Could not read the file cc/kss/sci/constants.xml, exception=" + e.getMessage ());
         map = null;
      }
      catch (SAXException e) {
         Logger.getLogger (cc.kss.util.Version.LOGGING_SUBSYSTEM).severe ("Could not parse the file cc/kss/sci/constants.xml, exception=" + e.getMessage ());
         map = null;
      }
      finally {
         // The volatile write publishes the fully built map to other threads only after parsing
         // has finished.
         _standard = map;
      }
   }

// //////////////////////////////////////////////////////////////////////

}
