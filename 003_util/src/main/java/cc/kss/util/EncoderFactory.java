/*
 * Maps an encoding name to one of four shared Encoder instances for base 2, 16, 32 and 64 text,
 * with getInstance as the only entry point. The nested encoders keep no per-call state, only
 * static lookup tables or arithmetic, so one instance per type serves every caller. Each turns
 * bytes into a string of digits in its base and decodes it back, rejecting characters outside its
 * alphabet and lengths its encoder could not produce.
 */
package cc.kss.util;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public abstract class EncoderFactory {

    /**
     * Created once when the class loads; getInstance hands out these same objects on every call.
     */
    private static final Encoder _b02Enc = new Base02Encoder();
    private static final Encoder _b16Enc = new Base16Encoder();
    private static final Encoder _b32Enc = new Base32Encoder();
    private static final Encoder _b64Enc = new Base64Encoder();

    protected EncoderFactory() {
    }

    /**
     * Names are compared exactly, so case matters and "Base64" fails; several aliases map to one
     * encoder, and a null or unknown type throws NoSuchAlgorithmException.
     */
    public static Encoder getInstance(String type) throws NoSuchAlgorithmException {
        if ("base02".equals(type) || "binary".equals(type)) {
            return _b02Enc;
        } else if ("base16".equals(type) || "hexadecimal".equals(type)) {
            return _b16Enc;
        } else if ("base32".equals(type)) {
            return _b32Enc;
        } else if ("base64".equals(type) || "rfc1421".equals(type) || "uuencoding".equals(type)) {
            return _b64Enc;
        } else {
            throw new NoSuchAlgorithmException("No encoder of type=" + type + " was found.");
        }
    }

    /**
     * Standard-alphabet base64 with '=' padding, split into lines of at most 64 characters, each
     * ending in a newline.
     */
    private static class Base64Encoder implements Encoder {

        public Base64Encoder() {
        }

        /**
         * Encodes each full 3-byte group into 4 characters, then the 1 or 2 leftover bytes into a
         * padded final group. A null array throws NullPointerException, and an empty array gives
         * an empty string. For example the single byte 0xFF encodes as "/w==" followed by a
         * newline.
         */
        public String encode(byte[] bytes) {
            int binTripletSize = bytes.length / 3;
            int numTrail = bytes.length % 3;
            StringBuffer buffer = null;
            char[] triplet = new char[4];

            // One spare group of capacity covers the padded tail.
            buffer = new StringBuffer((binTripletSize + 1) * 4);

            for (int i = 0; i < binTripletSize; i++) {
                int offset = 3 * i;
                toBase64(bytes[offset], bytes[offset + 1], bytes[offset + 2], triplet);
                buffer.append(triplet);
            }

            if (numTrail == 1) {
                toBase64(bytes[bytes.length - 1], triplet);
                buffer.append(triplet);
            } else if (numTrail == 2) {
                toBase64(bytes[bytes.length - 2], bytes[bytes.length - 1], triplet);
                buffer.append(triplet);
            }

            // Re-splits the flat digit string into 64-character lines; 100 digits become one full
            // line and a 36-character line, both ending in a newline.
            int strSize = buffer.length();
            int lineCount = strSize / 64;
            int lastLineSize = strSize % 64;
            StringBuffer returnVal = new StringBuffer((lineCount + 1) * 66);

            for (int i = 0; i < lineCount; i++) {
                returnVal.append(buffer.substring(i * 64, (i + 1) * 64));
                returnVal.append("\n");
            }
            if (lastLineSize > 0) {
                returnVal.append(buffer.substring(lineCount * 64, strSize));
                returnVal.append("\n");
            }

            return returnVal.toString();
        }

        /**
         * Collects the alphabet characters, pads their count to a multiple of four, then decodes
         * each 4-character group with base64ToBytes into three bytes or fewer.
         */
        public byte[] decode(String str) throws EncodingException {
            if (str == null || str.length() == 0) {
                throw new EncodingException("Cannot decode empty string.");
            }

            int size = 0, j = 0;

            StringBuffer buffer = new StringBuffer(str.length() + 2);

            for (int i = 0; i < str.length(); i++) {
                char current = str.charAt(i);
                // Only newlines are skipped; a carriage return or space reaches the final branch
                // and throws.
                if (current == '\n') {
                    // Do nothing. No need to check for other white space.
                } else if ((current >= 'A' && current <= 'Z')
                        || (current >= 'a' && current <= 'z')
                        || (current >= '0' && current <= '9')
                        || current == '+' || current == '/') {
                    buffer.append(current);
                } else if (current == '=') {
                    // The first '=' ends the input; characters after it are never read or checked.
                    break;
                } else {
                    throw new EncodingException("Invalid character in encoding.");
                }
            }

            // A run of n digits holds 3*(n/4) whole bytes plus one byte for 2 leftover digits or
            // two for 3; one leftover digit cannot carry a byte, so it throws. For example 6
            // digits give 3+1 = 4 bytes, and "==" is appended so the last group has four
            // characters.
            int numDigits = buffer.length();
            size = 3 * (numDigits / 4);
            switch (numDigits % 4) {
            case 1:
                throw new EncodingException();
            case 2:
                size++;
                numDigits += 2;
                buffer.append("==");
                break;
            case 3:
                size += 2;
                numDigits += 1;
                buffer.append("=");
                break;
            }

            // If the input held only newlines, numDigits is 0 and an empty array is returned.
            byte[] returnValue = new byte[size];
            for (int i = 0; i < numDigits / 4; i++) {
                byte[] bytes = base64ToBytes(buffer.substring(4 * i, 4 * (i + 1)));
                for (j = 0; j < bytes.length; j++) {
                    returnValue[i * 3 + j] = bytes[j];
                }
            }

            return returnValue;
        }

        /**
         * Decodes one 4-character group: n non-'=' characters give n-1 bytes, and the switch falls
         * through so a full group fills bytes 2, 1 and 0 in turn. For "/w==" the values 63 and 48
         * give bytes[0] = 252 | 3 = 255, stored as (byte) -1.
         */
        private static byte[] base64ToBytes(String str) {
            int size = 0;

            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '=') {
                    size++;
                }
            }

            int[] ints = new int[size];
            // decode appends '=' only at the end of the last group, so the first n characters here
            // are all digits.
            for (int i = 0; i < ints.length; i++) {
                char c = str.charAt(i);
                if (c >= 'A' && c <= 'Z') {
                    ints[i] = c - 'A';
                } else if (c >= 'a' && c <= 'z') {
                    ints[i] = c - 'a' + 26;
                } else if (c >= '0' && c <= '9') {
                    ints[i] = c - '0' + 52;
                } else if (c == '+') {
                    ints[i] = 62;
                } else if (c == '/') {
                    ints[i] = 63;
                }
            }

            byte bytes[] = new byte[ints.length - 1];

            switch (ints.length) {
            case 4:
                bytes[2] = (byte) ((ints[2] & 0x03) << 6 | ints[3]);
            case 3:
                bytes[1] = (byte) ((ints[1] & 0x0F) << 4 | (ints[2] & 0x3C) >>> 2);
            case 2:
                bytes[0] = (byte) (ints[0] << 2 | (ints[1] & 0x30) >>> 4);
            }

            return bytes;
        }

        /**
         * Splits 24 bits into four 6-bit indexes. Masking before each shift removes the sign
         * extension a negative byte gets on promotion to int, so >> acts like >>> here.
         */
        private static void toBase64(byte b1, byte b2, byte b3, char[] cs) {
            int[] bits = new int[4];

            bits[0] = (b1 & 0xFC) >>> 2;
            bits[1] = (b1 & 0x03) << 4;
            bits[1] |= (b2 & 0xF0) >> 4;
            bits[2] = ((b2 & 0x0F) << 2);
            bits[2] |= (b3 & 0xC0) >> 6;
            bits[3] = (b3 & 0x3F);

            cs[0] = base64Digit(bits[0]);
            cs[1] = base64Digit(bits[1]);
            cs[2] = base64Digit(bits[2]);
            cs[3] = base64Digit(bits[3]);
        }

        /**
         * Two bytes give 16 bits, so the third index holds the low 4 bits of b2 shifted up with
         * zero fill, and one '=' completes the group.
         */
        private static void toBase64(byte b1, byte b2, char[] cs) {
            int[] bits = new int[3];

            bits[0] = (b1 & 0xFC) >>> 2;
            bits[1] = (b1 & 0x03) << 4;
            bits[1] |= (b2 & 0xF0) >> 4;
            bits[2] = ((b2 & 0x0F) << 2);

            cs[0] = base64Digit(bits[0]);
            cs[1] = base64Digit(bits[1]);
            cs[2] = base64Digit(bits[2]);
            cs[3] = '=';
        }

        /**
         * One byte yields two indexes, the second holding its low 2 bits shifted left 4, plus two
         * '=' characters; 0xFF gives 63 and 48.
         */
        private static void toBase64(byte b, char[] cs) {
            int bits[] = new int[2];

            bits[0] = (b & 0xFC) >>> 2;
            bits[1] = (b & 0x03) << 4;

            cs[0] = base64Digit(bits[0]);
            cs[1] = base64Digit(bits[1]);
            cs[2] = '=';
            cs[3] = '=';
        }

        /**
         * Maps 0-25 to 'A'-'Z', 26-51 to 'a'-'z', 52-61 to '0'-'9', 62 to '+' and anything else to
         * '/'; callers pass only 6-bit values.
         */
        private static char base64Digit(int bits) {
            char c;

            if (bits < 26) {
                c = (char) ('A' + bits);
            } else if (bits < 52) {
                c = (char) ('a' + (bits - 26));
            } else if (bits < 62) {
                c = (char) ('0' + (bits - 52));
            } else if (bits == 62) {
                c = '+';
            } else {
                c = '/';
            }

            return c;
        }

    }

    /**
     * Base32 over the digits 0-9 then the letters a-v, without '=' padding: the output length
     * alone tells how many bytes the last group held.
     */
    private static class Base32Encoder implements Encoder {

        private static final char[] _intToChar = new char[] {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
                'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                'u', 'v',
                };

        /**
         * Reverse lookup indexed by character code, holding -1 for characters outside the
         * alphabet.
         */
        private static final int[] _charToInt;

        static {
            // Sizes the table to the largest character it must index, which among '9', 'v' and 'V'
            // is 'v', giving 119 entries.
            int maxChar = '9';
            if ('v' > maxChar) {
                maxChar = 'v';
            }
            if ('V' > maxChar) {
                maxChar = 'V';
            }
            _charToInt = new int[maxChar + 1];

            Arrays.fill(_charToInt, -1);
            for (int i = 0; i <= 9; i++) {
                _charToInt['0' + i] = i;
            }
            for (int i = 10; i <= 31; i++) {
                _charToInt['a' + i - 10] = i;
            }
            // Upper-case letters map to the same values as lower case, so decoding ignores case
            // while encoding writes only lower case.
            for (int i = 10; i <= 31; i++) {
                _charToInt['A' + i - 10] = i;
            }
        }

        public Base32Encoder() {
        }

        /**
         * Encodes each 5-byte group as 8 characters. A tail of 1 to 4 bytes carries 8, 16, 24 or
         * 32 bits, which need 2, 4, 5 or 7 characters; the tail is zero-filled to a full group,
         * encoded, and the string cut to that length. For example the single byte 0xFF becomes
         * "vs000000", then "vs".
         */
        public String encode(byte[] bytes) throws EncodingException {
            if (bytes == null || bytes.length == 0) {
                throw new EncodingException("Cannot encode empty array.");
            }

            int numBinary = bytes.length / 5;
            int numTrail = bytes.length % 5;
            int numTrailBase32 = 0;
            switch (numTrail) {
            case 0:
            	numTrailBase32 = 0;
                break;
            case 1:
                numTrailBase32 = 2;
                break;
            case 2:
                numTrailBase32 = 4;
                break;
            case 3:
                numTrailBase32 = 5;
                break;
            case 4:
                numTrailBase32 = 7;
                break;
            }

            StringBuffer buffer = new StringBuffer((numBinary + 1) * 8);

            for (int i = 0; i < numBinary; i++) {
                bytesToBase32(bytes, 5 * i, buffer);
            }

            if (numTrailBase32 > 0) {
                byte[] trailBytes = new byte[5];
                for (int i = 0; i < numTrail; i++) {
                    trailBytes[i] = bytes[numBinary * 5 + i];
                }
                for (int i = numTrail; i < 5; i++) {
                    trailBytes[i] = 0;
                }
                bytesToBase32(trailBytes, 0, buffer);
                return buffer.substring(0, numBinary * 8 + numTrailBase32);
            } else {
                return buffer.toString();
            }
        }

        /**
         * Packs the 40 bits at bytes[start..start+4] into eight 5-bit indexes from the high bits
         * down; each mask is applied before shifting, so sign extension of negative bytes never
         * reaches the index.
         */
        private static void bytesToBase32(byte[] bytes, int start, StringBuffer buffer) throws EncodingException {
            buffer.append(_intToChar[(bytes[start] & 248) >> 3]);
            buffer.append(_intToChar[((bytes[start] & 7) << 2) | ((bytes[start + 1] & 192) >> 6)]);
            buffer.append(_intToChar[(bytes[start + 1] & 62) >> 1]);
            buffer.append(_intToChar[((bytes[start + 1] & 1) << 4) | ((bytes[start + 2] & 240) >> 4)]);
            buffer.append(_intToChar[((bytes[start + 2] & 15) << 1) | ((bytes[start + 3] & 128) >> 7)]);
            buffer.append(_intToChar[(bytes[start + 3] & 124) >> 2]);
            buffer.append(_intToChar[((bytes[start + 3] & 3) << 3) | ((bytes[start + 4] & 224) >> 5)]);
            buffer.append(_intToChar[bytes[start + 4] & 31]);
        }

        /**
         * Accepts lengths whose remainder mod 8 is 0, 2, 4, 5 or 7, the sizes encode produces;
         * remainders 1, 3 and 6 throw. Full 8-character groups decode in place, and a tail is
         * padded to 8 characters with '0' through StringUtils.pad before only its first 1 to 4
         * bytes are kept.
         */
        public byte[] decode(String str) throws EncodingException {
            if (str == null || str.length() == 0) {
                throw new EncodingException("Cannot decode empty string.");
            }

            int numBase32 = str.length() / 8;
            int numTrailBinary;
            switch (str.length() % 8) {
            case 0:
                numTrailBinary = 0;
                break;
            case 2:
                numTrailBinary = 1;
                break;
            case 4:
                numTrailBinary = 2;
                break;
            case 5:
                numTrailBinary = 3;
                break;
            case 7:
                numTrailBinary = 4;
                break;
            default:
                throw new EncodingException("This is not a valid base32 string.");
            }

            byte[] bytes = new byte[5 * numBase32 + numTrailBinary];
            for (int i = 0; i < numBase32; i++) {
                base32ToBytes(str, i * 8, bytes, i * 5);
            }

            if (numTrailBinary > 0) {
                String fill = str.substring(numBase32 * 8);
                fill = StringUtils.pad(fill, 8, '0');
                byte[] fillBytes = new byte[5];
                base32ToBytes(fill, 0, fillBytes, 0);
                for (int j = 0; j < numTrailBinary; j++) {
                    bytes[numBase32 * 5 + j] = fillBytes[j];
                }
            }
            return bytes;
        }

        /**
         * Checks all 8 characters against _charToInt before any byte is written, then rebuilds
         * five bytes from the eight 5-bit values; a character beyond the table or mapped to -1
         * throws.
         */
        private static void base32ToBytes(String str, int start, byte[] bytes, int loc) throws EncodingException {
            int[] binBase32Ints = new int[8];
            for (int i = 0; i < 8; i++) {
                char c = str.charAt(start + i);
                if (c < 0 || c >= _charToInt.length) {
                    throw new EncodingException("Invalid base32 character in string.");
                } else if ((binBase32Ints[i] = _charToInt[c]) == -1) {
                    throw new EncodingException("Invalid base32 character in string.");
                }
            }

            bytes[loc] = (byte) ((binBase32Ints[0] & 31) << 3 | (binBase32Ints[1] & 28) >> 2);
            bytes[loc + 1] = (byte) ((binBase32Ints[1] & 3) << 6 | (binBase32Ints[2] & 31) << 1 | (binBase32Ints[3] & 16) >> 4);
            bytes[loc + 2] = (byte) ((binBase32Ints[3] & 15) << 4 | (binBase32Ints[4] & 30) >> 1);
            bytes[loc + 3] = (byte) ((binBase32Ints[4] & 1) << 7 | (binBase32Ints[5] & 31) << 2 | (binBase32Ints[6] & 24) >> 3);
            bytes[loc + 4] = (byte) ((binBase32Ints[6] & 7) << 5 | binBase32Ints[7] & 31);
        }

    }

    /**
     * Hexadecimal: two lower-case digits per byte, decoding either case.
     */
    private static class Base16Encoder implements Encoder {

        public Base16Encoder() {
        }

        /**
         * A null or empty array throws instead of returning an empty string.
         */
        public String encode(byte[] bytes) throws EncodingException {
            if (bytes == null || bytes.length == 0) {
                throw new EncodingException("Cannot encode empty array.");
            }

            StringBuffer strBuf = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                appendHexByte(strBuf, bytes[i]);
            }
            return strBuf.toString();
        }

        public byte[] decode(String str) throws EncodingException {
            if (str == null || str.length() == 0) {
                throw new EncodingException("Cannot decode empty string.");
            }

            int strSize = str.length();
            int byteSize = strSize % 2 == 0 ? strSize / 2 : (strSize + 1) / 2;

            // An odd length cannot come from encode, so it throws; each byte decodes from two
            // characters.
            if (strSize % 2 != 0) {
                throw new EncodingException("String is not a valid base16 encoding.");
            }

            byte[] bytes = new byte[byteSize];
            for (int i = 0, j = 0; i < strSize; i += 2, j++) {
                bytes[j] = getByteFromString(str, i);
            }
            return bytes;
        }

        /**
         * Adds 256 to negative bytes to get 0-255 and prepends "0" below 16, so -1 gives "ff" and
         * 10 gives "0a".
         */
        private static void appendHexByte(StringBuffer strBuf, byte b) {
            // Convert the signed byte to its unsigned value.
            int i = b;
            if (i < 0) {
                i += 256;
            }
            if (i < 16) {
                strBuf.append("0");
            }
            strBuf.append(Integer.toHexString(i));
        }

        /**
         * The high digit times 16 is narrowed to a byte and the low digit added with wraparound:
         * "ff" gives (byte) 240 = -16, then -16 + 15 = -1.
         */
        private static byte getByteFromString(String str, int index) throws EncodingException {
            byte value = (byte) (16 * getByteFromChar(str.charAt(index)));
            value += getByteFromChar(str.charAt(index + 1));
            return value;
        }

        /**
         * Maps one hex digit in either case to 0-15; anything else throws.
         */
        private static byte getByteFromChar(char c) throws EncodingException {
            byte value;
            switch(c) {
            case '0' :
                value = 0;
                break;
            case '1' :
                value = 1;
                break;
            case '2' :
                value = 2;
                break;
            case '3' :
                value = 3;
                break;
            case '4' :
                value = 4;
                break;
            case '5' :
                value = 5;
                break;
            case '6' :
                value =6;
                break;
            case '7' :
                value = 7;
                break;
            case '8' :
                value = 8;
                break;
            case '9' :
                value = 9;
                break;
            case 'A' :
            case 'a' :
                value = 10;
                break;
            case 'B' :
            case 'b' :
                value = 11;
                break;
            case 'C' :
            case 'c' :
                value = 12;
                break;
            case 'D' :
            case 'd' :
                value = 13;
                break;
            case 'E' :
            case 'e' :
                value = 14;
                break;
            case 'F' :
            case 'f' :
                value = 15;
                break;
            default :
                throw new EncodingException("Invalid character in encoding.");
            }
            return value;
        }

    }

    /**
     * Binary: eight '0' or '1' characters per byte, most significant bit first.
     */
    private static class Base02Encoder implements Encoder {

        public Base02Encoder() {
        }

        /**
         * A null or empty array throws, as in the base16 encoder.
         */
        public String encode(byte[] bytes) throws EncodingException {
            if (bytes == null || bytes.length == 0) {
                throw new EncodingException("Cannot encode empty array.");
            }

            StringBuffer strBuf = new StringBuffer(bytes.length * 8);
            for (int i = 0; i < bytes.length; i++) {
                appendBinaryByte(strBuf, bytes[i]);
            }
            return strBuf.toString();
        }

        public byte[] decode(String str) throws EncodingException {
            if (str == null || str.length() == 0) {
                throw new EncodingException("Cannot decode empty string.");
            }

            int strSize = str.length();
            int byteSize = strSize / 8;
            // Only whole 8-character groups are accepted; other lengths throw.
            if (strSize % 8 != 0) {
                throw new EncodingException("String is not a valid base02 encoding.");
            }
            byte[] bytes = new byte[byteSize];
            for (int i = 0, j = 0; i < strSize; i += 8, j++) {
                bytes[j] = getByteFromString(str, i);
            }
            return bytes;
        }

        /**
         * Integer.toBinaryString omits leading zeros, so the chain adds 8 minus the bit length in
         * zeros: 5 becomes "101" and gains five zeros to give "00000101". Values 0 and 1 are
         * written whole, and 128 or more needs no padding.
         */
        private static void appendBinaryByte(StringBuffer strBuf, byte b) {
            // Convert the signed byte to its unsigned value.
            int i = b;
            if (i < 0) {
                i += 256;
            }
            if (i < 1) {
                strBuf.append("00000000");
            } else if (i < 2) {
                strBuf.append("00000001");
            } else {
                if (i < 4) {
                    strBuf.append("000000");
                } else if (i < 8) {
                    strBuf.append("00000");
                } else if (i < 16) {
                    strBuf.append("0000");
                } else if (i < 32) {
                    strBuf.append("000");
                } else if (i < 64) {
                    strBuf.append("00");
                } else if (i < 128) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toBinaryString(i));
            }
        }

        /**
         * Sums 128, 64, ..., 1 for each '1' from left to right and moves values above 127 into the
         * signed range, so "11111111" gives 255, then -1; any other character throws.
         */
        private static byte getByteFromString(String str, int index) throws EncodingException {
            int value = 0;
            int multiplier = 1 << 7;
            for (int i = 0; i < 8; multiplier = multiplier >> 1, i++) {
                char c = str.charAt(index + i);
                switch(c) {
                case '0' :
                    break;
                case '1' :
                    value += multiplier;
                    break;
                default :
                    throw new EncodingException("Invalid character, '" + c + "' in string.");
                }
            }
            if (value > 127) {
                value -= 256;
            }
            return (byte) value;
        }

    }

}
