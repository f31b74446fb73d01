/*
 * Checked KSSException built from either a message or a wrapped cause.
 */
package cc.kss.util;

public class FactoryException extends KSSException {

    public FactoryException(String message) {
        super(message);
    }

    public FactoryException(Throwable e) {
        super(e);
    }

}
