package cc.kss.util.functional;

import java.util.Comparator;

/**
 * <p/>
 * Returns true if the passed object is greater than another
 * object.
 */
public class GreaterThanEvaluator implements Evaluator
{
	private final Comparator _comp;
	private final Object _key;
	
	public GreaterThanEvaluator(Comparator comp, Object key)
	{
		_comp = comp;
		_key = key;
	}
	
	public boolean evaluate(Object o)
	{
		// The candidate is the first argument, so true means o sorts after the key.
		return _comp.compare(o, _key) > 0;
	}
}
