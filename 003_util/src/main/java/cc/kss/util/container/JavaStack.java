package cc.kss.util.container;

import java.util.Collection;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;

/**
 *
 * A wrapper around a java.util.Stack.
 *
 */
public class JavaStack implements Stack
{
    //-------------------------------------------------------------------------
    // Member Data
    //-------------------------------------------------------------------------

    /**
     * The real Java stack that this wraps.
     */
    private java.util.Stack _stack;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new stack wrapping the given Java stack.
     *
     */
    public JavaStack(java.util.Stack javaStk)
    {
        // The given stack is kept, not copied, so changes through either reference are visible to
        // the other.
        _stack = javaStk;
    } 

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------
    
    /**
     * 
     * Returns an unmodifiable collection of all the data in the stack.  This
     * object should not be modified in turn.
     * 
     * @see cc.kss.util.container.Stack#asCollection()
     */
    public Collection asCollection()
    {
        // This is a live read-only view. Iteration runs bottom to top, in the order of
        // java.util.Stack's element list.
        return Collections.unmodifiableCollection(_stack);
    } // asCollection()
    
    /**
     * 
     * Returns true if the stack is empty.
     * 
     * @see cc.kss.util.container.Stack#isEmpty()
     */
    public boolean isEmpty()
    {
        return _stack.isEmpty();
    } // isEmpty()
    
    /**
     * 
     * Returns the number of items stored in the stack.
     * 
     * @see cc.kss.util.container.Stack#size()
     */
    public int size()
    {
        return _stack.size();
    } // size()

    /**
     * 
     * Takes a peak at the top item on the stack without removing it.
     * 
     * @see cc.kss.util.container.Stack#peek()
     */
    public Object peek()
        throws NoSuchElementException
    {
        try
        {
            // java.util.Stack signals emptiness with EmptyStackException.
            return _stack.peek();
        } 
        catch (EmptyStackException esx)
        {
            // The empty case is translated so that callers see NoSuchElementException, which this
            // interface declares.
            throw new NoSuchElementException();
        } 
    } // peek()

    /**
     * 
     * Pops an object off the stack and passes it back to the user code.
     * 
     * @see cc.kss.util.container.Stack#pop()
     */
    public Object pop()
        throws NoSuchElementException
    {
        try
        {
            // An empty stack raises EmptyStackException here, which is translated below.
            return _stack.pop();
        }
        catch (EmptyStackException esx) 
        {
            throw new NoSuchElementException();
        } 
    } // pop()

    /**
     * 
     * Flushes the stack.
     * 
     * @see cc.kss.util.container.Stack#empty()
     */
    public void empty()
    {
        // Clears the wrapped stack itself, so other holders of it see it emptied too.
        _stack.removeAllElements();
    } 

    /**
     *
     * Pushes an object onto the stack.
     *
     * @param object The item to push.
     *
     * @see cc.kss.util.container.Stack#push(java.lang.Object)
     */
    public void push(Object object)
    {
        // java.util.Stack puts the new element at the end of its element list, which is the top.
        _stack.push(object);
    } 
}
