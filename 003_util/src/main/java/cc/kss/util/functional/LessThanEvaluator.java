package cc.kss.util.functional;

import java.util.Comparator;

/**
 * <p/>
 * Returns true if the passed object is less than another
 * object.
 */
public class LessThanEvaluator implements Evaluator
{
	private final Comparator _comp;
	private final Object _key;
	
	public LessThanEvaluator(Comparator comp, Object key)
	{
		_comp = comp;
		_key = key;
	}
	
	public boolean evaluate(Object o)
	{
		// With EqualityComparator every unequal object counts as less, because it returns -1 for
		// any mismatch.
		return _comp.compare(o, _key) < 0;
	}
}
