/*
 * Exposes a float array as a VectorF, reading and writing the array passed in rather than a copy.
 * A SimpleMatrixF row vector built on it therefore writes straight into the matrix.
 */
package cc.kss.sci.linalg;

import cc.kss.util.container.ArrayUtils;

import java.util.Arrays;

/**
 * A simple implementation of VectorF using a float array internally.&nbsp;
 * A reference to the given array is used, not a copy.
 */
public class SimpleVectorF implements VectorF
{
    private final float[] _ar;

    public SimpleVectorF(final int size)
    {
        this(new float[size]);
    }
    
    public SimpleVectorF(final float[] ar)
    {
        _ar = ar;
    }
    
    public int getSize()
    {
        return _ar.length;
    }

    public float getValue(final int index) throws IndexOutOfBoundsException
    {
        // Indexes map one to one onto the array, so range errors surface as the array's own
        // ArrayIndexOutOfBoundsException.
        return _ar[index];
    }
    
    public void setValue(final int index, final float value)
         throws IndexOutOfBoundsException, IllegalArgumentException
    {
        _ar[index] = value;
    }

    public void set(final float value)
        throws IllegalArgumentException
    {
        Arrays.fill(_ar, value);
    }

    public void set(final VectorF vector)
        throws IllegalArgumentException
    {
        // Lengths must match exactly. The source is read through getValue, so any VectorF can
        // serve as the source.
        if (vector.getSize() != _ar.length)
            throw new IllegalArgumentException(
                "The given vector is not of length " + _ar.length + ".");

        for (int index = 0; index < _ar.length; index++)
            _ar[index] = vector.getValue(index);
    }

    public void set(final float[] values)
        throws IllegalArgumentException
    {
        if (values.length != _ar.length)
            throw new IllegalArgumentException(
                "The given array is not of length " + _ar.length + ".");
        
        ArrayUtils.copy(values, _ar);
    }
    
    public float[] getAsArray()
    {
        // Returns the backing array itself, so changes to it change this vector.
        return _ar;
    }
}
