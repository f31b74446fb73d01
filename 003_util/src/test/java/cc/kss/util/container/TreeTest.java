/*
 * Runs the same tree script against LinkedTree and NaryTree(2): pre-order and post-order walks,
 * lookup by value, sibling links, subtree walks and node removal. Extra tests check that a walk
 * from a leaf stays at that leaf, that adding with a null parent puts a new root above the old
 * one, and that NaryTree refuses a third child or a parent node from another tree type. build adds
 * nodes with parents before children, which addNode needs because each call takes an existing
 * parent node.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class TreeTest {

    /**
     * Builds  a
     *        / \
     *       b   e
     *      / \
     *     c   d
     */
    private static Tree build(Tree tree) {
        // A null parent makes the node the root.
        Tree.Node a = tree.addNode(null, "a");
        Tree.Node b = tree.addNode(a, "b");
        tree.addNode(b, "c");
        tree.addNode(b, "d");
        tree.addNode(a, "e");
        return tree;
    }

    @Test
    public void walksFindsAndRemoves() {
        Tree[] trees = {build(new LinkedTree()), build(new NaryTree(2))};
        for (int i = 0; i < trees.length; i++) {
            Tree tree = trees[i];
            assertEquals(Arrays.asList("a", "b", "c", "d", "e"), values(tree.preOrderIterator()));
            assertEquals(Arrays.asList("c", "d", "b", "e", "a"), values(tree.postOrderIterator()));
            assertEquals(5, tree.size());

            Tree.Node b = tree.find("b");
            assertEquals("b", b.getValue());
            assertEquals(2, b.getChildrenCount());
            // e is b's next sibling, so sibling links follow the order in which children were
            // added.
            assertSame(tree.find("e"), b.getNextSibling());
            assertNull(tree.find("z"));

            // A walk from an inner node stays in its subtree.
            assertEquals(Arrays.asList("b", "c", "d"), values(b.preOrderIterator()));
            assertEquals(Arrays.asList("c", "d", "b"), values(b.postOrderIterator()));

            tree.removeNode(tree.find("c"));
            assertEquals(Arrays.asList("a", "b", "d", "e"), values(tree.preOrderIterator()));
            // Removing b takes its whole subtree, including d.
            tree.removeNode(b);
            assertEquals(Arrays.asList("a", "e"), values(tree.iterator()));
            // Removing the root empties the tree, and a new walk has nothing to return.
            tree.removeNode(tree.getRootNode());
            assertTrue(tree.isEmpty());
            assertFalse(tree.preOrderIterator().hasNext());
        }
    }

    @Test
    public void walkFromLeafWithSiblingStopsAtTheLeaf() {
        Tree[] trees = {build(new LinkedTree()), build(new NaryTree(2))};
        for (int i = 0; i < trees.length; i++) {
            Tree.Node c = trees[i].find("c");
            // c has a sibling d, but a walk from c must not step over to it.
            assertEquals(Arrays.asList("c"), values(c.preOrderIterator()));
            assertEquals(Arrays.asList("c"), values(c.postOrderIterator()));
        }
    }

    @Test
    public void newRootTakesTheOldOneAsChild() {
        Tree[] trees = {build(new LinkedTree()), build(new NaryTree(2))};
        for (int i = 0; i < trees.length; i++) {
            // The tree already has a root, so "top" becomes the root and "a" its child.
            trees[i].addNode(null, "top");
            assertEquals(Arrays.asList("top", "a", "b", "c", "d", "e"), values(trees[i].preOrderIterator()));
            assertSame(trees[i].getRootNode(), trees[i].find("a").getParent());
        }
    }

    @Test
    public void naryTreeLimitsChildren() {
        NaryTree tree = new NaryTree(2);
        build(tree);
        assertEquals(2, tree.getMaxChildren());
        try {
            // The root already has two children, so a third is refused.
            tree.addNode(tree.getRootNode(), "f");
            fail("a third child was added to a binary node");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // A node from a LinkedTree is refused as a parent in a NaryTree.
            tree.addNode(new LinkedTree().addNode(null, "x"), "f");
            fail("a node of another tree type was accepted as parent");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static List values(Iterator nodes) {
        List out = new ArrayList();
        while (nodes.hasNext()) {
            // Each iterator returns Tree.Node objects, so the cast is needed to read their values.
            out.add(((Tree.Node) nodes.next()).getValue());
        }
        return out;
    }
}
