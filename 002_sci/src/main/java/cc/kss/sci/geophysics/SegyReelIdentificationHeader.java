package cc.kss.sci.geophysics;

import cc.kss.sci.SciUtils;

import java.nio.charset.Charset;

/**
 * Wraps the 3600-byte reel header, a 3200-byte text block followed by a 400-byte binary block. All
 * accessors take 1-based positions.
 */
public class SegyReelIdentificationHeader {

	/**
	 * The entire reel header.
	 */
	private byte[] _header = null;

	/**
	 * Instantiates a header.  The byte array is not copied.
	 *
	 * @param header The contents.
	 * @throws IllegalArgumentException If the input byte array length is not
	 * 3600.
	 */
	SegyReelIdentificationHeader(byte header[]) throws IllegalArgumentException {
		// The exact length keeps the fixed offsets 3200 and 3600 used below in range.
		if (header == null || header.length != 3600) {
			throw new IllegalArgumentException("The reel header must "
					+ "contain 3600 bytes.");
		}

		// The array is kept as given, so later changes by the caller show through.
		_header = header;
	}

	/**
	 * Accesses the entire header.
	 *
	 * @return 3600-byte reel header (not a copy, so do not change).
	 */
	public byte[] getHeader() {
		return _header;
	}

	/**
	 * The EBCDIC section.
	 */
	public String getEBCDIC() {
		// The 3200 text bytes are decoded from EBCDIC (code page 037), so 0xC1 becomes 'A'.
		return new String(_header, 0, 3200, Charset.forName("IBM037"));
	}

	/**
	 * The binary section.
	 */
	public byte[] getBinary() {
		// Returns a copy, so changes do not reach the header.
		byte b[] = new byte[400];
		for (int i = 0; i < b.length; i++) {
			b[i] = _header[3200 + i];
		}
		return b;
	}

	/**
	 * Gets a 2-byte integer.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @return The integer at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public short getShort(int pos) throws ArrayIndexOutOfBoundsException {
		// Converts to a 0-based index, so getShort(3221) starts at _header[3220].
		return SciUtils.getShort(_header, pos - 1);
	}

	/**
	 * Sets a 2-byte integer.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @param value The value to store.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public void setShort(int pos, short value)
			throws ArrayIndexOutOfBoundsException {
		SciUtils.setShort(_header, pos - 1, value);
	}

	/**
	 * Gets a 4-byte integer.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @return The integer at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public int getInt(int pos) throws ArrayIndexOutOfBoundsException {
		return SciUtils.getInt(_header, pos - 1);
	}

	/**
	 * Sets a 4-byte integer.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @param value The value to store.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public void setInt(int pos, int value)
			throws ArrayIndexOutOfBoundsException {
		SciUtils.setInt(_header, pos - 1, value);
	}

	/**
	 * Gets a 4-byte, IEEE-754 floating point.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @return The float at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public float getFloat(int pos) throws ArrayIndexOutOfBoundsException {
		return SciUtils.getIEEE_754(_header, pos - 1);
	}

	/**
	 * Sets a 4-byte, IEEE-754 floating point.
	 *
	 * @param pos Position in the reel header, starting from 1.
	 * @param value The value to store.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public void setFloat(int pos, float value)
			throws ArrayIndexOutOfBoundsException {
		SciUtils.setIEEE_754(_header, pos - 1, value);
	}

}
