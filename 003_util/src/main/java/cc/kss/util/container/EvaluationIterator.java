package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Iterator;

/**
 *
 * An iterator that traverses the contents of a collection but only returns
 * the items for which a criterion evaluates true.  The removal policy is
 * inherited, but the insertion policy is unsupported.
 *
 */
public class EvaluationIterator implements Iterator
{
    //-------------------------------------------------------------------------
    // Member Data
    //-------------------------------------------------------------------------
    
    /**
     * This iterator is the collection iterator to delegate the operations of
     * hasNext(), next() and remove() to.
     */
    private Iterator _iter;

    /**
     * The criterion with which to evaluate candidate values.
     */
    private Evaluator _eval;

    /**
     * This is the next value that satsifies the given criterion.  If there
     * is no next value satisfying the criterion, this is null and the
     * hasNext() method will return false.
     */
    private Object _lookahead;

    /**
     * This flag indicates whether the value last returned by next() can be
     * removed yet.  It becomes true when next() is called and false again
     * after remove() or a look ahead.
     */
    private boolean _canRemove;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new evaluation iterator.
     *
     */
    public EvaluationIterator(Iterator iter,
                              Evaluator criterion)
    {
        // The iterator and criterion are stored as given, not copied. Later use of the underlying
        // iterator elsewhere shifts what this one sees.
        _iter = iter;
        _eval = criterion;
        _lookahead = null;
        _canRemove = false;
    } //  EvaluationIterator()

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------
    
    /**
     * 
     * Returns true if the there is at least one more value to return.
     * 
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        // Locks on this iterator for each call. A hasNext() followed by next() from different
        // threads is still two separate steps.
        synchronized (this)
        {
            // If we already have a value, we are done.
            if (_lookahead != null)
            {
                // A value already fetched is kept, so repeated hasNext() calls do not advance the
                // underlying iterator.
                return true;
            } 

            // We will now try to find the next interesting value.
            lookahead();
            
            // However, we don't know if we found one yet.
            return (_lookahead != null);
        } // synchronized
    }
    
    /**
     * 
     * Returns the next value satisfying the criterion, or null if there is
     * none.
     * 
     * @see java.util.Iterator#next()
     */
    public Object next()
    {
        // When nothing matches, next() returns null instead of throwing NoSuchElementException.
        synchronized (this)
        {
            // If we need to find another value, do so.
            if (_lookahead == null)
            {
                // lookahead() moves the underlying iterator and disables remove(). Only the
                // assignment below enables it again.
                lookahead();
            } 

            // We have a value, so prepare for the next time ...
            Object next;

            next = _lookahead;
            // The value is cleared before return, so the following hasNext() or next() fetches a
            // fresh one. A null result leaves nothing that remove() may delete.
            _lookahead = null;
            _canRemove = (next != null);

            return next;
        } // synchronized
    } 
    
    /**
     * 
     * Removes the last element returned from the underlying collection.
     * 
     * @see java.util.Iterator#remove()
     */
    public void remove()
    {
        synchronized (this)
        {
            // remove() is allowed once per next(), and not after an intervening hasNext() that had
            // to look ahead.
            if (!_canRemove)
            {
                throw new IllegalStateException();
            }
    
            // Delegates to the underlying iterator, which removes the element it returned last.
            _iter.remove();
            _canRemove = false;
        } // synchronized
    }

    //-------------------------------------------------------------------------
    // Private Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Looks ahead to find the next interesting value.
     *
     */
    private void lookahead()
    {
        // The underlying iterator moves on here, so the last returned
        // value can no longer be removed through it.
        _canRemove = false;

        Object next;

        // Non-matching elements are consumed and never handed out.
        while (_iter.hasNext())
        {
            next = _iter.next();
            if (_eval.evaluate(next))
            {
                _lookahead = next;

                return;
            } 
        } // while

        // Running out of elements leaves null, which hasNext() reads as the end.
        _lookahead = null;
    }
}
