/*
 * Models a read-only size-by-size identity matrix without storing any elements. getValue computes
 * 1 on the diagonal and 0 elsewhere, and getRow and getColumn return an inner Vector that computes
 * its values from a position and the shared _size. Every mutator on the matrix and on its vectors
 * throws IllegalArgumentException.
 */
package cc.kss.sci.linalg;

/**
 * The identity matrix (implemented using an identity vector, so it is very
 * fast and light both in cpu usage and memory).
 */
public class IdentityMatrixF implements MatrixF
{
    /**
     * Shared with the inner Vector class, which uses it as its length.
     */
    final int _size;

    public IdentityMatrixF(final int size)
    {
        _size = size;
    }

    public int getRowCount()
    {
        return _size;
    }

    public int getColumnCount()
    {
        return _size;
    }
    
    public float getValue(final int row, final int column)
        throws IndexOutOfBoundsException
    {
        // The only test is equality, so any pair with row equal to column yields 1.
        if (row == column)
            return 1;
        else
            return 0;
    }

    public void setValue(final int row, final int column, final float value)
        throws IndexOutOfBoundsException, IllegalArgumentException
    {
        throw new IllegalArgumentException(
            "You cannot change the values of an identity matrix.");
    }

    public VectorF getRow(final int row)
        throws IndexOutOfBoundsException
    {
        // A row and a column of an identity matrix hold the same values, so both getters build the
        // same kind of vector, with the 1 at the given index.
        return new Vector(row);
    }

    public VectorF getColumn(final int column)
        throws IndexOutOfBoundsException
    {
        return new Vector(column);
    }

    /**
     * Unit vector of length _size with a 1 at _pos; each value is computed when it is asked for.
     */
    private class Vector implements VectorF
    {
        private final int _pos;

        public Vector(final int pos)
        {
            _pos = pos;
        }
        
        public int getSize()
        {
            return _size;
        }

        public float getValue(final int index) throws IndexOutOfBoundsException
        {
            if (index == _pos)
                return 1;
            else
                return 0;
        }

        public void setValue(final int index, final float value) throws IndexOutOfBoundsException,
            IllegalArgumentException
        {
            throw new IllegalArgumentException(
                "You cannot change the values of an identity matrix.");
        }

        public void set(final float value) throws IllegalArgumentException
        {
            throw new IllegalArgumentException(
                "You cannot change the values of an identity matrix.");
        }

        public void set(final VectorF vector) throws IllegalArgumentException
        {
            throw new IllegalArgumentException(
                "You cannot change the values of an identity matrix.");
        }

        public void set(final float[] values) throws IllegalArgumentException
        {
            throw new IllegalArgumentException(
                "You cannot change the values of an identity matrix.");
        }

        public float[] getAsArray()
        {
            // Builds a new array on each call; for example, _pos 2 with _size 4 gives [0, 0, 1,
            // 0]. Changing that array has no effect on the matrix.
            final float[] array = new float[_size];
            
            for (int index = 0; index < _size; index++)
            {
                if (index == _pos)
                    array[index] = 1;
                else
                    array[index] = 0;
            }

            return array;
        }
    }
}
