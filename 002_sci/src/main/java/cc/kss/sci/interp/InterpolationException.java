package cc.kss.sci.interp;

import cc.kss.sci.SciException;

/**
 * An exception that is thrown if an interpolation error occurs.&nbsp;
 * This indicates an error within the interpolation process itself.
 */
public class InterpolationException extends SciException
{
    /**
     * Thrown by polint when two x-values in the chosen window are equal.
     */
    public InterpolationException(final String message)
    {
        super(message);
    }
}
