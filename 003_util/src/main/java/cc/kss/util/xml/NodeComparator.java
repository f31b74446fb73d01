package cc.kss.util.xml;

import cc.kss.util.functional.LexicographicalComparator;

import java.util.Comparator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A Comparator for DOM Nodes.  This uses a deep comparison on all
    subtrees.  If one node has fewer attributes or children than
    another while the shared ones are equal, then the one with more is
    larger.

    This is not done in a particularly clever way, but rather a fast way. */

public class NodeComparator implements Comparator {
    /** Comparator for strings, for use inside of the nodecomparator. */
    private static final Comparator _strcmp = new LexicographicalComparator();

    /** Constructor NodeComparator.  */
    public NodeComparator() {}

    /** Compares node with node2 in order to see which is greater.
        The order is node type, node name, node value, attributes and
        then child nodes.  */
    public int compare(Object object, Object object2) {
        // Casting null succeeds, so the null checks below still apply.
        Node node = (Node)object;
        Node node2 = (Node)object2;
        // First, the simple matches.
        if (object == object2)
            return 0;
        // Null sorts before any node.
        if (object == null)
            return -1;
        if (object2 == null)
            return 1;
        assert (object != null && object2 != null && object != object2);

        int cmp;
        // Look at the nodetypes for special indications.
        int nt1 = node.getNodeType();
        int nt2 = node2.getNodeType();
        // DOM node types are small positive shorts, so this subtraction cannot overflow.
        if ((cmp = (nt1 - nt2)) != 0)
            return cmp;

        // If the types match, check the names.
        if ((cmp = _strcmp.compare
             (node.getNodeName(), node2.getNodeName()))
            != 0)
            return cmp;

        // Now try text.
        if ((cmp = _strcmp.compare
             (node.getNodeValue(), node2.getNodeValue()))
            != 0)
            return cmp;

        // Check the attributes to see if anything matches up.
        NamedNodeMap nnm1 = node.getAttributes();
        NamedNodeMap nnm2 = node2.getAttributes();
        if (nnm1 != nnm2) {
            if (nnm1 == null)
                return -1;
            if (nnm2 == null)
                return 1;
            assert (nnm1 != null && nnm2 != null && nnm1 != nnm2);

            // NamedNodeMap keeps no defined order, so equal attribute sets listed in different
            // orders may compare unequal.
            int length = Math.min(nnm1.getLength(), nnm2.getLength());
            for (int i = 0; i < length; i ++) {
                // Attribute nodes recurse through type, name and value.
                if ((cmp = compare(nnm1.item(i), nnm2.item(i))) != 0)
                    return cmp;
            }
            // When the shared attributes are equal, the node with more is larger. Example: 2
            // versus 3 attributes gives -1.
            if ((cmp = (nnm1.getLength() - nnm2.getLength())) != 0)
                return cmp;
        }

        // And recurse down the tree.
        NodeList nl1 = node.getChildNodes();
        NodeList nl2 = node2.getChildNodes();
        if (nl1 != nl2) {
            if (nl1 == null)
                return -1;
            if (nl2 == null)
                return 1;
            assert (nl1 != null && nl2 != null && nl1 != nl2);

            int length = Math.min(nl1.getLength(), nl2.getLength());
            // Recursion depth equals the depth of the subtree.
            for (int i = 0; i < length; i ++) {
                if ((cmp = compare(nl1.item(i), nl2.item(i))) != 0)
                    return cmp;
            }
            // Extra children make a node larger, in the same way as extra attributes.
            if ((cmp = (nl1.getLength() - nl2.getLength())) != 0)
                return cmp;
        }

        // Nope!  The two are the same.
        return 0;
    }

}
