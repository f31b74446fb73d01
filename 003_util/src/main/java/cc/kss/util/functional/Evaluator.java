package cc.kss.util.functional;

/**
 * Defines and interface to determine if an object
 * is true or false.<br/><br/>
 * Objects implementing this interface should be small.<br/>
 */
public interface Evaluator
{
	/**
	 * Returns true if the given object meets the criteria of this Evaluator.
	 * @param obj the object to be evaluated
	 * @return true if the input object is of the criteria
	 */
	public boolean evaluate(Object obj);
}
