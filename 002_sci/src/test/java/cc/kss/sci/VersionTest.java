/*
 * Reads the release date from Version and checks its year, month and day in the default calendar,
 * so the date Version parses must fall on that day in the local time zone.
 */
package cc.kss.sci;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		VersionTest 
//Description:	Tests of Version.
//
// //////////////////////////////////////////////////////////////////////
public class VersionTest {

// //////////////////////////////////////////////////////////////////////

   @Test
   public void releaseDateParses ()
         throws Exception {
      // Calendar months count from zero, which is why the month is compared with Calendar.JANUARY
      // rather than with 1.
      Calendar date = Calendar.getInstance ();
      date.setTime (Version.getReleaseDate ());
      assertEquals (2005, date.get (Calendar.YEAR));
      assertEquals (Calendar.JANUARY, date.get (Calendar.MONTH));
      assertEquals (27, date.get (Calendar.DAY_OF_MONTH));
   }

// //////////////////////////////////////////////////////////////////////

}
