package cc.kss.util.functional;

import cc.kss.util.container.SmallList;

import java.util.List;

/**
 * <p/>
 * An evaluator that compares multiple evaluators.
 * Evaluate returns true if any imbedded evaluator returns true.
 */
public class AnyEvaluator implements Evaluator
{
	private final List _evaluators;
	
	public AnyEvaluator(Evaluator e1, Evaluator e2)
	{
		_evaluators = new SmallList(e1, e2);
	}
	
	public AnyEvaluator(Evaluator e1, Evaluator e2, Evaluator e3)
	{
		_evaluators = new SmallList(e1, e2, e3);
	}
	
	public AnyEvaluator(List evaluators)
	{
		_evaluators = evaluators;
	}
	
	public boolean evaluate(Object o)
	{
		// A null or empty list evaluates to false.
		if(_evaluators == null || _evaluators.isEmpty()) { return false; }
		
		// Every element must be an Evaluator, or the cast fails with ClassCastException.
		for(Evaluator e: (List<Evaluator>)_evaluators)
		{
			// Stops at the first true, so the evaluators after it are never called.
			if(e.evaluate(o)) { return true; }
		}
		
		return false;
	}
}
