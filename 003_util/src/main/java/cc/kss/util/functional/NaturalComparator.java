package cc.kss.util.functional;

import java.util.Comparator;

/**
 * Comparator delegating to the first object's Comparable.compareTo method.
 */
public class NaturalComparator implements Comparator
{
	/* (non-Javadoc)
	 * @see Comparator#compare(Object, Object)
	 */
	public int compare(Object o1, Object o2)
	{
		// o1 must be a non-null Comparable, or this throws. How a null o2 is handled is left to
		// compareTo.
		return ((Comparable)o1).compareTo(o2);
	}
}
