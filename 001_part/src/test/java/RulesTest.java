/*
 * Checks the helpers' own mains and the topology, time and sensor-conversion rules, mostly on
 * small inputs whose answers are worked out by hand. The topology helper builds nodes with ids 1,
 * 2, 3 and so on from pairs of coordinates. The expected epoch for Misc's main is computed in the
 * system default zone, so the check holds in whatever zone the tests run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Test;

/**
 * P5, the helpers' own mains, and the rules SDGEN rests on.
 */
public class RulesTest {
	@Test
	public void helperMains() {
		assertEquals("1024\n", WorkFolder.stdout(() -> MTS300.main(new String[0])));
		long seconds = LocalDateTime.of(2002, 8, 6, 10, 17, 5).atZone(ZoneId.systemDefault()).toEpochSecond();
		assertEquals(seconds+"\n", WorkFolder.stdout(() -> Misc.main(new String[0])));

		// MyInterp's own sample points: (1,1) .. (10,1) and then (100,2)
		MyInterp interp = new MyInterp(new float[]{1,2,3,4,5,6,7,8,9,10,100}, new float[]{1,2,3,4,5,5,4,3,2,1,2});
		// Sampling from 1 to 100 in steps of .5 gives (100-1)/.5+1 = 199 values; index 11 is
		// x=6.5, halfway between (6,5) and (7,4), so 4.5; index 108 is x=55, giving 1+(55-10)/90 =
		// 1.5.
		interp.dumpValues(1, 100, .5);
		assertEquals(199, interp.y.length);
		assertEquals(1.5, interp.y[1], 1e-6);
		assertEquals(4.5, interp.y[11], 1e-6);
		assertEquals(1.5, interp.y[108], 1e-6);
		assertEquals(0, interp.y[198], 0);
	}

	static Topology topology(double... xy) {
		Topology t = new Topology();
		// Ids count from 1, so the pair at xy[i], xy[i+1] gets id i/2+1.
		for (int i = 0; i < xy.length; i += 2)
			t.AddNode(i/2+1, xy[i], xy[i+1]);
		return t;
	}

	@Test
	public void topologyNearestFourAndCover() {
		Topology in = topology(0,0, 10,0, 0,10, 10,10, 20,10);
		// From (3,4) the squared distances to the five nodes are 25, 65, 45, 85 and 325, so the
		// indexes come out nearest first as 0, 2, 1, 3.
		assertEquals(Arrays.asList(0, 2, 1, 3), in.minimumFour(new Node(9, 3, 4)));
		// equal distances keep the order of adding
		assertEquals(Arrays.asList(3, 4, 1, 2), in.minimumFour(new Node(9, 15, 10)));
		assertTrue(in.isIn(new Node(9, 10, 10)));
		assertEquals(3, in.getIndexFromNode(new Node(9, 10, 10)));
		assertFalse(in.isIn(new Node(9, 10, 9)));
		assertEquals(4, in.getIndexFromID(5));

		Topology out = topology(5,5, 8,9, 25,15);
		// The node at (25,15) lies beyond the upper corner (20,10) of in's cover.
		assertFalse(out.isCoverBy(in));
		// out's cover starts at (5,5) and in's at (0,0), so every node shifts by (-5,-5) and
		// (25,15) lands exactly on (20,10).
		out.mapTo(in);
		assertTrue(out.isIn(new Node(9, 0, 0)));
		assertTrue(out.isIn(new Node(9, 3, 4)));
		assertTrue(out.isIn(new Node(9, 20, 10)));
		assertTrue(out.isCoverBy(in));
		// (20,11) is above the top edge y=10, while a node on the edge itself, such as (20,10),
		// counts as covered.
		assertFalse(topology(0,0, 20,11).isCoverBy(in));
	}

	@Test
	public void miscEpochs() {
		// 30 seconds at a 10 s period is 3 epochs and 29 seconds gives 2, so the count is
		// truncated; a start after the end gives a negative count.
		assertEquals(3, Misc.convertIntoEpochs("2002-08-08 00:00:03", "2002-08-08 00:00:33", 10));
		assertEquals(2, Misc.convertIntoEpochs("2002-08-08 00:00:03", "2002-08-08 00:00:32", 10));
		assertEquals(-3, Misc.convertIntoEpochs("2002-08-08 00:00:33", "2002-08-08 00:00:03", 10));
		// The two stamps straddle midnight at a month's end and still differ by exactly 30
		// seconds.
		assertEquals(30, Misc.getSeconds("2002-09-01 00:00:20")-Misc.getSeconds("2002-08-31 23:59:50"));
		assertTrue(Misc.isBefore("2002-08-06 10:17:04", "2002-08-06 10:17:34"));
		// Equal stamps are not before one another.
		assertFalse(Misc.isBefore("2002-08-06 10:17:04", "2002-08-06 10:17:04"));
		assertTrue(Misc.isNameCh('_') && Misc.isNameCh('.') && Misc.isNameCh('7'));
		assertFalse(Misc.isNameCh(' '));
	}

	@Test
	public void mts300ConversionsAndReverseMaps() {
		// A raw reading of 511.5, half of 1023, is expected to give 10000 ohms and about 24.98
		// degrees.
		assertEquals(10000, MTS300.mts300_convert_thermistor_resistance(511.5), 1e-9);
		assertEquals(24.98, MTS300.mts300_convert_thermistor_temperature(511.5), 0.01);
		assertEquals(417.45, MTS300.mts300_convert_light(1023, 3000), 0.01);

		// create_map builds the reverse maps that the getraw lookups below read, so it has to run
		// before them.
		MTS300.create_map(0, 1023, 0, 1023);
		// the largest raw reading whose converted value truncates to the key
		int light = MTS300.mts300_getraw_light(50);
		assertEquals(50, (int)MTS300.mts300_convert_light(light, 3000));
		assertEquals(51, (int)MTS300.mts300_convert_light(light+1, 3000));
		int temp = MTS300.mts300_getraw_temp(25);
		assertEquals(25, (int)MTS300.mts300_convert_thermistor_temperature(temp));
		assertEquals(24, (int)MTS300.mts300_convert_thermistor_temperature(temp+1));
		// no raw reading gives it
		assertEquals(400, MTS300.mts300_getraw_light(5000));
		assertEquals(400, MTS300.mts300_getraw_temp(5000));
		// past 1024 the raw reading is held at 1024
		MTS300.create_map(0, 0, 2000, 2001);
		assertEquals(1024, MTS300.mts300_getraw_light((int)MTS300.mts300_convert_light(2000, 3000)));
	}
}
