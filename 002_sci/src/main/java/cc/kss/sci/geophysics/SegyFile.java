package cc.kss.sci.geophysics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the entire SEG-Y file.
 *
 *<p>Each SEG-Y file contains a single reel, made of:
 *<ol>
 * <li>Reel identification header, which is always present in a SEG-Y file.</li>
 * <li>One or more traces, containing a trace identification header followed
 *     by the trace data.</li> 
 *</ol>
 *
 */
public class SegyFile {

	/**
	 * Reel header which contains the EBCDIC and binary portion.
	 */
	private SegyReelIdentificationHeader _header;
	
	/**
	 * The traces in the file.
	 */
	private SegyTrace[] _traces;
	
	/**
	 * Creates a SEG-Y file with room for the given number of traces.
	 * The traces must be filled in after being created.
	 *
	 * @param reelHeader The reel header.
	 * @param count The number of traces.
	 */
	private SegyFile(SegyReelIdentificationHeader reelHeader, int count) {
		// Only read creates instances. The slots are null until read copies the traces in.
		_header = reelHeader;
		_traces = new SegyTrace[count];
	}

	/**
	 * Retrieves the reel header.
	 *
	 * @return Reel header.
	 */
	public SegyReelIdentificationHeader getReelHeader() {
		return _header;
	}

	/**
	 * Full array of traces in the file.
	 *
	 * @return Array of traces.
	 */
	public SegyTrace[] getTraces() {
		// Returns the internal array, not a copy.
		return _traces;
	}

	/**
	 * Retrieves a single trace.
	 *
	 * @param i Index of the trace, between zero inclusive and the number
	 * of traces exclusive.
	 * @return The desired trace.
	 * @throws ArrayIndexOutOfBoundsException If the specified index is out-of-
	 * bounds.
	 */
	public SegyTrace getTrace(int i) throws ArrayIndexOutOfBoundsException {
		return _traces[i];
	}

	/**
	 * Reads a SEG-Y file from an <code>InputStream</code>.  The stream must be
	 * positioned at the SEG-Y file itself, so skip over the optional 
	 * SEG-Y tape label before calling this.
	 *
	 * @param is The <code>InputStream</code>.
	 * @return A newly allocated SEG-Y file object representing the 
	 * <code>InputStream</code>.
	 * @throws IOException If there's an I/O error.
	 */
	public static SegyFile read(InputStream is) throws IOException {
		try {
			// Read the reel header.
			// Store it in memory, because we'll later need to grab
			// the trace length.
			byte[] bin = new byte[3600];
			// readNBytes reads on until the buffer is full or the stream ends, so only a stream
			// that ends before 3600 bytes is reported as an incomplete header.
			if (is.readNBytes(bin, 0, bin.length) != bin.length) {
				throw new IOException("Incomplete reel header.");
			}
			SegyReelIdentificationHeader header =
					new SegyReelIdentificationHeader(bin);
			
			// Retrieve the trace length and the data format.
			short format = header.getShort(3225);
			short default_num_samples = header.getShort(3221);
			if (default_num_samples <= 0) {
				throw new IOException("Invalid default samples per trace=" +
						default_num_samples + ".");
			}
			
			// Read all the traces.
			int num_traces = 0;
			bin = new byte[240];
			// We use a LinkedList, because we don't know how many trace
			// headers there are.
			List traces = new LinkedList();
			// Stops at the end of the stream; a partial 240-byte header at the end is dropped.
			// The same buffer is reused for each trace, which SegyTraceHeader copies.
			while (is.readNBytes(bin, 0, bin.length) == 240) {
				SegyTraceHeader trace_header = new SegyTraceHeader(bin);
				// Trace header bytes 115-116 hold this trace's sample count. Zero or negative
				// falls back to the reel default.
				short num_samples = trace_header.getShort(115);
				if (num_samples <= 0) {
					num_samples = default_num_samples;
				}
				num_traces++;
				byte[] trace_data = allocateTraceData(format, num_samples);
				if (is.readNBytes(trace_data, 0, trace_data.length) != trace_data.length) {
					throw new IOException("Trace " + num_traces + " is too short.");
				}
				// Store trace.
				traces.add(new SegyTrace(trace_header, trace_data));
			}

			// Create the new file.
			SegyFile file = new SegyFile(header, num_traces);

			// Copy over the traces to our array.
			// (Collecting them in the list first lets us size the array
			// exactly.)
			int trace_no = 0;
			Iterator it = traces.iterator();
			while (it.hasNext()) {
				file._traces[trace_no++] = (SegyTrace)it.next();
			}

			return file;
		} catch (ArrayIndexOutOfBoundsException ex) {
			// Means the file or stream was corrupted.
			throw new IOException("Problem reading SEG-Y file, exception=" +
					ex.getMessage());
		}
	}
	
	/**
	 * Allocates space for a single trace given the format and
	 * number of samples.
	 *
	 * @param format Format.
	 * @param num_samples Number of samples.
	 * @return The allocated array.
	 */
	private static byte[] allocateTraceData(short format, short num_samples) {
		byte data[] = null;
		switch (format) {
			// Format code 3 gives two bytes per sample, and any other code gives four. For
			// example, 1000 samples take 2000 or 4000 bytes. num_samples is positive and at most
			// 32767 here.
			case 3: // Two-byte samples.
				data = new byte[2 * num_samples];
				break;
			default: // Assume other formats are all four-byte.
				data = new byte[4 * num_samples];
				break;
		}
		return data;
	}

}
