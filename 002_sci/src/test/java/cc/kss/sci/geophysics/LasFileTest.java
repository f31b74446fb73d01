/*
 * Writes LAS text to temporary files through GeoData, reads it back with LasFile, and checks the
 * parsed header sections, curve list and data. data holds one float array per curve, indexed by
 * sample, so data[0] is the depth column. Bad inputs must fail with LasParseError, and the first
 * three bad cases also check that the message names the missing section or the bad field.
 */
package cc.kss.sci.geophysics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LasFileTest {

	private static LasFile read(String text) throws Exception {
		LasFile las = new LasFile();
		las.read(GeoData.writeLas(text));
		return las;
	}

	@Test
	public void readsHeaderSectionsCurvesAndData() throws Exception {
		// The comment line and blank lines inside ~A are skipped, which leaves three samples.
		LasFile las = read(GeoData.LAS);
		assertEquals("2.0", las.header.version.version);
		assertFalse(las.header.version.isWrapped);
		assertEquals(1670.0f, las.header.well.start, 0);
		assertEquals(1669.0f, las.header.well.stop, 0);
		assertEquals(-0.5f, las.header.well.step, 0);
		assertEquals(-999.25f, las.header.well.null_value, 0);
		assertEquals("35.5", las.header.parameter.formattedLines[0].value);
		assertEquals(1, las.header.others.length);
		// Lines of an unrecognized section such as ~OTHER are kept as free text.
		assertEquals("Free text.", las.header.others[0].sectionLines[0]);
		assertEquals(3, las.noCurves);
		assertEquals("DT", las.header.curve.formattedLines[1].name);
		assertEquals("US/M", las.header.curve.formattedLines[1].unit);
		assertEquals(3, las.noSamples);
		assertArrayEquals(new float[] {1670.0f, 1669.5f, 1669.0f}, las.data[0], 0);
		// The null value -999.25 stays in the data as read and is not replaced.
		assertArrayEquals(new float[] {2550.0f, -999.25f, 2552.0f}, las.data[2], 0);
	}

	@Test
	public void readsWrappedData() throws Exception {
		String header = GeoData.LAS.substring(0, GeoData.LAS.indexOf("~A")).replace("WRAP.   NO ", "WRAP.   YES");
		// In wrapped data the depth stands alone on a line and the curve values follow, here split
		// across lines, with a comment and a blank line in between that are skipped.
		LasFile las = read(header + "~A\n1670.0\n123.45 2550.0\n1669.5\n# comment\n\n124.0\n-999.25\n");
		assertTrue(las.header.version.isWrapped);
		assertEquals(2, las.noSamples);
		assertArrayEquals(new float[] {123.45f, 124.0f}, las.data[1], 0);
		assertArrayEquals(new float[] {2550.0f, -999.25f}, las.data[2], 0);
	}

	@Test
	public void rejectsMissingSectionsBadStepAndShortLines() {
		String las = GeoData.LAS;
		String noWell = las.substring(0, las.indexOf("~WELL")) + las.substring(las.indexOf("~CURVE"));
		assertTrue(assertThrows(LasParseError.class, () -> read(noWell)).getMessage().contains("~W"));
		String noData = las.substring(0, las.indexOf("~A"));
		assertTrue(assertThrows(LasParseError.class, () -> read(noData)).getMessage().contains("~A"));
		String upward = las.replace("STEP.M  -0.5", "STEP.M  0.5");
		// With STRT 1670 above STOP 1669, a positive step points away from the stop depth and is
		// rejected.
		assertTrue(assertThrows(LasParseError.class, () -> read(upward)).getMessage().contains("STEP"));
		String shortLine = las.replace("1669.0  125.5  2552.0", "1669.0  125.5");
		// A data line with two values where three curves are declared is rejected.
		assertThrows(LasParseError.class, () -> read(shortLine));
	}
}
