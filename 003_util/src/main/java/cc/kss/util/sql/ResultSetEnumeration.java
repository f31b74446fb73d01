/*
 * Walks a ResultSet lazily as an Enumeration: hasMoreElements advances the cursor and nextElement
 * reads the current row. SQL errors are not thrown from these methods; each one is stored, ends
 * the enumeration, and can be raised afterwards through checkException.
 */
package cc.kss.util.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

//---------------------------------------------------------------------------------------
public class ResultSetEnumeration implements Enumeration
{
	public final ResultSet _resultset;
	public final int[] _columnAr;
	public final int _column;
	public Object[] _outputAr;
	/**
	 * _haveReadCurrentRow is true once next() has been called for a row that nextElement has not
	 * yet read, and _haveAnotherRow holds that call's result.
	 */
	public boolean _haveReadCurrentRow;
	public boolean _haveAnotherRow;
	public SQLException _exception = null;

	//-------------------------------------------------------------------------------
	public ResultSetEnumeration(ResultSet rs)
	{
		_resultset = rs;
		_haveReadCurrentRow = false;
		_haveAnotherRow = false;
		_columnAr = null;
		_column = -1;

		//
		// Figure out how much space to allocate at once.
		//
		try
		{
			int count = rs.getMetaData().getColumnCount();

			// In all-columns mode the array is sized once from the metadata, and nextElement
			// passes this same array on every call.
			_outputAr = new Object[count];
		}
		catch (SQLException exp)
		{
			// A metadata failure marks the enumeration as already at its end, so hasMoreElements
			// returns false and the error waits for checkException.
			_exception = exp;

			_haveAnotherRow = false;
			_haveReadCurrentRow = true;
		}
	}

	//-------------------------------------------------------------------------------
	public ResultSetEnumeration(ResultSet rs, int[] columnAr)
	{
		_resultset = rs;
		_haveReadCurrentRow = false;
		_haveAnotherRow = false;
		_columnAr = columnAr;
		_column = -1;

		_outputAr = new Object[columnAr.length];
	}

	//-------------------------------------------------------------------------------
	public ResultSetEnumeration(ResultSet rs, int column)
	{
		_resultset = rs;
		_haveReadCurrentRow = false;
		_haveAnotherRow = false;
		_columnAr = null;
		_column = column;
	}

	//-------------------------------------------------------------------------------
	public boolean hasMoreElements()
	{
		// Repeated calls without a nextElement in between do not move the cursor; they return the
		// cached answer.
		if (_haveReadCurrentRow)
		{
			return _haveAnotherRow;
		}

		try
		{
			_haveAnotherRow = _resultset.next();
			_haveReadCurrentRow = true;

			return _haveAnotherRow;
		}
		catch (SQLException exp)
		{
			_exception = exp;

			_haveReadCurrentRow = true;
			_haveAnotherRow = false;

			return false;
		}
	}

	//-------------------------------------------------------------------------------
	public Object nextElement()
	{
		if (!hasMoreElements())
		{
			throw new NoSuchElementException("There are no more items in the result set.");
		}

		Object output = null;

		try
		{
			// A column other than -1 yields one value per row; otherwise a column array yields the
			// chosen columns, and with neither, all columns are read.
			if (_column != -1)
			{
				output = SQLUtils.getColumnValue(_resultset, _column); 
			}
			else
			if (_columnAr != null)
			{
				output = SQLUtils.getColumnValues(_resultset, _columnAr, _outputAr);
			}
			else
			{
				output = SQLUtils.getColumnValues(_resultset, _outputAr);
			}

			_haveReadCurrentRow = false;
		}
		catch (SQLException exp)
		{
			// A read failure makes this element null and ends the enumeration.
			_exception = exp;

			_haveReadCurrentRow = true;
			_haveAnotherRow = false;
		}

		return output;
	}

	//-------------------------------------------------------------------------------
	/**
	* @return The internal exception.
	*/
	public Exception getException()
	{
		return _exception;
	}

	//-------------------------------------------------------------------------------
	/**
	* Throws an exception if one occurs during enumeration.
	*/
	public void checkException() throws SQLException
	{
		if (_exception != null)
		{
			throw _exception;
		}
	}
};
