package cc.kss.util.xml;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A DateFormat for the XML Schema date, time and dateTime types.
    Dates are written in UTC, for example 2005-02-18T13:45:30Z; any
    zone offset is accepted when parsing.  */
public class XMLDateFormat extends DateFormat {
    /** The xsd:date form, for example 2005-02-18Z. */
    public static final int DATE = 0;
    /** The xsd:time form, for example 13:45:30Z. */
    public static final int TIME = 1;
    /** The xsd:dateTime form, for example 2005-02-18T13:45:30Z. */
    public static final int DATE_TIME = 2;

    /** The patterns of the forms, by form. */
    private static final String[] _patterns = new String[] {
        "yyyy-MM-ddXXX", "HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"
    };

    /** The format doing the work. */
    private final SimpleDateFormat _format;

    /** Constructor XMLDateFormat for one of DATE, TIME or
        DATE_TIME.  */
    public XMLDateFormat(int form) {
        _format = new SimpleDateFormat(_patterns[form], Locale.US);
        _format.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar = _format.getCalendar();
        numberFormat = _format.getNumberFormat();
    }

    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        return _format.format(date, toAppendTo, fieldPosition);
    }

    public Date parse(String source, ParsePosition pos) {
        return _format.parse(source, pos);
    }

}
