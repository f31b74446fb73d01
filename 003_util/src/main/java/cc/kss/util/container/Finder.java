package cc.kss.util.container;

import cc.kss.util.Pair;
import cc.kss.util.functional.EqualToEvaluator;
import cc.kss.util.functional.Evaluator;
import cc.kss.util.functional.NaturalComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 *
 * A collection of assorted static methods for finding items in collections.
 *
 * @see Counter
 *
 */
public class Finder
{
    //-------------------------------------------------------------------------
    // Public Static Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Finds the first instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param value The element to look for.  May not be null.
     *
     * @return The first element of the container that is .equal() to the
     *         given value, or null if no such instance of the value can
     *         be located.
     */
    public static Object find(Collection container,
                              Object value)
    {
        // Starts at index 0. An empty container fails the range check in findNext (0 >= size 0)
        // and yields null.
        return findNext(container, 0, value);
    }

    /**
     *
     * Finds the first instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The first element of the container that is .equal() to the
     *         given value, or null if no such instance of the value can
     *         be located.
     */
    public static Object find(Collection container,
                              Object value,
                              Comparator comparator)
    {
        // Same search as the two-argument form, but equality is decided by the comparator. A null
        // comparator yields null.
        return findNext(container, 0, value, comparator);
    }

    /**
     *
     * Finds the first element in a collection that match the given
     * evaulation criterion.
     *
     * @param container The collection to look through.  May not be null.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The first instance of the container that satisfies the given
     *         criterion.  If no element is found, this returns null.
     */
    public static Object find(Collection container,
                              Evaluator criterion)
    {
        // Searches from index 0. A null container or criterion, or an empty container, gives null.
        return findNext(container, 0, criterion);
    }

    /**
     *
     * Finds the next instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param value The element to look for.  May not be null.
     *
     * @return The first element of the container that is .equal() to the
     *         given value, or null if no such instance of the value can
     *         be located.
     */
    public static Object findNext(Collection container,
                                  int firstIndex,
                                  Object value)
    {
        // firstIndex must lie in [0, size). For size 3, firstIndex 3 or -1 returns null rather
        // than throwing.
        if ((container == null) || (value == null) ||
            (firstIndex < 0) || (firstIndex >= container.size()))
        {
            return null;
        } 

        // Sets can rule out a missing value quickly.
        if (container instanceof Set)
        {
            // If the set lacks the value, there is nothing to find.
            if (!((Set)container).contains(value))
            {
                // The set's own equality test decides this. A miss returns at once; a hit still
                // walks the set below to fetch the stored element.
                return null;
            } 
        } 

        // Delegates to the comparator overload, which repeats the argument checks.
        return findNext(container, firstIndex, value, new NaturalComparator());
    }

    /**
     *
     * Finds the next instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The first element of the container that is .equal() to the
     *         given value, or null if no such instance of the value can
     *         be located.
     */
    public static Object findNext(Collection container,
                                  int firstIndex,
                                  Object value,
                                  Comparator comparator)
    {
        // The range check uses size(), so firstIndex 0 on an empty container also returns null.
        if ((container == null) || (value == null) || (comparator == null) ||
            (firstIndex < 0) || (firstIndex >= container.size()))
        {
            return null;
        }

        // Every search helper returns a Pair of an Integer index (or -1) and the element (or
        // null).
        Pair result;

        // Check for ordered lists which can be efficiently searched.
        if ((container instanceof Ordered) && (container instanceof List))
        {
            // The list must be sorted consistently with comparator, as Collections.binarySearch
            // requires. Among equal elements, the first at or after firstIndex is found.
            result = binarySearch((List)container,
                                  firstIndex,
                                  value,
                                  comparator);

            return result.second;
        } 
        // Check for ordered but unarranged sets.
        else if (container instanceof Ordered)
        {
            // Ordered containers without indexed access are walked from firstIndex. The walk stops
            // at the first element that sorts after value.
            result = orderedLinearSearch(container,
                                         firstIndex,
                                         container.size(),
                                         value,
                                         comparator,
                                         false);

            return result.second;
        } 

        EqualToEvaluator criterion;
        
        // Unordered containers match by comparator result 0 through an evaluator.
        criterion = new EqualToEvaluator(comparator, value);

        // backwards=false stops at the first match at or after firstIndex.
        result = linearSearch(container,
                              firstIndex,
                              container.size(),
                              criterion,
                              false);

        return result.second;
    }


