package cc.kss.util.container;

import java.util.Collection;
import java.util.NoSuchElementException;

/**
 * This interface describes the necessary methods for a stack data structure.
 * Stacks follow a LIFO (Last In First Out) model.  The last item pushed into
 * the stack will be the first one returned.
 * 
 */
public interface Stack {
    /**
     * Get the contents of this stack as a <code>Collection</code>.  Any
     * changes to the <code>Collection</code> should not be reflected in the
     * <code>Stack</code> and vice versa.
     * 
     * @return a <code>Collection</code> of elements in this <code>Stack</code>
     */
    public Collection asCollection();

    /**
     * Check is there are any objects on this stack.
     * 
     * @return true if this stack is empty, false otherwise
     */
    public boolean isEmpty();

    /**
     * Get the number of objects on this stack.
     * 
     * @return the size of the stack
     */
    public int size();

    /**
     * Look at the next object in the stack without removing it from the stack.
     * 
     * @return the object on the top of the stack
     * @throws NoSuchElementException if this <code>Stack</code> has no items
     */
    public Object peek() throws NoSuchElementException;

    /**
     * Get the next object from the stack and remove it.
     * 
     * @return the object on the top of the stack
     * @throws NoSuchElementException if this <code>Stack</code> has no items
     */
    public Object pop() throws NoSuchElementException;

    /**
     * Add an object to the stack.
     * 
     * @param object the object to add to the stack
     */
    public void push(Object object);

    /**
     * Remove all of the items from this stack.
     */
    public void empty();

}
// end interface Stack
