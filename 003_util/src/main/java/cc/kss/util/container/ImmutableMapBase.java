package cc.kss.util.container;

import java.util.Map;

/**
 *
 * A skeletal implementation of a map that disallows all modifications
 * (add, remove and clear).  This should be composed with an instance
 * of a more general object implementing some map interface like Map or
 * Dictionary.  This is, in effect, a mix-in of the immutability of a map.
 *
 * @see Dictionary
 *
 */
public abstract class ImmutableMapBase extends MapUtils
{
    //-------------------------------------------------------------------------
    // Constructors and Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new immutable map.
     *
     */
    protected ImmutableMapBase()
    {
        // Do nothing.
    } 

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Throws an exception.
     * 
     * @see Map#clear()
     */
    public void clear()
    {
        // Throws even when the map is already empty, so no caller can reset contents.
        throw new UnsupportedOperationException();
    } // clear()

    /**
     * 
     * Throws an exception.
     * 
     * @see Map#put(Object, Object)
     */
    public Object put(Object key,
                      Object value)
    {
        // Throws regardless of key or value, including null, so no entry is ever added or
        // replaced.
        throw new UnsupportedOperationException();
    } // put()

    /**
     * 
     * Throws an exception.
     * 
     * @see Map#putAll(Map)
     */
    public void putAll(Map t)
    {
        // Throws even for an empty argument map.
        throw new UnsupportedOperationException();
    } // putAll()

    /**
     * 
     * Throws an exception.
     * 
     * @see Map#remove(Object key)
     */
    public Object remove(Object key)
    {
        // Throws even when the key is absent, instead of returning null.
        throw new UnsupportedOperationException();
    } // remove()
}
