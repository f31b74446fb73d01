package cc.kss.util.xml;

import cc.kss.util.Pair;
import cc.kss.util.StringRef;
import cc.kss.util.container.ListStack;
import cc.kss.util.container.Stack;

import java.util.Collection;
import java.util.LinkedList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** This class makes it a little easier to insert nodes into a DOM
    document at various traversed/parsed xpaths.  It basically does
    best effort matching at a fairly limited subset of the xpath
    language.  The supported xpaths are generally absolute
    (non-abbreviated) xpaths, but throw in some @attr's
    (= attribute:attr's)+ which add specific constraints on the set of
    valid elements to use, and you'll find it supported.  No support
    for contracted notation or context sensitive paths.  */
public class DOMInserter {
    /** The document being constructed. */
    private final Document _document;
    /** Utilities useful for dealing with the document. */
    private final DocumentUtils _utils;
    /** This is a pair {Element, String} representing the current
        position in the tree.  The Node isn't simply any one from the
        graph, it always represents an element (not an attribute or
        text node), so it doesn't have to be typed weakly.  The String
        represents the xpath position of the node in the graph, or "/"
        for the document node.  */
    private static final Pair _emptyPair = new Pair(null, "/");
    /**
     * Holds {Element, path} pairs from the document element down to the parent of the last insert.
     * Each entry's path extends the one below it and ends in "/".
     */
    private Stack _stack = new ListStack();

    /** Constructor for DOM inserter. */
    public DOMInserter(Document document) {
        _document = document;
        _utils = new DocumentUtils(_document);
    }

    /** Inserts an empty element into the document at xpath, creating
        any missing elements along the path.

        @throws org.w3c.dom.DOMException if the xpath already exists
        in the document or can't be inserted.  */
    public void insert(String xpath) throws DOMException {
        makePath(xpath);
    }

    /** Inserts an element with the given attributes into the document
        at xpath.  The vast majority of the work is done inside
        makePath.

        @throws org.w3c.dom.DOMException if the xpath ends in an
        attribute, already exists in the document, or can't be
        inserted.  */
    public void insert(String xpath, Collection attributes) throws DOMException {
        Pair pair = makePath(xpath);
        // A non-null second element means the path ended in an attribute step, which cannot carry
        // attributes of its own.
        if (pair.second != null)
            throw new DOMException
                (DOMException.HIERARCHY_REQUEST_ERR,
                 "The xpath " + xpath + " ends in an attribute, only elements " +
                 "are allowed here.");
        Element e = (Element)pair.first;
        // Attributes are added after the element is already attached to the tree.
        DocumentUtils.addAttributes(e, attributes);
    }

    /** Inserts a single element into the document at xpath.  The vast
        majority of the work is done inside makePath, the top element
        doesn't have to parsed.

        @throws org.w3c.dom.DOMException if the xpath already exists
        in the document or can't be inserted.  */
    public void insert(String xpath, String data) throws DOMException {
        insert(xpath, data, null);
    }

    /** Inserts a single element into the document at xpath.  The vast
        majority of the work is done inside makePath, the top element
        doesn't have to parsed.

        @throws org.w3c.dom.DOMException if the xpath already exists
        in the document or can't be inserted.  */
    public void insert(String xpath, String data, Collection attributes) throws DOMException {
        Pair pair = makePath(xpath);
        Element e = (Element)pair.first;
        String referenceName = (String)pair.second;
        // setAttribute overwrites any existing value of that attribute. The text branch appends to
        // the newly created leaf.
        if (referenceName != null) {
            // If it ends in an attribute, drop the data into that
            // attribute of the element.
            e.setAttribute(referenceName, data);
        } else {
            // If it doesn't end in an attribute, assume it points to
            // an element and fill that in appropriately.
            e.appendChild(_document.createTextNode(data));
        }
        // For an attribute path, these go onto the owner element that received the data attribute.
        if (attributes != null && !attributes.isEmpty()) {
            DocumentUtils.addAttributes(e, attributes);
        }
    }

    /** Creates all of the required elements to follow the xpath path.
        Returns a bundle {Element, String} which represents the set of
        atomic nodes that were selected by the xpath.  This element is
        always non-null.  The string is null if as little as the
        element was added; otherwise it's the name of an attribute.

        @throws org.w3c.dom.DOMException if the xpath already exists
        in the document or can't be inserted.  */
    private Pair makePath(String xpath) throws DOMException {
        // Kept unchanged so the error messages below can show the full path after xpath has been
        // shortened.
        String initialString = xpath;
        // Continue unwinding the stack so long as it isn't an ancestor
        // to the xpath we're trying to insert.
        while (!isPrecursor(xpath))
            _stack.pop();
        // Drop the stuff already at the top of the stack off the
        // front of the string.
        if (!_stack.isEmpty()) {
            String topStringPath = (String)getTop().second;
            // The stored path ends in "/", so this strips the whole prefix including the
            // separator. Example: top "/a/b/" and xpath "/a/b/d" leave "d".
            int offset = topStringPath.length();
            if (xpath.length() == offset)
                throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR,
                                       "The xpath " + initialString +
                                       " already exists in this document.");
            else
                xpath = xpath.substring(offset);
        }
        // This is an absolute xpath.  Start from the base of the
        // document instead.
        if (xpath.charAt(0) == '/') {
            _stack.empty();
            // Strips the leading slash so getXPathNext yields the first step. Example: "/a/b"
            // becomes "a/b", whose first step is "a".
            xpath = xpath.substring(1);
        }
        String xpathNext = getXPathNext(xpath);
        Pair curPair = getTop();
        // We ensure that we're moving downward monotonically through
        // the stack from base to current position, hence direct
        // children.
        Element e = null;
        // Only steps with more path after them are matched against existing elements. The last
        // step never reuses an existing node, so the leaf is always newly created or is an
        // attribute.
        while ((e = findDirectChild(xpathNext, (Element)curPair.first)) != null &&
               xpath.length() > xpathNext.length()) {
            // The pushed path keeps a trailing "/" so isPrecursor cannot match a sibling that
            // shares a name prefix. Example: "/a/bc" does not start with "/a/b/".
            _stack.push(new Pair(e, (String)curPair.second + xpathNext + "/"));
            // The + 1 skips the "/" separator after the matched step.
            xpath = xpath.substring(xpathNext.length() + 1);
            xpathNext = getXPathNext(xpath);
            curPair = getTop();
        }
        StringRef tagname = new StringRef(null);
        // We could have more nested unexisting elements.  Add them
        // onto the stack.
        String referenceName = null;
        // Reused for every step. It is cleared at the top of each pass so one step's constraints
        // do not leak into the next element.
        Collection attributes = new LinkedList();
        while (xpath.length() > 0) {
            attributes.clear();
            curPair = getTop();
            // Fetch the current element; it's an element not just a
            // node, so we can safely assume that.
            Element curElement = (Element)curPair.first;
            // Check if it references an attribute of the current
            // element.
            if (xpathNext.charAt(0) == '@') {
                // Allow constraint attribute names to be set, and
                // return the proper string.
                referenceName = xpathNext.substring(1);
                e = curElement;
                break;
            } else if (xpathNext.startsWith("attribute::")) {
                // Allow constraint attribute names to be set, and
                // return the proper string.
                referenceName = xpathNext.substring("attribute::".length());
                e = curElement;
                break;
            } 
            XPathUtils.parseXPathElement(xpathNext, tagname, attributes);
            e = _utils.newElement(tagname.value, attributes);
            // A null element means the stack is empty, so the new element becomes the document
            // element. The DOM rejects a second root with HIERARCHY_REQUEST_ERR.
            if (curElement == null) {
                _document.appendChild(e);
            } else {
                curElement.appendChild(e);
            }
            // On the last step the remaining path is consumed, which ends the loop.
            if (xpath.length() <= xpathNext.length()) {
                xpath = "";
            } else {
                xpath = xpath.substring(xpathNext.length() + 1);
            }
            // Only intermediate elements are pushed. The new leaf itself is never put on the
            // stack.
            if (xpath.length() > 0) {
                String parentString = (String)curPair.second;
                _stack.push(new Pair(e, parentString + xpathNext + "/"));
                xpathNext = getXPathNext(xpath);
            }
        }
        // e stays null only when no step remains to match or create, e.g. for the xpath "/".
        if (e == null)
            throw new DOMException(DOMException.SYNTAX_ERR,
                                   "An unknown error occurred trying to insert the xpath " +
                                    initialString + ".");
        // xpath is non-empty here only when the loop broke out on an attribute step.
        if (xpath.length() > 0)
            return new Pair(e, referenceName);
        return new Pair(e, null);
    }

    /** Returns true if xpath is a prerequisite to the top of the
        stack.  */
    private boolean isPrecursor(String xpath) {
        // With an empty stack, every path is treated as descending from the document.
        if (_stack.isEmpty()) return true;
        String topString = (String)getTop().second;
        // Example: "/a/b/c" starts with "/a/b/", so "/a/b/" stays on the stack.
        return (xpath.startsWith(topString));
    }

    /** Returns the top pair in the stack. */
    private Pair getTop() {
        // The shared {null, "/"} pair stands for the document node. Callers treat a null element
        // as "append to the document".
        if (_stack.isEmpty()) return _emptyPair;
        else return (Pair)_stack.peek();
    }

    /** Returns the uppermost part of an xpath.  This seeks out the
        first '/' in the string and returns up to and excluding it.
        If the string itself is 1 item long, then the string itself is
        returned.  If no '/' is found anywhere, the string itself is
        returned.  Does not modify the original string.  */
    private static String getXPathNext(String xpath) {
        // Example: "a/b" gives "a", "c" gives "c", and "" gives "".
        int which = xpath.indexOf('/');
        if (which == -1) return xpath;
        return xpath.substring(0, which);
    }

    /** Finds in the direct children of the element containing
        constraints, one which has the same tag name as xpathNext.  The
        find is non-recursive.  Returns the result if it's found;
        otherwise returns null.  */
    private Element findDirectChild(String xpathNext, Element element) throws DOMException {
        // If we're looking for an item at the base of the document,
        // check it directly out.
        if (element == null) {
            // At document level the only candidate is the single document element.
            Element docElement = _document.getDocumentElement();
            if (docElement != null &&
                xpathNext != null && xpathNext.equals(docElement.getNodeName()))
                return docElement;
            return null;
        }
        // Else run through the node list looking for the proper
        // item.
        NodeList nl = element.getChildNodes();
        // A childless element returns null here, before the attribute check below runs.
        if (nl == null || nl.getLength() == 0) return null;
        // An attribute step must not already exist on the element.
        if (xpathNext.charAt(0) == '@') {
            if (element.hasAttribute(xpathNext.substring(1)))
                throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR,
                                       "The attribute " + xpathNext + " already exists in the " +
                                       "element " + element.getNodeName() + ".");
            // Nope, nothing matches.
            return null;
        }

        // Regular element; build static constraints, then dispatch to
        // findNode to do the hard work.
        LinkedList attrs = new LinkedList();
        StringRef tagname = new StringRef(null);
        // The step is split into its tag name and attribute constraints, which findNode matches
        // against the children.
        XPathUtils.parseXPathElement(xpathNext, tagname, attrs);
        return DocumentUtils.findNode(tagname.value, attrs, nl);
    }

}
