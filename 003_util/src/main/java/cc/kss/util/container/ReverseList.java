package cc.kss.util.container;

import java.util.List;

/**
 * This list is immutable and reverses the order of elements in the
 * delegate list.  The elements are not re-ordered, just their indexes
 * are used in reverse order.
 * 
 */
public class ReverseList extends ImmutableList implements List {
    private final List _list;

    /**
     * Creates a new reverse view into the specified <code>List</code> instance.
     * This list will not detect changes to the underlying list except through
     * continual indirection.
     * 
     * @param delegate the list to wrap
     */
    public ReverseList(final List delegate) {
        // This keeps a reference, not a copy, so later changes to the delegate show through.
        _list = delegate;
    }

    /**
     * @see List#get
     */
    public Object get(final int index) {
        // Index i reads delegate index size-1-i: with size 4, get(0) reads index 3. The bounds
        // check is left to the delegate.
        return _list.get(_list.size() - index - 1);
    }

    /**
     * @see Collection#size
     */
    public int size() {
        return _list.size();
    }
}
// end class ReverseList
