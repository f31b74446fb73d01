/*
 * Stores one value and walks the subtree rooted at this node in depth-first pre-order or
 * post-order, with no stack, moving only through each node's getChildren, getNextSibling and
 * getParent. Subclasses supply getChildren, which getChildrenCount also reads. Each iterator keeps
 * just a cursor node and reads the tree as it goes. Both walks stay inside this subtree and stop
 * once navigation gets back to this node.
 */
package cc.kss.util.container;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractTreeNode implements Tree.Node {

    /**
     * Creates a new AbstractTreeNode instance.
     *
     * @param value
     */
    protected AbstractTreeNode(Object value) {
        _value = value;
    }

    public void setValue(Object value)
            throws UnsupportedOperationException, ClassCastException, NullPointerException, IllegalArgumentException {
        this._value = value;
    }

    public Object getValue() {
        return _value;
    }

    public int getChildrenCount() {
        return getChildren().getLength();
    }

    public abstract Tree.ChildList getChildren();

    public Iterator preOrderIterator() {
        return new PreOrderIterator();
    }

    public Iterator postOrderIterator() {
        return new PostOrderIterator();
    }

    private Object _value;

    private class PreOrderIterator extends ImmutableIterator implements Iterator {

        /**
         * Creates a new PreOrderIterator instance.
         */
        public PreOrderIterator() {
            _currentNode = AbstractTreeNode.this;
        }

        public boolean hasNext() {
            return (_currentNode != null);
        }

        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            Tree.Node objReturn = _currentNode;

            // A node with children is followed by its first child.
            Tree.ChildList children = _currentNode.getChildren();
            if (children.getLength() > 0) {
                _currentNode = children.item(0);
            } else if (_currentNode == AbstractTreeNode.this) {
                // A leaf start node is its whole subtree; its siblings lie outside it.
                _currentNode = null;
            } else {
                // A leaf below the start node is followed by its next sibling. Failing that, the
                // walk climbs the ancestors until one below the start node has a next sibling.
                Tree.Node sibling = _currentNode.getNextSibling();
                if (sibling == null) {
                    Tree.Node parent = _currentNode.getParent();

                    while ((parent != null) && (parent != AbstractTreeNode.this)) {
                        sibling = parent.getNextSibling();
                        if (sibling != null) {
                            _currentNode = sibling;
                            break;
                        }

                        parent = parent.getParent();
                    }

                    // The climb ended at the start node or above the root without finding a
                    // sibling, so the subtree is done. For example, with start A and children B
                    // and C, C has no sibling and its parent is A, so the cursor becomes null.
                    if ((parent == null) || (parent == AbstractTreeNode.this)) {
                        _currentNode = null;
                    }
                } else {
                    _currentNode = sibling;
                }
            }

            return objReturn;
        }

        private Tree.Node _currentNode;
    }


    private class PostOrderIterator extends ImmutableIterator implements Iterator {
        private Tree.Node _currentNode;

        /**
         * Creates a new PostOrderIterator instance.
         */
        public PostOrderIterator() {
            // Post-order begins at the deepest node along the first-child chain.
            _currentNode = findNextPostOrder(AbstractTreeNode.this);
        }

        public boolean hasNext() {
            return (_currentNode != null);
        }

        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            Tree.Node objReturn = _currentNode;

            // The start node is visited last, which ends the walk before it can move on to the
            // start node's own siblings.
            if (_currentNode == AbstractTreeNode.this) {
                _currentNode = null;
            } else {
                // A next sibling's subtree is entered at its leftmost leaf. With no next sibling,
                // the parent comes next, because all of its children are done. A with children B
                // and C yields B, C, A.
                Tree.Node sibling = _currentNode.getNextSibling();
                if (sibling != null) {
                    _currentNode = findNextPostOrder(sibling);
                } else {
                    _currentNode = _currentNode.getParent();
                }
            }

            return objReturn;
        }

        /**
         * Returns objStart itself when it has no children.
         */
        private Tree.Node findNextPostOrder(Tree.Node objStart) {
            Tree.Node objReturn = objStart;
            Tree.ChildList children = objReturn.getChildren();

            while (children.getLength() > 0) {
                objReturn = children.item(0);
                children = objReturn.getChildren();
            }

            return objReturn;
        }
    }
}
