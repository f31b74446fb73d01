package cc.kss.util.functional;

/**
 * Evaluator that inverts the results of an embedded evaluator.
 */
public class InverseEvaluator implements Evaluator
{
	private Evaluator _eval;

	public InverseEvaluator(Evaluator eval)
	{
		_eval = eval;
	}

	public boolean evaluate(Object o)
	{
		// Negates every result, so inverting an empty AllEvaluator gives true for every object.
		return ! _eval.evaluate(o);
	}
}
