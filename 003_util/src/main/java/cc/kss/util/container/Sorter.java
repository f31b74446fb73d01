package cc.kss.util.container;

import cc.kss.util.functional.NaturalComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is a helper class for arranging values into meaningful order.
 * 
 *
 */
public class Sorter {
    /**
     * Take all of the elements in the specified <code>Collection</code> and
     * return them in <i>natural order</i>.
     * 
     * @param c the <code>Collection</code> to order
     * @return a <code>Collection</code> that contains elements in natural order
     */
    public static Collection orderedCollection(final Collection c) {
        // Elements must suit NaturalComparator, or sorting fails.
        return orderedCollection(c,new NaturalComparator());
    }

    /**
     * Take all of the elements in the specified <code>Collection</code> and
     * return them in a <code>Collection</code> whose order is defined by the
     * specified <code>Comparator</code>.  This <code>Collection</code> will
     * allow duplicate elements.
     * 
     * @param c the elements to arrange
     * @param comp the <code>Comparator</code> defining their order
     * @return a <code>Collection</code> of the specified order
     */
    public static Collection orderedCollection(final Collection c,
            final Comparator comp) {
        // The input is copied, so it is never changed. The sort is stable, so equal elements keep
        // their input order.
        final List list = new ArrayList(c);
        Collections.sort(list,comp);
        // The list passed here must already be sorted by comp. The binary searches in OrderedList
        // depend on that order.
        return new OrderedList(list,comp);
    }

    /**
     * This method will sort the specified <code>List</code> and return the
     * sorted result as new <code>List</code>.  The sort will be accomplished
     * using <i>natural order</i>, enabling the elements to be
     * <code>Comparable</code> instances.
     * 
     * @param l the <code>List</code> to sort
     * @return the <code>List</code> in sorted order
     */
    public static List orderedList(final List l) {
        return orderedList(l,new NaturalComparator());
    }

    /**
     * This method will sort the specified <code>List</code> using the
     * specified <code>Comparator</code> and return the sorted result.  This
     * creates a new <code>List</code>; the actual class is not part of this
     * method's contract.
     * 
     * @param l the <code>List</code> to sort
     * @param comp the <code>Comparator</code> that defines the
     * <code>List</code>'s order
     * @return the sorted <code>List</code>
     */
    public static List orderedList(final List l, final Comparator comp) {
        final List list = new ArrayList(l);
        Collections.sort(list,comp);
        return new OrderedList(list,comp);
    }

    /**
     * Take the elements of the specified <code>Set</code> and order them in
     * <i>natural order</i> and put them in a new <code>Set</code>.
     * 
     * @param set the <code>Set</code> to order
     * @return the <code>Set</code> in order
     */
    public static Set orderedSet(final Set set) {
        return orderedSet(set,new NaturalComparator());
    }

    /**
     * Take the elements of the specified <code>Set</code> and order them using
     * the <code>Comparator</code> and put them in a new <code>Set</code>.
     * The original <code>Set</code> will not be changed.
     * 
     * @param set the <code>Set</code> to order
     * @param comp the <code>Comparator</code> that defines the order
     * @return the <code>Set</code> in order
     */
    public static Set orderedSet(final Set set, final Comparator comp) {
        // TreeSet keeps one element per comparator-equal group, so the result can be smaller than
        // the input.
        final OrderedSet ordered = new OrderedSet(comp);
        ordered.addAll(set);
        return ordered;
    }

    private static class OrderedSet
            extends TreeSet
                    implements Ordered {
        public OrderedSet(final Comparator comp) {
            super(comp);
        }
    }

    private static class OrderedList
            extends ArrayList
                    implements Ordered {
        private Comparator _comp;

        public OrderedList(final List wrapped, final Comparator comp) {
            super(wrapped);
            _comp = comp;
        }

        public Comparator comparator() {
            return _comp;
        }

        public boolean add(final Object element) {
            // For an element equal to existing ones, binarySearch returns any matching index.
            // Where it lands among equal elements is unspecified, but sorted order holds.
            int pos = Collections.binarySearch(this,element,_comp);
            if( pos < 0 ) {
                // not found: binarySearch returns -(insertion point) - 1
                pos = -pos - 1;
            }
            super.add(pos,element);
            return true;
        }

        public boolean addAll(final Collection col) {
            // Returns false only for empty input. Otherwise it returns true, since add always
            // succeeds.
            if( col.isEmpty() ) {
                return false;
            } else {
                for( Iterator elements = col.iterator(); elements.hasNext(); ) {
                    // Each element is inserted one at a time, at its sorted position.
                    add(elements.next()); // maintain sorted order
                }
                return true;
            }
        }

        /**
         * Positional inserts and replacement could break sorted order, so they are refused.
         */
        public void add(final int index, final Object element) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(final int index, final Collection c) {
            throw new UnsupportedOperationException();
        }

        public Object set(final int index, final Object element) {
            throw new UnsupportedOperationException();
        }

        public boolean contains(final Object elem) {
            // Membership is decided by the comparator, not equals.
            final int pos = Collections.binarySearch(this,elem,_comp);
            if( pos < 0 ) {
                return false;
            } else {
                return _comp.compare(elem,get(pos)) == 0;
            }
        }

        public int indexOf(final Object elem) {
            int pos = Collections.binarySearch(this,elem,_comp);
            if( pos < 0 ) {
                return -1;
            } else {
                // binarySearch may land anywhere in a run of equal elements, so this walks back to
                // the first. For [1,2,2,2,3], searching 2 returns 1.
                while( pos > 0
                        && _comp.compare(elem,get(pos-1)) == 0 ) {
                    --pos;
                }
                return pos;
            }
        }

        public int lastIndexOf(final Object elem) {
            int pos = indexOf(elem);
            if( pos == -1 ) {
                return pos;
            } else {
                // Starts from the first match and walks forward, so the same list gives 3 for 2.
                while( pos < size()-1
                        && _comp.compare(elem,get(pos+1)) == 0 ) {
                    ++pos;
                }
                return pos;
            }
        }
    }
}
