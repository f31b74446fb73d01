/*
 * Writes ints, shorts and IEEE floats into one six-byte buffer at given offsets and reads them
 * back in both byte orders, checking the exact bytes. The plain methods store the most significant
 * byte first and the Swapped ones the least significant first. Reading a field in the other order
 * therefore shows its bytes reversed.
 */
package cc.kss.sci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

// //////////////////////////////////////////////////////////////////////
// 
//Class:		SciUtilsTest 
//Description:	Tests of SciUtils binary fields.
//
// //////////////////////////////////////////////////////////////////////
public class SciUtilsTest {

// //////////////////////////////////////////////////////////////////////

   @Test
   public void fieldsInBothByteOrders () {
      byte[] b = new byte[6];
      SciUtils.setInt (b, 1, 0x12345678);
      // Writing at offset 1 leaves bytes 0 and 5 untouched.
      assertArrayEquals (new byte[] {0, 0x12, 0x34, 0x56, 0x78, 0}, b);
      assertEquals (0x12345678, SciUtils.getInt (b, 1));
      assertEquals (0x78563412, SciUtils.getIntSwapped (b, 1));
      SciUtils.setIntSwapped (b, 1, -2);
      // -2 stored least significant byte first is FE followed by three FF bytes.
      assertArrayEquals (new byte[] {0, (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0}, b);
      assertEquals (-2, SciUtils.getIntSwapped (b, 1));

      SciUtils.setShort (b, 0, (short) -2);
      assertEquals ((byte) 0xFF, b[0]);
      assertEquals ((byte) 0xFE, b[1]);
      assertEquals (-2, SciUtils.getShort (b, 0));
      SciUtils.setShortSwapped (b, 0, (short) 0x1234);
      assertEquals (0x34, b[0]);
      assertEquals (0x1234, SciUtils.getShortSwapped (b, 0));
      // Read back with the most significant byte first, the swapped 0x1234 becomes 0x3412.
      assertEquals (0x3412, SciUtils.getShort (b, 0));

      SciUtils.setIEEE_754 (b, 2, -1.5f);
      // -1.5f has the bit pattern 0xBFC00000: sign bit set, exponent 127 and a fraction of one
      // half.
      assertEquals (0xBFC00000, SciUtils.getInt (b, 2));
      assertEquals (-1.5f, SciUtils.getIEEE_754 (b, 2), 0);
      SciUtils.setIEEE_754_Swapped (b, 2, 0.25f);
      assertEquals (Float.floatToIntBits (0.25f), SciUtils.getIntSwapped (b, 2));
      assertEquals (0.25f, SciUtils.getIEEE_754_Swapped (b, 2), 0);
   }

// //////////////////////////////////////////////////////////////////////

}
