package cc.kss.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Allows the current version of the KSS codebase to be queried at run-time.
 * The micro (or bug fix) release number (combined with the major and minor
 * version numbers to make the version) is zero
 * (<code>X</code>.<code>Y</code>.0).
 */
public class Version {

    /**
     * The major version number.
     */
    public static int MAJOR_VERSION_NUMBER = 2;
    
    /**
     * The minor version number.
     */
    public static int MINOR_VERSION_NUMBER = 6;
    
    /**
     * The current version number, comprised of the major and minor version 
     * numbers and a micro version number separated by dots, i.e.
     * <code>X.Y.0</code> where the X is the major version number, Y is the
     * minor version number and 0 is the micro version number.
     */
    public static String VERSION = "2.6.0";
    
    /**
     * The date at which the current version of the codebase was released on.
     * This is used by the {@link #getReleaseDate()} method.
     */
    public static String RELEASE_DATE = "18-February-2005";
    
    /**
     * The default logging subsystem for KSS.
     */
    public static String LOGGING_SUBSYSTEM = "cc.kss";
    
    /**
     * Returns the date this version of the codebase was officially released.
     * @return The date this version of the codebase was officially released.
     * @throws ParseException Unable to parse the date.
     */
    public static Date getReleaseDate()
        throws ParseException {
        
        // RELEASE_DATE must keep a form that the MEDIUM date format of Locale.CANADA parses,
        // otherwise ParseException is thrown. The field is public and not final, so it is read
        // again on each call.
        return DateFormat
                .getDateInstance(DateFormat.MEDIUM, Locale.CANADA)
                .parse(RELEASE_DATE);
    }
}
