package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Collection;
import java.util.Iterator;

/**
 *
 * A collection of assorted static methods for counting elements of
 * collections.
 *
 * @see Finder
 *
 */
public class Counter
{
    //-------------------------------------------------------------------------
    // Public Static Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Counts the elements in a collection that match the given criterion.
     *
     * @param coll The collection to count the elements of. May not be null.
     * @param criterion The criterion to use.  May not be null.
     *
     * @return The number of values that satisfy the criterion, or zero if
     *         none do.
     */
    public static int countIf(Collection coll,
                              Evaluator criterion)
    {
        // Null arguments count as zero matches rather than throwing.
        if ((coll == null) || (criterion == null))
        {
            return 0;
        } 

        int      count = 0;
        Iterator iter;
        Object   value;

        // Every element is evaluated exactly once. For [1,2,3,4] with an "is even" criterion the
        // result is 2.
        iter = coll.iterator();
        while (iter.hasNext())
        {
            value = iter.next();
            if (criterion.evaluate(value))
            {
                count++;
            } 
        } 

        return count;
    }
}
