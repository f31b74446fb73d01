/*
 * Checked KSSException whose message prefixes its argument with "Invalid option=".
 */
package cc.kss.util;

public class InvalidOptionException extends KSSException {

    public InvalidOptionException(String option) {
        super("Invalid option=" + option);
    }

}
