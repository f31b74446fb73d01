/*
 * Converts byte arrays to text and back, reporting bad input with EncodingException.
 */
package cc.kss.util;

public interface Encoder {

    public String encode(byte[] bytes) throws EncodingException;

    public byte[] decode(String s) throws EncodingException;

}
