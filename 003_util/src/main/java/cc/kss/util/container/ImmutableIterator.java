package cc.kss.util.container;

import java.util.Iterator;

/**
 *
 * A standardization of some functionality for iterators where remove() is
 * not supported.
 *
 */
public abstract class ImmutableIterator implements Iterator
{
    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new iterator.
     *
     */
    protected ImmutableIterator()
    {
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Always throws an exception.
     * 
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
        // Every subclass reports remove() as unsupported unless it overrides this method, which is
        // not final.
        throw new UnsupportedOperationException();
    } 
}
