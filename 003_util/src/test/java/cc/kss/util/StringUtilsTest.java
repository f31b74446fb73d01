/*
 * Pins down StringUtils behaviour through concrete inputs and outputs: a small printf dialect with
 * widths, precisions and custom conversions, trimming and padding, repetition, pair-based
 * escaping, substring scanning, odometer-style incrementing, null-aware comparison and boolean
 * parsing. Each assertion is independent; no state is shared between tests.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void printfFormatsWidthsPrecisionAndConversions() {
        // "%-5s" pads on the right and "%5s" on the left. "%U" and "%l" change case. A null
        // argument prints as "<null>", and "%%" gives one literal percent sign.
        assertEquals("ab   |   cd|ABC|x|<null>|100%",
                StringUtils.printf("%-5s|%5s|%U|%l|%s|100%%",
                        new Object[] {"ab", "cd", "abc", "X", null}));
        // Values too long for the field: ellipsis from width 4, '#' below it.
        assertEquals("abc...|###", StringUtils.printf("%6s|%3s", new Object[] {"abcdefgh", "abcd"}));
        // The fraction is truncated and its missing leading zeros come first: 0625, not 6250.
        assertEquals("3.0625|-0.5|2.0", StringUtils.printf("%.4d|%.1d|%d",
                new Object[] {new Double(3.0625), new Double(-0.56), new Integer(2)}));
        // An unknown conversion is copied and takes no argument.
        assertEquals("%q %-3z a", StringUtils.printf("%q %-3z %s", new Object[] {"a"}));
        // A width or precision that ends the format is copied once, as it stands.
        assertEquals("a 100%5|%.2", StringUtils.printf("%s 100%5|%.2", new Object[] {"a"}));
        try {
            // "%d" needs a number, so a String argument is rejected with IllegalArgumentException.
            StringUtils.printf("%d", new Object[] {"one"});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void trimPadRepeat() {
        // Any character from the set is stripped from both ends, in any order.
        assertEquals("ab", StringUtils.trim("xyabyx", "xy"));
        assertEquals("ab", StringUtils.trim("xxabx", "x"));
        // When trimming removes every character, the result is null rather than an empty string.
        assertNull(StringUtils.trim("xxx", "x"));
        assertEquals("ab...", StringUtils.pad("ab", 5, '.'));
        // pad never truncates: a string already longer than the width comes back whole.
        assertEquals("abc", StringUtils.pad("abc", 2));
        assertEquals("ababab", StringUtils.repeat("ab", 3));
        assertEquals("", StringUtils.repeat('-', 0));
        try {
            // A negative width is rejected.
            StringUtils.pad("a", -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void escapeAndUnescapeWithPairs() {
        List escapes = new ArrayList();
        escapes.add(new Pair(new Character('&'), "&amp;"));
        escapes.add(new Pair(new Character('<'), "&lt;"));

        String escaped = StringUtils.escape("a&b<c&", escapes);
        assertEquals("a&amp;b&lt;c&amp;", escaped);
        // unescape reverses escape exactly, so the pair list works in both directions.
        assertEquals("a&b<c&", StringUtils.unescape(escaped, escapes));
        assertEquals("plain", StringUtils.escape("plain", escapes));
        // A partial sequence such as "&am" matches no pair and is left as it stands.
        assertEquals("&am", StringUtils.unescape("&am", escapes));
    }

    @Test
    public void scanIncrementCompareParse() {
        // Matches may overlap: "aa" is found at 0 and again at 1 inside "aaa".
        assertEquals(Arrays.asList(new Integer(0), new Integer(1)),
                new ArrayList(StringUtils.scan("aaa", "aa")));
        // Only the range from 0 to 4 is searched, so the second "bc", at index 4, is not reported.
        assertEquals(Arrays.asList(new Integer(1)), new ArrayList(StringUtils.scan("abcabc", 0, 4, "bc")));
        // An empty pattern yields no positions.
        assertTrue(StringUtils.scan("abc", "").isEmpty());

        // The string counts in the digits 'a' to 'c'. "ac" rolls its last 'c' to 'a' and carries
        // into the 'a', giving "ba". "cc" carries out of the top and gains a digit: "aaa".
        assertEquals("ba", StringUtils.increment("ac", 'a', 'c'));
        assertEquals("aca", StringUtils.increment("abc", 'a', 'c'));
        assertEquals("aaa", StringUtils.increment("cc", 'a', 'c'));
        try {
            // A range whose low end is above its high end is rejected.
            StringUtils.increment("a", 'c', 'a');
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // null sorts before any string, and two nulls compare equal.
        assertTrue(StringUtils.compare(null, "a") < 0);
        assertTrue(StringUtils.compare("b", "a") > 0);
        assertEquals(0, StringUtils.compare(null, null));
        assertTrue(StringUtils.parseBoolean("TRUE"));
        // "yes" is not accepted as true, and null gives false instead of throwing.
        assertFalse(StringUtils.parseBoolean("yes"));
        assertFalse(StringUtils.parseBoolean(null));
    }
}