    /**
     *
     * Finds the next element in a collection that match the given
     * evaulation criterion.
     *
     * @param container The collection to look through.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The first instance of the container that satisfies the given
     *         criterion.  If no element is found, this returns null.
     */
    public static Object findNext(Collection container,
                                  int firstIndex,
                                  Evaluator criterion)
    {
        // Unlike the value overloads, this checks emptiness explicitly. size() still bounds
        // firstIndex.
        if (container != null && !container.isEmpty() && criterion != null &&
            firstIndex >= 0 && firstIndex < container.size())
        {
            Iterator iter;
            Object   value;
            // index counts from the first element, including skipped ones, so it equals the
            // element's ordinal position.
            int      index = 0;

            iter = container.iterator();
            while (iter.hasNext())
            {
                value = iter.next();
                // Elements before firstIndex are passed over without calling the criterion. For
                // example, firstIndex 2 tests the third element first.
                if (index >= firstIndex) // Yes, >=
                {
                    if (criterion.evaluate(value))
                    {
                        return value;
                    } // if
                } 

                index++;
            } // while
        }

        // null means no match or invalid arguments. A matching null element also comes back as
        // null, and the two cannot be told apart.
        return null;
    }

    /**
     *
     * Finds the previous instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        This must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.  If this indicates
     *        the last element in a container, then just input the size of
     *        the collection, not any decrement of that size.
     * @param value The element to look for.  May not be null.
     *
     * @return The first element of the container (working backwards) that
     *         is .equal() to the given value, or null if no such instance
     *         of the value can be located.
     */
    public static Object findPrevious(Collection container,
                                      int firstIndex,
                                      Object value)
    {
        // These conditions will become more restrict as we go down
        // the call stack, but a good sense check here is worth doing
        // for error detection.
        if ((container == null) || (value == null) || (firstIndex <= 0))
        {
            // firstIndex is an exclusive upper bound, so 0 or less leaves nothing to search.
            return null;
        } 

        // Limit the input value.
        if (firstIndex > container.size())
        {
            // The bound is clamped, not rejected. Size 5 with firstIndex 9 searches positions 0 to
            // 4.
            firstIndex = container.size();
        }

        // Sets can rule out a missing value quickly.
        if (container instanceof Set)
        {
            // If the set lacks the value, there is nothing to find.
            if (!((Set)container).contains(value))
            {
                // The set's own equality test rules out a missing value without a walk.
                return null;
            } 
        } 

        // The clamped bound is passed on. The callee clamps again, with no effect.
        return findPrevious(container,
                            firstIndex,
                            value,
                            new NaturalComparator());
    }

    /**
     *
     * Finds the previous instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        If this indicates the last element in a container, then just
     *        input the size of the collection.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The first element of the container (working backwards) that
     *         is .equal() to the given value, or null if no such instance
     *         of the value can be located.
     */
    public static Object findPrevious(Collection container,
                                      int firstIndex,
                                      Object value,
                                      Comparator comparator)
    {
        // These conditions will become more restrict as we go down
        // the call stack, but a good sense check here is worth doing
        // for error detection.
        if ((container == null) || (value == null) ||
            (comparator == null) || (firstIndex <= 0))
        {
            // A null comparator returns null here instead of failing later in the search.
            return null;
        } 

        // Limit the input value.
        if (firstIndex > container.size())
        {
            // Clamp to size so the helpers never read past the end.
            firstIndex = container.size();
        } 

        // Check for ordered lists which can be efficiently searched.
        if ((container instanceof Ordered) && (container instanceof List))
        {
            List           list = (List)container;
            Pair      pair;
            int            next;

            // If we find a bona fide list index, we have to move it
            // forward while the following element still satisfies the
            // given comparator and lies within the range.
            pair = binarySearch(list, 0, value, comparator);
            // The binary search covers the whole list from 0; the upper bound is applied
            // afterwards.
            next = ((Integer)(pair.first)).intValue();
            // A match at or past firstIndex steps back over equal neighbours to the last one
            // below firstIndex; if none is equal, nothing is returned.
            while ((next >= firstIndex) &&
                   (comparator.compare(value, list.get(next - 1)) == 0))
            {
                next--;
            } 
            if ((next == -1) || (next >= firstIndex))
            {
                return null;
            } 

            // Steps forward over equal neighbours to the last one below firstIndex. For
            // [1,2,2,2,3], value 2, firstIndex 4: a landing at 1 steps to 2 and 3, then stops
            // because 4 is not below 4.
            while ((next + 1 < firstIndex) &&
                   (comparator.compare(value, list.get(next + 1)) == 0))
            {
                next++;
            } 

            // We know we have a valid position, so we can locate the item.
            return list.get(next);
        } 

        EqualToEvaluator criterion;
        
        // Comparator equality is wrapped as an evaluator for the non-binary searches.
        criterion = new EqualToEvaluator(comparator, value);

        // Lists walk backwards from firstIndex - 1 and stop at the first match found.
        if (container instanceof List)
        {
            // Only lists support backwards iteration easily.
            return linearSearchBackwards((List)container,
                                         firstIndex,
                                         criterion).second;
        } 
        // Check for ordered but unarranged lists.
        else if (container instanceof Ordered)
        {
            // Ordered non-lists find the first match, then extend over the following equal
            // elements up to firstIndex.
            return orderedLinearSearch(container,
                                       0,
                                       firstIndex,
                                       value,
                                       comparator,
                                       true).second;
        } 

        // Resort to a generic linear search.
        return linearSearch(container,
                            0,
                            firstIndex,
                            criterion,
                            true).second;
    }

