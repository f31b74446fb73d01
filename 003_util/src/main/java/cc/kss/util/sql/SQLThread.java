package cc.kss.util.sql;

import java.sql.Connection;
import java.sql.SQLException;

//----------------------------------------------------------------------------------------
/**
* A thread that executes sql and records the outcome.
*/
public class SQLThread extends Thread
{
	private final Connection _conn;
	private final String _sql;

	public static final int NOT_STARTED = 0;  // Not started.
	public static final int IN_PROGRESS = 1;  // Still running.
	public static final int COMPLETED_OK = 2; // Completed with no errors.
	public static final int COMPLETED_ERR = 3; // Completed with an error.

	/**
	 * Stays NOT_STARTED until run() begins.
	 */
	private int _status = NOT_STARTED;
	private Exception _exception = null;

	//------------------------------------------------------------------------------------
	/**
	* Creates a new named thread for the given sql.
	*/
	public SQLThread(Connection conn, String sql)
	{
		// Every instance uses the thread name "sql".
		super("sql");

		_sql = sql;
		// The connection is used as given and never closed by this thread.
		_conn = conn;
	}

	//------------------------------------------------------------------------------------
	/**
	* Creates a new named thread in the given group for the given sql.
	*/
	public SQLThread(ThreadGroup group, Connection conn, String sql)
	{
		super(group, "sql");

		_sql = sql;
		_conn = conn;
	}

	//------------------------------------------------------------------------------------
	/**
	* Attempts to execute the sql, recording the status and any error.
	*/
	public void run()
	{
		// Status and exception always change together under this lock, so the getters never see
		// one without the other.
		synchronized (this)
		{
			_status = IN_PROGRESS;
			_exception = null;
		}

		try
		{
			// Only SQLException is recorded. Any other exception ends the thread with the status
			// still IN_PROGRESS.
			SQLUtils.execute(_conn, _sql);

			synchronized(this)
			{
				_status = COMPLETED_OK;
				_exception = null;
			}
		}
		catch (SQLException exp)
		{
			synchronized(this)
			{
				_status = COMPLETED_ERR;
				_exception = exp;
			}
		}
	}

	//------------------------------------------------------------------------------------
	/**
	* @return The status of the sql execution.
	*/
	public int getSQLStatus()
	{
		synchronized(this)
		{
			return _status;
		}
	}

	//------------------------------------------------------------------------------------
	/**
	* @return The exception from the sql execution.  This method will only return a value if the status is COMPLETED_ERR.
	*/
	public Exception getException()
	{
		synchronized(this)
		{
			return _exception;
		}
	}
};
