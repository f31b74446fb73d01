package cc.kss.sci.math;

/**
 * Element-wise function; ParallelTransformer calls it from several threads at once.
 */
public interface Transformation {
	/**
	 * Transform the supplied value.
	 * @param x the value to be transformed
	 */
	public abstract double transform(double x);
}
