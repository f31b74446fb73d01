package cc.kss.util.xml;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** An efficient iterator for selecting nodes in document order
    across a document.  It moves to the first child, then the next
    sibling, and at the end of all, back up to the next sibling of an
    ancestor.

    The remove function can be run at any point between a next and
    another next, but not from within either of them.  This will
    remove the returned item from the document and adjust later
    next's appropriately. */

public class NodeIterator implements Iterator {
    /** The next node to return. */
    private Node _pos;
    /** The last item returned which was checked out of the set of
        nodes, and hence is theoretically eligible to be removed. */
    private Node _prev;

    /** Constructor NodeIterator. */
    public NodeIterator(Document document) {
        // Iteration starts at the document element, so document-level nodes before it are never
        // visited, and an empty document yields nothing.
        _pos = document.getDocumentElement();
        _prev = null;
    }

    public boolean hasNext() {
        return _pos != null;
    }

    /** Gets the very next node in the order, ie child before sibling
        before truancy.  If you use more or less "top down" parsing,
        then a tag will be gotten before its text child is gotten.

        @complexity Amortized \Theta(1). */
    public Object next() throws NoSuchElementException {
        if (_pos == null)
            throw new NoSuchElementException();
        _prev = _pos;
        // Get the first immediate child of that node, or the next
        // sibling of any containing nodes.
        Node out = _pos.getFirstChild();
        // Trying the child first gives pre-order, so a tag comes before its text.
        if (out == null)
            out = findNext(_pos);
        _pos = out;
        return _prev;
    }

    /** Removes the element returned by the last next call from the
        graph, if it was on that graph.  Fast forwards the iterator
        past the removed node's subtree.  */
    public void remove() throws IllegalStateException {
        if (_prev == null)
            throw new IllegalStateException();
        // A node already detached from the tree has no parent.
        Node parent = _prev.getParentNode();
        if (parent == null)
            throw new IllegalStateException("You cannot remove the root element.");
        // Fast forward the iterator to the next item.
        _pos = findNext(_prev);
        // Remove it from the parent node.
        parent.removeChild(_prev);
        // Reset so a second remove without an intervening next throws.
        _prev = null;
    }

    /** Finds the next node in the order, skipping the node's
        children. */
    private static Node findNext(Node node) {
        Node out = node.getNextSibling();
        // Example: for a last child whose parent is also a last child, the loop climbs two levels
        // to the grandparent's sibling.
        Node in = node.getParentNode();
        // Without a sibling, climb up the ancestors until one of them
        // has a next sibling.
        while (out == null && in != null) {
            out = in.getNextSibling();
            in = in.getParentNode();
        }
        // Null once no ancestor has a next sibling, which ends the iteration.
        return out;
    }

}
