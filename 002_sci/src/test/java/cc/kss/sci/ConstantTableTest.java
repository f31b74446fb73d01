/*
 * Checks the built-in mathematical and physical tables, the reading of tables from XML strings
 * opened through StreamUtils's string: form, and the limits on what a table will store. TABLE_B
 * holds two constants, each with a description, symbol, units, scale and value, and most checks
 * read these back field by field. A scaled value is the value times ten to the scale: x's 2.5 at
 * scale -3 gives 0.0025.
 */
package cc.kss.sci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import cc.kss.util.StreamUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.SAXException;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		ConstantTableTest 
//Description:	Tests of ConstantTable and its standard tables.
//
// //////////////////////////////////////////////////////////////////////
public class ConstantTableTest {

   /**
    * x's symbol is wrapped in CDATA so its HTML markup comes back as plain text.
    */
   private static final String TABLE_B = "<table-of-constants name=\"B\"><description>Table B</description>"
         + "<constant name=\"x\"><description>Length x</description><symbol><![CDATA[<i>x</i>]]></symbol>"
         + "<units>m</units><scale>-3</scale><value>2.5</value></constant>"
         + "<constant name=\"y\"><description>Time y</description><symbol>y</symbol>"
         + "<units>s</units><scale>0</scale><value>4</value></constant></table-of-constants>";

// //////////////////////////////////////////////////////////////////////

   @Test
   public void standardTablesHoldPublishedValues () {
      ConstantTable math = ConstantTable.getMathematicalConstants ();
      assertEquals ("Mathematical", math.getName ());
      assertEquals (Math.PI, math.getConstant ("pi").getScaledValue (), 0);
      assertEquals (Math.E, math.getConstant ("e").getScaledValue (), 0);
      assertEquals (Math.sqrt (2), math.getConstant ("sqrt 2").getScaledValue (), 0);
      assertNull (math.getConstant ("pi").getUnits ());

      ConstantTable physical = ConstantTable.getPhysicalConstants ();
      assertEquals ("Physical", physical.getName ());
      assertEquals (299792458.0, physical.getConstant ("speed of light").getScaledValue (), 1e-6);
      assertEquals ("m/s", physical.getConstant ("speed of light").getUnits ());
      // Each delta is about nine orders of magnitude below its value, so only rounding differences
      // pass.
      assertEquals (6.62607015e-34, physical.getConstant ("Planck constant").getScaledValue (), 1e-43);
      assertEquals (1.380649e-23, physical.getConstant ("Boltzmann constant").getScaledValue (), 1e-32);
      assertEquals (1.602176634e-19, physical.getConstant ("elementary charge").getScaledValue (), 1e-28);
      Constant avogadro = physical.getConstant ("Avogadro constant");
      assertEquals (6.02214076e23, avogadro.getScaledValue (), 1e14);
      // With scale 23, the stored value of this constant is about 6.02 before scaling.
      assertEquals (23, avogadro.getScale ());
      assertEquals ("<i>N</i><sub>A</sub>", avogadro.getSymbol ());
   }

// //////////////////////////////////////////////////////////////////////

   @Test
   public void readsOneTableAndSeveral ()
         throws Exception {
      ConstantTable b = ConstantTable.read (StreamUtils.open ("string:" + TABLE_B));
      assertEquals ("Table B", b.getDescription ());
      assertEquals (Arrays.asList ("x", "y"), new ArrayList (b.keySet ()));
      Constant x = b.getConstant ("x");
      assertEquals ("Length x", x.getDescription ());
      assertEquals ("<i>x</i>", x.getSymbol ());
      assertEquals ("m", x.getUnits ());
      assertEquals (0.0025, x.getScaledValue (), 1e-15);
      // The entity references &amp; and &apos; in descriptions come back as & and '.
      ConstantTable w = ConstantTable.read (StreamUtils.open ("string:" + TABLE_B.replace ("Time y", "Heat &amp; work")
            .replace ("Length x", "Joule&apos;s equivalent")));
      assertEquals ("Joule's equivalent", w.getConstant ("x").getDescription ());
      assertEquals ("Heat & work", w.getConstant ("y").getDescription ());

      Map tables = ConstantTable.readMultiple (StreamUtils.open ("string:<constants>" + TABLE_B
            + "<table-of-constants name=\"A\"><description>Table A</description><constant name=\"z\">"
            + "<description>z</description><symbol>z</symbol><units>kg</units><scale>2</scale><value>1.5</value>"
            + "</constant></table-of-constants></constants>"));
      // A comes before B even though B is first in the document, so readMultiple keys its tables
      // in name order.
      assertEquals (Arrays.asList ("A", "B"), new ArrayList (tables.keySet ()));
      // z has value 1.5 at scale 2, so its scaled value is 150.
      assertEquals (150.0, ((ConstantTable) tables.get ("A")).getConstant ("z").getScaledValue (), 1e-12);
      assertEquals (4.0, ((ConstantTable) tables.get ("B")).getConstant ("y").getScaledValue (), 0);
   }

// //////////////////////////////////////////////////////////////////////

   @Test
   public void rejectsBadNumbersKeysAndValues ()
         throws Exception {
      // A value that is not a number makes the parse fail with SAXException.
      assertThrows (SAXException.class, () -> ConstantTable.read (StreamUtils.open ("string:" + TABLE_B.replace ("2.5", "two"))));
      ConstantTable b = ConstantTable.read (StreamUtils.open ("string:" + TABLE_B));
      // A constant may only be put under its own name, so y holding a constant named x is
      // rejected.
      assertThrows (IllegalArgumentException.class, () -> b.put ("y", new Constant ("x", 1.0)));
      // Values must be Constants and keys must be Strings; any other type fails with
      // ClassCastException.
      assertThrows (ClassCastException.class, () -> b.put ("x", "1.0"));
      assertThrows (ClassCastException.class, () -> b.get (Integer.valueOf (1)));
      // The rejected puts leave x as it was read.
      assertEquals (2.5, b.getConstant ("x").getValue (), 0);
   }

// //////////////////////////////////////////////////////////////////////

}
