package cc.kss.util.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Utilities for reading DOM nodes.  */
public class NodeUtils {

    /** Returns the local name of the node, or its node name if it has
        no local name.  */
    public static String getName(Node node) {
        String name = node.getLocalName();
        return (name != null ? name : node.getNodeName());
    }

    /** Returns the direct element children of the node, in document
        order.  */
    public static NodeList getChildElements(Node node) {
        return new NodeSublist(node.getChildNodes(), new NodeTypeEvaluator(Node.ELEMENT_NODE));
    }

    /** Returns the text and CDATA children of the node joined together,
        or "" if there are none.  */
    public static String getTextContents(Node node) {
        StringBuffer text = new StringBuffer();
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i ++) {
            Node child = nl.item(i);
            if (child.getNodeType() == Node.TEXT_NODE ||
                child.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(child.getNodeValue());
        }
        return text.toString();
    }

}
