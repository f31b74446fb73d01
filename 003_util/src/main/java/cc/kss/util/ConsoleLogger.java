/*
 * Sets up java.util.logging from a "logging" option: addOptionSpecification registers it as a
 * string option, and init later reads it back from the parsed options. A recognised level name
 * makes init attach a console handler to the root logger and set both to that level.
 */
package cc.kss.util;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConsoleLogger {

    public static void addOptionSpecification(OptionSpecification spec) {
        spec.add("logging", OptionSpecification.STRING, false, null);
    }

    public static void init(OptionParser options) throws InvalidOptionException {
        String logLevel = options.getString("logging");
        // When StringUtils.empty reports the value empty, logging is left as it is.
        if (!StringUtils.empty(logLevel)) {
            Level level = Level.OFF;
            // Upper-casing makes the match case-insensitive, so "fine" selects Level.FINE; any
            // other name throws, and the message gains the "Invalid option=" prefix from
            // InvalidOptionException.
            logLevel = logLevel.toUpperCase();
            if ("SEVERE".equals(logLevel)) {
                level = Level.SEVERE;
            } else if ("WARNING".equals(logLevel)) {
                level = Level.WARNING;
            } else if ("INFO".equals(logLevel)) {
                level = Level.INFO;
            } else if ("CONFIG".equals(logLevel)) {
                level = Level.CONFIG;
            } else if ("FINE".equals(logLevel)) {
                level = Level.FINE;
            } else if ("FINER".equals(logLevel)) {
                level = Level.FINER;
            } else if ("FINEST".equals(logLevel)) {
                level = Level.FINEST;
            } else if ("OFF".equals(logLevel)) {
                level = Level.OFF;
            } else if ("ALL".equals(logLevel)) {
                level = Level.ALL;
            } else {
                throw new InvalidOptionException("Invalid logging level=" + logLevel + ".");
            }

            // Each call attaches one more handler to the root logger; handler and logger levels
            // are both set because a record must pass both to reach the console.
            ConsoleHandler consoleHandler = new ConsoleHandler();
            consoleHandler.setLevel(level);
            Logger.getLogger("").addHandler(consoleHandler);
            Logger.getLogger("").setLevel(level);
            Logger.getLogger("").info("Set the logging level to " + logLevel + ".");
        }
    }

}
