package cc.kss.sci.linalg;

/**
 * Basic interface for matrices, with access to single values by
 * (row, column) and to whole rows and columns as vectors.
 */
public interface MatrixF
{
    int getRowCount();
    int getColumnCount();
    
    /**
     * Rows and columns are 0-based in every implementation here.
     */
    float getValue(final int row, final int column)
        throws IndexOutOfBoundsException;
    void setValue(final int row, final int column, final float value)
        throws IndexOutOfBoundsException, IllegalArgumentException;

    /**
     * In FortranMatrixF and SimpleMatrixF, the returned vectors write through to the matrix.
     * MatrixUtils.copy depends on this.
     */
    VectorF getRow(final int row)
        throws IndexOutOfBoundsException;
    VectorF getColumn(final int column)
        throws IndexOutOfBoundsException;
}
