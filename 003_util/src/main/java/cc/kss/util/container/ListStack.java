package cc.kss.util.container;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 *
 * A basic stack that allows elements to be pushed on one end and popped
 * on the same end, providing FILO behavior (which is not the same as
 * FIFO).
 *
 * @see LinkedList
 *
 */
public class ListStack implements Stack
{
    //-------------------------------------------------------------------------
    // Member Data
    //-------------------------------------------------------------------------

    /**
     * The internal list that contains the stack elements.
     */
    private LinkedList _list;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new stack with no data inside.
     *
     */
    public ListStack()
    {
        // The list's last element is the top of the stack.
        _list = new LinkedList();
    } 

    /**
     *
     * Creates a new stack containing elements from the given collection.
     *
     * @param ins The collection of elements to initialize the stack with.
     */
    public ListStack(Collection ins)
    {
        // Create an empty list.
        _list = new LinkedList();

        // Add the given elements into our collection.
        if ((ins != null) && !ins.isEmpty())
        {
            // The last element of ins becomes the top of the stack.
            _list.addAll(ins);
        }
    } 

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /** 
     * 
     * Returns an unmodifiable view of this object.
     * 
     * @see cc.kss.util.container.Stack#asCollection()
     */
    public Collection asCollection()
    {
        // This is a live read-only view that iterates bottom to top.
        return Collections.unmodifiableCollection(_list);
    } // asCollection()

    /**
     * 
     * Checks if the stack is empty.
     * 
     * @see cc.kss.util.container.Stack#isEmpty()
     */
    public boolean isEmpty()
    {
        return _list.isEmpty();
    } // isEmpty()

    /**
     * 
     * Returns the size of the stack.
     * 
     * @see cc.kss.util.container.Stack#size()
     */
    public int size()
    {
        return _list.size();
    } // size()

    /**
     * 
     * Takes a peek at the top item on the stack without removing it.
     * 
     * @see cc.kss.util.container.Stack#peek()
     */
    public Object peek()
        throws NoSuchElementException
    {
        // LinkedList throws NoSuchElementException when empty, which matches the declared
        // exception.
        return _list.getLast();
    } // peek()

    /**
     * 
     * Pops an object off and passes it back to the user code.
     * 
     * @see cc.kss.util.container.Stack#pop()
     */
    public Object pop()
        throws NoSuchElementException
    {
        // Top is the tail, the same end push() adds to, which gives last-in, first-out order.
        return _list.removeLast();
    } // pop()

    /**
     * 
     * Pushes an object on the stack.
     * 
     * @see cc.kss.util.container.Stack#push(java.lang.Object)
     */
    public void push(Object object)
    {
        // Pushing a then b makes pop() return b. Unlike ListQueue, no lock is taken here.
        _list.addLast(object);
    } // push()

    /**
     * 
     * Flushes the stack.
     * 
     * @see cc.kss.util.container.Stack#empty()
     */
    public void empty()
    {
        // Clears the list in place, so a view from asCollection() shows it empty as well.
        _list.clear();
    } 
}
