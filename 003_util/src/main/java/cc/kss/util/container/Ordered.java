package cc.kss.util.container;

import java.util.Comparator;

/**
 * This interface describes an object that exposes its internally used
 * <code>Comparator</code>.  The rules about this comparator are really just
 * those specified by those objects implementing this interface. This
 * interface is implemented by <code>List</code> and <code>SortedSet</code>
 * implementations that maintain order.
 * 
 */
public interface Ordered {
    /**
     * Get the <code>Comparator</code> that is used by this object to maintain
     * order in the contained objects. This should be the same
     * <code>Comparator</code> that is used by objects created with this
     * <code>Ordered</code> object in a way in which it is not possible to
     * specify a different <code>Comparator</code> instance.
     * 
     * @return the <code>Comparator</code> used to arrange the contained
     * elements, may be null
     */
    public Comparator comparator();

}
// end interface Ordered
