package cc.kss.sci.geophysics;

/**
 * Represents a trace, which is made of a header and trace data.
 * 
 */
public class SegyTrace {

	/**
	 * The trace header.
	 */
	private SegyTraceHeader _header;

	/**
	 * Byte array of the trace data.
	 */
	private byte[] _data;

	/**
	 * Creates a trace.  The byte-array is not copied, so no modifications
	 * should be made to it unless this is the only reference to it.
	 *
	 * @param header The header of the trace.
	 * @param data Trace data.
	 */
	SegyTrace(SegyTraceHeader header, byte[] data) {
		// Both references are kept as given. SegyFile.read allocates a fresh data array for every
		// trace, so those arrays are not shared.
		_header = header;
		_data = data;
	}

	/**
	 * The header.
	 *
	 * @return Trace header (not a copy, so do not change).
	 */
	public SegyTraceHeader getHeader() {
		return _header;
	}

	/**
	 * The trace data.
	 *
	 * @return The trace data (not a copy, so do not change).
	 */
	public byte[] getData() {
		return _data;
	}

}
