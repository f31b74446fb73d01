package cc.kss.util.functional;

/**
 * <p>
 * An evaluator that returns true if a given object is an instance
 * of the specified class.
 * </p>
 */
public class TypeEvaluator implements Evaluator
{
	private final Class _type;
	private final boolean _strict;
	
	public TypeEvaluator(Class type)
	{
		this(type, false);
	}
	
	public TypeEvaluator(Class type, boolean strict)
	{
		_type = type;
		_strict = strict;
	}
	
	public boolean evaluate(Object o)
	{
		// Strict mode needs the exact class and rejects subclasses; with a null o it throws
		// NullPointerException. Non-strict mode returns false for null.
		return (_strict) ? o.getClass() == _type : _type.isInstance(o);
	}
}
