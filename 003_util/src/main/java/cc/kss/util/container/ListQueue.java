package cc.kss.util.container;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 *
 * A queue that allows elements to be enqueued at one end and dequeued 
 * at the other, providing FIFO behavior (which is NOT the same as
 * FILO).
 *
 * @see LinkedList
 *
 */
public class ListQueue implements Queue
{
    //-------------------------------------------------------------------------
    // Member Data
    //-------------------------------------------------------------------------

    /**
     * The internal list that contains the queue elements.
     */
    private LinkedList _list;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new queue with no data inside.
     *
     */
    public ListQueue()
    {
        // The list's first element is the newest and its last element is the oldest.
        _list = new LinkedList();
    } 

    /**
     *
     * Creates a new queue containing elements from the given collection.
     *
     * @param ins The collection of elements to initialize the queue with.
     */
    public ListQueue(Collection ins)
    {
        // Create an empty list.
        _list = new LinkedList();

        // Add the given elements into our collection.
        if ((ins != null) && !ins.isEmpty())
        {
            // The first element of ins sits at the tail, so it is popped first.
            _list.addAll(ins);
            Collections.reverse(_list);
        }
    } 


    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------


    /** 
     * 
     * Checks if the queue is empty.
     * 
     * @see cc.kss.util.container.Queue#isEmpty()
     */
    public boolean isEmpty()
    {
        synchronized (_list)
        {
            return _list.isEmpty();
        } // synchronized
    } 

    /**
     * 
     * Returns the size of the queue.
     * 
     * @see cc.kss.util.container.Queue#size()
     */
    public int size()
    {
        synchronized (_list)
        {
            return _list.size();
        } // synchronized
    } 

    /**
     * 
     * Takes a peek at the top item on the queue without removing it.
     * 
     * @see cc.kss.util.container.Queue#peek()
     */
    public Object peek()
        throws NoSuchElementException
    {
        synchronized (_list)
        {
            // The tail is the element pop() would return next. An empty queue throws
            // NoSuchElementException.
            return _list.getLast();
        } // synchronized
    } 

    /**
     * 
     * Pops the head of the queue.
     * 
     * @see cc.kss.util.container.Queue#pop()
     */
    public Object pop()
        throws NoSuchElementException
    {
        synchronized (_list)
        {
            // Removing from the tail while push() adds at the head gives FIFO order. Pushing a
            // then b makes pop() return a.
            return _list.removeLast();
        } // synchronized
    } 

    /**
     *
     * Pushes an element onto the tail of the queue.
     *
     * @param element The element to push.
     *
     * @see cc.kss.util.container.Queue#push(java.lang.Object)
     */
    public void push(Object element)
    {
        synchronized (_list)
        {
            // New elements go to the head, the opposite end from where pop() takes them.
            _list.addFirst(element);
        } // synchronized
    } 

    /**
     * 
     * Returns an unmodifiable view of the object.
     * 
     * @see cc.kss.util.container.Queue#asCollection()
     */
    public Collection asCollection()
    {
        synchronized (_list)
        {
            // The lock covers only the creation of the view. Reading the view later does not hold
            // this lock.
            return Collections.unmodifiableCollection(_list);
        } // synchronized
    } 
}
