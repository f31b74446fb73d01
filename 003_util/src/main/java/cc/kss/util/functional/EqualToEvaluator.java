package cc.kss.util.functional;

import java.util.Comparator;

/**
 * <p/>
 * Return true if the passed object is equal to another
 * object.
 * <br/>
 */
public class EqualToEvaluator implements Evaluator
{
	private final Comparator _comp;
	private final Object _key;
	
	public EqualToEvaluator(Comparator comp, Object key)
	{
		_comp = comp;
		_key = key;
	}
	
	public boolean evaluate(Object o)
	{
		// The candidate goes first. With EqualityComparator this calls o.equals(_key), so a null o
		// throws.
		return _comp.compare(o, _key) == 0;
	}
}
