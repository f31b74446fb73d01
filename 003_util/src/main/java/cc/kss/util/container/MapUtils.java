package cc.kss.util.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class contains the various and sundry utility methods for map related
 * activities.
 * 
 */
public class MapUtils {
    /**
     * This method will go through the specified <code>Collection</code> and, if
     * there are any values that are keys in the specified <code>Map</code>,
     * will replace with the map values.
     * 
     * @param  values a <code>Collection</code> of values to translate, may be null
     * @param  translator the translation <code>Map</code>, if null will be ignored
     * @return the translated <code>Collection</code>, or the original
     */
    public static Collection translate(Collection values, Map translator) {
        // Null or empty input on either side returns the same instance, not a copy, so callers
        // must not assume they own the result.
        if( values == null || translator == null ||
                values.size() == 0 || translator.size() == 0 ) {
            return values;
        } else {
            // This first pass only looks for a key, so when no element is a key the original
            // collection comes back and no list is allocated.
            boolean foundKey = false;
            for( Iterator keys = values.iterator(); keys.hasNext(); ) {
                if( translator.containsKey(keys.next()) ) {
                    foundKey = true;
                    break;
                }
            }
            if( !foundKey ) {
                return values;
            } else {
                // Once any element is a key, the result is always a new ArrayList in the input's
                // iteration order. A Set input loses set semantics: {a,b} with a->b becomes [b,b].
                Collection translated = new ArrayList(values.size());
                for( Iterator keys = values.iterator(); keys.hasNext(); ) {
                    Object next = keys.next();
                    // This tests containsKey rather than checking get for null, so an element
                    // mapped to null is replaced by null.
                    if( translator.containsKey(next) ) {
                        translated.add(translator.get(next));
                    } else {
                        translated.add(next);
                    }
                }
                return translated;
            }
        }
    }

    /**
     * This method will invert the values and keys of the specified
     * <code>Map</code>.
     * 
     * @param  map the <code>Map</code> to invert, may be null
     * @return the inverted <code>Map</code>, or null
     */
    public static Map invert(Map map) {
        // A null or empty map is returned as is, not copied.
        if( map == null || map.isEmpty() ) {
            return map;
        } else {
            Map inverted = new HashMap(map.size());
            for( Iterator entries = map.entrySet().iterator(); entries.hasNext();) {
                Map.Entry entry = (Map.Entry)entries.next();
                // Duplicate values collapse, and the key met last in iteration order wins.
                // {a=1,b=1} inverts to a single entry for 1, holding a or b depending on the map's
                // order.
                inverted.put(entry.getValue(),entry.getKey());
            }
            return inverted;
        }
    }

    /**
     * This class is a helper class for use by map implementations.  It is
     * effectively a <code>Set</code> that is backed by the keys of the
     * underlying <code>Set</code> of map entries.
     *
     */
    public static class KeySet extends java.util.AbstractSet {
        /**
         * Nothing is copied. Every read and removal goes straight to the entry set passed to the
         * constructor.
         */
        private Set _entrySet;

        /**
         * Creates a new <code>KeySet</code> backed by the specified
         * <code>Set</code> which should be the entry set of the underlying
         * <code>Map</code>.
         * 
         * @param entrySet the entry set to back this <code>KeySet</code>
         */
        public KeySet(Set entrySet) {
            _entrySet = entrySet;
        }

        /**
         * Get the number of entries in the set.
         * 
         * @see java.util.Set#size()
         */
        public int size() {
            return _entrySet.size();
        }

        /**
         * Check to determine if any entries exist.
         * 
         * @see java.util.Set#isEmpty()
         */
        public boolean isEmpty() {
            return _entrySet.isEmpty();
        }

        /**
         * 
         * 
         * @see java.util.Set#contains(Object)
         */
        public boolean contains(Object object) {
            // This is a linear scan over the entries, O(n) per call. A null argument matches a
            // null key.
            for( Iterator entries = _entrySet.iterator();
                    entries.hasNext(); ) {
                Object key = ((Map.Entry)entries.next()).getKey();
                if( object == null ? key == null : object.equals(key) ) {
                    return true;
                }
            }
            return false;
        }

