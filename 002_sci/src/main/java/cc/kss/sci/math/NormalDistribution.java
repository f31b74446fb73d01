/*
 * Samples normal values through the supplied Random's nextGaussian: standard without arguments,
 * otherwise mean + deviation * g; the integer forms truncate toward zero.
 */
package cc.kss.sci.math;

import java.util.Random;

public class NormalDistribution {

	protected Random rand = null;

	public NormalDistribution(Random rand) {
		this.rand = rand;
	}

	public int		nextInt() {
		return (int)rand.nextGaussian();
	}

	public int		nextInt(int mean, int deviation) {
		// The int arguments widen to double; mean 10, deviation 2 and a draw of -0.6 give 8.8,
		// which truncates to 8.
		return (int)nextDouble(mean, deviation);
	}

	public long		nextLong() {
		return (long)rand.nextGaussian();
	}

	public long		nextLong(long mean, long deviation) {
		return (long)nextDouble(mean, deviation);
	}

	public float	nextFloat() {
		return (float)rand.nextGaussian();
	}

	public float	nextFloat(float mean, float deviation) {
		return (float)nextDouble(mean, deviation);
	}

	public double	nextDouble() {
		return rand.nextGaussian();
	}

	public double	nextDouble(double mean, double deviation) {
		return mean + deviation * rand.nextGaussian();
	}
}
