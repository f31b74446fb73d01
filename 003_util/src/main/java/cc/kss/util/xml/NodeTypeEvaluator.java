package cc.kss.util.xml;

import cc.kss.util.functional.Evaluator;

import org.w3c.dom.Node;

/** An evaluator which can distinguish between different node types within a nodelist. */

public class NodeTypeEvaluator implements Evaluator {
    /** The node type we evaluate against. */
    final private short _nodeType;

    /** Constructor NodeTypeEvaluator. */
    public NodeTypeEvaluator(short nodeType) {
        _nodeType = nodeType;
    }

    /** Only true if it's a node, and it has the correct nodetype. */
    public boolean evaluate(Object object) {
        // Null and non-Node objects are rejected, because instanceof is false for them.
        if (!(object instanceof Node)) return false;
        return (((Node)object).getNodeType()) == _nodeType;
    }

}
