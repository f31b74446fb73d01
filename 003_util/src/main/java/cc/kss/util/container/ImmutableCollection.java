package cc.kss.util.container;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 *
 * A skeletal implementation of a collection that disallows all modifications
 * (add, remove, retain and clear).  Subclasses supply iterator() and size();
 * the queries (contains, toArray, ...) are answered through the iterator.
 *
 * @see ImmutableMapBase
 *
 */
public abstract class ImmutableCollection extends AbstractCollection
{
    //-------------------------------------------------------------------------
    // Constructors and Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new immutable collection.
     *
     */
    protected ImmutableCollection()
    {
        // Do nothing.
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#add(Object)
     */
    public boolean add(Object o)
    {
        throw new UnsupportedOperationException();
    } // add()

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#addAll(Collection)
     */
    public boolean addAll(Collection c)
    {
        // Throws even for an empty argument collection.
        throw new UnsupportedOperationException();
    } // addAll()

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#clear()
     */
    public void clear()
    {
        // Throws even when the collection is already empty.
        throw new UnsupportedOperationException();
    } // clear()

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#remove(Object)
     */
    public boolean remove(Object o)
    {
        // Throws even when the element is absent, instead of returning false.
        throw new UnsupportedOperationException();
    } // remove()

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#removeAll(Collection)
     */
    public boolean removeAll(Collection c)
    {
        throw new UnsupportedOperationException();
    } // removeAll()

    /**
     * 
     * Throws an exception.
     * 
     * @see Collection#retainAll(Collection)
     */
    public boolean retainAll(Collection c)
    {
        throw new UnsupportedOperationException();
    } // retainAll()
}
