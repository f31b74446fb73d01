/*
 * Tests OptionParser against an OptionSpecification of typed options with defaults. It covers
 * values read by type, defaults, positional arguments, and the "Invalid option=" message for bad
 * command lines. It also checks that ConsoleLogger and LocaleOptions add options to a spec and act
 * on them. That last test changes the root logger and the default locale, which are global, and
 * restores both in a finally block.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class OptionParserTest {

    /**
     * The arguments of add are name, type, whether the option is required, and a default. Only in
     * is required, and only count has a default, 3.
     */
    private static OptionSpecification spec() {
        OptionSpecification spec = new OptionSpecification();
        spec.add("in", OptionSpecification.STRING, true, null);
        spec.add("count", OptionSpecification.INTEGER, false, new Integer(3));
        spec.add("scale", OptionSpecification.NUMBER, false, null);
        spec.add("verbose", OptionSpecification.BOOLEAN, false, null);
        return spec;
    }

    @Test
    public void parsesTypedOptionsDefaultsAndOtherArguments() throws Exception {
        OptionSpecification spec = spec();
        // Without this flag, the positional "rest" would be rejected, as the later test shows.
        spec.setAllowOtherArgumentsFlag(true);
        OptionParser options = new OptionParser(spec,
                new String[] {"-in", "a.xml", "--scale", "2.5", "-verbose", "rest"});

        assertEquals("a.xml", options.getString("in"));
        assertEquals(3, options.getInteger("count"));
        assertEquals(2.5, options.getNumeric("scale"), 0);
        assertTrue(options.getBoolean("verbose"));
        assertEquals(Arrays.asList("rest"), new ArrayList(options.getOtherArguments()));
    }

    @Test
    public void rejectsBadCommandLines() throws Exception {
        assertRejected("in", spec(), "-verbose");                   // required option missing
        assertRejected("x", spec(), "-in", "a", "-x");              // unknown option
        // The message names the bad token, which here is the value "ten" rather than the option.
        assertRejected("ten", spec(), "-in", "a", "-count", "ten"); // not an integer
        // A trailing option with no value is reported by the option's name.
        assertRejected("in", spec(), "-in");                        // value missing
        assertRejected("rest", spec(), "-in", "a", "rest");         // positional not allowed
        try {
            // The default must match the declared type, so the String "3" is refused for an
            // INTEGER option.
            spec().add("bad", OptionSpecification.INTEGER, false, "3");
            fail("default of the wrong type");
        } catch (IllegalArgumentException expected) {
        }

        OptionSpecification lenient = spec();
        // With this flag, the unknown -x is skipped instead of rejected, and -in still reads its
        // value.
        lenient.setUnsupportedFlag(true);
        assertEquals("a", new OptionParser(lenient, new String[] {"-x", "-in", "a"}).getString("in"));
    }

    private static void assertRejected(String option, OptionSpecification spec, String... args) {
        try {
            new OptionParser(spec, args);
            fail("accepted " + Arrays.asList(args));
        } catch (InvalidOptionException e) {
            assertEquals("Invalid option=" + option, e.getMessage());
        }
    }

    @Test
    public void loggingAndLocaleOptions() throws Exception {
        OptionSpecification spec = new OptionSpecification();
        ConsoleLogger.addOptionSpecification(spec);
        LocaleOptions.addOptionSpecification(spec);
        Logger root = Logger.getLogger("");
        // The level, handler count and locale are saved first so the finally block can put them
        // back.
        Level level = root.getLevel();
        int handlers = root.getHandlers().length;
        Locale locale = Locale.getDefault();
        try {
            OptionParser options = new OptionParser(spec,
                    new String[] {"-logging", "warning", "-locale", "fr:CA"});
            // init sets the root level from -logging and adds exactly one handler; "fr:CA" is read
            // as language:country.
            ConsoleLogger.init(options);
            LocaleOptions.changeDefaultLocale(options);
            assertEquals(Level.WARNING, root.getLevel());
            assertEquals(handlers + 1, root.getHandlers().length);
            assertEquals(Locale.CANADA_FRENCH, Locale.getDefault());

            assertInvalid(spec, "-logging", "loud");
            assertInvalid(spec, "-locale", "a:b:c:d");
        } finally {
            Handler[] now = root.getHandlers();
            // Removes only the handlers added after the saved count, leaving the ones that were
            // there before.
            for (int i = handlers; i < now.length; i++) {
                root.removeHandler(now[i]);
            }
            root.setLevel(level);
            Locale.setDefault(locale);
        }
    }

    private static void assertInvalid(OptionSpecification spec, String... args) throws Exception {
        // The parser is built outside the try, so it must accept these values; the error may come
        // only from init or changeDefaultLocale.
        OptionParser options = new OptionParser(spec, args);
        try {
            ConsoleLogger.init(options);
            LocaleOptions.changeDefaultLocale(options);
            fail("accepted " + Arrays.asList(args));
        } catch (InvalidOptionException expected) {
        }
    }
}
