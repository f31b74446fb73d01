package cc.kss.util.container;

import java.util.Collection;
import java.util.NoSuchElementException;

/**
 * This is a basic FIFO queue data structure.  Objects must be popped in the
 * order than they were added.
 * 
 */
public interface Queue {
    /**
     * Check to determine if there are any objects in this queue.
     * 
     * @return true if there are no objects in this queue, false otherwise
     */
    public boolean isEmpty();

    /**
     * Get the number of objects currently in this queue.
     * 
     * @return the size of this queue
     */
    public int size();

    /**
     * Get the next object in the queue.  Unlike <code>pop</code>, this method
     * will not remove the object.  The order of retrieval is such that the
     * objects are retrieved in the order they were added.  This method will
     * return the same object for successive calls unless <code>pop</code> has
     * been called or a new item is added to the queue.
     * 
     * @return the next object in the queue
     * @throws NoSuchElementException if this queue is empty
     */
    public Object peek() throws NoSuchElementException;

    /**
     * Get the next object in the queue.  The order of retrieval is such that
     * the objects are retrieved in the order that they were added.
     * 
     * @return the next object in the queue
     * @throws NoSuchElementException is this queue is empty
     */
    public Object pop() throws NoSuchElementException;

    /**
     * Add an object to the end of the queue.
     * 
     * @param object the object to add
     */
    public void push(Object object);

    /**
     * Return the contents of this queue as a read-only <code>Collection</code>.
     * Additions to, or removals from, this queue should not be reflected in
     * the <code>Collection</code> that is returned and vice versa.
     * 
     * @return the contents of this queue
     */
    public Collection asCollection();

}
// end interface Queue
