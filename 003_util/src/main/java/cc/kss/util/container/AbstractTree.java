package cc.kss.util.container;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Exposes a tree as a Collection. Iteration yields Tree.Node objects in pre-order, while find and
 * contains match against the nodes' values rather than the nodes themselves.
 */
public abstract class AbstractTree extends AbstractCollection {

    /**
     * Creates a new AbstractTree instance.
     */
    protected AbstractTree() {
    }

    /**
     * A null root means an empty tree, and each method below checks for it before walking.
     */
    public abstract Tree.Node getRootNode();

    /**
     * Returns the first node in pre-order whose value equals obj, or null if the tree is empty or
     * nothing matches. Cost is linear in the number of nodes.
     */
    public Tree.Node find(Object obj) {
        if (getRootNode() == null) {
            return null;
        }

        for (Tree.Node node : (Iterable<Tree.Node>) this) {
            if (equal(obj, node.getValue())) {
                return node;
            }
        }

        return null;
    }

    /**
     * <p>Computes the number of elements in the tree.</p>
     *
     * <p>This implementation uses an iterator to count the size of the collection.
     * <code>Tree</code> subclasses might implement more efficient ways of
     * determining size.</p>
     *
     * @see java.util.Collection#size()
     */
    public int size() {
        // Counts with a full traversal, so every call costs time linear in the size of the tree.
        if (getRootNode() == null) {
            return 0;
        }

        int n = 0;
        for (Object obj : this) {
            ++n;
        }

        return n;
    }

    /**
     * <p>Returns an iterator that iterates over the elements in the tree.</p>
     *
     * <p>The iterator is a depth-first, pre-order iterator.  If it is desired
     * to use a different order of iteration, use {@link #preOrderIterator()}
     * or {@link #postOrderIterator()}.</p>
     *
     * @see cc.kss.util.container.AbstractTree#preOrderIterator()
     * @see cc.kss.util.container.AbstractTree#postOrderIterator()
     * @see java.util.Collection#iterator()
     */
    public Iterator preOrderIterator() {
        Tree.Node root = getRootNode();
        // An empty tree yields an empty iterator instead of calling through a null root.
        if (root == null) {
            return new EmptyIterator();
        }

        return root.preOrderIterator();
    }

    /**
     * <p>Returns an iterator that iterates over the elements in the tree.</p>
     *
     * <p>The iterator is a depth-first, post-order iterator.  If it is desired
     * to use a different order of iteration, use {@link #preOrderIterator()}
     * or {@link #postOrderIterator()}.</p>
     *
     * @see cc.kss.util.container.AbstractTree#postOrderIterator()
     * @see cc.kss.util.container.AbstractTree#preOrderIterator()
     * @see java.util.Collection#iterator()
     */
    public Iterator postOrderIterator() {
        Tree.Node root = getRootNode();
        if (root == null) {
            return new EmptyIterator();
        }

        return root.postOrderIterator();
    }

    /**
     * <p>Returns an iterator that iterates over the elements in the tree.</p>
     *
     * <p>The iterator is a depth-first, pre-order iterator.  If it is desired
     * to use a different order of iteration, use {@link #preOrderIterator()}
     * or {@link #postOrderIterator()}.</p>
     *
     * @see cc.kss.util.container.AbstractTree#preOrderIterator()
     * @see cc.kss.util.container.AbstractTree#postOrderIterator()
     * @see java.util.Collection#iterator()
     */
    public Iterator iterator() {
        // Because this delegates to pre-order, the for-each loops in find and size visit nodes
        // parent first.
        return preOrderIterator();
    }

    public boolean contains(Object obj) {
        return find(obj) != null;
    }

    /**
     * Null matches only null. Otherwise the search object's equals decides.
     */
    private static boolean equal(Object o1, Object o2) {
        if (o1 == null) {
            return (o1 == o2);
        }

        return o1.equals(o2);
    }
}
