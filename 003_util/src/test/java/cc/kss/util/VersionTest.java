/*
 * Checks that Version's VERSION string is built from its major and minor numbers with a zero third
 * part, and that getReleaseDate returns a fixed calendar day.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class VersionTest {

    @Test
    public void versionAndReleaseDate() throws Exception {
        assertEquals(Version.MAJOR_VERSION_NUMBER + "." + Version.MINOR_VERSION_NUMBER + ".0", Version.VERSION);
        // GregorianCalendar builds midnight of that day in the default time zone, so
        // getReleaseDate must match that exact instant.
        assertEquals(new GregorianCalendar(2005, Calendar.FEBRUARY, 18).getTime(), Version.getReleaseDate());
    }
}
