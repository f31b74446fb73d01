package cc.kss.sci.linalg;

/**
 * Abstraction to group the function of sub-vectors/matrices.&nbsp;
 * All sub-set indexing values must be >= 0.
 */
public class Slice
{
    /**
     * Element i of the slice is at start + i * stride in the underlying data.
     * FortranMatrixF.getRow uses a stride of _rows.
     */
    private final int _start;
    private final int _size;
    private final int _stride;

    public Slice(final int start, final int size, final int stride)
        throws IllegalArgumentException
    {
        // Zero is accepted for all three values. Bounds against an actual vector are not checked
        // here.
        if (start < 0 || size < 0 || stride < 0)
            throw new IllegalArgumentException(
                "start, size, and stride must all be >= 0.");

        _start = start;
        _size = size;
        _stride = stride;
    }

    /**
     * Gets the starting element for this slice.
     */
    public int getStart() { return _start; }

    /**
     * Gets the number of elements in the sub-vector/sub-matrix.
     */
    public int getSize() { return _size; }

    /**
     * Gets the stride (spacing between each effective element).&nbsp;
     * Stride of 1 is the normal use (1 between each element), 2 skips
     * every other element, etc.
     */
    public int getStride() { return _stride; }
}
