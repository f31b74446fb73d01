package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Collection;
import java.util.Iterator;

/**
 *
 * A collection of assorted static methods for dealing with collections.
 *
 */
public class CollectionUtils
{
    //-------------------------------------------------------------------------
    // Public Static Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Removes all elements from the given collection that match the given
     * criterion.
     *
     * @param coll The collection to modify.  May not be null.
     * @param criterion The removal criterion. May not be null.
     *
     * @throws UnsupportedOperationException If the collection does not support
     *         the remove() operation.
     */
    public static void removeIf(Collection coll,
                                Evaluator criterion)
        throws UnsupportedOperationException
    {
        Iterator     iter;
        Object       value;

        // coll must not be null, because it is dereferenced without a check. Counter.countIf, by
        // contrast, treats null as no matches.
        iter = coll.iterator();
        while (iter.hasNext())
        {
            value = iter.next();
            if (criterion.evaluate(value))
            {
                // Removing through the iterator keeps the walk valid.
                // UnsupportedOperationException comes only on the first match, so a read-only
                // collection with no matches passes.
                iter.remove();
            } 
        } // while
    } 
}
