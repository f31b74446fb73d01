/*
 * Runs SDGEN on the example input and output descriptions, against readings imported once into the
 * Readings table, and recomputes every generated row from the formulas behind readings.csv.
 * Sensor1.dat copies input node 1, while Sensor2.dat weighs the nearest four input nodes by
 * inverse distance. Values are written as MTS300 raw readings, and raw() puts an expected light
 * and temperature into that same form. Variants of output.xml, made by string replacement, change
 * the lifetime, the end of the query and the written columns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * P1: SDGEN on the example, reading the readings that SDAnalyzer imports into Bisque.mdb.
 */
public class SDGENTest {
	// example/readings.csv: input node n has light 50n+0.5+10k and temperature 19+n+0.25+0.5k at
	// its reading k, read every 300 s from the first stamp.
	static double light(int n, double t) { return 50*n+0.5+10*t/300; }
	static double temperature(int n, double t) { return 19+n+0.25+0.5*t/300; }

	static String raw(double light, double temperature) {
		// Values are truncated to int before the reverse lookup, the same truncation the generated
		// files show.
		return MTS300.mts300_getraw_light((int)light)+","+MTS300.mts300_getraw_temp((int)temperature);
	}

	@BeforeClass
	public static void importReadings() throws Exception {
		WorkFolder.copyExample("input.xml", "output.xml", "readings.csv");
		// Dropping first lets the import run again for each class run without doubling the rows.
		SDAnalyzer.main(new String[]{"-del", "Readings"});
		SDAnalyzer.main(new String[]{"-tn", "Readings", "-source", "readings.csv", "-schema", WorkFolder.SCHEMA});
	}

	@Test
	public void copiesAndWeighsWithAndWithoutLifetime() throws Exception {
		new SDGEN("input.xml", "output.xml");
		List<String> copied = Files.readAllLines(Paths.get("Sensor1.dat"));
		List<String> weighted = Files.readAllLines(Paths.get("Sensor2.dat"));
		// LIFETIME 3600 at SAMPLE PERIOD 60
		assertEquals(60, copied.size());
		assertEquals(60, weighted.size());
		// output node 2 at (3,4): its nearest four are input nodes 1 (0,0), 2 (10,0), 3 (0,10) and
		// 4 (10,10), not 5 (20,10)
		double inverse[] = {1/5.0, 1/Math.sqrt(65), 1/Math.sqrt(45), 1/Math.sqrt(85)};
		// Dividing each inverse distance by sum makes the four weights add up to 1; node 1, at
		// distance 5, weighs most.
		double sum = inverse[0]+inverse[1]+inverse[2]+inverse[3];
		for (int i = 0; i < 60; i++) {
			// Row i is at 60*i seconds, the SAMPLE PERIOD of output.xml; the formulas are linear
			// in t, so between readings 300 s apart the expected value is the straight-line value.
			double t = 60*i, l = 0, c = 0;
			for (int n = 1; n <= 4; n++) {
				l += inverse[n-1]/sum*light(n, t);
				c += inverse[n-1]/sum*temperature(n, t);
			}
			assertEquals("row "+i, raw(light(1, t), temperature(1, t)), copied.get(i));
			assertEquals("row "+i, raw(l, c), weighted.get(i));
		}

		String query = new String(Files.readAllBytes(Paths.get("output.xml")));
		WorkFolder.write("output-nolifetime.xml", query.replace("LIFETIME 3600\n", ""));
		new SDGEN("input.xml", "output-nolifetime.xml");
		List<String> rows = Files.readAllLines(Paths.get("Sensor1.dat"));
		// Without LIFETIME each file gets 1000 rows, and the first 60 match the 3600/60 rows of
		// the run that had it.
		assertEquals(1000, rows.size());
		assertEquals(copied, rows.subList(0, 60));
		assertEquals(1000, Files.readAllLines(Paths.get("Sensor2.dat")).size());
	}

