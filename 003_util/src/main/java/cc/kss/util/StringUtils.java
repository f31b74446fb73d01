package cc.kss.util;

import cc.kss.util.functional.Evaluator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class StringUtils {

    /**
     * Every character in characters is trimmed from both ends, in any order. Null or empty
     * characters return the string unchanged.
     */
    public static String trim(String string, String characters) {

        if (characters == null || characters.length() == 0)
            return string;

        if (characters.length() == 1)
            return trim(string, new SingleCharEvaluator(characters.charAt(0)));

        // characters.length() > 1...
        return trim(string, new MultiCharEvaluator(characters));
    }

    /**
     * Returns null, not an empty string, when every character is trimmed, and the same instance
     * when nothing is. Null or empty input is returned before the evaluator is checked. Example:
     * "xxabx" with "x" gives "ab".
     */
    public static String trim(String string, Evaluator evaluator) {

        if (string == null || string.length() == 0)
            return string;

        if (evaluator == null)
            throw new IllegalArgumentException("evaluator is missing");

        // find the index of the first character that is not to be trimmed
        int first = 0;
        int length = string.length();

        // The evaluator receives boxed Character objects.
        while (first < length && evaluator.evaluate(new Character(string
                .charAt(first)))) {
            first++;
        }

        // find the index of the last character that is not to be trimmed
        int last = length;

        // Stopping at first keeps last >= first and keeps a fully trimmed string from being
        // scanned twice.
        while (last > first && evaluator.evaluate(new Character(string
                .charAt(last - 1)))) {
            last--;
        }

        // did we trim everything?
        if (first == last)
            return null;

        // did we trim nothing?
        if (first == 0 && last == length)
            return string;

        return string.substring(first, last);
    }

    /**
     * <p>
     * Provides a kind of <code>printf()</code> function that operates only on
     * strings.
     * </p>
     * <p>
     * A conversion specification has the form <code>%[-][w][.p]c</code>,
     * where <code>-</code> left justifies the value, <code>w</code> is the
     * field width and <code>p</code> is the number of digits to the right of
     * the decimal point (only used by <code>d</code>). Values too long for the
     * field width are cut and followed by an ellipsis, or replaced by
     * <code>#</code> characters if the width is less than 4.
     * </p>
     * <p>
     * The conversion characters recognized are:
     * <code>d</code> (a java.lang.Number),
     * <code>i</code>, <code>o</code>, <code>s</code> (any object, as a string),
     * <code>l</code> (any object, as a lower case string),
     * <code>U</code> (any object, as an upper case string) and
     * <code>%</code> (a literal percent sign). Unknown conversion characters
     * are copied to the output and do not consume an argument.
     * </p>
     * @param format
     *            The printf() format string.
     * @param args
     *            An array of formatting arguments (used by the format string).
     *            Null values are allowed in this array.
     * @return The output string.
     * @throws IllegalArgumentException
     *             An argument for the <code>d</code> conversion is not a
     *             number.
     */
    public static String printf(String format, Object[] args)
            throws IllegalArgumentException {
        // stuff the outgoing string into a stringbuffer for performance
        // with some extra space lest we need to call to allocate more.
        // Hopefully it is enough.
        int newSize = format.length();
        // Each '%' reserves 10 extra characters, so "%s and %d" (9 characters) starts with
        // capacity 29. This is only a sizing hint, because the buffer grows as needed.
        for (int i = 0; i < format.length(); i++) {
            if (format.charAt(i) == '%')
                newSize += 10;
        }
        StringBuffer out = new StringBuffer(newSize);
        // get a buffer to hold the format
        StringBuffer formatBuf = new StringBuffer(10);
        // Index of the next unused argument. args needs an entry for every conversion that
        // consumes one, otherwise the array access throws ArrayIndexOutOfBoundsException.
        int arg = 0;
        // scan the format string, looking for % sequences, and do the
        // decodes as quickly as possible (probably slow, though)
        for (int f = 0; f < format.length(); f++) {
            // pull out the standard chars
            if (format.charAt(f) != '%') {
                out.append(format.charAt(f));
                continue;
            }
            // need to parse a format
            int width = -1;
            int decimal = -1;
            boolean leftjust = false;
            // hop over the %
            f++;
            // formatBuf collects the raw text of the current specification so that incomplete
            // specifications can be copied to the output as they are.
            formatBuf.delete(0, formatBuf.length());
            formatBuf.append('%');
            if (f >= format.length()) {
                // treat lone % at the end as a constant string
                out.append(formatBuf);
                break;
            }
            char c = format.charAt(f);
            // check for a - for left justify
            if (c == '-') {
                formatBuf.append(c);
                f++;
                if (f >= format.length()) {
                    // treat lone %- at the end as a constant string
                    out.append(formatBuf);
                    break;
                }
                leftjust = true;
                c = format.charAt(f);
            }
            // try to extract the width field
            if (Character.isDigit(c)) {
                IntegerRef fref = new IntegerRef(f);
                // On success extractInt leaves fref at the first non-digit, so the character read
                // below is the one after the width.
                width = extractInt(fref, format, formatBuf);
                if (width < 0) {
                    // trim out the rest of the gunk
                    out.append(formatBuf);
                    // this sequence is ok, but no arg was used; go on after the digits
                    f = fref.value - 1;
                    continue;
                }
                f = fref.value;
                c = format.charAt(f);
            }
            // now see if we need to pick up a decimal specification
            if (c == '.') {
                formatBuf.append(c);
                f++;
                if (f >= format.length()) {
                    // trim out the rest of the gunk
                    out.append(formatBuf);
                    // this sequence is ok, but no arg was used
                    continue;
                }
                c = format.charAt(f);
                // A '.' that is not followed by digits leaves decimal at -1, so "%.s" behaves like
                // "%s".
                if (Character.isDigit(c)) {
                    IntegerRef fref = new IntegerRef(f);
                    decimal = extractInt(fref, format, formatBuf);
                    if (decimal < 0) {
                        // trim out the rest of the gunk
                        out.append(formatBuf);
                        // this sequence is ok, but no arg was used; go on after the digits
                        f = fref.value - 1;
                        continue;
                    }
                    f = fref.value;
                    c = format.charAt(f);
                }
            }
            // everything else can be computed in a switch statement
            switch (c) {
            // "%%" consumes no argument, and any width given is ignored.
            case '%':
                out.append('%');
                break;

            case 'd':
                // A null argument also fails instanceof, so it is rejected here instead of being
                // printed as "<null>".
                if (!(args[arg] instanceof Number))
                    throw new IllegalArgumentException("Object index " + arg
                            + " is not a " + Number.class.getName() + ".");
                outputDouble(out, leftjust, width, decimal, ((Number) args[arg])
                        .doubleValue());
                arg++;
                break;

            // 'i', 'o' and 's' produce the same output.
            case 'i':
                outputString(out, leftjust, width, args[arg]);
                arg++;
                break;

            case 'l':
                // Case is converted with the default locale. A null argument stays null and prints
                // as "<null>".
                Object obj = args[arg];
                if (obj != null)
                    obj = obj.toString().toLowerCase();
                outputString(out, leftjust, width, obj);
                arg++;
                break;

            case 'o':
                outputString(out, leftjust, width, args[arg]);
                arg++;
                break;

            case 's':
                outputString(out, leftjust, width, args[arg]);
                arg++;
                break;

            case 'U':
                obj = args[arg];
                if (obj != null)
                    obj = obj.toString().toUpperCase();
                outputString(out, leftjust, width, obj);
                arg++;
                break;

            // Consumes no argument.
            default:
                // an unknown % specification is treated as a constant
                // and is not consumed as an argument.
                out.append(formatBuf).append(c);
                break;
            }
        }
        return out.toString();
    }

    /**
     * Helper function for decoding - eats integer from the format string and
     * writes everything eaten to the append buffer. If no integer can be
     * extracted, then -1 is returned.
     */
    private static int extractInt(IntegerRef index, String format,
            StringBuffer out) {
        // The caller guarantees the character at startat is a digit, so the do-while starts
        // testing at the next character.
        int startat = index.value;
        String ret = null;
        int result = -1;
        // get all of the digits out of the format string
        int endat = startat;
        try {
            do
                endat++;
            while (endat < format.length() && Character.isDigit(format.charAt(endat)));
            ret = format.substring(startat, endat);
            out.append(ret);
            // The digits are appended before parsing. A width too large for an int, such as
            // "%99999999999s", still leaves the digits in out and returns -1 with the index past
            // them.
            result = Integer.parseInt(ret);
        }
        catch (NumberFormatException e) {
            index.value = endat;
            return -1;
        }
        // walked off the end of the format string?
        if (endat >= format.length()) {
            index.value = endat;
            return -1;
        }
        // succesfully extracted an int
        index.value = endat;
        return result;
    }

    /**
     * Internal helper function that implements the 'basic' format conversion
     * semantics.
     */
    private static void outputString(StringBuffer out, boolean leftjust,
            int width, Object obj) {
        String str = null;
        if (obj == null) {
            // Null prints as "<null>" and is padded or cut like any other text.
            str = "<null>";
        } else {
            if (obj instanceof String)
                str = (String) obj;
            else
                str = obj.toString();
        }
        // A negative width means no width was given.
        if (width < 0) {
            // append as simply as can be done
            out.append(str);
            return;
        }
        int diff = width - str.length();
        // too big to fit within the requested width?
        if (diff < 0) {
            // only fill the field
            if (width < 4) {
                // With a width below 4 the whole field is filled with '#'. Width 2 gives "##" and
                // width 0 gives nothing.
                for (int i = 0; i < width; i++)
                    out.append('#');
            }
            // output what fits followed by an ellipsis
            else {
                // The result is exactly width characters long. Width 10 and "abcdefghijkl" give
                // "abcdefg...".
                out.append(str.substring(0, width - 3));
                out.append("...");
            }
            return;
        }
        // fit and justify
        if (leftjust)
            out.append(str);
        // Spaces go after the text when left-justified and before it otherwise.
        for (int i = 0; i < diff; i++)
            out.append(' ');
        if (!leftjust)
            out.append(str);
    }

    /**
     * Internal helper function that implements the decimal format conversion
     * semantics.
     */
    private static void outputDouble(StringBuffer out, boolean leftjust,
            int width, int decimal, double d) {
        // handle simple case by reusing outputString()
        if (decimal < 0) {
            // Without a precision the Double.toString form is used, so 2 prints as "2.0".
            outputString(out, leftjust, width, new Double(d));
            return;
        }
        String pre = "";
        // The sign is removed so both parts are non-negative, then restored as a prefix. -0.5 with
        // precision 1 gives "-0.5".
        if (d < 0) {
            pre = "-";
            d = -d;
        }
        long left = (long) d;
        // The fraction is truncated, not rounded. 3.25 with precision 1 gives "3.2".
        long right = (long) ((d - left) * (Math.pow(10, decimal)));
        String leftstr = (left == 0 ? "0" : Long.toString(left));
        String rightstr = (right == 0 ? "0" : Long.toString(right));
        if (rightstr.length() < decimal)
            rightstr = repeat('0', decimal - rightstr.length()) + rightstr;
        outputString(out, leftjust, width, pre + leftstr + "." + rightstr);
    }

    /**
     * Repeats a character n times.
     * @param c
     *            The character to repeat.
     * @param n
     *            The number of times to repeat the character.
     * @return The repeated string.
     * @throws IllegalArgumentException
     *             Value of n is less than 0.
     */
    public static String repeat(char c, int n) {

        if (n < 0)
            throw new IllegalArgumentException("n must be >= 0");

        if (n == 0)
            return "";

        // Sized to n so that the buffer never grows.
        StringBuffer result = new StringBuffer(n);

        for (int count = 0; count < n; ++count) {
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Repeats a String n times. Returns an empty string if the str is null or
     * empty.
     * @param str
     *            The string to repeat.
     * @param n
     *            The number of times to repeat the string.
     * @return The repeated string.
     * @throws IllegalArgumentException
     *             Value of n is less than 0.
     */
    public static String repeat(String str, int n) {

        if (n < 0)
            throw new IllegalArgumentException("n must be >= 0");

        // A null or empty str gives "" for any n >= 0.
        if (n == 0 || str == null || str.length() == 0)
            return "";

        StringBuffer result = new StringBuffer(str.length() * n);

        for (int count = 0; count < n; ++count) {
            result.append(str);
        }
        return result.toString();
    }

    /**
     * Compares two strings for equality.
     * @param s1 The first string to compare.
     * @param s2 The second string to compare.
     * @return True if both strings are equal, false otherwise.
     */
    public static boolean equal(String s1, String s2) {
        // evaluates to true if both strings are null
        if (s1 == s2)
            return true;
        // guards against a NullPointerException
        if (s1 == null)
            return false;
        // general string equal method
        return s1.equals(s2);
                
    }
    
    /**
     * Compares two strings.
     * @param s1 The first string to compare.
     * @param s2 The second string to compare.
     * @return A positive integer if this string is greater then the other
     *         string, a negative integer if this string is less than the other
     *         string or zero if both strings are equal.
     */
    public static int compare(String s1, String s2) {
        // evaluates to true if both strings are null
        if (s1 == s2)
            return 0;
        // guards against a NullPointerException
        if (s1 == null)
            return -1;
        // Null sorts before any non-null string. Two nulls compare equal.
        if (s2 == null)
            return 1;
        // general string comparison method
        return s1.compareTo(s2);
    }
    
    /**
     * Returns true if the string is empty, false otherwise.  A null string or
     * an empty string is considered empty.  A string containing nothing but 
     * whitespace is also considered to be empty.
     * @param string The string to test.
     * @return True if the string is empty, false otherwise.
     */
    public static boolean empty(String string) {
        
        if (string == null) {
            return true;
        
        } else if (string.length() == 0) {
            return true;
        }
        
        // Whitespace is whatever Character.isWhitespace accepts.
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Searches through a string looking for a substring.
     * @param string The string to scan.
     * @param substring The substring to find.
     * @return A collection of integers representing the indices in the main
     *         string in which the substring appears.  If either the string or
     *         the substring is null or empty, then the Collections object
     *         returned will be the EMPTY_LIST object.
     */
    public static Collection scan(String string, String substring) {
        
        if (string == null || string.length() == 0 ||
            substring == null || substring.length() == 0) {
            
            // This shared empty list is immutable, while non-empty results are a new mutable
            // LinkedList of Integer.
            return Collections.EMPTY_LIST;
        }
        
        Collection indicies = new LinkedList();
        int index = -1;
        // The search resumes at index + 1, so overlapping matches are found: "aaa" and "aa" give
        // [0, 1].
        while ((index = string.indexOf(substring, index + 1)) != -1) {
            indicies.add(new Integer(index));
        }
        return indicies;
    }
    
    /**
     * Searches through a substring of a string looking for another substring.
     * @param string The string to scan.
     * @param start The starting index.
     * @param end The ending index (exclusive).
     * @param substring The substring to find.
     * @return A collection of integers representing the indices in the main
     *         string in which the substring appears.  All of the integers
     *         returned are indices within the whole string.  If either the
     *         string or the substring is null or empty, then the Collections
     *         object returned will be the EMPTY_LIST object.
     */
    public static Collection scan(String string, int start, int end, 
        String substring) {
        
        // start > end and end past the string length are not rejected here.
        if (string == null || string.length() == 0 ||
            substring == null || substring.length() == 0 || 
            start < 0 || end < 0 || start == end) {
            
            return Collections.EMPTY_LIST;
        }
        
        Collection indicies = new LinkedList();
        // last is the latest start at which a match still ends by end. For "abcabc", 0, 4, "bc" it
        // is 2, so the result is [1].
        int last = end - substring.length();
        int index = start - 1;
        // Scanning stops at the first match that starts after last.
        while ((index = string.indexOf(substring, index + 1)) != -1 && 
            index <= last) {
            
            indicies.add(new Integer(index));
        }
        return indicies;
    }
    
    /**
     * Pads a string to a given length.
     * @param string The string to pad.
     * @param length The final length of the padded string.
     * @return The padded string (same as original if no padding was added).
     */
    public static String pad(String string, int length) {
    
        return pad(string, length, ' ');
    }
    
    /**
     * Pads a string to a given length.
     * @param string The string to pad.
     * @param length The final length of the padded string.
     * @param ch The character to pad with.
     * @return The padded string (same as original if no padding was added).
     */
    public static String pad(String string, int length, char ch) {
        
        // A negative length is rejected even when the string is null.
        if (length < 0) {
            throw new IllegalArgumentException("Length must not be negative.");
            
        } else if (string == null) {
            return null;
        }
        
        int currentLength = string.length();
        if (currentLength >= length) {
            return string;
        }
        // Padding is added on the right: pad("ab", 5, '.') gives "ab...".
        return string + repeat(ch, (length - currentLength));
    }
    
    /**
     * Replaces a collection of characters with their escaped version.
     * @param string The string to convert.
     * @param escapes The characters and their escaped versions as a collection
     *                of pairs, where the first is the character and the second
     *                is its escaped version.  If these parameters are empty or
     *                null, the string will be returned unchanged.
     * @return The converted string.
     */
    public static String escape(String string, Collection escapes) {
        
        if (string == null || string.length() == 0 ||
            escapes == null || escapes.isEmpty()) {
            
            return string;
        }
        
        // Each element must be a Pair whose first is a Character and whose second is a String.
        // Anything else throws ClassCastException.
        char[] chars = new char[escapes.size()];
        String[] esc = new String[escapes.size()];
        int[] diff = new int[escapes.size()];
        
        // offset ends as the exact output length. "a&b" with '&' mapped to "&amp;" gives 3 + 4 =
        // 7.
        int count = 0, offset = string.length();
        Iterator i = escapes.iterator();
        while (i.hasNext()) {
            Pair escape = (Pair) i.next();
            chars[count] = ((Character) escape.first).charValue();
            esc[count] = (String) escape.second;
            diff[count] = esc[count].length() - 1;
            count++;
        }

        List pairs = new LinkedList();
        for (int index = 0; index < string.length(); index++) {
            char ch = string.charAt(index);
            // When a character is listed more than once, its first pair wins.
            for (int j = 0; j < chars.length; j++) {
                if (ch == chars[j]) {
                    pairs.add(new Pair(new Integer(index), new Integer(j)));
                    offset = offset + diff[j];
                    break;
                }
            }
        }
        
        if (pairs.isEmpty()) {
            return string;
        }
        
        StringBuffer escaped = new StringBuffer(offset);
        int last = 0;
        i = pairs.iterator();
        while (i.hasNext()) {
            Pair pair = (Pair) i.next();
            int index = ((Integer) pair.first).intValue();
            int j = ((Integer) pair.second).intValue();
            
            // Pairs are in ascending index order. The unescaped text before each match is copied
            // first, then the escape.
            if (index != last) {
                escaped.append(string.substring(last, index));
            }
            escaped.append(esc[j]);
            last = index + 1;
        }
        
        // Copies the text after the last escaped character.
        if (last != string.length()) {
            escaped.append(string.substring(last));
        }
        return escaped.toString();
    }
    
    /**
     * Replaces a collection of strings within a string with a single character.
     * @param string The string to convert.
     * @param escapes The characters and their escaped versions as a collection
     *                of pairs, where the first is the character and the second
     *                is its escaped version.  If these parameters are empty or
     *                null, the string will be returned unchanged.
     * @return The converted string.
     */
    public static String unescape(String string, Collection escapes) {
        
        if (string == null || string.length() == 0 ||
            escapes == null || escapes.isEmpty()) {
            
            return string;
        }
        
        char[] chars = new char[escapes.size()];
        String[] esc = new String[escapes.size()];
        int[] diff = new int[escapes.size()];
        Set set = new HashSet();
        Iterator i = null;
        
        int count = 0, offset = string.length();
        i = escapes.iterator();
        while (i.hasNext()) {
            Pair escape = (Pair) i.next();
            chars[count] = ((Character) escape.first).charValue();
            esc[count] = (String) escape.second;
            diff[count] = esc[count].length() - 1;
            
            // The first characters of the escaped versions act as a quick filter before full
            // matching. Every escaped version must be non-empty, or charAt(0) throws.
            set.add(new Character(esc[count].charAt(0)));
            count++;
        }
        
        char[] escs = new char[set.size()];
        count = 0;
        i = set.iterator();
        while (i.hasNext()) {
            escs[count++] = ((Character) i.next()).charValue();
        }

        List pairs = new LinkedList();
        for (int index = 0; index < string.length();) {
            char ch = string.charAt(index);
            boolean match = false;
            for (int j = 0; j < escs.length; j++) {
                if (ch == escs[j]) {
                    
                    for (int k = 0; k < esc.length; k++) {
                        // The lookahead is clipped at the end of the string so substring stays in
                        // range. A partial escape at the end simply does not match.
                        int lookahead = Math.min((index + esc[k].length()), 
                                                             string.length());
                        
                        // The first listed escape that matches wins. When one escape is a prefix
                        // of another, the order of the collection decides which one applies.
                        if (esc[k].equals(
                            string.substring(index, lookahead))) {
                            
                            pairs.add(new Pair(new Integer(index), 
                                               new Integer(k)));
                            offset = offset - diff[k];
                            match = true;
                            // The index jumps past the matched text, so matches never overlap and
                            // replaced text is never rescanned.
                            index += esc[k].length();
                            break;
                        }
                    }
                    if (match) {
                        break;
                    }
                }
            }
            if (!match) {
                ++index;
            }
        }
        
        if (pairs.isEmpty()) {
            return string;
        }
        
        StringBuffer unescaped = new StringBuffer(offset);
        int last = 0;
        i = pairs.iterator();
        while (i.hasNext()) {
            Pair pair = (Pair) i.next();
            int index = ((Integer) pair.first).intValue();
            int j = ((Integer) pair.second).intValue();
            
            if (index != last) {
                unescaped.append(string.substring(last, index));
            }
            unescaped.append(chars[j]);
            // last moves past the whole escape text, not just one character.
            last = index + esc[j].length();
        }
        
        if (last != string.length()) {
            unescaped.append(string.substring(last));
        }
        return unescaped.toString();
    }
    
    /**
     * Returns the remaining tokens of the specified StringTokenizer as an
     * unmodifiable Collection object.
     * @param stok The tokenizer to return as a collection object.
     * @return The collection of tokens, or null if the tokenizer is null.
     */
    public static Collection asCollection(StringTokenizer stok) {
        
        if (stok == null) {
            return null;
        }
        
        // This consumes the tokenizer. The count is taken before any nextToken call.
        int numTokens = stok.countTokens();
        if (numTokens == 0) {
            return Collections.EMPTY_LIST;
            
        } else if (numTokens == 1) {
            // All three return paths give an unmodifiable collection.
            return Collections.singletonList(stok.nextToken());
        }
        
        ArrayList strings = new ArrayList(numTokens);
        while (stok.hasMoreTokens()) {
            strings.add(stok.nextToken());
        }
        return Collections.unmodifiableCollection(strings);
    }
    
    /**
     * Increments the string value by 1 while staying within the range.  
     * @param value The value to increment.
     * @param start The starting character.
     * @param end The ending character (inclusive).
     * @return The incremented value or the range as repeated strings of the 
     *         starting character if the sequence is exhausted.
     * @throws IllegalArgumentException Invalid starting or ending characters.
     */
    public static String increment(String value, char start, char end) 
        throws IllegalArgumentException {
        
        // Requires start < end.
        if (end <= start) {
            throw new IllegalArgumentException("The start character must be " +
                    "less than the end character.");
        }
        
        // Null or empty input gives the start character alone.
        if (value == null || value.length() == 0) {
            return repeat(start, 1);
        }
        
        int off = value.length() - 1;
        // Counts as if start..end were digits. Trailing end characters wrap back to start through
        // pad. With 'a'..'c', "ac" becomes "ba" and "abc" becomes "aca".
        while (off >= 0 && value.charAt(off) == end) {
            off--;
        }
        
        if (off < 0) {
            // When every character is end, the result is one character longer: "cc" becomes "aaa".
            return repeat(start, value.length() + 1);
        }
        
        if (off == 0) {
            char last = value.charAt(off);
            return pad(repeat((char)(last + 1), 1), value.length(), start);
        }
        
        return pad(value.substring(0, off) + (char)(value.charAt(off) + 1), 
                   value.length(), start);
    }

    /**
     * Returns the boolean version of the string.  A case insensitive check for
     * "true" evaluates to true and any other string evaluates to false.
     * @param string The string in which to parse.
     * @return The boolean form of the string.
     */
    public static boolean parseBoolean(String string) {
        
        // True only for "true" ignoring case. Null gives false.
        return new Boolean(string).booleanValue();
    }

    /**
     * Matches characters contained in a set of characters.
     */
    private static class MultiCharEvaluator implements Evaluator {

        private String _chars;

        public MultiCharEvaluator(String chars) {
            _chars = chars;
        }

        public boolean evaluate(Object obj) {
            // The object must be a Character, otherwise ClassCastException.
            Character ch = (Character) obj;
            return _chars.indexOf(ch.charValue()) != -1;
        }
    }

    /**
     * Matches a single character.
     */
    private static class SingleCharEvaluator implements Evaluator {

        private char _char;

        public SingleCharEvaluator(char ch) {
            _char = ch;
        }

        public boolean evaluate(Object obj) {
            Character ch = (Character) obj;
            return _char == ch.charValue();
        }
    }
}
