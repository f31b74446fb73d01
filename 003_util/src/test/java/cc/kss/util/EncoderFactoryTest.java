/*
 * Tests the encoders returned by EncoderFactory by name. Each base must turn one fixed byte array
 * into an exact text and decode that text back to the same bytes, and aliases must return the very
 * same instance. Further tests cover base64 line breaking and padding, and the EncodingException
 * or NoSuchAlgorithmException raised for bad names, bad text and empty input.
 */
package cc.kss.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.security.NoSuchAlgorithmException;

import org.junit.Test;

public class EncoderFactoryTest {

    /**
     * The data holds a zero byte, a value above 0x7F that is negative as a Java byte, and ASCII
     * letters.
     */
    private static final byte[] DATA = {0, 1, (byte) 0xfe, 'M', 'a', 'n'};

    @Test
    public void encodesAndDecodesEachBase() throws Exception {
        assertCodes("base64", "AAH+TWFu\n");
        assertCodes("base16", "0001fe4d616e");
        assertCodes("base32", "000vsjb1do");
        assertCodes("base02", "000000000000000111111110010011010110000101101110");

        assertSame(EncoderFactory.getInstance("base64"), EncoderFactory.getInstance("rfc1421"));
        assertSame(EncoderFactory.getInstance("base64"), EncoderFactory.getInstance("uuencoding"));
        assertSame(EncoderFactory.getInstance("base16"), EncoderFactory.getInstance("hexadecimal"));
        assertSame(EncoderFactory.getInstance("base02"), EncoderFactory.getInstance("binary"));
    }

    /**
     * Checks both directions: the encoded text must match exactly, and decoding it must give DATA
     * back.
     */
    private static void assertCodes(String type, String text) throws Exception {
        Encoder encoder = EncoderFactory.getInstance(type);
        assertEquals(text, encoder.encode(DATA));
        assertArrayEquals(DATA, encoder.decode(text));
    }

    @Test
    public void base64BreaksLinesAndPads() throws Exception {
        Encoder encoder = EncoderFactory.getInstance("base64");
        String text = encoder.encode(new byte[50]);
        // 50 bytes give 17 groups of four characters, so 68 characters; a newline is inserted
        // after the first 64 and another ends the text, making 70.
        assertEquals(64 + 1 + 4 + 1, text.length());
        assertEquals('\n', text.charAt(64));
        assertEquals("AA==\n", encoder.encode(new byte[1]));
        assertArrayEquals(new byte[50], encoder.decode(text));
        // Decoding stops at the padding, so anything after the '=' is not read.
        assertArrayEquals(new byte[] {'M', 'a'}, encoder.decode("TWE=ignored"));
    }

    @Test
    public void rejectsUnknownEncodersAndBadText() throws Exception {
        try {
            EncoderFactory.getInstance("base85");
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
        assertBad("base64", "TWF u");
        assertBad("base64", "T");
        assertBad("base32", "abc");
        assertBad("base32", "wwwwwwww");
        assertBad("base16", "abc");
        assertBad("base16", "zz");
        assertBad("base02", "00000002");
        // Empty input is an error both when decoding base16 text and when encoding a zero-length
        // array.
        assertBad("base16", "");
        try {
            EncoderFactory.getInstance("base16").encode(new byte[0]);
            fail();
        } catch (EncodingException expected) {
        }
    }

    private static void assertBad(String type, String text) throws Exception {
        try {
            EncoderFactory.getInstance(type).decode(text);
            fail(type + " decoded " + text);
        } catch (EncodingException expected) {
        }
    }
}