	@Test
	public void queriesEndingRightAfterTheirNumbers() throws Exception {
		String query = new String(Files.readAllBytes(Paths.get("output.xml")));
		// LIFETIME 3600 as the very last text, with no newline after it, must still give 60 rows.
		WorkFolder.write("output-lifetime.xml", query.replace("LIFETIME 3600\n", "LIFETIME 3600"));
		// The old file is deleted so the count can only come from this run.
		Files.deleteIfExists(Paths.get("Sensor1.dat"));
		new SDGEN("input.xml", "output-lifetime.xml");
		assertEquals(60, Files.readAllLines(Paths.get("Sensor1.dat")).size());
		// With the query ending right after SAMPLE PERIOD 60 there is no lifetime, and the 1000
		// rows come back.
		WorkFolder.write("output-period.xml", query.replace("60\nLIFETIME 3600\n", "60"));
		Files.deleteIfExists(Paths.get("Sensor1.dat"));
		new SDGEN("input.xml", "output-period.xml");
		assertEquals(1000, Files.readAllLines(Paths.get("Sensor1.dat")).size());
	}

	@Test
	public void inputColumnsLeftOutAndAHumidityColumn() throws Exception {
		// readings.csv with a humidity column, 20 above the temperature, before light
		List<String> lines = Files.readAllLines(Paths.get("readings.csv"));
		StringBuilder csv = new StringBuilder("ts,nodeid,humidity,light,temperature\n");
		for (String line : lines.subList(1, lines.size())) {
			String f[] = line.split(",");
			// readings.csv fields are ts, nodeid, light and temperature; each new line puts
			// humidity, temperature+20, between nodeid and light.
			csv.append(f[0]+","+f[1]+","+(Double.parseDouble(f[3])+20)+","+f[2]+","+f[3]+"\n");
		}
		WorkFolder.write("readings-h.csv", csv.toString());
		SDAnalyzer.main(new String[]{"-del", "ReadingsH"});
		SDAnalyzer.main(new String[]{"-tn", "ReadingsH", "-source", "readings-h.csv", "-schema", "ts TEXT(19),nodeid INTEGER,humidity DOUBLE,light DOUBLE,temperature DOUBLE"});
		String input = new String(Files.readAllBytes(Paths.get("input.xml")));
		// The input query now reads humidity as well, from the new table.
		WorkFolder.write("input-h.xml", input.replace("nodeid,light,temperature \nFROM Readings", "nodeid,humidity,light,temperature \nFROM ReadingsH"));
		// temperature is read but not written, and humidity is written after light
		String output = new String(Files.readAllBytes(Paths.get("output.xml")));
		WorkFolder.write("output-h.xml", output.replace("light,temperature", "light,humidity"));
		new SDGEN("input-h.xml", "output-h.xml");
		List<String> copied = Files.readAllLines(Paths.get("Sensor1.dat"));
		List<String> weighted = Files.readAllLines(Paths.get("Sensor2.dat"));
		assertEquals(60, copied.size());
		assertEquals(60, weighted.size());
		double inverse[] = {1/5.0, 1/Math.sqrt(65), 1/Math.sqrt(45), 1/Math.sqrt(85)};
		double sum = inverse[0]+inverse[1]+inverse[2]+inverse[3];
		for (int i = 0; i < 60; i++) {
			double t = 60*i, l = 0, h = 0;
			for (int n = 1; n <= 4; n++) {
				l += inverse[n-1]/sum*light(n, t);
				h += inverse[n-1]/sum*(temperature(n, t)+20);
			}
			// Humidity is written as the truncated number with no raw conversion, while light
			// still goes through mts300_getraw_light.
			assertEquals("row "+i, MTS300.mts300_getraw_light((int)light(1, t))+","+(int)(temperature(1, t)+20), copied.get(i));
			assertEquals("row "+i, MTS300.mts300_getraw_light((int)l)+","+(int)h, weighted.get(i));
		}
	}

	@Test
	public void usageWithoutBothFiles() {
		String out = WorkFolder.stdout(() -> SDGEN.main(new String[]{"-i", "input.xml"}));
		// Given only -i, SDGEN prints its usage line naming both options.
		assertTrue(out, out.contains("-i <input.xml> -o <output.xml>"));
	}
}
