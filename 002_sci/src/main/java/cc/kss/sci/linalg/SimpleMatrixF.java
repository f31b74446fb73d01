/*
 * Stores a matrix as an array of row arrays. Rows come back as a SimpleVectorF over the row array
 * itself, so writes through them reach the matrix. Columns come back as the inner Column view,
 * which reads and writes _data[row][column] directly. getValue and setValue check both indexes
 * before touching the array.
 */
package cc.kss.sci.linalg;

/**
 * A simple matrix implementation using an array of float arrays.
 */
public class SimpleMatrixF implements MatrixF
{
    final float[][] _data;
    /**
     * Kept separately because, when rows is 0, _data has no row from which to read the width.
     */
    private final int _columns;
    
    public SimpleMatrixF(final int rows, final int columns)
    {
        if (rows < 0) throw new IllegalArgumentException("Invalid number of rows.");
        if (columns < 0) throw new IllegalArgumentException("Invalid number of columns.");

        // Zero rows or zero columns are allowed here, whereas the array constructor below needs at
        // least one row.
        _data = new float[rows][columns];
        _columns = columns;
    }

    public SimpleMatrixF(final float[][] ar)
    {
        // The width is taken from the first row, and every other row must match it. The caller's
        // array is kept rather than copied, so later changes to it show up in the matrix.
        if (ar.length == 0) throw new IllegalArgumentException("Invalid number of rows.");
        final int columns = ar[0].length;
        
        for (int row = 1; row < ar.length; row++)
        {
            if (ar[row].length != columns)
                throw new IllegalArgumentException("The number of columns must be the same for each row.");
        }

        _data = ar;
        _columns = columns;
    }

    /**
     * Allocates a zero-filled matrix of the same size, then copies the values in row by row
     * through MatrixUtils.copy.
     */
    public SimpleMatrixF(final MatrixF matrix)
    {
        // Initialize the internal array
        this(matrix.getRowCount(), matrix.getColumnCount());

        // Copy the value into this matrix
        MatrixUtils.copy(matrix, this);
    }

    public int getRowCount()
    {
        return _data.length;
    }

    public int getColumnCount()
    {
        return _columns;
    }

    public float getValue(final int row, final int column) throws IndexOutOfBoundsException
    {
        verifyRowColumn(row, column);
        return _data[row][column];
    }
    
    public void setValue(final int row, final int column, final float value)
        throws IndexOutOfBoundsException, IllegalArgumentException
    {
        verifyRowColumn(row, column);
        _data[row][column] = value;
    }

    public VectorF getRow(final int row) throws IndexOutOfBoundsException
    {
        // There is no explicit check here: a bad row throws the array's own
        // ArrayIndexOutOfBoundsException, which is an IndexOutOfBoundsException.
        return new SimpleVectorF(_data[row]);
    }

    public VectorF getColumn(final int column) throws IndexOutOfBoundsException
    {
        return new Column(column);
    }
    
    private void verifyRowColumn(final int row, final int column)
        throws IndexOutOfBoundsException
    {
        if (row < 0 || row >= getRowCount())
            throw new IndexOutOfBoundsException("Invalid row = " + row + ".");

        if (column < 0 || column >= getColumnCount())
            throw new IndexOutOfBoundsException("Invalid column = " + column + ".");
    }

    /**
     * Column view over the enclosing matrix's data. The column index is checked once, at
     * construction, and getSize follows the current row count.
     */
    public class Column implements VectorF
    {
        private final int _column;

        public Column(int column) throws IndexOutOfBoundsException
        {
            if (column < 0 || column >= getColumnCount())
                throw new IndexOutOfBoundsException("Invalid column index.");
            
            _column = column;
        }

        public int getSize()
        {
            return getRowCount();
        }

        public float getValue(final int row) throws IndexOutOfBoundsException
        {
            return SimpleMatrixF.this.getValue(row, _column);
        }
    
        public void setValue(
            final int row,
            final float value)
                throws IndexOutOfBoundsException, IllegalArgumentException
        {
            SimpleMatrixF.this.setValue(row, _column, value);
        }

        public void set(final float value)
            throws IllegalArgumentException
        {
            // Writes _data directly and skips the per-element checks that setValue performs,
            // because row always stays in range.
            for (int row = 0; row < getRowCount(); row++)
                _data[row][_column] = value;
        }

        public void set(final VectorF vector)
            throws IllegalArgumentException
        {
            // Sizes must match exactly; for a 3-row matrix, a 2-element vector is rejected before
            // any element is written.
            if (vector.getSize() != getSize())
                throw new IllegalArgumentException("Vector sizes do not match.");

            for (int row = 0; row < getRowCount(); row++)
                _data[row][_column] = vector.getValue(row);
        }

        public void set(final float[] values)
            throws IllegalArgumentException
        {
            if (values.length != getSize())
                throw new IllegalArgumentException("Array length does not match the vector size.");

            for (int row = 0; row < getRowCount(); row++)
                _data[row][_column] = values[row];
        }
        
        public float[] getAsArray()
        {
            // Returns a new copy, unlike SimpleVectorF.getAsArray, which returns its backing
            // array.
            final float[] array = new float[_data.length];

            for (int row = 0; row < _data.length; row++)
                array[row] = _data[row][_column];

            return array;
        }
    }
}
