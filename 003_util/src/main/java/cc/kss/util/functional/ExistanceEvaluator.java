package cc.kss.util.functional;

import java.util.Set;

/**
 * Returns true if the passed object is contained in the
 * evaluation list.
 */
public class ExistanceEvaluator implements Evaluator
{
	private final Set _set;
	
	public ExistanceEvaluator(Set set)
	{
		_set = set;
	}
	
	public boolean evaluate(Object o)
	{
		// Uses the set's own notion of membership. The set is held by reference, so later changes
		// to it change the result.
		return _set.contains(o);
	}
}