    /**
     *
     * Finds the previous element in a collection that match the given
     * evaulation criterion.
     *
     * @param container The collection to look through.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        This must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.  If this indicates
     *        the last element in a container, then just input the size of
     *        the collection, not any decrement of that size.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The first instance of the container (looking at elemnets in
     *         reverse) that satisfies the given evaulation criterion.  If
     *         no element is found, this returns null.
     */
    public static Object findPrevious(Collection container,
                                      int firstIndex,
                                      Evaluator criterion)
    {
        // firstIndex above size is clamped below, while 0 or less returns null.
        if (container != null && !container.isEmpty() && criterion != null &&
            firstIndex > 0)
        {
            if (firstIndex > container.size())
            {
                firstIndex = container.size();
            }

            // Lists are walked in reverse and stop at the nearest match.
            if (container instanceof List)
            {
                return linearSearchBackwards((List)container,
                                             firstIndex,
                                             criterion).second;
            }

            // Other collections only iterate forward. backwards=true keeps the last match before
            // firstIndex.
            return linearSearch(container,
                                0,
                                firstIndex,
                                criterion,
                                true).second;
        }

        return null;
    }

    /**
     *
     * Gets the last element in a collection that matches the given criterion.
     *
     * @param container The container to operate on.  May be null.
     * @param value The element to look for.  May not be null.
     *
     * @return The matching element closest to the end of the container, or
     *         null if none was found.
     */
    public static Object findLast(Collection container,
                                  Object value)
    {
        if (container == null)
        {
            return null;
        } 

        // size() is the exclusive bound, so the last element is included. An empty container gives
        // bound 0 and thus null.
        return findPrevious(container, container.size(), value);
    }

    /**
     *
     * Finds the last instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The last element of the container that is .equal() to the
     *         given value, or null if no such instance of the value can
     *         be located.
     */
    public static Object findLast(Collection container,
                                  Object value,
                                  Comparator comparator)
    {
        if (container == null)
        {
            return null;
        } 

        // Searches the whole container backwards using the comparator for equality.
        return findPrevious(container, container.size(), value, comparator);
    }

    /**
     *
     * Gets the last element in a collection that matches the given criterion.
     *
     * @param container The container to operate on.  May be null.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The matching element closest to the end of the container, or
     *         null if none was found.
     */
    public static Object findLast(Collection container,
                                  Evaluator criterion)
    {
        if (container == null)
        {
            return null;
        } 

        // An empty container passes size 0, which findPrevious rejects, giving null.
        return findPrevious(container, container.size(), criterion);
    }

    /**
     *
     * Gets the index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May not be null.
     * @param value The element to look for.  May not be null.
     *
     * @return The 0-based ordinal index of value in the container, or -1
     *         if not found.
     */
    public static int indexOf(Collection container,
                              Object value)
    {
        // -1, not null, signals no match or invalid arguments.
        return nextIndexOf(container, 0, value);
    }

