package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class presents a read/write view of a subset of the underlying
 * <code>Collection</code> through an <code>Evaluator</code>.  If the
 * <code>Evaluator</code> returns false for an object then it is not present.
 * Any underlying changes are reflected by this <code>Collection</code>.
 * 
 *
 */
public class SubCollection extends AbstractCollection {
    private Evaluator _eval;

    private Collection _collection;

    /**
     * Create a new <code>SubCollection</code> that will be a subset of the
     * specified <code>Collection</code> as defined by the
     * <code>Evaluator</code>.
     * 
     * @param c the <code>Collection</code> to wrap
     * @param eval the evaluation criteria used to determine membership
     */
    public SubCollection(final Collection c, final Evaluator eval) {
        _collection = c;
        _eval = eval;
    }

    /*
     * Inherit JavaDoc.
     */
    public int size() {
        // Size is recounted on every call, O(n), because the view follows changes to the
        // underlying collection.
        if( _collection.isEmpty() ) {
            return 0;
        } else {
            int size = 0;
            for( Iterator elements = _collection.iterator(); elements.hasNext();) {
                if( _eval.evaluate(elements.next()) ) {
                    ++size;
                }
            }
            return size;
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean isEmpty() {
        if( _collection.isEmpty() ) {
            return true;
        } else {
            for( Iterator iter = _collection.iterator(); iter.hasNext();) {
                if( _eval.evaluate(iter.next()) ) {
                    return false;
                }
            }
            return true;
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean contains(final Object object) {
        // The evaluator is checked first, so objects outside the subset never reach the underlying
        // collection.
        if( !_eval.evaluate(object) ) {
            return false;
        } else {
            return _collection.contains(object);
        }
    }

    /**
     * This <code>Iterator</code> walks the underlying <code>Collection</code>
     * through the <code>Evaluator</code> of this <code>Collection</code>.
     * 
     * @see java.util.Collection#iterator
     */
    public Iterator iterator() {
        return new EvaluationIterator(_collection.iterator(),_eval);
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean add(final Object o) {
        // A rejected object throws instead of returning false.
        if( !_eval.evaluate(o) ) {
            throw new IllegalArgumentException("The object is not allowed "
                    + "in this collection.");
        } else {
            return _collection.add(o);
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean remove(final Object object) {
        if( !_eval.evaluate(object) ) {
            return false;
        } else {
            return _collection.remove(object);
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean containsAll(final Collection c) {
        if( !evaluateAll(c) ) {
            return false;
        } else {
            return _collection.containsAll(c);
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean addAll(final Collection c) {
        // Every element is checked before any is added, so one failure leaves the collection
        // unchanged.
        if( !evaluateAll(c) ) {
            throw new IllegalArgumentException("At least one of the objects "
                    + "is not allowed in this collection.");
        } else {
            return _collection.addAll(c);
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean removeAll(final Collection c) {
        if( c == null || c.isEmpty() ) {
            return false;
        } else {
            boolean removed = false;
            for( Iterator elements = c.iterator(); elements.hasNext(); ) {
                Object next = elements.next();
                // Each element of c removes every occurrence, and only if it passes the
                // evaluator.
                while( _eval.evaluate(next) && _collection.remove(next)) {
                    removed = true;
                }
            }
            return removed;
        }
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean retainAll(final Collection c) {
        boolean changed = false;
        // Removal goes through this view's iterator, so elements outside the subset are never
        // touched.
        for( Iterator elements = iterator(); elements.hasNext(); ) {
            if( !c.contains(elements.next()) ) {
                elements.remove();
                changed = true;
            }
        }
        return changed;
    }

    /*
     * Inherit JavaDoc.
     */
    public void clear() {
        // Only elements visible through the view are removed.
        for( Iterator iter = iterator(); iter.hasNext(); ) {
            iter.next();
            iter.remove();
        }
    }

    private boolean evaluateAll(final Collection c) {
        // A null or empty collection counts as passing.
        if( c == null || c.isEmpty() ) {
            return true;
        } else {
            for( Iterator iter = c.iterator(); iter.hasNext(); ) {
                if( !_eval.evaluate(iter.next()) ) {
                    return false;
                }
            }
            return true;
        }
    }
}
