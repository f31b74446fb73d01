package cc.kss.util.container;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * A tree which orders the child nodes in a linked list.  The default
 * instance (i.e. not derived class) of this class allows the maximum
 * supported number of children.
 *
 * @see java.util.LinkedList
 *
 */
public class LinkedTree extends AbstractTree implements Tree
{
    //-------------------------------------------------------------------------
    // Member Data
    //-------------------------------------------------------------------------

    /**
     * This is the tree root node, which must be the only node lacking a
     * parent.
     */
    private LinkedNode _root;

    //-------------------------------------------------------------------------
    // Constructors & Finalizer
    //-------------------------------------------------------------------------

    /**
     *
     * Creates a new, empty tree.
     *
     */
    public LinkedTree()
    {
        // Initialize internal data.
        _root = null;
    }

    //-------------------------------------------------------------------------
    // Public Methods
    //-------------------------------------------------------------------------

    /**
     * Returns the maximum number of children for the generic implementuation of
     * this data structure that is supported.
     */
    public int getMaxChildren()
    {
        // Integer.MAX_VALUE is reported, but addNode enforces no limit on the number of children.
        return Integer.MAX_VALUE;
    }

    /**
     * Returns true if the tree is empty.
     */
    public boolean isEmpty()
    {
        // If there is no root, the tree is empty.
        return (_root == null);
    }

    /**
     *
     * Removes all nodes from the tree.
     *
     */
    public void clear()
    {
        // Clear up the root.
        _root = null;
    } 

    /**
     *
     * Gets the root node of this tree or null if it is empty.
     *
     * @return This tree's root node or null if it is empty.
     */
    public Node getRootNode()
    {
        // Only this node has a null parent. The root's _sibling stays null.
        return _root;
    } 

    /**
     *
     * Adds a new node to the given parent.  
     *
     * @param parent The parent to associate the new child node with.  If
     *        this is null, then the new node will be the tree root.
     * @param data The data for the node.
     *
     * @return The new tree node that was added to the given parent.
     *
     * @exception UnsupportedOperationException If this tree cannot allow
     *                                          new nodes.
     * @exception ClassCastException If the parent node is not an instance
     *                               of Node.  These trees are only
     *                               valid for instances of the Node
     *                               interface and have no means for taking
     *                               alternative implementations.
     */
    public Node addNode(Node parent,
                             Object data)
        throws UnsupportedOperationException,
               ClassCastException,
               NullPointerException,
               IllegalArgumentException
    {
        // Type telescope the parent since it may be null.
        if ((parent != null) && !(parent instanceof LinkedNode))
        {
            // Only LinkedNode parents are accepted, because addNode writes their package-visible
            // fields directly.
            throw new IllegalArgumentException("The specified parent node is not a valid node in this tree.");
        } 

        // Create a new node.
        LinkedNode parentObj = (LinkedNode)parent, newNode;

        // The new node starts with no sibling and no children, which makes it the right-most child
        // once appended.
        newNode = new LinkedNode(parentObj, data);

        // Type check the parent to determine if the new node must become the root.
        if (parentObj == null)
        {
            // If, in fact, we already have a root, we have to reparent it.
            // We know that even if the tree is empty, this will be safe since
            // _root will initialized to null at start time and remain so
            // if it is unused.
            if (_root != null)
            {
                // The old root becomes the only child of the new root, so adding with a null
                // parent grows the tree upward instead of discarding it.
                newNode._children = new LinkedList();
                newNode._children.add(_root);
                // Without this link, getParent() on the old root would still report null and it
                // would look like a second root.
                _root._parent = newNode;
            } 

            // The new node is now the only node without a parent.
            _root = newNode;
        } 
        // In this case, we must reparent and redo the sibling links.
        else
        {
            // If the child list is NULL, we know we can just insert it.
            if (parentObj._children == null)
            {
                // A null _children marks a leaf, so the list is created on the first child.
                parentObj._children = new LinkedList();
            } 

            // We know we have to redo siblings in this case, do so for the
            // last existing child.
            if (!parentObj._children.isEmpty())
            {
                LinkedNode lastSibling;

                // The current last child must be read before the append, while size() - 1 still
                // points at it.
                lastSibling = ((LinkedNode)(parentObj._children.get(parentObj._children.size() - 1)));
                // Sibling links run left to right. The previous last child now points at the new
                // node, which keeps its null link.
                lastSibling._sibling = newNode;
            } 

            // Delegate appending to the linked list.
            parentObj._children.add(newNode);
        } 

        // Return the newly created node.
        return newNode;
    }

