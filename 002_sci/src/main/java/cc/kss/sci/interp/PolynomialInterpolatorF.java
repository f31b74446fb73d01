package cc.kss.sci.interp;

import cc.kss.sci.linalg.SimpleVectorF;
import cc.kss.sci.linalg.Slice;
import cc.kss.sci.linalg.SubVectorF;
import cc.kss.sci.linalg.VectorF;
import cc.kss.sci.linalg.VectorUtils;
import cc.kss.util.FloatRef;

/**
 * A wrapper for doing polynomial interpolation (Numerical Recipes 3.1).&nbsp;
 * The vectors used in this interpolation are immediately verified upon setting
 * them via the constructor or {@link #setVectors}.&nbsp;
 * <code>IllegalArgumentException</code> is thrown if there was an error
 * setting the vectors.
 */
public class PolynomialInterpolatorF
    extends AbstractInterpolatorF
    implements InterpolatorF
{
    /**
     * Polynomial degree. Each interpolation uses _order + 1 points.
     */
    private final int _order;

    public PolynomialInterpolatorF(
        final VectorF xar,
        final VectorF yar,
        final int order) throws IllegalArgumentException
    {
        // verifyVectors runs inside super(), before _order is assigned, so the vectors are
        // checked again once the order is known.
        super(xar, yar);

        if (order < 1)
            throw new IllegalArgumentException(
                "Polynomial interpolation requires an order of at least 1.");

        _order = order;
        verifyVectors(xar, yar);
    }

    protected void verifyVectors(final VectorF xar, final VectorF yar) throws IllegalArgumentException
    {
        if (xar.getSize() <= _order)
            throw new IllegalArgumentException(
                "The interpolation vectors must have at least " + (_order + 1) +
                " points.");
    }
    
    public float interpolate(final float x) throws InterpolationException
    {
        // The error estimate goes into a throwaway FloatRef.
        return interpolate(x, new FloatRef(0));
    }
    
    public float interpolate(final float x, final FloatRef error_ref) throws InterpolationException
    {
        final FloatRef y_ref = new FloatRef(0);

        // polint writes the result into y_ref and the error estimate into error_ref.
        polint(_xar, _yar, _order, x, y_ref, error_ref);

        return y_ref.value;
    }

    /**
     * Uses polynomial interpolation to estimate a value <code>y</code> for a
     * given <code>x</code> from the grid <code>x[1..n]</code> and
     * <code>y[1..n]</code>.&nbsp; An error estimate <code>dy</code> is also
     * returned (Numerical Recipes 3.1).
     * @param xa vector of x-values
     * @param ya vector of y-values
     * @param order the order of the polynomial
     * @param x the value to interpolate
     * @param y_ref the interpolated value
     * @param dy_ref the error estimate
     */
    private static void polint(
        final VectorF xa,
        final VectorF ya,
        final int order,
        final float x,
        final FloatRef y_ref,
        final FloatRef dy_ref) throws InterpolationException
    {
        assert xa.getSize() == ya.getSize();
        // Asserts only run with -ea. This one requires at least n = order + 1 points.
        assert xa.getSize() > order;

        // Point "xs" and "ys" arrays to 1-based indexing internally
        final VectorF xs;
        final VectorF ys;
        int ns;

        // n points fix a polynomial of degree order. For example, order 3 uses 4 points.
        final int n = order + 1;            // given order plus one
        
        // If the arrays are already n (=order+1), then use them
        if (xa.getSize() == n)
        {
            // With exactly n points the whole vectors form the window and no search is needed.
            xs = new InternalFortranVectorF(xa);
            ys = new InternalFortranVectorF(ya);
        }
        // Arrays are larger than n, so find n values around x
        else
        {
            // Find the index value at x
            int k = VectorUtils.locate(xa, x) - (n / 2 - 1);

            // Trap the boundaries of the arrays
            if (k < 0)
                k = 0;

            // k starts n/2 - 1 below the index from VectorUtils.locate, which places x near the
            // middle of the window. It is then clamped into [0, size - n] so all n points exist.
            // For example, with size 10 and n 4, k is at most 6, covering indices 6 to 9.
            final int n_max = xa.getSize() - n;
            if (k > n_max)
                k = n_max;

            // Find the arrays using the upper index value
            final Slice slice = new Slice(k, n, 1);
            // x and y use the same slice, so the pairs stay aligned. The wrappers give 1-based
            // access to the n-point window.
            xs = new InternalFortranVectorF(
                new SubVectorF(xa, slice));
            ys = new InternalFortranVectorF(
                new SubVectorF(ya, slice));
        }

        assert xs.getSize() == n;
        assert ys.getSize() == n;

        // c and d hold the current column of the Neville tableau. Both have length n and are
        // 1-based.
        final VectorF c = new InternalFortranVectorF(
            new SimpleVectorF(n));
        final VectorF d = new InternalFortranVectorF(
            new SimpleVectorF(n));

        ns = 1;
        // ns tracks the window index whose x is closest to x.
        float dif = Math.abs(x - xs.getValue(1));

        for (int i = 1; i <= n; i++)
        {
            final float dift = Math.abs(x - xs.getValue(i));

            // The strict comparison keeps the first of two equally close points.
            if (dift < dif)
            {
                ns = i;
                dif = dift;
            }
            // Column zero of the tableau: c and d both start as the y-values.
            c.setValue(i, ys.getValue(i));
            d.setValue(i, ys.getValue(i));
        }

        // The starting estimate is y at the nearest point. After the decrement, ns points just
        // below it, where the path through the tableau begins.
        y_ref.value = ys.getValue(ns);
        ns -= 1;

        // Pass m builds the corrections for degree m, and n - m entries remain.
        for (int m = 1; m <= n - 1; m++)
        {
            for (int i = 1; i <= n - m; i++)
            {
                final float ho = xs.getValue(i) - x;
                final float hp = xs.getValue(i + m) - x;
                final float w = c.getValue(i + 1) - d.getValue(i);
                // den is zero only when xs(i) equals xs(i + m).
                final float den = ho - hp;

                if (den == 0)
                {
                    throw new InterpolationException(
                        "Two xa's are identical - this would cause a divide "
                            + "by zero.");
                }
                
                final float den_factor = w / den;

                // Entry i is overwritten in place. This is safe because c(i + 1) is read before it
                // is updated in the next step.
                d.setValue(i, hp * den_factor);
                c.setValue(i, ho * den_factor);
            }

            // Takes the c (upward) or d (downward) correction so the path stays centred on x. The
            // d branch moves ns down by one.
            if ((2 * ns) < (n - m))
            {
                dy_ref.value = c.getValue(ns + 1);
            }
            else
            {
                dy_ref.value = d.getValue(ns);
                ns -= 1;
            }

            // The last correction added is left in dy_ref as the error estimate.
            y_ref.value += dy_ref.value;
        }
    }
}
