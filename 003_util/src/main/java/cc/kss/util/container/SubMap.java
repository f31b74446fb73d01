package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This <code>Map</code> is a view into a subset of the underlying
 * <code>Map</code>.  Any changes to this <code>Map</code> or the underlying
 * <code>Map</code> are reflected in each other.
 * <p>
 * Entries for this map can be defined using an <code>Evaluator</code>.  This
 * <code>Evaluator</code> should expect to receive a
 * <code>Map.Entry</code> instance for evaluation of each entry.
 * 
 *
 */
public class SubMap extends java.util.AbstractMap {
    /**
     * The evaluator receives Map.Entry instances, never bare keys or values.
     */
    private Map _map;

    private Evaluator _eval;

    /**
     * Create a new sub-map backed by the specified delegate map and defined by
     * the <code>Evaluator</code>.
     * 
     * @param delegate the <code>Map</code> to wrap
     * @param eval the <code>Evaluator</code> used to determine valid entries
     */
    public SubMap(final Map delegate, final Evaluator eval) {
        _map = delegate;
        _eval = eval;
    }

    /**
     * This method will create a new <code>Map.Entry</code> suitable for use
     * with this <code>Map</code>.  The <code>Evaluator</code> provided would
     * need to be capable of processing this object and, if it fails, the
     * entry will not be added.
     * 
     * @param key the key for the new entry
     * @param value the value for the new entry
     * @return a new <code>Map.Entry</code> instance
     */
    public static Map.Entry newMapEntry(Object key, Object value) {
        // Lets callers build entries in the same form the evaluator receives.
        return new MapEntry(key, value);
    }

    /*
     * JavaDoc is inherited.
     */
    public int size() {
        // This is recounted on every call, O(n).
        if( _map.isEmpty() ) {
            return 0;
        } else {
            int size = 0;
            for( Iterator iter = _map.entrySet().iterator(); iter.hasNext(); ) {
                if( _eval.evaluate(iter.next()) ) {
                    ++size;
                }
            }
            return size;
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public boolean isEmpty() {
        if( _map.isEmpty() ) {
            return true;
        } else {
            for( Iterator iter = _map.entrySet().iterator(); iter.hasNext(); ) {
                if( _eval.evaluate(iter.next()) ) {
                    return false;
                }
            }
            return true;
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public boolean containsKey(final Object key) {
        // first check that the key is in the map since it will be used
        // to create an entry for evaluation.
        if( !_map.containsKey(key) ) {
            return false;
        } else {
            // if it is in the map then it could be ignored
            // because of the evaluation map entry.
            Object value = _map.get(key);
            // A temporary entry is built because the evaluator works on entries, not keys.
            MapEntry entry = new MapEntry(key, value);
            return _eval.evaluate(entry);
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public boolean containsValue(final Object value) {
        // does not need to check in advance if the value is in the underlying
        // map since if it is then it will be passed to the evaluator
        // for a possible ignore.
        if( _map.isEmpty() ) {
            return false;
        } else {
            for( Iterator iter = _map.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object check = entry.getValue();
                // Values are compared first, so the evaluator runs only on entries with a matching
                // value.
                if( (value == null ? check == null : value.equals(check))
                        && _eval.evaluate(entry) ) {
                    return true;
                }
            }
            return false;
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public Object get(final Object key) {
        Object value = _map.get(key);
        // A null from the underlying map is returned without evaluation, so an absent key and a
        // null value look the same.
        if (value != null) {
            // create the temporary entry to be evaluated.
            MapEntry entry = new MapEntry(key, value);
            if (!_eval.evaluate(entry)) {
                // make it appear as if there is no value there.  this may
                // not be true if 'null' is a value in the underlying map.
                // ?? the alternative is to throw an exception if the key does
                // ?? not match the evaluator.  It might be more properly
                // ?? described as an NoSuchElementException.
                value = null;
            }
        }
        return value;
    }

    /*
     * JavaDoc is inherited.
     */
    public Object put(final Object key, final Object value) {
        // the evaluation may be made if the key and value are
        // associated.
        MapEntry entry = new MapEntry(key, value);
        // The pair is checked before writing, so a rejected pair leaves the map untouched.
        if (!_eval.evaluate(entry)) {
            throw new IllegalArgumentException(
                    "the key,value pair does not match the current evaluation");
        }
        return _map.put(key, value);
    }

    /*
     * JavaDoc is inherited.
     */
    public Object remove(final Object key) {
        // An absent key is evaluated as an entry with a null value.
        Object value = _map.get(key);
        MapEntry entry = new MapEntry(key, value);
        if (!_eval.evaluate(entry)) {
            // make it appear as if there was no object to remove.
            value = null;
        } else {
            // the key is in the underlying map, but does it match the
            // evaluation.  this will determine whether it is removed or not
            value = _map.remove(key);
        }
        return value;
    }

    /*
     * JavaDoc is inherited.
     */
    public void putAll(final Map t) {
        if (t == null || t.isEmpty()) {
        } else {
            for (Iterator entries = t.entrySet().iterator(); entries.hasNext();) {
                Map.Entry entry = (Map.Entry) entries.next();
                // All entries are checked before any is put, so a failure leaves the map
                // unchanged.
                if (!_eval.evaluate(entry)) {
                    throw new IllegalArgumentException(
                            "one or more entries fail the evaluation");
                }
            }
            // they all matched up...
            _map.putAll(t);
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public void clear() {
        // Only entries accepted by the evaluator are removed.
        if (!_map.isEmpty()) {
            for (Iterator iter = _map.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (_eval.evaluate(entry)) {
                    // the entry value matched the evaluation, so remove it.
                    iter.remove();
                }
            }
        }
    }

    /*
     * JavaDoc is inherited.
     */
    public Set entrySet() {
        // Each call returns a new view over the live entry set.
        return new SubSet(_map.entrySet(), _eval);
    }

    /**
     * Equality and hashing come from EntryBase. setValue is refused.
     */
    private static class MapEntry extends MapUtils.EntryBase {
        private Object _key;

        private Object _value;

        public MapEntry(Object key, Object value) {
            _key = key;
            _value = value;
        }

        /*
         * JavaDoc is inherited.
         */
        public Object getKey() {
            return _key;
        }

        /*
         * JavaDoc is inherited.
         */
        public Object getValue() {
            return _value;
        }

        /*
         * JavaDoc is inherited.
         */
        public Object setValue(Object value) {
            throw new UnsupportedOperationException();
        }

        public void change(Object newKey, Object newValue) {
            _key = newKey;
            _value = newValue;
        }
    } // end class MapEntry
} // end class SubMap
