package cc.kss.sci;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		SciUtils 
//Description:	Utility methods for scientific-oritented classes.
//Use:			Thread-safe, static.
//
// //////////////////////////////////////////////////////////////////////
public class SciUtils {

// //////////////////////////////////////////////////////////////////////
   // 16 bit signed values (short).
   // Read with bytes in big endian order.

   public static short getShort (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      // The inner short cast makes the high byte carry the sign. For example, bytes 0xFF 0xFE give
      // -256 + 254 = -2.
      return (short) ((short) (getUnsignedByte (buffer, offset) << 8) + getUnsignedByte (buffer, offset + 1));
   }

// //////////////////////////////////////////////////////////////////////
   // 16 bit signed values (short).
   // Read with bytes in little endian order.

   public static short getShortSwapped (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      return (short) ((short) (getUnsignedByte (buffer, offset + 1) << 8) + getUnsignedByte (buffer, offset));
   }

// //////////////////////////////////////////////////////////////////////
   // 16 bit signed values (short).
   // Written with bytes in big endian order.

   public static void setShort (byte[] buffer, int offset, short value)
         throws ArrayIndexOutOfBoundsException {
      // The highest index is written first, so when offset+1 is past the end, nothing is written.
      buffer[offset + 1] = (byte) (value & 0xFF);
      // The masked value is sign-extended to int before the shift, and the byte cast keeps only
      // bits 8 to 15. For example, -2 writes 0xFF, 0xFE.
      buffer[offset] = (byte) ((value & ~0xFF) >> 8);
   }

// //////////////////////////////////////////////////////////////////////
   // 16 bit signed values (short).
   // Written with bytes in little endian order.

   public static void setShortSwapped (byte[] buffer, int offset, short value)
         throws ArrayIndexOutOfBoundsException {
      buffer[offset] = (byte) (value & 0xFF);
      // Unlike setShort, offset is written before offset+1 is checked, so an out-of-range offset+1
      // leaves one byte written.
      buffer[offset + 1] = (byte) ((value & ~0xFF) >> 8);
   }

// //////////////////////////////////////////////////////////////////////
   // 32 bit signed values (int).
   // Read with bytes in big endian order.

   public static int getInt (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      // + binds tighter than <<, so each shift applies to the running sum. Bytes 0x12 0x34 0x56
      // 0x78 give 0x12345678, and a first byte above 0x7F overflows into the sign bit, giving a
      // negative int.
      return (((getUnsignedByte (buffer, offset) << 8) +
            getUnsignedByte (buffer, offset + 1) << 8) +
            getUnsignedByte (buffer, offset + 2) << 8) +
            getUnsignedByte (buffer, offset + 3);
   }

// //////////////////////////////////////////////////////////////////////
   // 32 bit signed values (int).
   // Read with bytes in little endian order.

   public static int getIntSwapped (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      return (((getUnsignedByte (buffer, offset + 3) << 8) +
            getUnsignedByte (buffer, offset + 2) << 8) +
            getUnsignedByte (buffer, offset + 1) << 8) +
            getUnsignedByte (buffer, offset);
   }

// //////////////////////////////////////////////////////////////////////
   // Return the unsigned value of a byte.

   private static short getUnsignedByte (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      // Maps -128..-1 to 128..255. Returning short instead of byte keeps those values positive.
      return (buffer[offset] >= 0) ? (short) buffer[offset] : (short) (256 + buffer[offset]);
   }

// //////////////////////////////////////////////////////////////////////
   // 32 bit signed values (int).
   // Written with bytes in big endian order.

   public static void setInt (byte[] buffer, int offset, int value)
         throws ArrayIndexOutOfBoundsException {
      buffer[offset + 3] = (byte) (value & 0xFF);
      buffer[offset + 2] = (byte) ((value & 0xFF00) >> 8);
      buffer[offset + 1] = (byte) ((value & 0xFF0000) >> 16);
      // The top byte's sign extension from >> is dropped by the byte cast.
      buffer[offset] = (byte) ((value & ~0xFFFFFF) >> 24);
   }

// //////////////////////////////////////////////////////////////////////
   // 32 bit signed values (int).
   // Written with bytes in little endian order.

   public static void setIntSwapped (byte[] buffer, int offset, int value)
         throws ArrayIndexOutOfBoundsException {
      buffer[offset] = (byte) (value & 0xFF);
      buffer[offset + 1] = (byte) ((value & 0xFF00) >> 8);
      buffer[offset + 2] = (byte) ((value & 0xFF0000) >> 16);
      buffer[offset + 3] = (byte) ((value & ~0xFFFFFF) >> 24);
   }

// //////////////////////////////////////////////////////////////////////
   // IEEE 754 32 bit floating point values (float).
   // Read with bytes in big endian order.

   public static float getIEEE_754 (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      return Float.intBitsToFloat (getInt (buffer, offset));
   }

// //////////////////////////////////////////////////////////////////////
   // IEEE 754 32 bit floating point values (float).
   // Read with bytes in little endian order.

   public static float getIEEE_754_Swapped (byte[] buffer, int offset)
         throws ArrayIndexOutOfBoundsException {
      return Float.intBitsToFloat (getIntSwapped (buffer, offset));
   }

// //////////////////////////////////////////////////////////////////////
   // IEEE 754 32 bit floating point values (float).
   // Write with bytes in big endian order.

   public static void setIEEE_754 (byte[] buffer, int offset, float value)
         throws ArrayIndexOutOfBoundsException {
      // Float.floatToIntBits maps every NaN to one bit pattern, so NaN payloads are not preserved
      // on write.
      setInt (buffer, offset, Float.floatToIntBits (value));
   }

// //////////////////////////////////////////////////////////////////////
   // IEEE 754 32 bit floating point values (float).
   // Write with bytes in little endian order.

   public static void setIEEE_754_Swapped (byte[] buffer, int offset, float value)
         throws ArrayIndexOutOfBoundsException {
      setIntSwapped (buffer, offset, Float.floatToIntBits (value));
   }

// //////////////////////////////////////////////////////////////////////

}