    /**
     *
     * Removes a node from the tree.  Removing the root empties the tree.
     *
     * @param node The node to remove.
     *
     * @exception UnsupportedOperationException If this tree does not support
     *                                          the removal operation or it
     *                                          cannot remove this node.
     */
    public void removeNode(Node node)
        throws UnsupportedOperationException
    {
        // The node is located by a linear search of its parent's
        // child list.
        if (node == null)
        {
            // A null node is ignored rather than reported.
            return;
        } 

        // This is quick and easy.
        if (node == _root)
        {
            // Clearing the root detaches every node at once, because nodes are reachable only
            // through it.
            _root = null;

            return;
        } 

        // Someone submitted a node of a type that is inappropriate.
        if (!(node instanceof LinkedNode))
        {
            // Only LinkedNode instances can be located in a child list.
            throw new UnsupportedOperationException("The specified node is not of the appropriate type.  Check that it belongs to this tree.");
        } 

        // Get the parent of the node.
        LinkedNode target = (LinkedNode)node;
        // The parent of a non-root node is non-null, since only the root lacks a parent.
        LinkedNode parent = (LinkedNode)target.getParent();

        // Search the child list to find the value.
        Object     possible;
        LinkedNode genNode;

        // The match is by identity, not equals(), so two nodes with equal data are kept apart.
        for (int i=0; i < parent._children.size(); i++)
        {
            possible = parent._children.get(i);

            if (possible == target)
            {
                // If it is not the first in the child list, we have to
                // resolve the new sibling link.
                if (i > 0)
                {
                    // The left neighbour takes over the removed node's link. Removing B from A,B,C
                    // makes A point to C.
                    genNode = (LinkedNode)(parent._children.get(i - 1));
                    genNode._sibling = target._sibling;
                } 

                // The whole subtree goes with the node. The removed node's own _parent and
                // _sibling fields are left unchanged.
                parent._children.remove(i);

                break;
            } 
        } 
    }

    //-------------------------------------------------------------------------
    // Private Classes
    //-------------------------------------------------------------------------

    /**
     *
     * A basic node for the tree.
     *
     * @see cc.kss.util.container.LinkedTree
     *
     */
    private static class LinkedNode extends AbstractTreeNode
        implements Node
    {
        //---------------------------------------------------------------------
        // Member Data
        //---------------------------------------------------------------------

        /**
         * This is any parent node for this node.
         */
        LinkedNode _parent;

        /**
         * This is a "virtual link" that links this node and its right
         * neighbor.  If this entry is null, then this node is the
         * right-most child of its parent.  If this node has no parent,
         * then this value is null.
         */
        LinkedNode _sibling;

        /**
         * These are the children of this node, kept in a linked list.
         */
        List _children;

        //---------------------------------------------------------------------
        // Constructors & Finalizer
        //---------------------------------------------------------------------

        /**
         *
         * Creates a new node with the given parent and optional data.
         *
         */
        public LinkedNode(LinkedNode parent,
                               Object data)
        {
            // This constructor can't fail.
            super(data);

            // Initialize internal data.
            _parent = parent;
            // Only addNode sets this, when a later sibling is appended.
            _sibling = null;
            // null marks a leaf until the first child is added.
            _children = null;
        }

        //---------------------------------------------------------------------
        // Public Methods
        //---------------------------------------------------------------------
        
        /**
         * 
         * Returns a list of the child nodes of this node in left to right
         * order.
         * 
         * @see cc.kss.util.container.Tree.Node#getChildren()
         */
        public ChildList getChildren()
        {
            // A new wrapper is made on each call. A leaf's wrapper holds null and stays empty even
            // after children are added later.
            return new LinkedChildList(_children);
        } // getChildren()

        /**
         * 
         * Returns the parent of this node or null if this node is the root.
         * 
         * @see cc.kss.util.container.Tree.Node#getParent()
         */
        public Node getParent()
        {
            // null only for the root.
            return _parent;
        } // getParent()

        /**
         * 
         * Returns the next sibling to the right or null if no siblings lay
         * in that direction.
         * 
         * @see cc.kss.util.container.Tree.Node#getNextSibling()
         */
        public Node getNextSibling()
        {
            // null for the right-most child and for the root.
            return _sibling;
        } // getNextSibling()
    } 

    /**
     *
     * A basic list of children for this tree node.
     *
     * @see cc.kss.util.container.Tree.ChildList
     *
     */
    private static class LinkedChildList implements ChildList
    {
        //---------------------------------------------------------------------
        // Member Data
        //---------------------------------------------------------------------

        /**
         * The list of children for this list.
         */
        private final List _list;

        //---------------------------------------------------------------------
        // Constructors & Finalizer
        //---------------------------------------------------------------------

        /**
         * 
         * Creates a new node list with the specified child list.
         * 
         * @param kids The child nodes.
         */
        public LinkedChildList(List kids)
        {
            // The list is held, not copied. Later additions to a non-null list show through this
            // wrapper.
            _list = kids;
        } // LinkedChildList() 

        //---------------------------------------------------------------------
        // Public Methods
        //---------------------------------------------------------------------
        
        /**
         * 
         * Returns the number of nodes in this list.  At present this list
         * is immutable.
         * 
         * @see cc.kss.util.container.Tree.ChildList#getLength()
         */
        public int getLength()
        {
            // This can be null if the node is a leaf.
            return (_list == null) ? 0 : _list.size();
        } // getLength()

        /**
         * 
         * Returns the node instance at the given index.
         * 
         * @see cc.kss.util.container.Tree.ChildList#item(int)
         */
        public Node item(int i)
        {
            // This can be null if the node is a leaf.
            if (_list == null)
            {
                // A leaf returns null for every index.
                return null;
            } 
            else if ((i < 0) || (i >= _list.size()))
            {
                // Return null if the index is invalid.
                return null;
            } 

            // Return the item at the given position.
            return (Node)(_list.get(i));
        } // item()
    } 
}
