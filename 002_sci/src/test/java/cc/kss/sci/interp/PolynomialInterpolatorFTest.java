/*
 * Checks PolynomialInterpolatorF against data it must reproduce exactly. Order 3 fits a cubic
 * exactly, so any four-point window returns cubic(x) within float error. Order 1 gives straight
 * lines between neighbours. It also checks that too few points are rejected in the constructor and
 * a repeated x is rejected in interpolate.
 */
package cc.kss.sci.interp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cc.kss.sci.linalg.IncrementedVectorF;
import cc.kss.sci.linalg.SimpleVectorF;

import org.junit.Test;

public class PolynomialInterpolatorFTest
{
    private static float cubic(final float x)
    {
        return x * x * x - 2 * x + 1;
    }

    @Test
    public void interpolatesThroughPolynomials() throws InterpolationException
    {
        final float[] y = new float[6];
        for (int i = 0; i < y.length; i++)
            y[i] = cubic(i);
        // Six points: the four-point window moves with x and is clamped at both ends.
        final PolynomialInterpolatorF p =
            new PolynomialInterpolatorF(new IncrementedVectorF(0, 1, 6), new SimpleVectorF(y), 3);
        assertEquals(cubic(0.5f), p.interpolate(0.5f), 1e-4);
        // cubic(2.5) = 15.625 - 5 + 1 = 11.625.
        assertEquals(cubic(2.5f), p.interpolate(2.5f), 1e-4);
        assertEquals(cubic(4.75f), p.interpolate(4.75f), 1e-4);
        // Exactly order + 1 points: the whole vectors are the window.
        p.setVectors(new SimpleVectorF(new float[] {0, 1, 2, 3}), new SimpleVectorF(new float[] {y[0], y[1], y[2], y[3]}));
        assertEquals(cubic(1.5f), p.interpolate(1.5f), 1e-4);
        // Linear, as SDGEN's MyInterp uses it.
        final PolynomialInterpolatorF line = new PolynomialInterpolatorF(
            new SimpleVectorF(new float[] {1, 2, 4}), new SimpleVectorF(new float[] {10, 20, 0}), 1);
        // Between (1,10) and (2,20) the line gives 15; between (2,20) and (4,0), x = 3 gives 10.
        assertEquals(15f, line.interpolate(1.5f), 1e-5);
        assertEquals(10f, line.interpolate(3f), 1e-5);
    }

    @Test
    public void rejectsTooFewPointsForOrder()
    {
        assertThrows(IllegalArgumentException.class, () -> new PolynomialInterpolatorF(
            new SimpleVectorF(new float[] {0, 1}), new SimpleVectorF(new float[] {0, 1}), 5));
    }

    @Test
    public void rejectsRepeatedX()
    {
        final PolynomialInterpolatorF p = new PolynomialInterpolatorF(
            new SimpleVectorF(new float[] {0, 1, 1, 2}), new SimpleVectorF(new float[] {0, 1, 2, 3}), 3);
        // The repeated 1 gives equal abscissas, and the error surfaces when interpolating, not
        // when constructing.
        assertThrows(InterpolationException.class, () -> p.interpolate(0.5f));
    }
}
