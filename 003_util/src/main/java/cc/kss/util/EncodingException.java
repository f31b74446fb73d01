/*
 * Checked KSSException for input an Encoder cannot encode or decode.
 */
package cc.kss.util;

public class EncodingException extends KSSException {

    public EncodingException() {
    }

    public EncodingException(String str) {
        super(str);
    }

    public EncodingException(Throwable e) {
        super(e);
    }

}
