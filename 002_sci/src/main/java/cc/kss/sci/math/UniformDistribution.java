package cc.kss.sci.math;

import java.util.Random;

public class UniformDistribution {

	protected Random rand = null;

	public UniformDistribution(Random rand) {
		this.rand = rand;
	}

	public int		nextInt() {
		return rand.nextInt();
	}

	/**
	 * With min 0 the result lies in [0, max), and Random.nextInt requires max to be positive;
	 * otherwise a double in [0, 1) is scaled onto [min, max) and rounded down.
	 */
	public int		nextInt(int min, int max) {
		if(min == 0)
			return rand.nextInt(max);
		else
			return (int)Math.floor(rand.nextDouble() * ((double)max - min) + min);
	}

	public long		nextLong() {
		return rand.nextLong();
	}

	public long		nextLong(long min, long max) {
		return (long)Math.floor(rand.nextDouble() * ((double)max - min) + min);
	}

	public float	nextFloat() {
        // Float.MIN_VALUE is the smallest positive float, so this range never includes negatives.
        return nextFloat(Float.MIN_VALUE, Float.MAX_VALUE);
	}

	public float	nextFloat(float min, float max) {
		return (float)(rand.nextDouble() * ((double)max - min) + min);
	}

	public double	nextDouble() {
        // Double.MIN_VALUE is likewise the smallest positive double.
        return nextDouble(Double.MIN_VALUE, Double.MAX_VALUE);
	}

	public double	nextDouble(double min, double max) {
		return (rand.nextDouble() * (max-min) + min);
	}
}
