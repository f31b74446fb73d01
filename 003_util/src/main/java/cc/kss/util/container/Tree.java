package cc.kss.util.container;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Representation of a Tree data structure.
 */
public interface Tree extends Collection
{
   /**
    * Get the root node of this tree.
    * @return the root node, null if it does not exist.
    */
   public Node getRootNode();

   /**
    * Find the first node in the tree whose object equals the passed object.
    * Equality is tested with the Object.equals(Object) method.
    * @param obj the object to find
    * @throws NullPointerException &amp; java.lang.ClassCastException
    *         if the specified key cannot be compared with the keys currently
    *         in the tree.
    * @return the node whose value matches, null if no match exists
    */
   public Node find(Object obj);

   /**
    * Add a child of the passed node based on the passed value.
    * It is recommended to include a static class in the implementing class
    * for <code>cc.kss.util.container.Tree.Node</code>, but this is not required,
    * and might not prove useful if implementing a NIO model of a tree structure.
    * @param parent the node to attach a child to.
    * @param value the value represented by the child node.
    * @throws <ul>
    *            <li><code>UnsupportedOperationException</code>if the value
    *            cannot be added to the tree.</li>
    *            <li>CCE: if the class of the specified values prevents it
    *            from being added to the tree.</li>
    *            <li>NPE: if the specified values is null and this tree
    *            implementation requires it to have a comparable value; </li>
    *            <li>IAE: if some aspect of this value prevents it from being
    *            added to the tree; </li>
    *         </ul>
    * @return the Node created to hold the value as a child of the specified node
    */
   public Node addNode(Node parent, Object value) throws
      UnsupportedOperationException, ClassCastException,
      NullPointerException, IllegalArgumentException;

   /**
    * Remove the specified node and any children of that node.
    * @param node the node to remove from the tree
    * @throws UnsupportedOperationException if the node cannot be removed from the tree.
    */
   public void removeNode(Node node) throws UnsupportedOperationException;

   /**
    * Get an iterator that iterates over the nodes in the tree in (pre-order or
    * depth-first pre-order) sequence.
    * The exact sequence that is returned is defined by the tree implementation.
    * @return an iterator over the nodes of the tree in pre-order sequence.
    */
   public Iterator preOrderIterator();

   /**
    * Get an iterator that iterates over the nodes in the tree in (inverse-order or
    * depth-first post-order) sequence.
    * The exact sequence that is returned is defined by the tree implementation,
    * but the iteration must end at the root node.
    *
    * @return an iterator over the nodes of the tree in inverse-order sequence.
    */
   public Iterator postOrderIterator();

   /**
    * The maximum number of children allowed for any node in this tree
    * implementation. <code>-1</code> signifies no maximum.
    */
   public int getMaxChildren();


   /**
    * A position in the tree holding one value. Children are reached through getChildren, and
    * siblings through getNextSibling.
    */
   public interface Node
   {
      /**
       * Set the object that this node references.
       * @param value The object that this node represents.
       */
      public void setValue(Object value)
         throws UnsupportedOperationException, ClassCastException,
                NullPointerException, IllegalArgumentException;

      /**
       * The object that this node represents.
       * @return the object that this node represents.
       */
      public Object getValue();

      /**
       * Get the parent of this node, null if none exists.
       * This method will always return a Node for nodes that
       * are a child of the root node.
       */
      public Node getParent();

      /**
       * Get the next sibling of this node, null if none exists.
       */
      public Node getNextSibling();

      /**
       * The number of child nodes in the tree.
       * This corresponds to the size of the collection specified
       * by the getChildren method.
       * @return the number of child nodes in this tree
       */
      public int getChildrenCount();

      /**
       * The child nodes of this node.
       * Implementations must ensure that this method always returns
       * a ChildList.
       * If no children exist, this should return an empty ChildList.
       * @return a ChildList of this nodes children, or an empty List if none exist.
       */
      public ChildList getChildren();

      /**
       * Get an iterator that iterates over the child nodes of this
       * node in (pre-order or depth-first pre-order) sequence.
       * The exact sequence that is returned is defined by the tree implementation.
       * @return an iterator over the child nodes of the tree in pre-order sequence.
       */
      public Iterator preOrderIterator();

      /**
       * Get an iterator that iterates over the child nodes of this node in
       * (inverse-order or depth-first post-order) sequence.
       * The exact sequence that is returned is defined by the tree implementation,
       * but the iteration must end at this node.
       * @return an iterator over the child nodes of this node in
       * inverse-order sequence.
       */
      public Iterator postOrderIterator();
   }

   /**
    * The child nodes of a node.
    * This collection supports direct index access, just like a array or {@link java.util.List}.
    */
   public interface ChildList
   {
      /**
       * The number of children.
       * @return the number of children of the associated node.
       */
      public int getLength();

      /**
       * The <code>index</code>th child node, values higher than the size return the
       * last node, and values lower than 0 return the first node.
       * The index starts at 0.
       * @param index the index of the child to return
       * @return the index child
       */
      public Node item(int index);
   }

   /**
    * Iterator for a child list.
    * Avoids synchronization issues by being immutable,
    */
   public static class ChildListIterator extends ImmutableIterator implements Iterator
   {
      /**
       * The list is held by reference, not copied, so item reads the list as it is at each call.
       */
      private final ChildList _cl;
      /**
       * The length is read once, in the constructor. The iterator yields exactly that many items
       * even if children are added or removed later. Because item clamps out-of-range indices, a
       * list that has since shrunk returns its last node for the positions past its end.
       */
      private final int _maxPos;
      private int _pos;

      public ChildListIterator(ChildList cl)
      {
         _cl = cl;
         _pos = 0;
         // A null list counts as empty: hasNext is false at once, and next throws without touching
         // the list.
         _maxPos = _cl == null ? 0 : _cl.getLength();
      }

      public boolean hasNext()
      {
         return _pos < _maxPos;
      }

      public Object next()
      {
         // This check comes before _cl is used, so a null list throws NoSuchElementException, not
         // NullPointerException.
         if(_pos >= _maxPos) { throw new NoSuchElementException(); }

         // Returns the current position and then advances; a length of 3 yields items 0, 1 and 2,
         // and the fourth call throws.
         return _cl.item(_pos++);
      }
   }
}
