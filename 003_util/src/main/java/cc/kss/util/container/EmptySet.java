package cc.kss.util.container;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A utterly useless set consisting of nothing.  Sort of the standard
 * Java null value represented as a set.
 *
 */
public class EmptySet extends AbstractSet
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
        // Within this class the name resolves to the private nested EmptyIterator below, not to
        // the package-level class of the same name.
        return new EmptyIterator();
    } // iterator()

    /**
     * 
     * Returns 0 always.
     * 
     * @see java.util.Collection#size()
     */
    @Override
    public int size()
    {
        // AbstractSet builds equals and hashCode on size and iterator, so this set equals any
        // other empty set.
        return 0;
    } // size()

    //-------------------------------------------------------------------------
    // Private Classes
    //-------------------------------------------------------------------------

    /**
     *
     * A trivial iterator of an empty set.
     *
     */
    private static class EmptyIterator extends ImmutableIterator
    {
        //---------------------------------------------------------------------
        // Constructors & Finalizer
        //---------------------------------------------------------------------

        /**
         *
         * Creates a new empty iterator.
         *
         */
        public EmptyIterator()
        {
        }

        //---------------------------------------------------------------------
        // Public Methods
        //---------------------------------------------------------------------

        /**
         * 
         * Returns false since this iterator always is empty.
         * 
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext()
        {
            // Always false, so a well-behaved caller never reaches next().
            return false;
        } // hasNext()

        /**
         * 
         * Returns null since this iterator always is empty.
         * 
         * @see java.util.Iterator#next()
         */
        public Object next()
        {
            // Returns null rather than throwing NoSuchElementException. remove() is inherited and
            // throws.
            return null;
        } // next()
    } // Class EmptyIterator
}
