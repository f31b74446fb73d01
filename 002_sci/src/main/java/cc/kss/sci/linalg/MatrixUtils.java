/*
 * Converts matrices to and from XML and copies values between any two MatrixF implementations.
 * write emits a matrix element carrying the namespace and the row and column counts, then one row
 * element per row holding one value element per column. newMatrix reads that shape back into a
 * SimpleMatrixF, checking the element name and namespace first, and reports number and index
 * problems as DOMException. copy works row by row through getRow and VectorF.set.
 */
package cc.kss.sci.linalg;

import cc.kss.util.Attribute;
import cc.kss.util.container.SmallList;
import cc.kss.util.xml.NodeListIterator;
import cc.kss.util.xml.NodeUtils;
import cc.kss.util.xml.XMLWriter;

import java.io.IOException;
import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * Utilities for matrices (the only real weird part is reading/writing matrices
 * from/to XML).
 */
public class MatrixUtils
{
    /**
     * Values are written with Float.toString, which newMatrix reads back with Float.parseFloat.
     * write never emits row or column attributes, so reading its output relies on element order
     * alone.
     */
    public static void write(
        final XMLWriter xml,
        final MatrixF matrix) throws IOException
    {
        xml.startTag("matrix",
            new SmallList(
            new Attribute("xmlns", "http://schemas.example/2004/linalg.xsd"),
            new Attribute("rows", Integer.toString(matrix.getRowCount())),
            new Attribute("columns", Integer.toString(matrix.getColumnCount()))));

        // Write the matrix data one line at a time
        for (int row = 0; row < matrix.getRowCount(); row++)
        {
            xml.startTag("row");

            // Write all the column data for this row
            for (int col = 0; col < matrix.getColumnCount(); col++)
                xml.tag("value", Float.toString(matrix.getValue(row, col)));

            xml.endTag("row");
        }

        xml.endTag("matrix");
    }

    /** Creates a <code>SimpleMatrixF</code> from the given XML data tree. */
    public static MatrixF newMatrix(final Element e) throws DOMException
    {
        // Both checks run before any parsing, so a wrong element name or namespace fails with its
        // own DOMException code.
        if (!"matrix".equals(NodeUtils.getName(e)))
            throw new DOMException(
                DOMException.SYNTAX_ERR,
                "This does not appear to be a matrix definition.");

        if (!"http://schemas.example/2004/linalg.xsd".equals(e.getNamespaceURI()))
            throw new DOMException(
                DOMException.NAMESPACE_ERR,
                "Incorrect or missing namespace.");

        try
        {
            // A missing or non-numeric count makes parseInt throw, and the handler below reports
            // that as a syntax error.
            final int rows = Integer.parseInt(e.getAttribute("rows"));
            final int columns = Integer.parseInt(e.getAttribute("columns"));
            final MatrixF matrix = new SimpleMatrixF(rows, columns);

            // Starts at -1 so that the first row without a row attribute gets index 0. An explicit
            // row attribute resets the counter, so later unnumbered rows continue from it; rows
            // marked 2, none, none fill rows 2, 3 and 4.
            int row_index = -1;
            for (final Iterator i = new NodeListIterator(NodeUtils.getChildElements(e)); i.hasNext();)
            {
                final Element row_e = (Element) i.next();
    
                // Child elements with other names are skipped and do not advance the counter.
                if (!"row".equals(NodeUtils.getName(row_e)))
                    continue;
    
                if (row_e.hasAttribute("row"))
                    row_index = Integer.parseInt(row_e.getAttribute("row"));
                else
                    row_index++;
    
                // SimpleMatrixF.getRow indexes its array directly, so a row index outside the
                // matrix throws ArrayIndexOutOfBoundsException. That is an
                // IndexOutOfBoundsException, so the handler below turns it into a DOMException.
                final VectorF row = matrix.getRow(row_index);
                // Reset for each row; columns follow the same -1 start and attribute override as
                // rows.
                int col_index = -1;
                
                for (final Iterator j = new NodeListIterator(NodeUtils.getChildElements(row_e)); j.hasNext();)
                {
                    final Element value_e = (Element) j.next();
        
                    if (!"value".equals(NodeUtils.getName(value_e)))
                        continue;
        
                    if (value_e.hasAttribute("column"))
                        col_index = Integer.parseInt(value_e.getAttribute("column"));
                    else
                        col_index++;
    
                    // Writes through the row vector, which for SimpleMatrixF wraps the matrix's
                    // own row array, so the value lands in the matrix.
                    row.setValue(col_index, Float.parseFloat(NodeUtils.getTextContents(value_e)));
                }
            }
            return matrix;
        }
        catch (final NumberFormatException e1)
        {
            throw new DOMException(
                DOMException.SYNTAX_ERR,
                e1.getMessage());
        }
        catch (IndexOutOfBoundsException e1)
        {
            throw new DOMException(
                DOMException.SYNTAX_ERR,
                e1.getMessage());
        }
    }

    /**
     * Copy the matrix data in <code>source</code> to <code>target</code>.
     * @throws IllegalArgumentException if the number of rows or columns in
     * <code>source</code> and <code>target</code> are not the same.
     */
    public static void copy(final MatrixF source, final MatrixF target)
        throws IllegalArgumentException
    {
        // Must be same dimensions for a flat-out copy to work
        if (source.getRowCount() != target.getRowCount() ||
            source.getColumnCount() != target.getColumnCount())
        {
            throw new IllegalArgumentException("Both matrices must have the same dimensions.");
        }

        // Copy row by row
        for (int row = 0; row < source.getRowCount(); row++)
        {
            final VectorF row_target = target.getRow(row);
            final VectorF row_source = source.getRow(row);

            row_target.set(row_source);
        }
    }
}
