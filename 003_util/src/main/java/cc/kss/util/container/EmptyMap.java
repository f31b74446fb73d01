package cc.kss.util.container;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 *
 * A utterly useless map consisting of nothing.  Sort of the standard
 * Java null value represented as a map.
 *
 */
public class EmptyMap extends AbstractMap
{
    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * 
     * Returns an empty set.
     * 
     * @see java.util.Map#entrySet()
     */
    public Set entrySet()
    {
        // The empty set is static.
        return Collections.EMPTY_SET;
    } 
}
