package cc.kss.util.container;

import java.util.Iterator;

/**
 * This is an iterator that will iterate over a queue until there are no more
 * elements.
 * 
 */
public class QueueIterator implements Iterator {
    private Queue _queue;

    public QueueIterator(final Queue queue) {
        _queue = queue;
    }

    /**
     * @see Iterator#hasNext
     */
    public boolean hasNext() {
        // Iteration consumes the queue. After a full pass the queue is empty.
        return !_queue.isEmpty();
    }

    /**
     * @see Iterator#next
     */
    public Object next() {
        return _queue.pop();
    }

    /**
     * Since this is immutable an <code>UnsupportedOperationException</code>
     * will always be thrown.
     * 
     * @see Iterator#remove
     */
    public void remove() {
        // The element has already been popped by next, so there is nothing left to remove.
        throw new UnsupportedOperationException();
    }

}
// end class QueueIterator
