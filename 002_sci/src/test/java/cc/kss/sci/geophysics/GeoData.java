package cc.kss.sci.geophysics;

import cc.kss.sci.SciUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Small LAS and SEG-Y inputs built for the tests.
 */
public class GeoData {

	/** Three curves, three depth steps, an extra section, a comment and blank lines in ~A. */
	public static final String LAS =
		"~VERSION INFORMATION\n" +
		" VERS.   2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0\n" +
		" WRAP.   NO  : ONE LINE PER DEPTH STEP\n" +
		"~WELL INFORMATION\n" +
		" STRT.M  1670.0  : START DEPTH\n" +
		" STOP.M  1669.0  : STOP DEPTH\n" +
		" STEP.M  -0.5    : STEP\n" +
		" NULL.   -999.25 : NULL VALUE\n" +
		" WELL.   ANY WELL : WELL\n" +
		"~CURVE INFORMATION\n" +
		" DEPT.M    : DEPTH\n" +
		" DT  .US/M : SONIC TRANSIT TIME\n" +
		" RHOB.K/M3 : BULK DENSITY\n" +
		"~PARAMETER INFORMATION\n" +
		" BHT .DEGC 35.5 : BOTTOM HOLE TEMPERATURE\n" +
		"~OTHER\n" +
		" Free text.\n" +
		"~A  DEPTH  DT  RHOB\n" +
		"1670.0  123.45  2550.0\n" +
		"# comment\n" +
		"\n" +
		"1669.5  124.0  -999.25\n" +
		"1669.0  125.5  2552.0\n" +
		"\n";

	/** Writes the text to a temporary file and returns its path. */
	public static String writeLas(String text) throws IOException {
		File file = File.createTempFile("sci", ".las");
		file.deleteOnExit();
		Writer out = new FileWriter(file);
		out.write(text);
		out.close();
		return file.getPath();
	}

	/**
	 * A SEG-Y file of the given data format code, one trace per row of samples: format 3 writes
	 * two-byte integers, 2 four-byte integers, anything else IEEE floats. The reel default and
	 * each trace header carry the sample count.
	 */
	public static byte[] segy(int format, int[][] traces) {
		int ns = traces[0].length;
		int size = format == 3 ? 2 : 4;
		byte[] b = new byte[3600 + traces.length * (240 + ns * size)];
		SciUtils.setShort(b, 3220, (short)ns);
		SciUtils.setShort(b, 3224, (short)format);
		int pos = 3600;
		for (int i = 0; i < traces.length; i++) {
			SciUtils.setShort(b, pos + 114, (short)ns);
			pos += 240;
			for (int j = 0; j < ns; j++, pos += size) {
				if (format == 3) {
					SciUtils.setShort(b, pos, (short)traces[i][j]);
				} else if (format == 2) {
					SciUtils.setInt(b, pos, traces[i][j]);
				} else {
					SciUtils.setIEEE_754(b, pos, traces[i][j]);
				}
			}
		}
		return b;
	}
}
