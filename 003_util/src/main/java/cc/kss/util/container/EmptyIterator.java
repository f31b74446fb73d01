package cc.kss.util.container;

/**
 *
 * A trivial iterator that throws no values.  Its uses are fairly obvious.
 *
 */
public class EmptyIterator extends ImmutableIterator
{
    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Returns false since this iterator always is empty.
     * 
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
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
        // Returns null instead of throwing NoSuchElementException, so callers must check hasNext()
        // first. remove() throws, via ImmutableIterator.
        return null;
    } // next()
}
