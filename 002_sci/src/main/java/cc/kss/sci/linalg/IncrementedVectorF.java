/*
 * Represents an arithmetic sequence as a read-only vector: element i is computed on request as
 * start + i * stride, so no values are stored, and every mutator throws IllegalArgumentException.
 * With start 1.5, stride 0.5 and size 4, the values are 1.5, 2.0, 2.5 and 3.0.
 */
package cc.kss.sci.linalg;

/**
 * A simple vector implementation that increments by the given "stride" for
 * every value in the vector.&nbsp; The values are computed on demand and
 * cannot be changed.
 */
public class IncrementedVectorF implements VectorF
{
    private final float _start;
    private final float _increment;
    private final int _size;

    public IncrementedVectorF(final float start, final float stride, final int size)
        throws IllegalArgumentException
    {
        // Rejecting sizes below one guarantees the vector holds at least the start value.
        if (size < 1)
            throw new IllegalArgumentException("The size must be at least one.");

        _start = start;
        _increment = stride;
        _size = size;
    }

    public int getSize()
    {
        return _size;
    }

    public float getValue(final int index) throws IndexOutOfBoundsException
    {
        // An index at or past the size throws, and the message names the last valid index.
        if (index >= _size)        
            throw new IndexOutOfBoundsException(
                "The maximum index is " + (_size - 1) + ".");

        return _start + index * _increment;
    }

    public void setValue(final int index, final float value)
        throws IndexOutOfBoundsException, IllegalArgumentException
    {
        throw new IllegalArgumentException(
            "Setting values is not allowed in an IncrementedVectorF.");
    }

    public void set(final float value)
        throws IllegalArgumentException
    {
        throw new IllegalArgumentException(
            "Setting values is not allowed in an IncrementedVectorF.");
    }

    public void set(final VectorF vector)
        throws IllegalArgumentException
    {
        throw new IllegalArgumentException(
            "Setting values is not allowed in an IncrementedVectorF.");
    }

    public void set(final float[] values)
        throws IllegalArgumentException
    {
        throw new IllegalArgumentException(
            "Setting values is not allowed in an IncrementedVectorF.");
    }

    public float[] getAsArray()
    {
        // Returns a new array on each call, filled with the same formula that getValue uses.
        final float[] array = new float[_size];

        for (int i = 0; i < _size; i++)
            array[i] = _start + i * _increment;

        return array;
    }
}
