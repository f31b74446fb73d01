package cc.kss.util.container;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 *
 * A utterly useless collection consisting of nothing.  Sort of the standard
 * Java null value represented as a collection.
 *
 */
public class EmptyCollection extends AbstractCollection
{
    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Returns an empty iterator.
     * 
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator iterator()
    {
        // Each call creates a new iterator, and it reports no elements.
        return new EmptyIterator();
    } // iterator()

    /**
     * 
     * Returns the number of elements in this collection, which is, well
     * zero.
     * 
     * @see java.util.Collection#size()
     */
    @Override
    public int size()
    {
        // The inherited isEmpty, contains and toArray depend on size and iterator, so all report
        // empty. The inherited add still throws UnsupportedOperationException.
        return 0;
    } // size()
}
