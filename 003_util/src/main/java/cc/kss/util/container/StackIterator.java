package cc.kss.util.container;

/**
 * This is an <code>Iterator</code> that will iterate through a
 * <code>Stack</code> until there are no items remaining.  This is the same as
 * iterating over a <code>Queue</code> in effect.
 * 
 * @see Stack
 */
public class StackIterator extends ImmutableIterator {
    /**
     * Iteration pops, so elements come out in LIFO order and the stack is empty afterwards.
     */
    private Stack _stack;

    public StackIterator(final Stack stack) {
        _stack = stack;
    }

    /**
     * @see ImmutableIterator#hasNext
     */
    public boolean hasNext() {
        return !_stack.isEmpty();
    }

    /**
     * @see ImmutableIterator#next
     */
    public Object next() {
        return _stack.pop();
    }
}
// end class StackIterator
