package cc.kss.util.container;

import java.util.AbstractList;

/**
 * A utterly useless list consisting of nothing.  Sort of the standard
 * Java null value represented as a list.
 *
 */
public class EmptyList extends AbstractList
{
    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     *
     * Throws an exception regardless of the index.
     *
     * @see java.util.List#get(int)
     */
    public Object get(int index)
    {
        // Every index is out of range, since size is always 0.
        throw new IndexOutOfBoundsException();
    }

    /**
     *
     * Returns the size 0 always.
     *
     * @see java.util.Collection#size()
     */
    public int size()
    {
        // add and set inherited from AbstractList throw UnsupportedOperationException, so the list
        // stays empty.
        return 0;
    } // size()
}
