package cc.kss.util.xml;

import cc.kss.util.Attribute;
import cc.kss.util.StringRef;

import java.util.Collection;

import org.w3c.dom.DOMException;

/** Utilities for the limited xpaths DOMInserter understands.  */
public class XPathUtils {

    /** Splits one xpath step, such as <code>db[@name='main']</code>,
        into its tag name and its attribute constraints.  Each
        constraint is a bracketed <code>@name='value'</code> or
        <code>attribute::name="value"</code>, added to attributes as an
        Attribute.

        @throws org.w3c.dom.DOMException if a constraint is
        malformed.  */
    public static void parseXPathElement(String step, StringRef tagName, Collection attributes)
        throws DOMException
    {
        int pos = step.indexOf('[');
        tagName.value = (pos == -1 ? step : step.substring(0, pos));
        while (pos != -1 && pos < step.length()) {
            int equals = step.indexOf('=', pos);
            if (step.charAt(pos) != '[' || equals == -1 || equals + 1 == step.length() ||
                step.indexOf(']', pos) < equals)
                throw malformed(step);
            String name = step.substring(pos + 1, equals);
            if (name.startsWith("@"))
                name = name.substring(1);
            else if (name.startsWith("attribute::"))
                name = name.substring("attribute::".length());
            else
                throw malformed(step);
            char quote = step.charAt(equals + 1);
            int end = step.indexOf(quote, equals + 2);
            if ((quote != '\'' && quote != '"') || end == -1 ||
                end + 1 == step.length() || step.charAt(end + 1) != ']')
                throw malformed(step);
            attributes.add(new Attribute(name, step.substring(equals + 2, end)));
            pos = end + 2;
        }
    }

    /** Builds the exception for a malformed step.  */
    private static DOMException malformed(String step) {
        return new DOMException(DOMException.SYNTAX_ERR,
                                "The xpath step " + step + " is malformed.");
    }

}
