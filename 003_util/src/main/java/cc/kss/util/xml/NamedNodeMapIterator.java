package cc.kss.util.xml;

import cc.kss.util.container.ImmutableIterator;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.NamedNodeMap;

/** An efficient iterator for named node maps.  */
public class NamedNodeMapIterator extends ImmutableIterator implements Iterator {
    /** The original named node map. */
    private final NamedNodeMap _nnm;
    /** The current position. */
    private int _pos;
    /** The maximum position. */
    private final int _maxPos;

    /** Constructor NamedNodeMapIterator; be warned that it only
        iterates over Nodes, not other random objects.  Additionally,
        the null NamedNodeMap has no items in it.  */
    public NamedNodeMapIterator(NamedNodeMap nnm) {
        _nnm = nnm;
        _pos = 0;
        // The length is captured once. If the live map shrinks afterwards, item() can return null
        // before hasNext turns false.
        _maxPos = (_nnm == null ? 0 : _nnm.getLength());
    }

    public boolean hasNext() {
        return _pos < _maxPos;
    }

    public Object next() {
        if (_pos >= _maxPos) throw new NoSuchElementException();
        // Post-increment returns the current item and then advances.
        return _nnm.item(_pos++);
    }

}
