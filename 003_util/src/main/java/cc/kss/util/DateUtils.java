package cc.kss.util;

import java.util.Date;

public class DateUtils {

    /**
     * Returns the current date and time.
     * @return A new Date for this moment.
     */
    public static Date now() {
        return new Date();
    }
}
