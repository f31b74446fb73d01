package cc.kss.sci.linalg;

import cc.kss.sci.SciException;

/**
 * An exception that is thrown when an invalid dimension is encountered.
 */
public class InvalidDimension extends SciException
{
    /**
     * Thrown by FortranMatrixF when the given array is shorter than rows * columns.
     */
    public InvalidDimension(final String message)
    {
        super(message);
    }
}