    /**
     *
     * Gets the index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May not be null.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The 0-based ordinal index of value in the container, or -1
     *         if not found.
     */
    public static int indexOf(Collection container,
                              Object value,
                              Comparator comparator)
    {
        // Starts at 0, and the index is counted from the first element.
        return nextIndexOf(container, 0, value, comparator);
    }

    /**
     *
     * Gets the index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May not be null.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The 0-based ordinal index of the found element, or -1 if not
     *         found.
     */
    public static int indexOf(Collection container,
                              Evaluator criterion)
    {
        // Starts at 0. An empty container gives -1.
        return nextIndexOf(container, 0, criterion);
    }

    /**
     *
     * Gets the last index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May be null.
     * @param value The element to look for.  May not be null.
     *
     * @return The 0-based ordinal index of the last occurrence of the value
     *         in the container, or -1 if not found.
     */
    public static int lastIndexOf(Collection container,
                                  Object value)
    {
        if (container == null)
        {
            return -1;
        } 

        // The last position is size - 1, reached by passing size as the exclusive bound.
        return previousIndexOf(container, container.size(), value);
    }

    /**
     *
     * Gets the last index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May be null.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The 0-based ordinal index of the last occurrence of the value
     *         in the container, or -1 if not found.
     */
    public static int lastIndexOf(Collection container,
                                  Object value,
                                  Comparator comparator)
    {
        if (container == null)
        {
            return -1;
        } 

        // Same bound convention as lastIndexOf(container, value).
        return previousIndexOf(container, container.size(), value, comparator);
    }

    /**
     *
     * Gets the last index of an element in a collection that matches the given
     * criterion.  Note that collections are unordered, so "index" is defined
     * to be the 0-based ordinal position of the element.
     *
     * @param container The container to operate on.  May be null.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The 0-based ordinal index of the last occurrence of the match
     *         in the container, or -1 if not found.
     */
    public static int lastIndexOf(Collection container,
                                  Evaluator criterion)
    {
        if (container == null)
        {
            return -1;
        } 

        // An empty container gives bound 0, and the callee returns -1.
        return previousIndexOf(container, container.size(), criterion);
    }

    /**
     *
     * Finds the index of the next instance of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param value The element to look for.  May not be null.
     *
     * @return The 0-based index of the next occurrence of the container that
     *         is .equal() to the given value, or -1 if no such instance of
     *         the value can be located.
     */
    public static int nextIndexOf(Collection container,
                                  int firstIndex,
                                  Object value)
    {
        // firstIndex must lie in [0, size). Anything else returns -1 rather than throwing.
        if ((container == null) || (value == null) ||
            (firstIndex < 0) || (firstIndex >= container.size()))
        {
            return -1;
        } 

        // Sets can rule out a missing value quickly.
        if (container instanceof Set)
        {
            // If the set lacks the value, there is nothing to find.
            if (!((Set)container).contains(value))
            {
                // The set's own equality test rules out a missing value without a walk.
                return -1;
            } 
        } 

        // Delegates to the comparator overload, which repeats the argument checks.
        return nextIndexOf(container, firstIndex, value, new NaturalComparator());
    }

    /**
     *
     * Finds the next 0-based index of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The 0-based ordinal index of the container, counting the first
     *         element as index 0 and ignoring firstIndex, that is .equal() to
     *         the given value, or -1 if no such instance of the value can be
     *         located.
     */
    public static int nextIndexOf(Collection container,
                                  int firstIndex,
                                  Object value,
                                  Comparator comparator)
    {
        if ((container == null) || (value == null) || (comparator == null) ||
            (firstIndex < 0) || (firstIndex >= container.size()))
        {
            return -1;
        }

        Pair result;

        // Check for ordered lists which can be efficiently searched.
        if ((container instanceof Ordered) && (container instanceof List))
        {
            result = binarySearch((List)container,
                                  firstIndex,
                                  value,
                                  comparator);
            // The index comes from a binary search of the whole list. A hit before firstIndex is
            // reduced to testing only the element at firstIndex.
            return (((Integer)(result.first)).intValue());
        }

        // Check for ordered but unarranged sets.
        if (container instanceof Ordered)
        {
            result = orderedLinearSearch(container,
                                         firstIndex,
                                         container.size(),
                                         value,
                                         comparator,
                                         false);
            // The index is counted from the collection's first element, not from firstIndex.
            return (((Integer)(result.first)).intValue());
        }

        EqualToEvaluator criterion;

        criterion = new EqualToEvaluator(comparator, value);

        result = linearSearch(container,
                              firstIndex,
                              container.size(),
                              criterion,
                              false);

        // -1 when no element at or after firstIndex matches.
        return (((Integer)(result.first)).intValue());
    }

