package cc.kss.util.container;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>An array-based implementation of {@link cc.kss.util.container.Queue}.
 * It may be instantiated with or without a defined capacity.  If a capacity is not
 * specified, a default capacity of 10 is used.  The capacity is fixed; pushing
 * onto a full queue throws an <code>IndexOutOfBoundsException</code>.</p>
 *
 * <p>The underlying array is used as a ring buffer, so the array data never
 * has to be re-copied.</p>
 *
 * @see cc.kss.util.container.Queue
 */
public class ArrayQueue implements Queue {

    /**
     * The capacity of the queue.
     */
    final int _capacity;

    /**
     * Number of elements in the queue.
     */
    int _size;

    /**
     * The index of the next available position.
     */
    int _nextPushPos;

    /**
     * The index of the next object to pop().
     */
    private int _nextPopPos;

    /**
     * The array in which we track the objects.
     */
    final Object[] _array;

    /**
     * Constructs an <code>ArrayQueue</code> with a default capacity
     * of 10.
     */
    public ArrayQueue() {
        this(10);
    }

    /**
     * Constructs an <code>ArrayQueue</code> with the given capacity.
     *
     * @param maxEntries the maximum number of entries on the queue
     * @throws IllegalArgumentException if maxEntries is less than or equal to zero
     */
    public ArrayQueue(int maxEntries) throws IllegalArgumentException {
        // Capacity must be at least one, since the ring positions wrap at the capacity.
        if (maxEntries <= 0) {
            throw new IllegalArgumentException();
        }

        _array = new Object[maxEntries];
        _capacity = maxEntries;
        _nextPushPos = 0;
        _nextPopPos = 0;
        _size = 0;
    }

    /**
     * Constructs a new <code>ArrayQueue</code> containing the
     * elements in the given collection.  The collection size will be the result
     * of calling <code>coll.size()</code>.
     *
     * @param coll The collection of objects to add.
     */
    public ArrayQueue(Collection coll) {
        this(coll, coll.size());
    }

    /**
     * Constructs a new <code>ArrayQueue</code> containing the
     * elements in the given collection.  The collocation size will be the result
     * of calling <code>coll.size()</code>.
     *
     * @param coll The collection of objects to add.
     * @param maxSize The maximum size of the array.
     * @throws IllegalArgumentException if maxSize is less than the size of the given collection
     */
    public ArrayQueue(Collection coll, int maxSize) throws IllegalArgumentException {
        // The array must have room for every element of the collection.
        if (maxSize < coll.size()) {
            throw new IllegalArgumentException();
        }

        _array = new Object[maxSize];
        _capacity = maxSize;
        // Elements are stored from index 0 up, and pops start at 0, so the collection's first
        // element is popped first, as if each had been pushed in turn. For example, [a, b, c] is
        // stored as [a, b, c] and pops return a, then b, then c.
        Iterator i = coll.iterator();
        int nPos = 0;
        while (i.hasNext()) {
            _array[nPos++] = i.next();
        }

        // Set the counter variables. A full array wraps the push position to the start.
        _size = coll.size();
        _nextPushPos = (_size < _capacity ? _size : 0);
        _nextPopPos = 0;
    }

    //implements Queue
    public int capacity() {
        return _capacity;
    }

    //implements Queue
    public boolean isEmpty() {
        // The counters are read and written under the queue's own lock.
        synchronized (this) {
            return (_size == 0);
        }
    }

    /**
     * Gets the current size of the queue.
     *
     * @return the current size of the queue
     */
    public int size() {
        synchronized (this) {
            return _size;
        }
    }

    //implements Queue
    public Object peek() throws NoSuchElementException {
        synchronized (this) {
            if (_size == 0) {
                throw new NoSuchElementException();
            }

            // This is the oldest element, the one pop would return.
            return _array[_nextPopPos];
        }
    }

    //implements Queue
    public Object pop() throws NoSuchElementException {
        synchronized (this) {
            if (0 >= _size) {
                throw new NoSuchElementException();
            }

            Object item = _array[_nextPopPos];
            // Clearing the slot drops the queue's reference, so the popped object can be
            // collected.
            _array[_nextPopPos] = null;
            // Wraps to the start of the array so that slots freed by earlier pops are reused.
            if (++_nextPopPos >= _capacity) {
                _nextPopPos = 0;
            }
            --_size;

            return item;
        }
    }

    //implements Queue
    public void push(Object obj) throws IndexOutOfBoundsException {
        synchronized (this) {

            // A full queue rejects the push instead of overwriting the oldest element.
            if (_size >= _capacity) {
                throw new IndexOutOfBoundsException();
            }
            _array[_nextPushPos] = obj;

            if (++_nextPushPos >= _capacity) {
                _nextPushPos = 0;
            }

            ++_size;
        }
    }

    /**
     * Exposes the ArrayQueue as a collection.
     *
     * @return the elements in the ArrayQueue as a collection
     */
    public Collection asCollection() {
        synchronized (this) {
            // The collection is a live view over this queue, not a copy. Its size and iterators
            // read the queue's fields without taking the lock.
            return new AQCollection(this);
        }
    }

    /**
     * An iterator that iterates over the ArrayQueue in reverse order.
     */
    private static class AQIterator extends ImmutableIterator {
        private ArrayQueue _aq;
        private int _pos;
        private int _remaining;

        public AQIterator(ArrayQueue aq) {
            _aq = aq;
            // The count is fixed when the iterator is created, so later pushes or pops do not
            // change how many elements it returns.
            _remaining = _aq._size;
            _pos = _aq._nextPushPos - 1;
            // A push position of 0 means the last push wrapped, so the newest element sits at the
            // end of the array.
            if (_pos < 0) {
                _pos = _aq._capacity - 1;
            }
        }

        public boolean hasNext() {
            return (_remaining > 0);
        }

        public Object next() {
            if (0 == _remaining) {
                throw new NoSuchElementException();
            }

            Object objRval = _aq._array[_pos];
            --_pos;
            if (_pos < 0) {
                _pos = _aq._capacity - 1;
            }
            --_remaining;
            return objRval;
        }
    }

    /**
     * The ArrayQueue collection implementation.
     */
    private static class AQCollection extends ImmutableCollection {
        private ArrayQueue _aq;

        public AQCollection(ArrayQueue aq) {
            _aq = aq;
        }

        public Iterator iterator() {
            return new AQIterator(_aq);
        }

        public int size() {
            return _aq._size;
        }
    }
}
