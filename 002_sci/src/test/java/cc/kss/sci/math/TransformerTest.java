/*
 * Checks that the parallel and serial transformers both square every element, one from an input
 * array into an output array and one in place. It also checks the log helpers.
 */
package cc.kss.sci.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransformerTest {

	@Test
	public void transformsEveryElementSeriallyAndInParallel() {
		Transformation square = x -> x * x;
		double[] in = new double[10];
		double[] expected = new double[10];
		for (int i = 0; i < in.length; i++) {
			in[i] = i;
			expected[i] = i * i;
		}
		double[] out = new double[10];
		// Three threads over ten elements: chunks of 3, 3 and the remaining 4.
		Transformer.getParallelTransformer(square, 3).transform(in, out);
		assertArrayEquals(expected, out, 0);
		double[] buffer = in.clone();
		// The one-array overload writes results back over its input.
		Transformer.getSerialTransformer(square).transform(buffer);
		assertArrayEquals(expected, buffer, 0);

		assertEquals(3, MathUtils.log2(8), 1e-12);
		assertEquals(3, MathUtils.log10(1000), 1e-12);
		// The base comes first: 5 cubed is 125.
		assertEquals(3, MathUtils.logb(5, 125), 1e-12);
	}
}