    /**
     *
     * Finds the index of the next element in a collection that match the given
     * evaulation criterion.
     *
     * @param container The collection to look through.  May not be null.
     * @param firstIndex The index of the first element to consider.  This
     *        must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The 0-based index of the first instance of the container that
     *         satisfies the given criterion, or -1 if no element is found.
     */
    public static int nextIndexOf(Collection container,
                                  int firstIndex,
                                  Evaluator criterion)
    {
        if (container != null && !container.isEmpty() && criterion != null &&
            firstIndex >= 0 && firstIndex < container.size())
        {
            Iterator     iter;
            Object       value;
            int          index = 0;
            ListIterator ltr;

            // Lists start the iterator at firstIndex and skip the prefix without touching it.
            if (container instanceof List)
            {
                // The list iterator starts at firstIndex, so count from there.
                index = firstIndex;
                ltr = ((List)container).listIterator(firstIndex);
                while (ltr.hasNext())
                {
                    value = ltr.next();
                    if (criterion.evaluate(value))
                    {
                        return index;
                    } 

                    index++;
                } // while
            }
            else
            {
                // Other collections are walked from the first element, counting positions as they
                // go.
                iter = container.iterator();
                while (iter.hasNext())
                {
                    value = iter.next();
                    if (index >= firstIndex) // Yes, >=
                    {
                        if (criterion.evaluate(value))
                        {
                            return index;
                        } // if
                    } 

                    index++;
                } // while
            }
        }

        // Reached on invalid arguments as well as when nothing matches.
        return -1;
    }

    /**
     *
     * Finds the previous 0-based index of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        This must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.  If this indicates
     *        the last element in a container, then just input the size of
     *        the collection, not any decrement of that size.
     * @param value The element to look for.  May not be null.
     *
     * @return The 0-based ordinal index of the previous occurrence of the
     *         value in the container, or -1 if the element does not exist.
     */
    public static int previousIndexOf(Collection container,
                                      int firstIndex,
                                      Object value)
    {
        // These conditions will become more restrict as we go down
        // the call stack, but a good sense check here is worth doing
        // for error detection.
        if ((container == null) || (value == null) || (firstIndex <= 0))
        {
            // firstIndex is an exclusive upper bound, so 0 or less leaves nothing before it.
            return -1;
        } 

        // Limit the input value.
        if (firstIndex > container.size())
        {
            // Clamped, not rejected. Size 4 with firstIndex 10 searches positions 0 to 3.
            firstIndex = container.size();
        } 

        // Sets can rule out a missing value quickly.
        if (container instanceof Set)
        {
            // If the set lacks the value, there is nothing to find.
            if (!((Set)container).contains(value))
            {
                // The set's own equality test rules out a missing value without a walk.
                return -1;
            } 
        } 

        // The clamped bound is passed on to the comparator overload.
        return previousIndexOf(container, firstIndex, value, new NaturalComparator());
    }

