package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a general reporting class that will visit every element in a
 * <code>Collection</code> and, potentially, handle the element in an
 * implementation specific manner.  This can include using the position within
 * the <code>Collection</code> and even push descriptive text.
 * <p>
 * Its methods may be overridden to generate reports in various manners.
 * 
 *
 */
public abstract class Reporter {
    private int _position = 0;

    private int _breakPosition = 0;

    private int _filterCount = 0;

    private Map _filters;

    private Map _breaks;

    /**
     * Creates a new Reporter with no default filters or breaks.
     */
    protected Reporter() {
        // LinkedHashMap makes filters and breaks run in the order they were first added. Replacing
        // a name keeps its original position.
        _filters = new LinkedHashMap();
        _breaks = new LinkedHashMap();
    }

    /**
     * This method will filter the specified <code>Collection</code> and all of
     * the elements will be pushed into the appropriate method.
     * 
     * @param c the <code>Collection</code> to push
     */
    public void generate(final Collection c) {
        // The counters are reset on every call, so one Reporter can generate several reports.
        _position = 0;
        _breakPosition = 0;
        _filterCount = 0;

        onStart();
        // Null or empty input still gets onStart and onEnd.
        if( c == null || c.isEmpty() ) {
        } else {
            // previous is null for the first accepted element, where Comparator breaks are not
            // tried.
            Object previous = null;

            for( Iterator elements = c.iterator(); elements.hasNext(); ) {
                Object next = elements.next();
                // Filtered elements never become previous. Breaks therefore compare consecutive
                // accepted elements.
                if( !checkFilters(next) ) {
                    ++_filterCount;
                } else {
                    String breakName = checkBreaks(next,previous);
                    if( breakName != null ) {
                        // onBreak runs before the counters advance, so getPosition there still
                        // reports the previous item. For a,a,b with a change break, positions are
                        // 1,2,3 and break positions are 1,2,1.
                        onBreak(breakName,previous,next);
                        _breakPosition = 0;
                    }
                    ++_position;
                    ++_breakPosition;
                    onItem(next);
                    previous = next;
                }
            }
        }
        onEnd();
    }

    /**
     * Add a filter to this <code>Reporter</code>.  The <code>name</code> may
     * be used to retrieve the filter in the future or to remove it.  If
     * another item exists with the same name then it will be replaced without
     * notice.  All of the defined filters must be true for the element to be
     * used.
     * 
     * @param name the name of the filter
     * @param eval the <code>Evaluator</code> that implements the filter
     */
    public void addFilter(final String name, final Evaluator eval) {
        _filters.put(name,eval);
    }

    /**
     * Remove the filter with the specified name.  If the specified filter does
     * not exist then this method will succeed without notice.
     * 
     * @param name the name of the filter to remove
     */
    public void removeFilter(final String name) {
        _filters.remove(name);
    }

    /**
     * Remove all of the filters from this <code>Reporter</code>.
     */
    public void clearFilters() {
        _filters.clear();
    }

    /**
     * Add a named break to the this <code>Reporter</code> using a
     * <code>Comparator</code> fixed to track two subsequent values in order to
     * determine when the break should be pushed.
     * 
     * @param name the name of the break
     * @param comp the object to use as a <code>Comparator</code>
     */
    public void addBreak(final String name, final Comparator comp) {
        // Comparator and Evaluator breaks share one map, so the same name given to either overload
        // replaces the other.
        _breaks.put(name,comp);
    }

    /**
     * Add a named break to the this <code>Reporter</code> using an
     * <code>Evaluator</code> fixed to track one value in order to
     * determine when the break should be pushed.
     * 
     * @param name the name of the break
     * @param eval the object to use as a <code>Evaluator</code>
     */
    public void addBreak(final String name, final Evaluator eval) {
        _breaks.put(name,eval);
    }

    /**
     * Remove the named break from this <code>Reporter</code>.  If the break
     * does not exist then this method will succeed without notice.
     * 
     * @param name the name of the break to remove
     */
    public void removeBreak(final String name) {
        _breaks.remove(name);
    }

    /**
     * Remove all of the breaks from this <code>Reporter</code> leaving it
     * with no checked breaks.
     */
    public void clearBreaks() {
        _breaks.clear();
    }

    /**
     * Get the current position within the <code>Collection</code> where the
     * actual element has been pushed.  This skips over elements that are not
     * used due to filters.
     * 
     * @return the current position in the <code>Collection</code>
     */
    protected final int getPosition() {
        return _position;
    }

    /**
     * This value is the current position within a break implying that there
     * have been no breaks in this <code>Collection</code>.  It will be reset
     * to 0 when a break occurs.  This value is the same as the position until
     * the first break actually occurs.
     * 
     * @return the current position with the break
     */
    protected final int getBreakPosition() {
        return _breakPosition;
    }

    /**
     * Get the number of filtered elements current.  As each element is
     * filtered this count should increase and then remain stationary until
     * there is a new filtered element.  Then the count will increase again.
     * 
     * @return the count of filtered elements
     */
    protected final int getFilteredCount() {
        return _filterCount;
    }

    protected void onStart() {
    }

    protected void onEnd() {
    }

    protected void onItem(final Object o) {
    }

    protected void onBreak(final String name, final Object previous,
            final Object next) {
    }

    private boolean checkFilters(final Object element) {
        if( !_filters.isEmpty() ) {
            // Filters are ANDed and stop at the first one returning false.
            for( Iterator val = _filters.values().iterator(); val.hasNext(); ) {
                Evaluator eval = (Evaluator)val.next();
                if( !eval.evaluate(element) ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first break that fires, in insertion order, is reported for an element.
     */
    private String checkBreaks(final Object next, final Object previous) {
        if( _breaks.isEmpty() ) {
            return null;
        }

        for( Iterator entries = _breaks.entrySet().iterator();
                entries.hasNext(); ) {
            Map.Entry break_ = (Map.Entry)entries.next();
            String name = (String)break_.getKey();
            Object check = break_.getValue();
            if( check instanceof Comparator ) {
                // A Comparator break fires whenever previous and next compare as unequal. The first
                // accepted element has no previous one, so it never fires there.
                if( _position > 0 && ((Comparator)check).compare(previous,next) != 0 ) {
                    return name;
                }
            } else if( check instanceof Evaluator ) {
                // An Evaluator break fires whenever next evaluates false, independent of previous.
                if( !((Evaluator)check).evaluate(next) ) {
                    return name;
                }
            } else {
                // A null check passed to addBreak fails both instanceof tests and reaches this
                // branch.
                throw new ClassCastException("Object must be either a "
                        + "Comparator or Evaluator.");
            }
        }
        return null;
    }
}
// end class Reporter
