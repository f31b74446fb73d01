package cc.kss.util.container;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A simple implementation of arrays being used to track objects in a stack.
 * Like {@link cc.kss.util.container.ArrayQueue}, the capacity is fixed;
 * pushing onto a full stack throws an <code>IndexOutOfBoundsException</code>.
 *
 * @see cc.kss.util.container.Stack
 * @see cc.kss.util.container.ArrayQueue
 */
public class ArrayStack implements Stack {

    /**
     * The array in which we track the objects.
     */
    Object[] _items;

    /**
     * The array index of the top object, or -1 if the stack is empty.
     */
    private int _nextObject = -1;


    /**
     * Constructs an ArrayStack with a default capacity
     * of 10.
     */
    public ArrayStack() {
        _items = new Object[10];
    }

    /**
     * Constructs an ArrayStack with the given capacity.
     *
     * @param maxEntries the maximum number of entries on the stack
     */
    public ArrayStack(int maxEntries) throws IllegalArgumentException {
        if (maxEntries <= 0) {
            throw new IllegalArgumentException("The stack capacity must be greater than or equal to zero.");
        }
        _items = new Object[maxEntries];
    }

    /**
     * Constructs a new ArrayStack containing the elements in the
     * given collection.  The collection size will be the
     * result of calling coll.size().
     *
     * @param coll The collection of objects to add.
     */
    public ArrayStack(Collection coll) {
        // Capacity equals the collection size, so the stack starts full. Elements are pushed in
        // iteration order, so the last one ends up on top: [a, b, c] gives peek() == c.
        _items = new Object[coll.size()];

        Iterator i = coll.iterator();
        while (i.hasNext()) {
            _items[++_nextObject] = i.next();
        }
    }

    /**
     * Constructs a new ArrayStack containing the elements in the
     * given collection.  The collocation size will be the result
     * of calling coll.size().
     *
     * @param coll The collection of objects to add.
     * @param maxSize The maximum size of the array.
     */
    public ArrayStack(Collection coll, int maxSize) throws IllegalArgumentException {
        // Elements are pushed in iteration order, with the last on top, and any capacity beyond
        // the collection size is left free.
        if (maxSize < coll.size()) {
            throw new IllegalArgumentException("The capacity must be at least as large as the collection.");
        }
        _items = new Object[maxSize];

        Iterator i = coll.iterator();
        while (i.hasNext()) {
            _items[++_nextObject] = i.next();
        }
    }

    //implements Stack
    public int capacity() {
        return _items.length;
    }

    //implements Stack
    public Collection asCollection() {
        // An empty stack returns the shared immutable empty list rather than a view.
        if (_nextObject == -1) {
            return Collections.EMPTY_LIST;
        }

        if (_nextObject == _items.length + 1) {
            return Collections.unmodifiableCollection(Arrays.asList(_items));
        }

        // A live view over the stack that reflects later pushes and pops.
        return new ASCollection(this);
    }

    //implements Stack
    public boolean isEmpty() {
        return (_nextObject == -1);
    }

    //implements Stack
    public int size() {
        // A top index of -1 gives a size of 0.
        return _nextObject + 1;
    }

    //implements Stack
    public Object peek() throws NoSuchElementException {
        if (_nextObject == -1) {
            throw new NoSuchElementException();
        }

        return _items[_nextObject];
    }

    //implements Stack
    public Object pop() throws NoSuchElementException {
        if (_nextObject == -1) {
            throw new NoSuchElementException();
        }

        Object objRval = _items[_nextObject];
        // Clearing the slot drops the stack's reference to the popped object.
        _items[_nextObject] = null;
        --_nextObject;
        return objRval;
    }

    //implements Stack
    public void push(Object obj) {
        // The stack is full when the top index is the last slot. It never grows.
        if (_nextObject == (_items.length - 1)) {
            throw new IndexOutOfBoundsException();
        }
        _items[++_nextObject] = obj;
    }

    /**
     * <p>Empties the contents of the stack of all objects, leaving the
     * capacity unchanged.</p>
     *
     * <p>This operation is not synchronized.</p>
     */
    public void empty() {
        // Nulling every slot releases the references instead of only resetting the top index.
        Arrays.fill(_items, null);
        _nextObject = -1;
    }

    /**
     * The ArrayStack collection implementation.
     */
    public static class ASCollection extends ImmutableCollection {
        private ArrayStack _as;

        public ASCollection(ArrayStack as) {
            _as = as;
        }

        public Iterator iterator() {
            return new ASIterator(_as);
        }

        public int size() {
            return _as.size();
        }
    }

    /**
     * An iterator for the ArrayStack collection.
     */
    public static class ASIterator extends ImmutableIterator {
        private ArrayStack _as;
        private int _nextPos;

        public ASIterator(ArrayStack as) {
            _nextPos = 0;
            _as = as;
        }

        public boolean hasNext() {
            return (_nextPos < _as.size());
        }

        public Object next() {
            if (_nextPos >= _as.size()) {
                throw new NoSuchElementException();
            }

            return _as._items[_nextPos++];
        }
    }
}
