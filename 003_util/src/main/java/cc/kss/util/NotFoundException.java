package cc.kss.util;

/**
 * The "could not find entry" exception.
 *
 * @see KSSException
 *
 */

public class NotFoundException extends KSSException
{
    /**
     * The constructor with the details.
     *
     * @param details The details.
     */
    public NotFoundException(String details)
    {
        // MessageFactory also throws this when its wait for the read lock is interrupted.
        super(details);
    }

}
