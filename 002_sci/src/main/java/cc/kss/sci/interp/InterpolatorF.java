package cc.kss.sci.interp;

import cc.kss.sci.linalg.VectorF;
import cc.kss.util.FloatRef;

/**
 * Interface that indicates a 1-dimensional interpolations scheme.&nbsp;
 * The basic, implemented interpolation algorithms are polynomials.
 */
public interface InterpolatorF
{
    /**
     * Set the new interpolation vectors to use for this interpolation scheme.
     * @param xar vector of x-values to use for the interpolation
     * @param yar vector of y-values to use for the interpolation
     * @throws IllegalArgumentException if there was an error when setting the
     *      interpolation vectors (they must have exactly the same size).
     */
    void setVectors(VectorF xar, VectorF yar) throws IllegalArgumentException;
    
    /**
     * Returns the estimated y at x and discards the error estimate.
     */
    float interpolate(final float x) throws InterpolationException;
    /**
     * PolynomialInterpolatorF writes its last correction term into error_ref.value as the error
     * estimate.
     */
    float interpolate(final float x, final FloatRef error_ref) throws InterpolationException;
}
