/*
 * Wraps another vector so callers can index it from 1: getValue and setValue subtract one before
 * delegating, so index 1 reaches element 0 and index getSize() reaches the last element. getSize
 * and the whole-vector operations pass straight through unchanged.
 */
package cc.kss.sci.interp;

import cc.kss.sci.linalg.VectorF;

/**
 * Used to create wrappers for 1-based indexing (FORTRAN style arrays).&nbsp;
 * For use inside the package only.
 */
class InternalFortranVectorF implements VectorF
{
    private final VectorF _vector;

    public InternalFortranVectorF(final VectorF vector)
    {
        _vector = vector;
    }

    public int getSize()
    {
        return _vector.getSize();
    }

    public float getValue(final int index) throws IndexOutOfBoundsException
    {
        // After the shift, range checking is left entirely to the wrapped vector.
        return _vector.getValue(index - 1);
    }

    public void setValue(final int index, final float value) throws IndexOutOfBoundsException, IllegalArgumentException
    {
        _vector.setValue(index - 1, value);
    }

    public void set(final float value) throws IllegalArgumentException
    {
        _vector.set(value);
    }

    public void set(final VectorF vector) throws IllegalArgumentException
    {
        _vector.set(vector);
    }

    public void set(final float[] values) throws IllegalArgumentException
    {
        _vector.set(values);
    }

    public float[] getAsArray()
    {
        return _vector.getAsArray();
    }
}
