package cc.kss.util.container;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>An <code>Iterator</code> for arrays.  To use,
 * wrap an existing array in an instance of <code>ArrayIterator</code>.</p>
 *
 * <p>Here's an example of an iterator for a two-dimensional array:</p>
 *
 * <pre>
 *  private Iterator iterator(int[][] ar) {
 *      final int[][] m_ar = ar;
 *      return new Iterator() {
 *          private int _x = 0;
 *          private int _y = 0;
 *          private boolean _done = false;
 *
 *          public boolean hasNext() {
 *              return (_done != true);
 *          }
 *
 *          public Object next() {
 *              if (_done) {
 *                  throw new NoSuchElementException();
 *              }
 *
 *              Integer objRetval = m_ar[_x][_y];
 *              ++_y;
 *              if (_y >= m_ar[_x].length) {
 *                  _y = 0;
 *                  ++_x;
 *                  if (_x >= m_ar.length) {
 *                      _done = true;
 *                  }
 *              }
 *
 *              return objRetval;
 *          }
 *
 *          public void remove() {
 *              throw new UnsupportedOperationException();
 *          }
 *      };
 *  }
 * </pre>
 */
public class ArrayIterator extends ImmutableIterator implements Iterator {
    /**
     * The caller's array is kept, not copied, so later writes to it are seen by the iterator.
     */
    private final Object[] _ar;
    private int _pos;


    /**
     * A null array fails with NullPointerException on the first hasNext or next call.
     */
    public ArrayIterator(Object[] ar) {
        _ar = ar;
        _pos = 0;
    }


    public boolean hasNext() {
        return (_pos < _ar.length);
    }


    public Object next() {
        if (_pos >= _ar.length) {
            throw new NoSuchElementException();
        }

        // Post-increment returns the current slot and moves past it in one step.
        return _ar[_pos++];
    }
}