        public Iterator iterator() {
            return new IIterator(_entrySet.iterator());
        }

        /**
         * Only the first entry with a matching key is removed, through the entry iterator.
         */
        public boolean remove(Object object) {
            for( Iterator entries = _entrySet.iterator(); entries.hasNext(); ) {
                Object key = ((Map.Entry)entries.next()).getKey();
                if( object == null ? key == null : object.equals(key) ) {
                    entries.remove();
                    return true;
                }
            }
            return false;
        }

        public void clear() {
            _entrySet.clear();
        }

        /**
         * Adapts an entry iterator to yield keys. Its remove drops the whole entry.
         */
        private static class IIterator implements Iterator {
            private Iterator _iter;

            public IIterator(Iterator iter) {
                _iter = iter;
            }

            public boolean hasNext() {
                return _iter.hasNext();
            }

            public Object next() {
                return ((Map.Entry)_iter.next()).getKey();
            }

            public void remove() {
                _iter.remove();
            }
        } // end class IIterator
    } // end class KeySet

    /**
     * This class is a helper class for use by map implementations.  It is
     * effectively a <code>Collection</code> backed by the values of the
     * underlying <code>Set</code> of map entries.
     *
     */
    public static class ValueCollection extends java.util.AbstractCollection {
        /**
         * Like KeySet, this is a view with no copy of the entry set.
         */
        private Set _entrySet;

        public ValueCollection(Set entrySet) {
            _entrySet = entrySet;
        }

        public int size() {
            return _entrySet.size();
        }

        public boolean isEmpty() {
            return _entrySet.isEmpty();
        }

        public boolean contains(Object object) {
            for( Iterator entries = _entrySet.iterator(); entries.hasNext(); ) {
                Object value = ((Map.Entry)entries.next()).getValue();
                if( object == null ? value == null : object.equals(value) ) {
                    return true;
                }
            }
            return false;
        }

        public Iterator iterator() {
            return new IIterator(_entrySet.iterator());
        }

        /**
         * Values may repeat, so only the first entry with an equal value, in entry-set order, is
         * removed.
         */
        public boolean remove(Object object) {
            for( Iterator entries = _entrySet.iterator(); entries.hasNext(); ) {
                Object value = ((Map.Entry)entries.next()).getValue();
                if( object == null ? value == null : object.equals(value) ) {
                    entries.remove();
                    return true;
                }
            }
            return false;
        }

        public void clear() {
            _entrySet.clear();
        }

        private static class IIterator implements Iterator {
            private Iterator _iter;

            public IIterator(Iterator iter) {
                _iter = iter;
            }

            public boolean hasNext() {
                return _iter.hasNext();
            }

            public Object next() {
                return ((Map.Entry)_iter.next()).getValue();
            }

            public void remove() {
                _iter.remove();
            }
        } // end class IIterator
    } // end class ValueCollection

    /**
     * Subclasses supply getKey and getValue. Equality and hashing depend only on those two, so an
     * entry compares equal to any other Map.Entry holding the same key and value.
     */
    public abstract static class EntryBase implements Map.Entry {
        protected EntryBase() {}

        public boolean equals(Object o) {
            // An argument that is not a Map.Entry is reported unequal through the caught
            // ClassCastException, and null is never equal.
            if( o == null ) {
                return false;
            }
            try {
                Map.Entry other = (Map.Entry)o;
                return (getKey() == null ? other.getKey() == null
                            : getKey().equals(other.getKey()))
                        && (getValue() == null ? other.getValue() == null
                            : getValue().equals(other.getValue()));
            } catch( ClassCastException e ) {
                return false;
            }
        }

        public int hashCode() {
            // XOR of the key and value hashes, counting null as 0. An entry whose key equals its
            // value hashes to 0.
            return (getKey() == null ? 0 : getKey().hashCode())
                    ^ (getValue() == null ? 0 : getValue().hashCode());
        }
    } // end class EntryBase

}
// end class MapUtils
