package cc.kss.util.functional;

/**
 * <p/>
 * An evaluator that tests for pointer equality.
 */
public class ObjectIdEvaluator implements Evaluator
{
	private final Object _o1;
	
	public ObjectIdEvaluator(Object o1)
	{
		_o1 = o1;
	}
	
	public boolean evaluate(Object o)
	{
		// Reference comparison; equals is never called. A null _o1 matches only null.
		return o == _o1;
	}
}