    /**
     *
     * Finds the previous 0-based index of an object in a container.
     *
     * @param container The container to look into.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        This must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.  If this indicates
     *        the last element in a container, then just input the size of
     *        the collection, not any decrement of that size.
     * @param value The element to look for.  May not be null.
     * @param comparator The object to use for comparing the value to items
     *        found in the container.
     *
     * @return The 0-based index of the first element of the container
     *         (working backwards) that is .equal() to the given value, or -1
     *         if no such instance of the value can be located.
     */
    public static int previousIndexOf(Collection container,
                                      int firstIndex,
                                      Object value,
                                      Comparator comparator)
    {
        // These conditions will become more restrict as we go down
        // the call stack, but a good sense check here is worth doing
        // for error detection.
        if ((container == null) || (value == null) ||
            (comparator == null) || (firstIndex <= 0))
        {
            return -1;
        } 

        // Limit the input value.
        if (firstIndex > container.size())
        {
            // Clamp to size so the backward list iterator can be positioned.
            firstIndex = container.size();
        } 

        // Check for ordered lists which can be efficiently searched.
        if ((container instanceof Ordered) && (container instanceof List))
        {
            List           list = (List)container;
            Pair      pair;
            int            next;

            // If we find a bona fide list index, we have to move it
            // forward while the following element still satisfies the
            // given comparator and lies within the range.
            pair = binarySearch(list, 0, value, comparator);
            // The binary search covers the whole list from 0; the bound is applied afterwards.
            next = ((Integer)(pair.first)).intValue();
            // A hit at or past firstIndex steps back over equal neighbours below firstIndex.
            while ((next >= firstIndex) &&
                   (comparator.compare(value, list.get(next - 1)) == 0))
            {
                next--;
            } 
            if ((next == -1) || (next >= firstIndex))
            {
                return -1;
            } 

            // For [5,7,7,9], value 7, firstIndex 3: a hit at 1 advances to 2, because 2 < 3 and
            // element 2 equals 7. The result is 2.
            while ((next + 1 < firstIndex) &&
                   (comparator.compare(value, list.get(next + 1)) == 0))
            {
                next++;
            } 

            // We know we have a valid position.
            return next;
        } 

        EqualToEvaluator criterion;
        
        criterion = new EqualToEvaluator(comparator, value);

        // Lists are walked in reverse from firstIndex - 1, and the first match found is the
        // answer.
        if (container instanceof List)
        {
            // Only lists support backwards iteration easily.
            return ((Integer)(linearSearchBackwards((List)container,
                                                    firstIndex,
                                                    criterion).first)).intValue();
        } 
        // Check for ordered but unarranged lists.
        
        if (container instanceof Ordered)
        {
            // Ordered non-lists scan forward to the first match, then extend over equal neighbours
            // below firstIndex.
            return ((Integer)(orderedLinearSearch(container,
                                                  0,
                                                  firstIndex,
                                                  value,
                                                  comparator,
                                                  true)).first).intValue();
        } 

        // Resort to a generic linear search.
        return ((Integer)(linearSearch(container,
                                       0,
                                       firstIndex,
                                       criterion,
                                       true).first)).intValue();
        
    }

    /**
     *
     * Finds the previous index of an element in a collection that match the
     * given evaulation criterion.
     *
     * @param container The collection to look through.  May not be null.
     * @param firstIndex The index of one past the last element to consider.
     *        This must be a valid index.  This makes distinguishing multiple
     *        instances of the same value easier, because the value of this
     *        parameter can be previous return value + 1.  If this indicates
     *        the last element in a container, then just input the size of
     *        the collection, not any decrement of that size.
     * @param criterion The criterion to evaluate.  May not be null.
     *
     * @return The index of the first instance of the container (looking at
     *         elemnets in reverse) that satisfies the given evaulation
     *         criterion.  If no element is found, this returns -1.
     */
    public static int previousIndexOf(Collection container,
                                      int firstIndex,
                                      Evaluator criterion)
    {
        if (container != null && !container.isEmpty() && criterion != null &&
            firstIndex > 0)
        {
            // Clamp so that both the list iterator and the forward walk stay within the
            // collection.
            if (firstIndex > container.size())
            {
                firstIndex = container.size();
            }

            if (container instanceof List)
            {
                // The reverse walk returns the nearest match below firstIndex.
                return ((Integer)(linearSearchBackwards((List)container,
                                                        firstIndex,
                                                        criterion).first)).intValue();
            }

            // The forward walk keeps the last match below firstIndex because backwards is true.
            return ((Integer)(linearSearch(container,
                                           0,
                                           firstIndex,
                                           criterion,
                                           true).first)).intValue();
        }

        return -1;
    }

    /**
     *
     * Gets the first element (by itteration) of a collection.
     *
     * @param coll The collection to get the first element of.
     *
     * @return The first element of the collection.
     *
     * @throws NoSuchElementException If the container is empty.
     */
    public static Object first(Collection coll)
        throws NoSuchElementException
    {
        // coll must not be null, because isEmpty() is called before any check.
        if (coll.isEmpty())
        {
            throw new NoSuchElementException("The collection is empty.");
        }

        // Try to use the indexed getter if available.
        if (coll instanceof List)
        {
            // For a List, get(0) equals the first element the iterator returns, without creating
            // an iterator.
            return ((List)coll).get(0);
        }

        // We have to walk the collection.
        return coll.iterator().next();
    }

