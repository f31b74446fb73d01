/*
 * Tests the float linear-algebra types. It covers views that write through to shared storage,
 * copies that do not, index search in sorted vectors, and matrices written to XML and read back
 * with the namespace checked.
 */
package cc.kss.sci.linalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import cc.kss.util.StreamUtils;
import cc.kss.util.xml.XMLUtils;
import cc.kss.util.xml.XMLWriter;

import java.io.StringWriter;

import org.junit.Test;
import org.w3c.dom.DOMException;

public class MatrixTest
{
    @Test
    public void matricesAndVectorsShareTheirStorage() throws InvalidDimension
    {
        // Column-major 2x3: columns {1,2}, {3,4}, {5,6}.
        final float[] ar = {1, 2, 3, 4, 5, 6};
        final FortranMatrixF fortran = new FortranMatrixF(2, 3, ar);
        // Column-major: element (1,1) is ar[1 + 1*2] = ar[3] = 4.
        assertEquals(4f, fortran.getValue(1, 1), 0);
        assertArrayEquals(new float[] {2, 4, 6}, fortran.getRow(1).getAsArray(), 0);
        fortran.getColumn(2).set(new float[] {7, 8});
        fortran.getRow(0).setValue(0, 9);
        // The column and row views write straight into ar: column 2 fills ar[4] and ar[5], row 0
        // fills ar[0].
        assertArrayEquals(new float[] {9, 2, 3, 4, 7, 8}, ar, 0);

        final SimpleMatrixF simple = new SimpleMatrixF(fortran);
        assertArrayEquals(new float[] {3, 4}, simple.getColumn(1).getAsArray(), 0);
        simple.getRow(0).set(0f);
        // SimpleMatrixF took a copy, so clearing its row leaves the Fortran matrix's 9 in place.
        assertEquals(9f, fortran.getValue(0, 0), 0);

        final SimpleMatrixF identity = new SimpleMatrixF(new IdentityMatrixF(3));
        assertArrayEquals(new float[] {0, 1, 0}, identity.getRow(1).getAsArray(), 0);
        assertThrows(IllegalArgumentException.class, () -> MatrixUtils.copy(simple, identity));
        // The first copy pairs a 2x3 with a 3x3; the second has equal shapes, so the
        // IdentityMatrixF argument alone causes the failure.
        assertThrows(IllegalArgumentException.class, () -> MatrixUtils.copy(identity, new IdentityMatrixF(3)));

        final VectorF odd = new SubVectorF(new SimpleVectorF(new float[] {0, 1, 2, 3, 4, 5, 6}), new Slice(1, 3, 2));
        // Slice(1, 3, 2) takes three elements from index 1 in steps of 2: indexes 1, 3 and 5.
        assertArrayEquals(new float[] {1, 3, 5}, odd.getAsArray(), 0);
        assertThrows(IllegalArgumentException.class, () -> new SubVectorF(new SimpleVectorF(new float[10]), new Slice(0, 11, 1)));
    }

    @Test
    public void locateBracketsValueInEitherOrder()
    {
        final VectorF up = new SimpleVectorF(new float[] {1, 2, 4, 8});
        // Returns j with v[j] <= x < v[j+1]: 3 lies between 2 and 4, so 1. Below the first value
        // it gives -1, above the last it gives the last index.
        assertEquals(1, VectorUtils.locate(up, 3));
        assertEquals(2, VectorUtils.locate(up, 4));
        assertEquals(-1, VectorUtils.locate(up, 0));
        assertEquals(3, VectorUtils.locate(up, 9));
        assertEquals(1, VectorUtils.locate(new SimpleVectorF(new float[] {8, 4, 2, 1}), 3));
    }

    @Test
    public void matrixXmlRoundTrip() throws Exception
    {
        final MatrixF matrix = new SimpleMatrixF(new float[][] {{1.5f, -2}, {0, 3.25f}, {7, 8}});
        final StringWriter out = new StringWriter();
        MatrixUtils.write(new XMLWriter(out, null), matrix);

        final MatrixF read = MatrixUtils.newMatrix(
            XMLUtils.parseDocument(StreamUtils.open("string:" + out)).getDocumentElement());
        assertEquals(3, read.getRowCount());
        assertEquals(2, read.getColumnCount());
        for (int row = 0; row < 3; row++)
            assertArrayEquals(matrix.getRow(row).getAsArray(), read.getRow(row).getAsArray(), 0);

        // Changes only the namespace; the reader refuses it with NAMESPACE_ERR instead of reading
        // the same elements.
        final String other = out.toString().replace("2004/linalg", "2004/other");
        final DOMException e = assertThrows(DOMException.class, () -> MatrixUtils.newMatrix(
            XMLUtils.parseDocument(StreamUtils.open("string:" + other)).getDocumentElement()));
        assertEquals(DOMException.NAMESPACE_ERR, e.code);
    }
}
