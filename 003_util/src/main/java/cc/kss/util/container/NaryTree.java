package cc.kss.util.container;

/**
 * This tree is an N-ary tree.  Which simply means that each node may have
 * up to a specified number of children.  If no children then this tree acts
 * as an unordered list.
 * 
 */
public class NaryTree extends AbstractTree implements Tree {
    /**
     * Every children array is allocated with exactly this many slots and is never resized.
     */
    private final int _order;
    private NaryNode _root;

    /**
     * Creates a new N-ary tree with the specified order.  This value
     * specifies the maximum number of children that any node in the tree can
     * contain.  If this value is 2 then it becomes a binary <code>Tree</code>.
     * 
     * @param order the maximum number of children allowed on
     * any node
     */
    public NaryTree(final int order) {
        _order = order;
        _root = null;
    }

    /**
     * @see Tree#isEmpty
     */
    public boolean isEmpty() {
        return _root == null;
    }

    /**
     * @see Tree#clear
     */
    public void clear() {
        _root = null;
    }

    /**
     * @see Tree#getRootNode
     */
    public Tree.Node getRootNode() {
        return _root;
    }

    /**
     * @see Tree#addNode
     */
    public Tree.Node addNode(final Tree.Node parent, final Object data)
            throws UnsupportedOperationException, ClassCastException,
            NullPointerException, IllegalArgumentException {
        // A null parent means the new node becomes the root.
        if( parent != null && !(parent instanceof NaryNode) ) {
            throw new IllegalArgumentException("The specified parent is of the "
                    + "wrong type. Check that it belongs to this tree.");
        }

        final NaryNode nparent = (NaryNode)parent;
        final NaryNode node = new NaryNode(nparent, data);
        if( nparent == null ) {
            // if a new root then shift the current one down.
            if( _root != null ) {
                // The old root becomes the only child of the new root. This needs an order of at
                // least 1, or index 0 is out of bounds.
                node._children = new NaryNode[_order];
                node._children[0] = _root;
                _root._parent = node;
            }
            _root = node;
        } else {
            int count = 0;
            if( nparent._children == null ) {
                // create children array
                nparent._children = new NaryNode[_order];
            }
            // Children are packed from index 0 with no gaps, so the first null gives the count.
            // With order 3 and two children, the new node goes to index 2.
            for( int i = 0; i < nparent._children.length; ++i ) {
                if( nparent._children[i] != null ) {
                    ++count;
                } else {
                    break;
                }
            }
            // A full array rejects the add rather than growing.
            if( count == nparent._children.length ) {
                throw new UnsupportedOperationException("This node already "
                        + "has the maximum number of children.");
            } else {
                nparent._children[count] = node;
            }
        }
        return node;
    }

    /**
     * @see Tree#removeNode
     */
    public void removeNode(final Tree.Node node)
            throws UnsupportedOperationException {
        if( node == null ) {
            return;
        }
        // Removing the root drops the whole tree, not just that node.
        if( node == _root ) {
            _root = null;
            return;
        }
        if( !(node instanceof NaryNode) ) {
            throw new UnsupportedOperationException("The specified node is "
                    + "not of the appropriate type.  Check that it belongs "
                    + "to this tree.");
        }

        final NaryNode nnode = (NaryNode)node;
        final NaryNode nparent = (NaryNode)nnode.getParent();
        // The child is found by identity, not equals.
        for( int i = 0; i < nparent._children.length; ++i ) {
            if( nparent._children[i] == nnode ) {
                ArrayUtils.remove(nparent._children,i);
                break;
            }
        }
    }

    /**
     * This method returns the maximum possible number of children that this
     * node may have.
     * 
     * @return the maximum number of children
     */
    public int getMaxChildren() {
        return _order;
    }

    private static class NaryChildList implements Tree.ChildList {
        private final NaryNode[] _nodes;

        public NaryChildList(final NaryNode[] nodes) {
            _nodes = nodes;
        }

        /**
         * Counts up to the first null, which relies on the packed layout.
         */
        public int getLength() {
            if( _nodes == null ) {
                return 0;
            }

            int count = 0;
            for( int i = 0; i < _nodes.length; ++i ) {
                if( _nodes[i] != null ) {
                    ++count;
                } else {
                    break;
                }
            }
            return count;
        }

        /**
         * Returns null for an index inside the array but past the last child, as well as for an
         * index outside it.
         */
        public Tree.Node item(int index) {
            if( index >= 0 && _nodes != null && index < _nodes.length ) {
                return _nodes[index];
            } else {
                return null;
            }
        }
    } // end class NaryChildList

    private static class NaryNode
            extends AbstractTreeNode implements Tree.Node {
        NaryNode _parent;

        NaryNode[] _children;

        public NaryNode(NaryNode parent, Object data)
                throws UnsupportedOperationException {
            super(data);
            _parent = parent;
            _children = null;
        }

        public Tree.ChildList getChildren() {
            return new NaryChildList(_children);
        }

        public Tree.Node getParent() {
            return _parent;
        }

        /**
         * Siblings are found by identity in the parent's array. The last slot, or an empty slot
         * after this node, gives null.
         */
        public Tree.Node getNextSibling() {
            if( _parent == null || _parent._children == null ) {
                return null;
            }

            for( int i = 0; i < _parent._children.length; ++i ) {
                if( _parent._children[i] == this ) {
                    if( i == _parent._children.length-1 ) {
                        return null;
                    } else {
                        return _parent._children[i+1];
                    }
                }
            }
            return null;
        }
    } // end class NaryNode
} // end class NaryTree
