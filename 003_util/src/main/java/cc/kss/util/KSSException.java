package cc.kss.util;

/**
 * Base class for the special exceptions thrown by the kss system.
 */
public class KSSException extends Exception {

    /**
     * The no-argument form leaves the message null.
     */
    public KSSException() {
    }

    public KSSException(String message) {
        super(message);
    }

    public KSSException(Throwable e) {
        super(e);
    }

}
