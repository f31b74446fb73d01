package cc.kss.util.container;

import cc.kss.util.functional.Evaluator;

import java.util.Collection;
import java.util.Set;

/**
 * <p/>
 * Collection implementation that is a bound subset of another
 * Collection.
 * Additions to this collection must be valid according to the evaluator.
 *
 * @see SubCollection
 * @see UnionCollection
 */
public class SubSet extends SubCollection implements Set
{
	private Set _set;

	public SubSet(Set coll, Evaluator boundary)
	{
		super(coll, boundary);
		_set = coll;
	}

	/**
	 * Add an object to this collection if it is not
	 * in the underlying set already, and if it is valid according to the Evaluator.
	 * @param obj The object to add
	 * @return true if the collection changed, false otherwise
	 */
	public boolean add(java.lang.Object obj)
	{
		// The whole underlying set is checked, not only the part inside the boundary, so an object
		// already there returns false before the evaluator is consulted.
		if(_set.contains(obj)) { return false; }
		return super.add(obj);
	}

	public boolean addAll(Collection coll)
	{
		if( coll == null || coll.isEmpty() ) { return false; }

		boolean result = false;

		// Each element goes through add, so each one gets the same duplicate and boundary checks;
		// the result is true if any single element was added.
		for(Object obj: coll)
		{
			if(add(obj))
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * The sum of all elements' hashcode values.
	 *
	 * @return The sum of all elements' hashcode values.
	 * @see Collection
	 */
	public int hashCode()
	{
		int code = 0;

		for(Object o: this)
		{
			// Null elements add 0, so a set holding null hashes the same as one without it.
			if (o != null) { code += o.hashCode(); }
		}

		return code;
	}

	/**
	 * Two Sets are equal if they contain the same elements,
	 * regardless of their underlying implementation.
	 * @param o some other Object - it must be another Set
	 * @return true if o is a Set which contains the same elements
	 * as this Collection, false otherwise.
	 */
	public boolean equals(Object o)
	{
		if(o == null) { return false; }

		try
		{
			Set s = (Set)o;
			// Equal sizes plus containsAll mean the same elements, so comparing sizes first is
			// what lets containsAll decide.
			if(size() != s.size()) { return false; }
			return containsAll(s) ? true : false;
		}
		catch(ClassCastException cce)
		{
			// Any object that is not a Set fails the cast and is unequal.
			return false;
		}
	}
}
