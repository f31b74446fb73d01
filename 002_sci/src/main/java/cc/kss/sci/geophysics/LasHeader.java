/*
 * Turns the lines of each LAS header block into typed section objects. Every Section constructor
 * expects the block's lines with the "~X" flag line first. FormattedSection then splits each
 * remaining line into name, unit, value and description, using the first dot and the first colon.
 * VersionSection and WellSection scan those fields for required keys and throw LasParseError when
 * one is missing or inconsistent. The outer class holds one object per known section kind plus an
 * array for any other sections, which LasFile fills while it reads.
 */
package cc.kss.sci.geophysics;

import java.util.Vector;

public class LasHeader {

	public static class Section {

		public char sectionFlag;

		public String sectionFlagLine;

		public String sectionLines[];

		public Section(Vector lines) throws LasParseError {
			String start;
			if (lines.size() <= 0) {
				throw new LasParseError("Empty header section.");
			}
			start = (String)lines.firstElement();
			if (!(start.charAt(0) == '~' && start.length() >= 2)) {
				throw new LasParseError(start);
			}
			// Only the second character is kept as the flag, so "~Well Information" gives
			// sectionFlag 'W'.
			sectionFlag = start.charAt(1);
			sectionFlagLine = new String(start);
			// The flag line is left out, so sectionLines holds only the body lines and has
			// size()-1 entries.
			sectionLines = new String[lines.size() - 1];
			for (int i = 1; i < lines.size(); ++i) {
				String line;
				line = (String)lines.elementAt(i);
				sectionLines[i - 1] = new String(line);
			}
		}

	}

	public static class FormattedLine {

		public String name;

		public String unit;

		public String value;

		public String description;

		public FormattedLine(String line) throws LasParseError {
			// Part 1: Find the beginnings of the fields.
			int dot_pos, colon_pos;
			dot_pos = line.indexOf('.');
			colon_pos = line.indexOf(':');
			// The unit begins right after the first dot and the value ends at the first colon, so
			// a colon that comes before the dot is rejected, while dots after the colon are fine.
			if (dot_pos == -1 || colon_pos == -1 || dot_pos >= colon_pos) {
				throw new LasParseError(line);
			}
			// Part 2: Extract the fields.
			{
			int i, j;
			// Find beginning of NAME field.
			for (i = 0; i < dot_pos && Character.isWhitespace(line.charAt(i)); ++i);
			// Find end.
			for (j = dot_pos; j > i && Character.isWhitespace(line.charAt(j-1)); --j);
			// Each field is trimmed and stays null when empty; "STRT.M   1000.0 : Start" gives
			// name STRT, unit M, value 1000.0 and description Start.
			if (i < j) {
				name = line.substring(i, j);
			}
			// Find beginning of UNIT field.
			i = dot_pos + 1;
			// Find end.
			for (j = i; j < colon_pos && !Character.isWhitespace(line.charAt(j)); ++j);
			// The unit runs to the first whitespace, so in "NULL. -999.25 : x" the character after
			// the dot is a space, j stays equal to i, and unit stays null.
			if (i < j) {
				unit = line.substring(i, j);
			}
			// Find beginning of VALUE field.
			for (i = j; i < colon_pos && Character.isWhitespace(line.charAt(i)); ++i);
			// Find end.
			for(j = colon_pos; j > i && Character.isWhitespace(line.charAt(j-1)); --j);
			if (i < j) {
				value = line.substring(i, j);
			}
			// Find beginning of DESCRIPTION field.
			for (i = colon_pos + 1; i < line.length() && Character.isWhitespace(line.charAt(i)); ++i);
			// Find end.
			for (j = line.length(); j > i && Character.isWhitespace(line.charAt(j-1)); --j);
			if (i < j) {
				description = line.substring(i, j);
			}
			}
		}

	}

	public static class FormattedSection extends Section {

		public FormattedLine formattedLines[];

		public FormattedSection(Vector lines) throws LasParseError {
			super(lines);
			formattedLines = new FormattedLine[sectionLines.length];
			for (int i = 0; i < sectionLines.length; ++i) {
				formattedLines[i] = new FormattedLine(sectionLines[i]);
			}
		}

	}

	public static class VersionSection extends FormattedSection {

		public String version;

		public boolean isWrapped;

		public VersionSection(Vector lines) throws LasParseError {
			super(lines);
			if (sectionFlag != 'V') {
				throw new LasParseError("Not a version header.");
			}
			{
			boolean have_vers, have_wrap;
			have_vers = have_wrap = false;
			// The scan stops once both keys are found, so the first VERS and the first WRAP win
			// and later duplicates are ignored.
			for (int i = 0; i < formattedLines.length && !(have_vers && have_wrap); ++i) {
				if (formattedLines[i].name.equals("VERS")) {
					version = new String(formattedLines[i].value);
					have_vers = true;
				} else if (formattedLines[i].name.equals("WRAP")) {
					// The match is exact, so "NO", "yes" or any other value gives false.
					if (formattedLines[i].value.equals("YES")) {
						isWrapped = true;
					} else {
						isWrapped = false;
					}
					have_wrap = true;
				}
			}
			if (!have_vers) {
				throw new LasParseError("Could not find VERS line.");
			}
			if (!have_wrap) {
				throw new LasParseError("Could not find WRAP line.");
			}
			}
		}

	}

	public static class WellSection extends FormattedSection {

		public float start;

		public float stop;

		public float step;

		public float null_value;

		public WellSection(Vector lines) throws LasParseError, NumberFormatException {
			super(lines);
			if (sectionFlag != 'W') {
				throw new LasParseError("Not a well header.");
			}
			boolean have_start, have_stop, have_step, have_null;
			have_start = have_stop = have_step = have_null = false;
			// As with the version keys, the first occurrence of each key wins, and a non-numeric
			// value throws NumberFormatException out of the constructor.
			for (int i = 0; i < formattedLines.length && !(have_start && have_stop && have_step && have_null); ++i) {
				if (formattedLines[i].name.equals("STRT")) {
					start = Float.valueOf(formattedLines[i].value);
					have_start = true;
				} else if (formattedLines[i].name.equals("STOP")) {
					stop = Float.valueOf(formattedLines[i].value);
					have_stop = true;
				} else if (formattedLines[i].name.equals("STEP")) {
					step = Float.valueOf(formattedLines[i].value);
					have_step = true;
				} else if (formattedLines[i].name.equals("NULL")) {
					null_value = Float.valueOf(formattedLines[i].value);
					have_null = true;
				}
			}
			if (!have_start) {
				throw new LasParseError("Could not find STRT line.");
			}
			if (!have_stop) {
				throw new LasParseError("Could not find STOP line.");
			}
			if (!have_step) {
				throw new LasParseError("Could not find STEP line.");
			}
			if (!have_null) {
				throw new LasParseError("Could not find NULL line.");
			}
			if (start == stop) {
				throw new LasParseError("STRT and STOP must not be equal.");
			}
			// For example, STRT 1000 and STOP 500 with STEP 0.5 are rejected because the step
			// points away from STOP; a STEP of zero passes this check.
			if ((start < stop && step < 0.0f) || (start > stop && step > 0.0f)) {
				throw new LasParseError("STEP does not agree with STRT and STOP.");
			}
		}

	}

	/**
	 * LasFile.finishAndStoreSection assigns these four fields by flag letter, and sizes others
	 * from a first pass that counts the remaining flags.
	 */
	public VersionSection version;

	public WellSection well;

	public FormattedSection curve;

	public FormattedSection parameter;

	/**
	 * Remaining sections.
	 */
	public Section others[];

}
