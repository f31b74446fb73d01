package cc.kss.util.functional;

import java.util.Comparator;

/**
 * A Comparator that compares the equality of two objects using Object.equals(Object).
 * Compare returns 0 if <code>a.equals(b)</code>, and returns -1 if it does not.
 * Note that the type order is not necessarily (a &lt;=&gt b) (b &lt;=&gt a), because
 * the = operation is not symmetric.  a.equals(b) does *not* imply that b.equals(a).<br/><br/>
 * Equality of an object can be based upon some value, not neccesarily the identity of that
 * object, so replacing an object with a new one in a set could be based on the new object
 * and value, and the old object would be removed if they are equal.<br/>
 */
public class EqualityComparator implements Comparator
{
	public int compare(Object a, Object b)
	{
		// Calls equals on a, so a null a throws NullPointerException.
		if(a.equals(b)) { return 0; }

		// Never returns a positive value. compare(a, b) and compare(b, a) are both -1 when
		// unequal, so this fits equality tests, not ordering.
		return -1;
	}
}
