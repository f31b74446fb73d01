/*
 * Presents a flat float array as a rows-by-columns matrix in column-major order, so element (row,
 * column) is stored at column*rows + row; in a 3x2 matrix, (1, 1) sits at index 4. getRow and
 * getColumn wrap the same array (not a copy) in a SimpleVectorF and pick their elements with a
 * Slice.
 */
package cc.kss.sci.linalg;

/**
 * A simple matrix implementation using a Fortran-style column-major indexed
 * float array.&nbsp; A reference to this float array is stored, not a copy. 
 */
public class FortranMatrixF implements MatrixF
{
    final float[] _ar;

    private final int _rows;
    private final int _columns;

    public FortranMatrixF(final int rows, final int columns, final float[] ar)
        throws InvalidDimension
    {
        // Longer arrays are accepted; any elements past rows*columns are ignored.
        if (ar.length < rows * columns)
            throw new InvalidDimension(
                "The array must be at least rows*columns in length.");

        _ar = ar;
        _rows = rows;
        _columns = columns;
    }

    public FortranMatrixF(final MatrixF m)
    {
        _rows = m.getRowCount();
        _columns = m.getColumnCount();
        // Allocates a new array of exactly rows*columns and fills it through MatrixUtils.copy,
        // which writes via getRow.
        _ar = new float[_rows * _columns];

        MatrixUtils.copy(m, this);
    }
    
    public int getRowCount()
    {
        return _rows;
    }

    public int getColumnCount()
    {
        return _columns;
    }

    public float getValue(final int row, final int column)
        throws IndexOutOfBoundsException
    {
        return _ar[getIndex(row, column)];
    }

    public void setValue(final int row, final int column, final float value)
        throws IndexOutOfBoundsException, IllegalArgumentException
    {
        _ar[getIndex(row, column)] = value;
    }

    public VectorF getRow(final int row)
        throws IndexOutOfBoundsException
    {
        // In column-major storage the elements of one row are _rows apart, so the slice starts at
        // row and strides by _rows; row 1 of a 3x2 matrix covers indices 1 and 4.
        return new SubVectorF(
            new SimpleVectorF(_ar),
            new Slice(row, _columns, _rows));
    }

    public VectorF getColumn(final int column)
        throws IndexOutOfBoundsException
    {
        // The elements of one column are contiguous and start at column*_rows.
        return new SubVectorF(
            new SimpleVectorF(_ar),
            new Slice(column * _rows, _rows, 1));
    }

    private int getIndex(int row, int column)
        throws IndexOutOfBoundsException
    {
        // Bounds are compared with the matrix dimensions rather than the array length, because the
        // array may be longer.
        if (row >= _rows || column >= _columns)
            throw new IndexOutOfBoundsException(
                "The row or column specified does not exist in this matrix.");

        return column * _rows + row;
    }
}