    /**
     *
     * Gets the last element (by itteration) of a collection.
     *
     * @param coll The collection to get the last element of.
     *
     * @return The last element of the collection.
     *
     * @throws NoSuchElementException If the container is empty.
     */
    public static Object last(Collection coll)
        throws NoSuchElementException
    {
        if (coll.isEmpty())
        {
            throw new NoSuchElementException("The collection is empty.");
        }

        Object value;
                
        // Try to use the indexed getter if available.
        if (coll instanceof List)
        {
            List list;
            
            list = (List)coll;
            // size() - 1 cannot be negative, since the empty case was rejected above.
            return list.get(list.size() - 1);
        }

        // We have to walk the collection.
        value = null;
        // Non-lists are walked to the end, visiting every element once.
        for (Iterator iter = coll.iterator(); iter.hasNext(); )
        {
            value = iter.next();
        }

        // The collection is non-empty, so a null result means the last element itself is null.
        return value;
    }

    //-------------------------------------------------------------------------
    // Private Static Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Uses a binary search of an ordered list to find an element in that list
     * given the provided comparator.
     *
     * @param list The list to search.  May not be null.
     * @param from The first index to consider.  This is a 0-based index.
     * @param value The value to search with.  May not be null.
     * @param comparator The comparator to use when matching.  May not be null.
     *
     * @return A Pair with the first value being an integer index to the found
     *         object in the list (-1 if not found) and the second value being
     *         the found object (null if not found).
     */
    private static Pair binarySearch(List list,
                                          int from,
                                          Object value,
                                          Comparator comparator)
    {
        int     index;
        int     compare;
        Object  test;

        // Collections.binarySearch returns the match index, or -(insertion point) - 1 when absent,
        // so a miss is always negative.
        index = Collections.binarySearch(list, value, comparator);
        if (index == list.size())
        {
            index = -1;
            test = null;
        } 
        else
        {
            // Any index before from, including every negative miss, falls back to testing only the
            // element at from. With from 2 and a result of -3, element 2 is compared.
            if (index < from)
            {
                index = -1;
                test = list.get(from);

                if (comparator.compare(value, test) != 0)
                {
                    test = null;
                }
                else
                {
                    // The element at from matches, so its position is reported.
                    index = from;
                } 
            } 
            else
            {
                // Steps back over equal neighbours to the first match at or after from.
                while ((index > from) && (comparator.compare(value, list.get(index - 1)) == 0))
                {
                    index--;
                } 
                // We have a possible index.
                test = list.get(index);
                // The landed element is compared again, and a non-zero result is reported as not
                // found.
                compare = comparator.compare(value, test);
                if (compare != 0)
                {
                    index = -1;
                    test = null;
                } 
            } 
        }

        // Callers cast first to Integer and read second as the element.
        return new Pair(new Integer(index), test);
    }

    /**
     *
     * Searching an ordered list or set from a specific element not having an
     * index.  There are faster ways to search an unordered set.
     *
     * @param coll The collection to search through.  May not be null.
     * @param from The 0-based index to start searching with.
     * @param to The 0-based index to end searching at.  This is one past the
     *        last place to check.
     * @param value The value to search with.  May not be null.
     * @param comparator The comparator to use when matching.  May not be null.
     * @param backwards If true, search backwards, otherwise search forwards.
     *
     * @return A Pair; the first value is the ordinal index of the found value,
     *         or -1 if none was found.  The second value is the value itself,
     *         or null if none was found.  If the last argument was false, then
     *         if multiple matches are present, this will return the first one.
     */
    private static Pair orderedLinearSearch(Collection coll,
                                                 int from,
                                                 int to,
                                                 Object value,
                                                 Comparator comparator,
                                                 boolean backwards)
    {
        // index starts at -1 and is pre-incremented, so the first element is position 0.
        int      index = -1;
        int      compare;
        int      firstMatch = 0;
        boolean  found = false;
        Iterator iter;
        Object   test;

        // We have to walk the collection searching for the element.
        test = null;
        iter = coll.iterator();
        while (iter.hasNext())
        {
            test = iter.next();

            // Don't bother testing the value outside of the range
            // we should look at.
            if ((++index < from) || (index >= to))
            {
                // Out-of-range elements are skipped, but the walk continues so index keeps
                // counting positions.
                continue;
            } 

            // A negative result means value sorts before this element.
            compare = comparator.compare(value, test);
            if (compare != 0)
            {
                // If the value being compared happens to be between
                // pairs that don't match as a set would contain it, then
                // it breaks the ordered search.
                if (compare < 0)
                {
                    // Set the flag to lose the index.
                    index = -1;
                    // In ascending order every later element is greater too, so no match can
                    // follow.
                    break;
                } 
            }
            else
            {
                // Remember that the first match was found.
                found = true;
                // The iterator is left just past the first match, which the backwards extension
                // below relies on.
                break;
            } 
        }

        if (!found)
        {
            // Reaching the end without a match leaves index at the last position, so it must be
            // reset here.
            index = -1;
        }

        if (index == -1)
        {
            test = null;
        } 

        // Check to see if we have a valid first match and are doing
        // a backwards search, in which case, we have to continue to
        // move forwards to find the last value satisfying the criterion.
        if ((index != -1) && backwards)
        {
            Object   next;

            next = test;

            // For [1,2,2,3], value 2, from 0, to 4: the first match is at 1, then 2 matches and 3
            // does not, so the result is index 2.
            while (iter.hasNext() && (index + 1 < to))
            {
                next = iter.next();

                if (comparator.compare(value, next) == 0)
                {
                    test = next;
                    index++;
                } 
                else
                {
                    // Equal elements are adjacent in an ordered collection, so the first unequal
                    // one ends the run.
                    break;
                } 
            } 
        } 

        return new Pair(new Integer(index),
                                 test);
    }

