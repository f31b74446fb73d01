package cc.kss.util.container;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This list is an immutable <code>List</code> that can contain a finite number
 * of elements.
 * 
 */
public class SmallList extends ImmutableList {
    private final List _list;

    /**
     * Creates a new list with the specified element in it.
     * 
     * @param one the object to place in the list
     */
    public SmallList(final Object one) {
        // The list holds one to five elements, fixed at construction.
        _list = Collections.singletonList(one);
    }

    /**
     * Creates a new list with the specified elements in it.
     * @param one the first element of the list
     * @param two the second element of the list
     */
    public SmallList(final Object one, final Object two) {
        // Arrays.asList allows set, so it is wrapped to make the list fully read-only.
        _list = Collections.unmodifiableList(Arrays.asList(new Object[]{one,two}));
    }

    /**
     * Creates a new list with the specified elements in it.
     * @param one the first element of the list
     * @param two the second element of the list
     * @param three the third element of the list
     */
    public SmallList(final Object one, final Object two, final Object three) {
        _list = Collections.unmodifiableList(Arrays.asList(new Object[]{one,two,three}));
    }

    /**
     * Creates a new list with the specified elements in it.
     * @param one the first element of the list
     * @param two the second element of the list
     * @param three the third element of the list
     * @param four the fourth element of the list
     */
    public SmallList(final Object one, final Object two, final Object three,
            final Object four) {
        _list = Collections.unmodifiableList(Arrays.asList(new Object[]{one,two,three,four}));
    }

    /**
     * Creates a new list with the specified elements in it.
     * @param one the first element of the list
     * @param two the second element of the list
     * @param three the third element of the list
     * @param four the fourth element of the list
     * @param five the fifth element of the list
     */
    public SmallList(final Object one, final Object two, final Object three,
            final Object four, final Object five) {
        _list = Collections.unmodifiableList(Arrays.asList(new Object[]{one,two,three,four,five}));
    }

    /*
     * Inherit JavaDoc.
     */
    public Object get(int index) {
        return _list.get(index);
    }

    /*
     * Inherit JavaDoc.
     */
    public Iterator iterator() {
        return _list.iterator();
    }

    /*
     * Inherit JavaDoc.
     */
    public int size() {
        return _list.size();
    }

    /*
     * Inherit JavaDoc.
     */
    public boolean isEmpty() {
        // Every constructor supplies at least one element, null included, so this list is never
        // empty.
        return false;
    }

}
// end class SmallList
