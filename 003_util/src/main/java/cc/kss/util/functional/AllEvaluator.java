package cc.kss.util.functional;

import cc.kss.util.container.SmallList;

import java.util.List;

/**
 * <p/>
 * An evaluator that compares multiple evaluators.
 * Evaluate returns true if and only if all composites are true.
 */
public class AllEvaluator implements Evaluator
{
	private final List _evaluators;
	
	public AllEvaluator(Evaluator e1, Evaluator e2)
	{
		_evaluators = new SmallList(e1, e2);
	}
	
	public AllEvaluator(Evaluator e1, Evaluator e2, Evaluator e3)
	{
		_evaluators = new SmallList(e1, e2, e3);
	}
	
	public AllEvaluator(List evaluators)
	{
		_evaluators = evaluators;
	}
	
	public boolean evaluate(Object o)
	{
		// A null or empty list evaluates to false, not to true.
		if(_evaluators == null || _evaluators.isEmpty()) { return false; }
		
		// Every element must be an Evaluator, or the cast fails with ClassCastException.
		for(Evaluator e: (List<Evaluator>)_evaluators)
		{
			// Stops at the first false, so the evaluators after it are never called.
			if(! e.evaluate(o)) { return false; }
		}
		
		return true;
	}
}
