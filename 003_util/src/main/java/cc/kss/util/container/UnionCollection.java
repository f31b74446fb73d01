/*
 * Joins several collections into one sequence that iterates each non-null, non-empty member in
 * array order. The size is summed once in the constructor, while the iterator reads the member
 * collections as they are when it runs.
 */
package cc.kss.util.container;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p/>
 * A read-only collection consisting of the union of several other
 * collections.
 */
public class UnionCollection extends ImmutableCollection implements Collection
{
	final Collection[] _collections;
	private final int _size;
	
	public UnionCollection(Collection c1, Collection c2)
	{
		this(new Collection[]{ c1, c2 });
	}
	
	public UnionCollection(Collection c1, Collection c2, Collection c3)
	{
		this(new Collection[]{ c1, c2, c3 });
	}
	
	public UnionCollection(Collection[] colls)
	{
		_collections = colls;
		
		int total = 0;
		
		for(int i = 0;i < colls.length; ++i)
		{
			// Null entries count as zero, so {[a,b], null, [c]} gives a size of 3.
			total += colls[i] != null ? colls[i].size() : 0;
		}
		
		_size = total;
	}
	
	public Iterator iterator()
	{
		return new UCIterator();
	}
	
	public int size() 
	{
		return _size;
	}
	
	private class UCIterator extends ImmutableIterator implements Iterator
	{
		private int _collection = -1;
		/**
		 * Null means no elements remain; otherwise it reads _collections[_collection].
		 */
		private Iterator _it = null;
		
		public UCIterator()
		{
			// Skips leading null or empty members so that hasNext can just test _it.
			for(int i = 0;i < _collections.length; ++i)
			{
				if( !( _collections[i] == null || _collections[i].isEmpty() ) )
				{
					_collection = i;
					_it = _collections[i].iterator();
					break;
				}
			}
		}
		
		public boolean hasNext()
		{
			return(_it != null);
		}
		
		public Object next()
		{
			if(_it == null) { throw new NoSuchElementException("No more elements."); }
			
			Object obj = _it.next();
			
			// Moves ahead as soon as the current member runs out, so hasNext stays accurate. After
			// the last element of the final non-empty member, _it stays null.
			if(! _it.hasNext())
			{
				_it = null;
				
				for(int i = _collection + 1;i < _collections.length; ++i)
				{
					if( !( _collections[i] == null || _collections[i].isEmpty() ) )
					{
						_collection = i;
						_it = _collections[i].iterator();
						break;
					}
				}
			}
			
			return obj;
		}
	}
}
