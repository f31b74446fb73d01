package cc.kss.sci.linalg;

/**
 * View onto a strided slice of another vector: position x maps to start + stride*x in the backing
 * vector, and every read and write goes straight through to it.
 */
public class SubVectorF implements VectorF {

	private final VectorF _vector;
	private final Slice _slice;

	public SubVectorF(VectorF v, Slice s) throws IllegalArgumentException {
		// The last position the slice touches is start + stride*(size-1); for example, start 2,
		// stride 3 and size 4 give 11, which must not pass the vector's last position.
		if(s.getStart() + (s.getStride() * (s.getSize() - 1)) > v.getSize() - 1) {
			throw new IllegalArgumentException("The slice is too large for this vector.");
		} else {
			_vector = v;
			_slice = s;
		}
	}

	public int getSize() {
		return _slice.getSize();
	}

	public float getValue(int x) throws IndexOutOfBoundsException {
		return _vector.getValue(getPosition(x));
	}

	public void setValue(int x, float value) throws IndexOutOfBoundsException, IllegalArgumentException {
		_vector.setValue(getPosition(x), value);
	}

	public void set(float value) throws IllegalArgumentException {
	// set the slice to a constant value
		int x = _slice.getStart();
		// End is one stride past the last slice element; with start 2, stride 3 and size 4 the
		// loop writes 2, 5, 8 and 11 and stops at 14.
		int end = _slice.getStart() + (_slice.getSize() * _slice.getStride());
		while(x < end) {
			_vector.setValue(x, value);
			x += _slice.getStride();
		}
	}

	public void set(VectorF value) throws IllegalArgumentException {
	// set the slice to a vector of the same size
		if(value.getSize() != _slice.getSize()) {
			throw new IllegalArgumentException("The vector is not of the proper size.");
		} else {
			// set the values
			int indexSlice = _slice.getStart();
			// The size check above guarantees exactly size values are read from value.
			for(int indexVal = 0; indexVal < _slice.getSize(); indexVal++) {
				_vector.setValue(indexSlice, value.getValue(indexVal));
				indexSlice += _slice.getStride();
			}
		}
	}

	public void set(float [] value) throws IllegalArgumentException {
	// set the slice to an array of the same size
		if(value.length != _slice.getSize()) {
			throw new IllegalArgumentException("The array is not of the proper length.");
		} else {
			// set the values
			int indexSlice = _slice.getStart();
			for(int indexVal = 0; indexVal < _slice.getSize(); indexVal++) {
				_vector.setValue(indexSlice, value[indexVal]);
				indexSlice += _slice.getStride();
			}
		}
	}

	public float [] getAsArray() {
	// extract values to an array
		float [] ret = new float[_slice.getSize()];
		int indexSlice = _slice.getStart();
		for(int indexRet = 0; indexRet < ret.length; indexRet++) {
			ret[indexRet] = _vector.getValue(indexSlice);
			indexSlice += _slice.getStride();
		}
		return ret;
	}

	private int getPosition(int x) {
		// x is not checked against the slice size here; the resulting position goes straight to
		// the backing vector.
		return _slice.getStart() + (_slice.getStride() * x);
	}
}
