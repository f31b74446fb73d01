package cc.kss.sci.geophysics;

import cc.kss.util.IntegerRef;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
	Representation of a LAS file.
*/
public class LasFile {

	public LasHeader header;

	public float data[][];

	public int noCurves;

	public int noSamples;
	
	/**
	 * Dispatches a collected header section by the letter after '~'. An empty list or a first line
	 * without a leading '~' is ignored. The ~A case stores nothing, and any unrecognised letter
	 * goes into header.others.
	 */
	protected synchronized void finishAndStoreSection(Vector lines, IntegerRef otherIndex) throws LasParseError {
		if (lines.size() == 0) {
			return;
		}
		String start = (String)lines.firstElement();
		if (start.charAt(0) != '~' || start.length() < 2) {
			return;
		}

		switch (start.charAt(1)) {
		case 'W':
			header.well = new LasHeader.WellSection(lines);
			break;
		case 'C':
			header.curve = new LasHeader.FormattedSection(lines);
			noCurves = header.curve.formattedLines.length;
			break;
		case 'P':
			header.parameter = new LasHeader.FormattedSection(lines);
			break;
		case 'V':
			header.version = new LasHeader.VersionSection(lines);
			break;
		case 'A':
			// Don't store yet, because we need the well header to allocate
			// memory.
			break;
		default:
			// header.others was sized by the first pass in read, which counts each unrecognised
			// section before ~A once, so the indexes here stay in range.
			header.others[otherIndex.value] = new LasHeader.Section(lines);
			otherIndex.value++;
			break;
		}
	}

	/**
	 * Parses a LAS file.
	 * @param fileName The path to the file.
	 * @exception LasParseError parsing error of LAS file.
	 * @exception IOException error on file read.
	 * @see #write
	 */
	public synchronized void read(String fileName) throws LasParseError, IOException {
		RandomAccessFile file = new RandomAccessFile(fileName, "r");
		// Stays true until the prescan succeeds; the file is then left open for the second pass,
		// which closes it itself.
		boolean close_file = true;
		String line;
		boolean read_a_section;

		// Allocate header. Needs to be done before the read loop.
		header = new LasHeader();

		// First, scan the file, determining how many other sections there
		// are, and checking that the required sections are present.
		try {
			int no_others;

			// Reset.
			read_a_section = false;
			no_others = 0;
			{
			boolean need_version, need_well, need_curve;
			need_version = need_well = need_curve = true;
			// The prescan stops at the first ~A line, because everything after it is data. ~P is
			// optional and is not counted as an "other" section.
			while (!read_a_section) {
				line = file.readLine();
				if (line == null) {
					throw new EOFException();
				}
				line = line.trim();
				if (!(line.length() >= 2 && line.charAt(0) == '~')) {
					continue;
				}
				switch (line.charAt(1)) {
				case 'V':
					need_version = false;
					break;
				case 'W':
					need_well = false;
					break;
				case 'C':
					need_curve = false;
					break;
				case 'P':
					break;
				case 'A':
					read_a_section = true;
					break;
				default:
					no_others++;
					break;
				}
			}
			if (need_version) {
				throw new LasParseError("Could not find required ~V section.");
			}
			if (need_well) {
				throw new LasParseError("Could not find required ~W section.");
			}
			if (need_curve) {
				throw new LasParseError("Could not find required ~C section.");
			}
			}
			// Holds exactly the unrecognised sections found before ~A. The second pass fills it in
			// the same file order.
			header.others = new LasHeader.Section[no_others];
			close_file = false;
		} catch (EOFException e) {
			throw new LasParseError("Could not find required ~A section.");
		} finally {
			if (close_file) {
				file.close();
			}
		}

		try {
		// Read the header and store the data.
		{
		Vector section_lines = new Vector(10);
		IntegerRef other_index = new IntegerRef(0);
		// The second pass rereads the header from the start of the file.
		file.seek(0);
		while (file.getFilePointer() < file.length()) {
			line = file.readLine().trim();
			// Skips lines shorter than two characters and '#' comments. Every stored line
			// therefore has at least two characters, which finishAndStoreSection and
			// LasHeader.Section rely on.
			if (!(line.length() >= 2 && line.charAt(0) != '#')) {
				continue;
			}
			if (line.charAt(0) == '~') {
				finishAndStoreSection(section_lines, other_index);
				section_lines.removeAllElements();
				// The ~A line itself is not kept. The file pointer is left at the first data line.
				if (line.charAt(1) == 'A') {
					break;
				}
			}
			section_lines.addElement(line);
		}
		}

		// Allocate memory.
		{
		// Each value in the ~A section takes at least one byte of the file,
		// so the remaining length bounds the number of samples per curve.
		long max_lines = (file.length() - file.getFilePointer()) /
				Math.max(noCurves, 1) + 1;
		// This is only a capacity hint, because the lists still grow. For example, STRT 1000, STOP
		// 1500 and STEP 0.5 give 1000 + 5 = 1005, capped by max_lines. With 4000 bytes left and 4
		// curves, max_lines is 1001. A zero STEP makes the first term infinite, so max_lines is
		// used.
		int no_lines = (int)Math.min(
				(double)Math.abs(header.well.start - header.well.stop) /
				Math.abs(header.well.step) + 5, (double)max_lines);
		Vector lists[];

		lists = new Vector[noCurves];
		for (int i = 0; i < noCurves; i++) {
			lists[i] = new Vector();
			lists[i].ensureCapacity(no_lines);
		}

		// Read A section, performing stream parsing.
		while (file.getFilePointer() < file.length()) {
			line = file.readLine().trim();
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			// In wrapped data, one sample's values may span several lines. Reading continues until
			// noCurves tokens are collected, and extra tokens on a line are dropped.
			if (header.version.isWrapped) {
				int i = 0;
				while (i < noCurves) {
					StringTokenizer token_it = new StringTokenizer(line);
					String token;
					while (token_it.hasMoreTokens() && i < noCurves) {
						token = token_it.nextToken();
						lists[i].addElement(token);
						i++;
					}
					// Skip any comment and empty lines.
					if (i < noCurves) {
						line = file.readLine();
						if (line == null) {
							throw new EOFException();
						}
						line = line.trim();
						while (line.length() == 0 || line.charAt(0) == '#') {
							line = file.readLine();
							if (line == null) {
								throw new EOFException();
							}
							line = line.trim();
						}
					}
				}
			} else {
				// In unwrapped data, each line is one sample. Too few tokens throws
				// NoSuchElementException, reported below as LasParseError; extra tokens are
				// ignored.
				StringTokenizer token_it = new StringTokenizer(line);
				String token;
				for (int i=0; i < noCurves; i++) {
					token = token_it.nextToken();
					lists[i].addElement(token);
				}
			}
		}

		// Allocate data array.
		noSamples = lists[0].size();
		data = new float[noCurves][noSamples];
		for (int i = 0; i < noCurves; i++) {
			for (int j = 0; j < noSamples; j++) {
				// A non-numeric token throws NumberFormatException, which is not converted here.
				// NULL values are stored as read.
				data[i][j] = Float.valueOf((String)lists[i].elementAt(j));
			}
		}
		}
		} catch (NoSuchElementException e) {
			throw new LasParseError("Not enough values per data line.");
		} catch (EOFException e) {
			throw new LasParseError("Premature end of file.");
		} finally {
			file.close();	
		}
	}

	/**
	 * Writing is not implemented; always throws.
	 * @param fileName The path to the file.
	 * @exception LasParseError always.
	 * @see #read
	 */
	public synchronized void write(String fileName) throws LasParseError {
		throw new LasParseError("Not completed.");
	}

}
