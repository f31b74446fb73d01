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
		return MTS300.mts300_getraw_light((int)light)+","+MTS300.mts300_getraw_temp((int)temperature);
	}

	@BeforeClass
	public static void importReadings() throws Exception {
		WorkFolder.copyExample("input.xml", "output.xml", "readings.csv");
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
		double sum = inverse[0]+inverse[1]+inverse[2]+inverse[3];
		for (int i = 0; i < 60; i++) {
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
		assertEquals(1000, rows.size());
		assertEquals(copied, rows.subList(0, 60));
		assertEquals(1000, Files.readAllLines(Paths.get("Sensor2.dat")).size());
	}

	@Test
	public void usageWithoutBothFiles() {
		String out = WorkFolder.stdout(() -> SDGEN.main(new String[]{"-i", "input.xml"}));
		assertTrue(out, out.contains("-i <input.xml> -o <output.xml>"));
	}
}
