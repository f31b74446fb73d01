/*
 * Applies a Transformation element by element to a double array, either in place or from one array
 * into another. The static factories choose a serial loop, or for more than one thread a parallel
 * version that splits the array into contiguous chunks, one per worker thread, and waits on the
 * thread group before returning. The workers share the input and output arrays but each writes its
 * own index range.
 */
package cc.kss.sci.math;

import cc.kss.sci.Version;
import cc.kss.util.thread.ThreadGroup;

import java.util.logging.Logger;

public abstract class Transformer {

	protected final Transformation _transformation;

	protected Transformer(Transformation tfm) {
		_transformation = tfm;
	}

	public abstract void transform(double [] buffer);

	public abstract void transform(double [] in, double [] out);

	public static Transformer getSerialTransformer(Transformation transform) {
		return new SerialTransformer(transform);
	}

	/**
	 * A maxthreads of 1, 0 or a negative value falls back to the serial transformer.
	 */
	public static Transformer getParallelTransformer(Transformation transform, int maxthreads) {
		if(maxthreads <= 1) {
			return new SerialTransformer(transform);
		} else {
			return new ParallelTransformer(transform, maxthreads);
		}
	}

	//
	// Implementations
	//
	private static class TransformerThread extends Thread {

		private final Transformation _transformation;
		private final double [] _in;
		private final double [] _out;
		private final int _startIdx;
		private final int _stopIdx;
		
		public TransformerThread(ThreadGroup tg, int id, Transformation tfm, double [] in, double [] out, int start, int size) {
			super(tg, "thread-" + String.valueOf(id));
			_transformation = tfm;
			_in = in;
			_out = out;
			_startIdx = start;
			// The stop index is exclusive, so the thread covers start through start + size - 1.
			_stopIdx = start + size;
		}

		public void run() {
			for(int i = _startIdx; i < _stopIdx; i++)
				_out[i] = _transformation.transform(_in[i]);
		}
	}
	
	private static class ParallelTransformer extends Transformer {

		private final int _maxThreads;

		public ParallelTransformer(Transformation transform, int maxThreads) {
			super(transform);
			_maxThreads = maxThreads;
		}

		public void transform(double [] buffer) {
			this.transform(buffer, buffer);
		}

		public void transform(double [] in, double [] out) {
			// There are never more threads than elements, so chunkSize is at least 1 and no thread
			// gets an empty range.
			int numThreads = Math.min(_maxThreads, in.length);
			if(numThreads <= 1) { // one thread - or in has at most one element
				for(int i = 0; i < in.length; i++) {
					out[i] = _transformation.transform(in[i]);
				}
			} else {
				int chunkSize = in.length / numThreads;
				ThreadGroup tGroup = new ThreadGroup("transformer");
				// start all the new threads
				for(int i = 0; i < numThreads - 1; i++) {
					new TransformerThread(tGroup, i + 1, _transformation, in, out, i * chunkSize, chunkSize).start();
				}
				// pick up the rest
				int lastStart = (numThreads - 1) * chunkSize;
				int remaining = in.length - lastStart;
				new TransformerThread(tGroup, numThreads, _transformation, in, out, lastStart, remaining).start();
				try {
					tGroup.join();
				} catch (InterruptedException ie) {
					Logger.getLogger(Version.LOGGING_SUBSYSTEM).severe("Transformer thread interrupted, exception=" + ie.getMessage());
				}
			}
		}
	}

	private static class SerialTransformer extends Transformer {

		public SerialTransformer(Transformation transform) {
			super(transform);
		}

		public void transform(double [] buffer) {
			this.transform(buffer, buffer);
		}

		public void transform(double [] in, double [] out) {
			for(int i = 0; i < in.length; i++) {
				out[i] = _transformation.transform(in[i]);
			}
		}
	}
}
