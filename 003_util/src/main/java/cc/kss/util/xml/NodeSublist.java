package cc.kss.util.xml;

import cc.kss.util.functional.Evaluator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A NodeList view of those nodes of another NodeList that the
    evaluator accepts. */
public class NodeSublist implements NodeList {
    /** The evaluator responsible for telling apart which nodes go
        where. */
    final private Evaluator _evaluator;
    /** The NodeList it's based on. */
    final private NodeList _nodeList;

    /** The indices of each object. */
    final private int[] _index;

    /** Constructor NodeSublist. Note that this does an iteration over
        the incoming nodelist to build what amounts to an index into
        the actual NodeList. */
    public NodeSublist(NodeList nodeList, Evaluator evaluator) {
        _nodeList = nodeList;
        _evaluator = evaluator;
        // Check out how many nodes we have.
        int count = 0;
        // The first pass only counts matches, because the array size must be known first. The
        // evaluator must answer the same in both passes.
        for (int i = 0; i < nodeList.getLength(); i ++) {
            if (evaluator.evaluate(nodeList.item(i))) count ++;
        }
        _index = new int[count];
        // Now actually build the indices.
        if (count > 0) {
            int j = 0;
            for (int i = 0; i < nodeList.getLength(); i ++) {
                if (evaluator.evaluate(nodeList.item(i))) {
                    // Indices are stored in ascending order, so the original order is kept.
                    // Example: [text, elem, text, elem] with an element filter gives {1, 3}.
                    _index[j++] = i;
                }
            }
            // Check that we've filled in the entire index.
            assert (j == count);
        }
    }

    /** Gets the i-th node which the evaluator evaluates to true, or
        null if i is out of range.  */
    public Node item(int i) {
        // Out-of-range indices give null, as NodeList.item does.
        return (i >= 0 && i < _index.length ?
                _nodeList.item(_index[i]) : null);
    }

    /** Return the length of this sublist, which is how many nodes
        exist that evaluate to true under evaluator.  */
    public int getLength() {
        // Fixed at construction; later changes to the underlying list are not counted.
        return _index.length;
    }

}
