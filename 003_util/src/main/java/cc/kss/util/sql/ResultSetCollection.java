/*
 * Copies every remaining row of a ResultSet into a list when constructed, then offers the list as
 * a read-only Collection; each element is an Object array of all columns or of chosen columns, or
 * a single value when one column is given.
 */
package cc.kss.util.sql;

import cc.kss.util.container.ImmutableCollection;
import cc.kss.util.container.UnmodifiableIterator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;

//---------------------------------------------------------------------------------------
public class ResultSetCollection extends ImmutableCollection
{
	private LinkedList _list;

	public ResultSetCollection(ResultSet rs) throws SQLException
	{
		_list = new LinkedList();

		// Reads from the current cursor position to the end; the result set is left after its last
		// row and is not closed here.
		while(rs.next())
		{
			Object[] elems = SQLUtils.getColumnValues(rs);
			_list.add(elems);
		}
	}

	public ResultSetCollection(ResultSet rs, int[] columns) throws SQLException
	{
		_list = new LinkedList();

		while(rs.next())
		{
			Object[] elems = SQLUtils.getColumnValues(rs, columns);
			_list.add(elems);
		}
	}

	public ResultSetCollection(ResultSet rs, int column) throws SQLException
	{
		_list = new LinkedList();

		while(rs.next())
		{
			Object elem = SQLUtils.getColumnValue(rs, column);
			_list.add(elem);
		}
	}

	//------------------------------------------------------------------------------------
	/**
	* Implementation of the Collection interface.
	*/
	public Iterator iterator()
	{
		// The iterator is wrapped so that elements cannot be removed through it.
		return new UnmodifiableIterator(_list.iterator());
	}

	//------------------------------------------------------------------------------------
	/**
	* Implementation of the Collection interface.
	*/
	public int size()
	{
		return _list.size();
	}
};
