package cc.kss.util.container;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 *
 * A skeletal implementation of a list that disallows all modifications.
 * Subclasses supply get(int) and size(); iteration and searching are done
 * through them.
 *
 */
public abstract class ImmutableList extends ImmutableCollection
    implements List
{
    //-------------------------------------------------------------------------
    // Constructors and Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new immutable list.
     *
     */
    protected ImmutableList()
    {
        // Do nothing.
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * @see List#indexOf(Object)
     */
    public int indexOf(Object o)
    {
        for (int i = 0; i < size(); ++i)
        {
            Object e = get(i);
            if (o == null ? e == null : o.equals(e))
            {
                return i;
            }
        }
        return -1;
    } // indexOf()

    /**
     * @see List#lastIndexOf(Object)
     */
    public int lastIndexOf(Object o)
    {
        for (int i = size() - 1; i >= 0; --i)
        {
            Object e = get(i);
            if (o == null ? e == null : o.equals(e))
            {
                return i;
            }
        }
        return -1;
    } // lastIndexOf()

    /**
     * @see List#equals(Object)
     */
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof List) || ((List) o).size() != size())
        {
            return false;
        }
        Iterator it = ((List) o).iterator();
        for (int i = 0; i < size(); ++i)
        {
            Object e = get(i);
            Object other = it.next();
            if (e == null ? other != null : !e.equals(other))
            {
                return false;
            }
        }
        return true;
    } // equals()

    /**
     * @see List#hashCode()
     */
    public int hashCode()
    {
        int hash = 1;
        for (int i = 0; i < size(); ++i)
        {
            Object e = get(i);
            hash = 31 * hash + (e == null ? 0 : e.hashCode());
        }
        return hash;
    } // hashCode()

    /**
     * @see List#iterator()
     */
    public Iterator iterator()
    {
        return new ILIterator(0);
    } // iterator()

    /**
     * @see List#listIterator()
     */
    public ListIterator listIterator()
    {
        return new ILIterator(0);
    } // listIterator()

    /**
     * @see List#listIterator(int)
     */
    public ListIterator listIterator(int index)
    {
        if (index < 0 || index > size())
        {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return new ILIterator(index);
    } // listIterator()

    /**
     * 
     * Returns a read-only copy of the given range.
     * 
     * @see List#subList(int, int)
     */
    public List subList(int fromIndex, int toIndex)
    {
        return Collections.unmodifiableList(Arrays.asList(toArray()).subList(fromIndex, toIndex));
    } // subList()

    /**
     * 
     * Throws an exception.
     * 
     * @see List#add(int, Object)
     */
    public void add(int index, Object element)
    {
        throw new UnsupportedOperationException();
    } // add()

    /**
     * 
     * Throws an exception.
     * 
     * @see List#addAll(int, Collection)
     */
    public boolean addAll(int index, Collection c)
    {
        throw new UnsupportedOperationException();
    } // addAll()

    /**
     * 
     * Throws an exception.
     * 
     * @see List#remove(int)
     */
    public Object remove(int index)
    {
        throw new UnsupportedOperationException();
    } // remove()

    /**
     * 
     * Throws an exception.
     * 
     * @see List#set(int, Object)
     */
    public Object set(int index, Object element)
    {
        throw new UnsupportedOperationException();
    } // set()

    //-------------------------------------------------------------------------
    // Private Classes
    //-------------------------------------------------------------------------

    /**
     * A read-only list iterator over get(int).
     */
    private class ILIterator extends ImmutableListIterator
    {
        private int _next;

        ILIterator(int index)
        {
            _next = index;
        }

        public boolean hasNext()
        {
            return _next < size();
        }

        public Object next()
        {
            if (_next >= size())
            {
                throw new NoSuchElementException();
            }
            return get(_next++);
        }

        public boolean hasPrevious()
        {
            return _next > 0;
        }

        public Object previous()
        {
            if (_next <= 0)
            {
                throw new NoSuchElementException();
            }
            return get(--_next);
        }

        public int nextIndex()
        {
            return _next;
        }

        public int previousIndex()
        {
            return _next - 1;
        }
    }
}
