package cc.kss.util.container;

import java.util.Iterator;

/**
 *
 * Wraps another iterator so that its elements can be read but not removed.
 *
 */
public class UnmodifiableIterator extends ImmutableIterator
{
    private final Iterator _it;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new iterator over the elements of the given one.
     *
     */
    public UnmodifiableIterator(Iterator it)
    {
        _it = it;
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        return _it.hasNext();
    }

    /**
     * @see java.util.Iterator#next()
     */
    public Object next()
    {
        return _it.next();
    }
}
