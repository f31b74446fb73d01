/*
 * Draws exponential samples from the supplied Random: nextDouble returns -ln(u) for a uniform u in
 * (0,1), which has mean 1, and the other methods scale that by maxmean or truncate it.
 */
package cc.kss.sci.math;

import java.util.Random;

public class ExponentialDistribution {

	protected Random rand = null;

	public ExponentialDistribution(Random rand) {
		this.rand = rand;
	}

	public int		nextInt() {
		// Casting truncates, so draws below 1, about 63 percent of them, give 0.
		return (int)nextDouble();
	}

	public int		nextInt(int maxmean) {
		return (int)nextDouble((double)maxmean);
	}

	public long		nextLong() {
		return (long)nextDouble();
	}

	public long		nextLong(long maxmean) {
		return (long)nextDouble((double)maxmean);
	}

	public float	nextFloat() {
		return (float)nextDouble();
	}

	public float	nextFloat(float maxmean) {
		return (float)nextDouble((double)maxmean);
	}

	public double	nextDouble() {
		// reject zero, whose logarithm is infinite
		double ret = 0;
		do {
			ret = rand.nextDouble();
		} while(ret == 0);
		return -Math.log(ret);
	}

	public double	nextDouble(double maxmean) {
		return maxmean * nextDouble();
	}
}
