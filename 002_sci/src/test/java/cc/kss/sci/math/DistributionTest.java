/*
 * Draws from seeded uniform, normal and exponential generators so runs repeat. It checks ranges
 * and sample means, and the standard deviation as sqrt(E[x²] - mean²).
 */
package cc.kss.sci.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class DistributionTest {

	@Test
	public void samplesFollowTheirDistributions() {
		UniformDistribution u = new UniformDistribution(new Random(1));
		NormalDistribution n = new NormalDistribution(new Random(2));
		ExponentialDistribution e = new ExponentialDistribution(new Random(3));
		int count = 20000;
		double uSum = 0, nSum = 0, nSquares = 0, eSum = 0;
		for (int i = 0; i < count; i++) {
			int a = u.nextInt(5, 10);
			int b = u.nextInt(0, 3);
			// nextInt is half-open: nextInt(5, 10) gives 5 to 9.
			assertTrue(a >= 5 && a < 10 && b >= 0 && b < 3);
			uSum += u.nextDouble(2, 4);
			double d = n.nextDouble(10, 2);
			nSum += d;
			nSquares += d * d;
			double x = e.nextDouble(3);
			assertTrue(x > 0);
			eSum += x;
		}
		assertEquals(3, uSum / count, 0.05);
		double mean = nSum / count;
		assertEquals(10, mean, 0.1);
		assertEquals(2, Math.sqrt(nSquares / count - mean * mean), 0.1);
		assertEquals(3, eSum / count, 0.1);
	}

	@Test
	public void integerDrawsWithNegativeMinAreEven() {
		UniformDistribution u = new UniformDistribution(new Random(4));
		int[] counts = new int[4];
		for (int i = 0; i < 4000; i++) {
			// nextInt(-2, 2) yields -2 to 1; adding 2 maps them to counts[0..3], each expected
			// near 1000 of 4000.
			counts[u.nextInt(-2, 2) + 2]++;
		}
		for (int i = 0; i < counts.length; i++) {
			assertTrue("value " + (i - 2) + " drawn " + counts[i] + " times", counts[i] > 800 && counts[i] < 1200);
		}
	}
}
