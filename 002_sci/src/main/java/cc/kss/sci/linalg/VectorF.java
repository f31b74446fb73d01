package cc.kss.sci.linalg;

/**
 * Fixed-size float vector with element access by position, whole-vector assignment and copy-out to
 * an array.
 */
public interface VectorF {

	/**
	 * Number of addressable positions; set(VectorF) and set(float[]) compare against this.
	 */
	public int getSize();

	/**
	 * Get the value in the vector at the specified position.
	 * @param x : position in vector (zero-based?)
	 * @exception IndexOutOfBoundsException if x is invalid
	 */
	public float getValue(int x) throws IndexOutOfBoundsException;

	/**
	 * Set the value at the specified position in the vector.
	 * @param x : position in vector (zero-based?)
	 * @param value : new value for the position in the vector
	 * @exception IndexOutOfBoundsException if x is invalid
	 * @exception IllegalArgumentException if value is invalid
	 */
	public void setValue(int x, float value) throws IndexOutOfBoundsException, IllegalArgumentException;

	/**
	 * Set all values in the vector to a specific value.
	 * @param value : the value for all positions in the vector
	 * @exception IllegalArgumentException if value is invalid
	 */
	public void set(float value) throws IllegalArgumentException;

	/**
	 * Set the values of a vector to values of another vector.
	 * @param value : the values to set.
	 * @exception IllegalArgumentException if value is invalid or not the same size
	 */
	public void set(VectorF value) throws IllegalArgumentException;

	/**
	 * Set the values of a vector to values of an array.
	 * @param value : the values to set.
	 * @exception IllegalArgumentException if value is invalid or not the same size as this
	 */
	public void set(float [] value) throws IllegalArgumentException;

	/**
	 * Get the values of the vector as an array.
	 */
	public float [] getAsArray();
}