    /**
     *
     * A generic linear search of an unsorted list for an element using a
     * criterion.
     *
     * @param coll The collection to search through.  May not be null.
     * @param from The 0-based index to start searching with.
     * @param to The 0-based index to end searching at.  This is one past the
     *        last place to check.
     * @param criteria The criterion to match.  May not be null.
     * @param backwards If true, search backwards, otherwise search forwards.
     *
     * @return A Pair; the first value is the ordinal index of the found value,
     *         or -1 if none was found.  The second value is the value itself,
     *         or null if none was found.  If the last argument was false, then
     *         if multiple matches are present, this will return the first one.
     */
    private static Pair linearSearch(Collection coll,
                                          int from,
                                          int to,
                                          Evaluator criteria,
                                          boolean backwards)
    {
        int      index = -1;
        Iterator iter;
        Object   test;
        Pair     found;

        // This default result, index -1 and a null element, is returned when nothing matches.
        found = new Pair(new Integer(-1), null);

        // We have to walk the collection.
        test = null;
        iter = coll.iterator();
        // The loop stops before reading position to. With to 3, at most positions 0 to 2 are read.
        while (iter.hasNext() && (index + 1 < to))
        {
            test = iter.next();

            // Don't bother testing the value if the main loop hasn't
            // reached a point where we should look.
            if (++index < from)
            {
                // Positions before from are read but not evaluated.
                continue;
            } 

            // If we found something, store the new value and break unless
            // we are doing a backwards search.
            if (criteria.evaluate(test))
            {
                // found is overwritten on each later match. For [a,b,a,a] with to 3 and criterion
                // "equals a", the matches are 0 and 2, so the result is 2.
                found.first = new Integer(index);
                found.second = test;

                if (!backwards)
                {
                    // Forward searches keep only the first match.
                    break;
                } 
            } 
        }

        return found;
    }

    /**
     *
     * A special version of linear search that looks backward from a point in
     * the list.
     *
     * @param list The list to search.  May not be null.
     * @param lastIndex The last index to consider.
     * @param criterion The criterion to evaluate each element with.
     *
     * @return A Pair with the first value being an integer index to the found
     *         object in the list (-1 if not found) and the second value being
     *         the found object (null if not found).
     */
    private static Pair linearSearchBackwards(List list,
                                                   int lastIndex,
                                                   Evaluator criterion)
    {
        ListIterator iter;
        int                index = lastIndex;
        Object             test;

        // listIterator(lastIndex) sits before position lastIndex, so lastIndex must be in [0,
        // size]. The first previous() returns element lastIndex - 1.
        iter = list.listIterator(lastIndex);
        test = null;
        while (iter.hasPrevious())
        {
            test = iter.previous();
            // index is decremented before evaluating, so it names the element just returned.
            // lastIndex 4 gives index 3 first.
            index--;

            if (criterion.evaluate(test))
            {
                return new Pair(new Integer(index), test);
            } 
        } 

        // Returned when no element before lastIndex matches.
        return new Pair(new Integer(-1), null);
    }

}
