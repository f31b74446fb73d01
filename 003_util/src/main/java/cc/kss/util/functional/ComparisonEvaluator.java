package cc.kss.util.functional;

import java.util.Comparator;

/**
 * A comparison between the passed object and a target object.
 * Evaluate return true if <code>_comp.compare(_target, o) == 0</code>.
 */
public class ComparisonEvaluator implements Evaluator
{
	private Comparator _comp;
	private Object _target;

	public ComparisonEvaluator(Object target, Comparator comp)
	{
		_target = target;
		_comp = comp;
	}

	public boolean evaluate(Object o)
	{
		// The target is the first argument here, while the relational evaluators pass the
		// candidate first. This matters for non-symmetric comparators such as EqualityComparator.
		return (_comp.compare(_target, o) == 0);
	}
}
