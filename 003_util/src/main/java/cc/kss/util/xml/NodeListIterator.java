package cc.kss.util.xml;

import cc.kss.util.container.ImmutableIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.NodeList;

/** An efficient iterator for nodelists.  */
public class NodeListIterator extends ImmutableIterator implements Iterator {
    /** The original nodelist collection. */
    private final NodeList _nl;
    /** The current position. */
    private int _pos;
    /** The maximum position. */
    private final int _maxPos;

    /** Constructor NodeListIterator. */
    public NodeListIterator(NodeList nl) {
        _nl = nl;
        _pos = 0;
        // A null list iterates as empty. The length is fixed here, so later changes to a live list
        // are not tracked.
        _maxPos = (_nl == null ? 0 : _nl.getLength());
    }

    public boolean hasNext() {
        return _pos < _maxPos;
    }

    public Object next() {
        if (_pos >= _maxPos) throw new NoSuchElementException();
        return _nl.item(_pos++);
    }

}
