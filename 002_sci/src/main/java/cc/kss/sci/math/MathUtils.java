/*
 * Change-of-base logarithms: each divides Math.log(d) by the base's natural log, so log2(8) is ln
 * 8 / ln 2 = 3.
 */
package cc.kss.sci.math;

public class MathUtils {

	private static final double LOGe2 = Math.log(2);
	private static final double LOGe10 = Math.log(10);

	public static double log2(double d) {
		return Math.log(d) / LOGe2;
	}

	public static double log10(double d) {
		return Math.log(d) / LOGe10;
	}

	public static double logb(double base, double d) {
		return Math.log(d) / Math.log(base);
	}
}
