package cc.kss.sci.geophysics;

import cc.kss.sci.SciUtils;

/**
 * Holds one 240-byte trace header. All accessors take 1-based positions.
 */
public class SegyTraceHeader {

	/**
	 * The entire trace header.
	 */
	private byte[] _header;

	/**
	 * Instantiates a header from a copy of the given contents.
	 *
	 * @param header The contents.
	 * @throws IllegalArgumentException If the input byte array length is not
	 * 240.
	 */
	SegyTraceHeader(byte header[]) throws IllegalArgumentException {
		if (header == null || header.length != 240) {
			throw new IllegalArgumentException("The trace header must "
					+ "be 240 bytes.");
		}

		// The copy is needed because SegyFile.read reuses one buffer for every trace header.
		// Without it, all traces would share the last header's bytes.
		_header = new byte[240];
		for (int i = 0; i < _header.length; i++) {
			_header[i] = header[i];
		}
	}

	/**
	 * Accesses the entire header.
	 *
	 * @return Trace header (not a copy, so do not change).
	 */
	public byte[] getBinary() {
		// Returns the internal array; the setters change these same bytes.
		return _header;
	}

	/**
	 * Gets a 2-byte integer.
	 *
	 * @param pos Position in the trace header, starting from 1.
	 * @return The integer at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public short getShort(int pos) throws ArrayIndexOutOfBoundsException {
		// Converts to a 0-based index, so getShort(115) starts at _header[114].
		return SciUtils.getShort(_header, pos - 1);
	}

	/**
	 * Sets a 2-byte integer.
	 *
	 * @param pos Position in the trace header, starting from 1.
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
	 * @param pos Position in the trace header, starting from 1.
	 * @return The integer at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public int getInt(int pos) throws ArrayIndexOutOfBoundsException {
		return SciUtils.getInt(_header, pos - 1);
	}

	/**
	 * Sets a 4-byte integer.
	 *
	 * @param pos Position in the trace header, starting from 1.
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
	 * @param pos Position in the trace header, starting from 1.
	 * @return The float at the specified position.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public float getFloat(int pos) throws ArrayIndexOutOfBoundsException {
		return SciUtils.getIEEE_754(_header, pos - 1);
	}

	/**
	 * Sets a 4-byte, IEEE-754 floating point.
	 *
	 * @param pos Position in the trace header, starting from 1.
	 * @param value The value to store.
	 * @throws ArrayIndexOutOfBoundsException If the position is out of bounds.
	 */
	public void setFloat(int pos, float value)
			throws ArrayIndexOutOfBoundsException {
		SciUtils.setIEEE_754(_header, pos - 1, value);
	}

}
