/*
 * Stores the x and y vectors an interpolator works on. The constructor goes through setVectors,
 * which rejects unequal sizes and then calls the subclass check verifyVectors. Both fields are
 * assigned only if that check passes.
 */
package cc.kss.sci.interp;

import cc.kss.sci.linalg.VectorF;

/**
 * Base class for all interpolation classes.
 */
public abstract class AbstractInterpolatorF
{
    protected VectorF _xar;
    protected VectorF _yar;

    protected AbstractInterpolatorF(final VectorF xar, final VectorF yar) throws IllegalArgumentException
    {
        setVectors(xar, yar);
    }

    public void setVectors(final VectorF xar, final VectorF yar) throws IllegalArgumentException
    {
        if (xar.getSize() != yar.getSize())
            throw new IllegalArgumentException("The two vectors must be of the same size.");

        // Runs before the assignments, so a failed check leaves the previously stored vectors in
        // place.
        verifyVectors(xar, yar);

        _xar = xar;
        _yar = yar;
    }
    
    /**
     * Verify the consistency of the given <code>xar</code> and
     * <code>yar</code> vectors.
     */
    protected abstract void verifyVectors(VectorF xar, VectorF yar) throws IllegalArgumentException;
}
