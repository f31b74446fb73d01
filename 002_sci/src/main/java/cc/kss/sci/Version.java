/*
 * Holds this library's version numbers, version label, release date text and logging subsystem
 * name as public static fields, and turns the release date text into a Date.
 */
package cc.kss.sci;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		Version 
//Description:	Descriptive information about this version of the library.
//Use:			Not Thread-safe.
//
// //////////////////////////////////////////////////////////////////////
public class Version {

   /**
    * These fields are not final, so they can be reassigned; getReleaseDate reads RELEASE_DATE on
    * every call.
    */
   public static int MAJOR_VERSION_NUMBER = 0;
   public static int MINOR_VERSION_NUMBER = 4;
   public static String VERSION = "0.4 (pending)";
   public static String RELEASE_DATE = "27-January-2005";
   public static String LOGGING_SUBSYSTEM = "cc.kss.sci";

// //////////////////////////////////////////////////////////////////////

   public static Date getReleaseDate ()
         throws ParseException {
      // The text is parsed in the MEDIUM date style for the Canadian locale; text that does not
      // match that style throws ParseException.
      DateFormat format = DateFormat.getDateInstance (DateFormat.MEDIUM, Locale.CANADA);
      return format.parse (Version.RELEASE_DATE);
   }



}
