package cc.kss.util.container;

import java.util.ListIterator;

/**
 *
 * A standardization of some functionality for iterators where set() and add()
 * are not supported.
 *
 */
public abstract class ImmutableListIterator extends ImmutableIterator
    implements ListIterator
{
    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new iterator.
     *
     */
    protected ImmutableListIterator()
    {
    }

    //-------------------------------------------------------------------------
    // Public Final Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Always throws an exception.
     * 
     * @see java.util.ListIterator#add(java.lang.Object)
     */
    public final void add(Object o)
    {
        // Final, so no subclass can enable insertion. remove() also throws, through
        // ImmutableIterator.
        throw new UnsupportedOperationException();
    } // add()

    /**
     * 
     * Always throws an exception.
     * 
     * @see java.util.ListIterator#set(java.lang.Object)
     */
    public final void set(Object o)
    {
        // Final, so no subclass can enable replacement. The iterator only ever reads.
        throw new UnsupportedOperationException();
    } // set()
}
