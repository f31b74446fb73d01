/*
 * Keeps a fixed number of JDBC connection slots for one driver, URL and property set, and hands
 * out wrappers whose close() puts the connection back on an idle stack instead of ending it.
 * getConnection takes an idle wrapper first, then opens a new physical connection into the next
 * empty slot, and refuses once every slot is open and in use. Request, reuse and denial counters
 * change only under the pool's own lock, and the Writer turns them and the connection settings
 * into an XML status report. Every pool that finishes construction is added to a static list that
 * getAllPools copies.
 */
package cc.kss.util.sql;

import cc.kss.util.Attribute;
import cc.kss.util.DateUtils;
import cc.kss.util.StreamUtils;
import cc.kss.util.Version;
import cc.kss.util.container.ArrayStack;
import cc.kss.util.xml.XMLDateFormat;
import cc.kss.util.xml.XMLObjectWriter;
import cc.kss.util.xml.XMLWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

//-------------------------------------------------------------------------------------------------
/**
* A simple implementation of a thread safe connection pool.
*/
public class PooledDataSource implements javax.sql.DataSource
{
	//---------------------------------------------------------------------------------------------
	private static class Writer extends XMLObjectWriter
	{
		// One format per writer, because a DateFormat must not be shared between threads.
		private final DateFormat _dates = new XMLDateFormat(XMLDateFormat.DATE_TIME);

		public Writer()
		{
			super("http://www.kss.cc/schemas/2003/pooled-data-source.xsd");
		}

		/**
		 * Reads the pool's fields directly, so it relies on getStatusReport holding the pool's
		 * lock to get a consistent snapshot of the counters and the idle stack.
		 */
		protected void writeObject(Object object, XMLWriter writer) throws IOException
		{
			PooledDataSource pds = (PooledDataSource)object;

			writer.startMainTag("pooled-data-source");
			writer.startTag("connection");
				writer.tag("driver", pds._driverName);
				writer.tag("url", pds._url);

				// With no properties the connection element holds only the driver and the URL.
				if (pds._properties != null)
				{
					Set set = pds._properties.entrySet();
					Iterator iter = set.iterator();

					while (iter.hasNext())
					{
						Map.Entry entry = (Map.Entry)iter.next();
						// The password is masked, so the report can be shown or logged.
						Object value = ("password".equalsIgnoreCase((String)entry.getKey()) ? "********" : entry.getValue());
						writer.tag("property", new Attribute("name", (String)entry.getKey()), value);
					}
				}

			writer.endTag("connection");
			writer.startTag("status", new Attribute("as-of", _dates.format(DateUtils.now())));
				// pool-size is the number of slots, not the number opened so far; without
				// preloading, some slots may still be empty.
				writer.tag("pool-size", new Integer(pds._all.length));
				writer.tag("connections-in-use", new Integer(pds._connectionsInUse));
				writer.tag("connections-idle", new Integer(pds._available.size()));
				writer.tag("requests-made", new Long(pds._requestsMade));
				writer.tag("requests-reused", new Long(pds._requestsReused));
				writer.tag("requests-denied", new Long(pds._requestsDenied));
			writer.endTag("status");
			writer.endTag("pooled-data-source");
		}
	}

	//---------------------------------------------------------------------------------------------
	private static List _pools = new LinkedList();

	/**
	 * Idle wrappers waiting to be handed out again, created with a capacity equal to the pool
	 * size.
	 */
	final ArrayStack _available;
	/**
	 * Physical connections by slot, kept so closeAll can close them whether they are idle or
	 * handed out; a slot stays null until its connection is opened.
	 */
	final Connection[] _all;
	final String _driverName;
	final String _url;
	final Properties _properties;
	/**
	 * Next slot getConnection may open; once it reaches _all.length, no further physical
	 * connections are created.
	 */
	private int _nextIdx;
	/**
	 * Wrappers handed out and not yet returned through close().
	 */
	int _connectionsInUse;
	/**
	 * Every request, the requests served from the idle stack, and the requests refused because
	 * every slot was open and in use.
	 */
	long _requestsMade;
	long _requestsReused;
	long _requestsDenied;

	/**
	 * Only stored and returned by the log writer methods; nothing in this class writes to it.
	 */
	private PrintWriter _writer;

	//---------------------------------------------------------------------------------------------
	/**
	* Creates a pool of connections for the given driver, url and properties and at the given size.
	*/
	public PooledDataSource(String driverName, String url, Properties properties, int size, boolean preload) throws IllegalArgumentException, SQLException, ClassNotFoundException
	{
		// The size is checked before anything is stored or the driver class is loaded.
		if (size <= 0)
		{
			throw new IllegalArgumentException("The pool size cannot be zero or negative.");
		}

		_driverName = driverName;
		_url = url;
		_properties = properties;
		// Preloading fills every slot in this constructor, so _nextIdx starts at size and
		// getConnection never opens a connection itself; otherwise slots are opened on demand,
		// starting at 0.
		_nextIdx = (preload ? size : 0);
		_writer = null;
		_available = new ArrayStack(size);
		_all = new Connection[size];

		Arrays.fill(_all, null);
		// Loading the driver class lets it register with DriverManager before any connection is
		// requested; an unknown class name throws ClassNotFoundException and the pool is never
		// listed.
		Class.forName(driverName);

		if (preload)
		{
			for (int loop = 0; loop < size; loop++)
			{
				// If this throws, the connections opened so far are closed, the exception leaves
				// the constructor and the pool is never added to _pools.
				try
				{
					_all[loop] = DriverManager.getConnection(url, properties);
				}
				catch (SQLException exp)
				{
					closeAll();
					throw exp;
				}
				// Each preloaded connection starts out idle, wrapped and on the stack.
				_available.push(new PooledConnection(_all[loop]));
			}
		}

		_connectionsInUse = 0;
		_requestsMade = 0;
		_requestsReused = 0;
		_requestsDenied = 0;

		synchronized (_pools)  // Thread safe.
		{
			_pools.add(this);
		}
	}

	//---------------------------------------------------------------------------------------------
	/**
	* Gets a connection from the pool or creates a new one if the pool has not been filled yet.
	* @throws java.sql.SQLException If a database access error occurs or the pool is full and all pooled connections are in use.
	*/
	public Connection getConnection() throws SQLException
	{
		PooledConnection rtn = null;

		synchronized(this)
		{
			// Every request is counted, including those that are denied or whose connection cannot
			// be opened.
			_requestsMade++;

			// Idle wrappers are reused before any new slot is opened. Example with size 2 and no
			// preload: the first two calls open slots 0 and 1; after one close(), the third call
			// reuses that wrapper; a fourth call while both are out is denied.
			if (!_available.isEmpty())
			{
				_requestsReused++;

				rtn = (PooledConnection)_available.pop();
			}
			else
			if (_nextIdx >= _all.length)
			{
				_requestsDenied++;

				throw new SQLException("All pooled connections are currently in use.");
			}
			else
			{
				// The connection is opened while the pool lock is held, so other requests wait. If
				// opening throws, _nextIdx and _connectionsInUse stay unchanged and the same slot
				// is tried on the next request.
				_all[_nextIdx] = DriverManager.getConnection(_url, _properties);

				rtn = new PooledConnection(_all[_nextIdx]);
				++_nextIdx;
			}

			_connectionsInUse++;
		}

		// Clears the closed flag left by the wrapper's last close(), so the new holder sees an
		// open connection; this runs after the pool lock is released.
		rtn.reopen();
		return rtn;
	}

	//---------------------------------------------------------------------------------------------
	/**
	* Method is not supported.
	* @throws java.sql.SQLException Always.
	*/
	public Connection getConnection(String username, String password) throws SQLException
	{
		// Per-call credentials are not accepted; the pool always connects with the properties it
		// was built with.
		throw new SQLException("getConnection(userName, password) is not supported by this implementation.");
	}

	//---------------------------------------------------------------------------------------------
	public PrintWriter getLogWriter() throws SQLException
	{
		return _writer;
	}

	//---------------------------------------------------------------------------------------------
	public void setLogWriter(PrintWriter out) throws SQLException
	{
		_writer = out;
	}

	//---------------------------------------------------------------------------------------------
	public void setLoginTimeout(int seconds) throws SQLException
	{
	}

	//---------------------------------------------------------------------------------------------
	public int getLoginTimeout() throws SQLException
	{
		// The login timeout is ignored when set and always reported as 0.
		return 0;
	}

	//---------------------------------------------------------------------------------------------
	/**
	* The logger this pool reports its warnings to.
	*/
	public Logger getParentLogger()
	{
		return Logger.getLogger(Version.LOGGING_SUBSYSTEM);
	}

	//---------------------------------------------------------------------------------------------
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// This pool wraps no other data source, so it can only be unwrapped as itself.
		if (iface.isInstance(this))
		{
			return iface.cast(this);
		}

		throw new SQLException("PooledDataSource does not wrap a " + iface.getName() + ".");
	}

	//---------------------------------------------------------------------------------------------
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		// Matches unwrap: true only for the classes and interfaces this pool itself implements.
		return iface.isInstance(this);
	}

	//---------------------------------------------------------------------------------------------
	/**
	* Writes summary information about this pool in XML.
	*/
	public String getStatusReport()
	{
		ByteArrayOutputStream output = null;

		try
		{
			output = new ByteArrayOutputStream();

			XMLObjectWriter writer = new Writer();

			// Holding the pool lock stops getConnection and close() from changing counters or the
			// idle stack partway through the report.
			synchronized (this)
			{
				writer.write(this, output);
			}

			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			return output.toString();
		}
		catch (IOException exp)
		{
			Logger.getLogger(Version.LOGGING_SUBSYSTEM).warning("An error occured creating the status report, exception=" + exp.getMessage() + ".");
			// A write failure is logged and an empty string returned, so callers never see the
			// IOException.
			return ("");
		}
		finally
		{
			StreamUtils.close(output);
		}
	}

	//---------------------------------------------------------------------------------------------
	/**
	* Removes all connections from this pool and closes all current connections.
	*/
	public void closeAll()
	{
		synchronized(this)
		{
			// Drops every idle wrapper; wrappers still held by callers keep references to
			// connections that are closed just below.
			_available.empty();

			for (int loop = 0;loop < _all.length;loop++)
			{
				// Idle and in-use connections are closed alike and each slot is set to null; slots
				// never opened are still null when passed to SQLUtils.close.
				SQLUtils.close(_all[loop]);
				_all[loop] = null;
			}
		}
	}

	//---------------------------------------------------------------------------------------------
	protected void finalize()
	{
		closeAll();
	}

	//---------------------------------------------------------------------------------------------
	/**
	* Gets all created and enabled pools.
	*/
	public static Collection getAllPools()
	{
		Collection rtn;

		synchronized (_pools)
		{
			// A read-only copy, so callers can iterate it while other threads create pools.
			rtn = Collections.unmodifiableCollection(new LinkedList(_pools));
		}

		return rtn;
	}

	//---------------------------------------------------------------------------------------------
	private class PooledConnection implements Connection
	{
		/**
		 * The physical connection of one slot; the same wrapper goes back on the stack and is
		 * handed out again each time it is reused.
		 */
		private final Connection _conn;
		/**
		 * True between close() and the next reopen(); it keeps one wrapper from being pushed onto
		 * the idle stack twice.
		 */
		private boolean _isClosed;

		public PooledConnection(Connection conn)
		{
			_conn = conn;
			_isClosed = false;
		}

		/**
		 * Called by getConnection each time this wrapper is handed out.
		 */
		public void reopen()
		{
			_isClosed = false;
		}

		//
		// Delegates
		//

		public Statement createStatement() throws SQLException
		{
			// This method and the ones below pass straight through to the physical connection
			// without consulting _isClosed.
			return _conn.createStatement();
		}

		public PreparedStatement prepareStatement(String sql) throws SQLException
		{
			return _conn.prepareStatement(sql);
		}

		public CallableStatement prepareCall(String sql) throws SQLException
		{
			return _conn.prepareCall(sql);
		}

		public String nativeSQL(String sql) throws SQLException
		{
			return _conn.nativeSQL(sql);
		}

		public void setAutoCommit(boolean autoCommit) throws SQLException
		{
			_conn.setAutoCommit(autoCommit);
		}

		public boolean getAutoCommit() throws SQLException
		{
			return _conn.getAutoCommit();
		}

		public void commit() throws SQLException
		{
			_conn.commit();
		}

		public void rollback() throws SQLException
		{
			_conn.rollback();
		}

		// Marker! This method doesn't ACTUALLY close the connection.
		public void close() throws SQLException
		{
			// Returns the wrapper to the idle stack instead of closing the physical connection.
			// Auto-commit, read-only mode and any open transaction carry over to the next user.
			// Closing it again before it is handed out anew does nothing.
			synchronized (PooledDataSource.this)
			{
				if (_isClosed)
				{
					return;
				}
				_isClosed = true;

				// Checked only when assertions are enabled; the stack's capacity equals the number
				// of slots.
				assert(_available.size() < _available.capacity());

				_available.push(this);

				// Balances the increment made in getConnection when this wrapper was handed out.
				_connectionsInUse--;
			}
		}

		// Marker! This method could lie.
		public boolean isClosed() throws SQLException
		{
			// A wrapper returned to the pool reports true even though its physical connection is
			// still open; otherwise the physical connection's own state is reported.
			if (_isClosed)
			{
				return _isClosed;
			}

			return _conn.isClosed();
		}

		public DatabaseMetaData getMetaData() throws SQLException
		{
			return _conn.getMetaData();
		}

		public void setReadOnly(boolean readOnly) throws SQLException
		{
			_conn.setReadOnly(readOnly);
		}

		public boolean isReadOnly() throws SQLException
		{
			return _conn.isReadOnly();
		}

		public void setCatalog(String catalog) throws SQLException
		{
			_conn.setCatalog(catalog);
		}

		public String getCatalog() throws SQLException
		{
			return _conn.getCatalog();
		}

		public void setTransactionIsolation(int level) throws SQLException
		{
			_conn.setTransactionIsolation(level);
		}

		public int getTransactionIsolation() throws SQLException
		{
			return _conn.getTransactionIsolation();
		}

		public SQLWarning getWarnings() throws SQLException
		{
			return _conn.getWarnings();
		}

		public void clearWarnings() throws SQLException
		{
			_conn.clearWarnings();
		}

		public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
		{
			return _conn.createStatement(resultSetType, resultSetConcurrency);
		}

		public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
		{
			return _conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
		}

		public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
		{
			return _conn.prepareCall(sql, resultSetType, resultSetConcurrency);
		}

		public Map getTypeMap() throws SQLException
		{
			return _conn.getTypeMap();
		}

		public void setTypeMap(Map map) throws SQLException
		{
			_conn.setTypeMap(map);
		}

		public void setHoldability(int holdability) throws SQLException
		{
			_conn.setHoldability(holdability);
		}

		public int getHoldability() throws SQLException
		{
			return _conn.getHoldability();
		}

		public Savepoint setSavepoint() throws SQLException
		{
			return _conn.setSavepoint();
		}

		public Savepoint setSavepoint(String name) throws SQLException
		{
			return _conn.setSavepoint(name);
		}

		public void rollback(Savepoint savepoint) throws SQLException
		{
			_conn.rollback(savepoint);
		}

		public void releaseSavepoint(Savepoint savepoint) throws SQLException
		{
			_conn.releaseSavepoint(savepoint);
		}

		public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
		{
			return _conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
		{
			return _conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
		{
			return _conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		}

		public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
		{
			return _conn.prepareStatement(sql, autoGeneratedKeys);
		}

		public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
		{
			return _conn.prepareStatement(sql, columnIndexes);
		}

		public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
		{
			return _conn.prepareStatement(sql, columnNames);
		}

		public Clob createClob() throws SQLException
		{
			return _conn.createClob();
		}

		public Blob createBlob() throws SQLException
		{
			return _conn.createBlob();
		}

		public NClob createNClob() throws SQLException
		{
			return _conn.createNClob();
		}

		public SQLXML createSQLXML() throws SQLException
		{
			return _conn.createSQLXML();
		}

		public boolean isValid(int timeout) throws SQLException
		{
			return _conn.isValid(timeout);
		}

		public void setClientInfo(String name, String value) throws SQLClientInfoException
		{
			_conn.setClientInfo(name, value);
		}

		public void setClientInfo(Properties properties) throws SQLClientInfoException
		{
			_conn.setClientInfo(properties);
		}

		public String getClientInfo(String name) throws SQLException
		{
			return _conn.getClientInfo(name);
		}

		public Properties getClientInfo() throws SQLException
		{
			return _conn.getClientInfo();
		}

		public Array createArrayOf(String typeName, Object[] elements) throws SQLException
		{
			return _conn.createArrayOf(typeName, elements);
		}

		public Struct createStruct(String typeName, Object[] attributes) throws SQLException
		{
			return _conn.createStruct(typeName, attributes);
		}

		public void setSchema(String schema) throws SQLException
		{
			_conn.setSchema(schema);
		}

		public String getSchema() throws SQLException
		{
			return _conn.getSchema();
		}

		// Ends the physical connection, which stays in its slot; unlike close() nothing goes back
		// to the idle stack.
		public void abort(Executor executor) throws SQLException
		{
			_conn.abort(executor);
		}

		public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
		{
			_conn.setNetworkTimeout(executor, milliseconds);
		}

		public int getNetworkTimeout() throws SQLException
		{
			return _conn.getNetworkTimeout();
		}

		public <T> T unwrap(Class<T> iface) throws SQLException
		{
			// Unwrapping is passed to the physical connection, so the result comes from the
			// driver's connection and is never this wrapper.
			return _conn.unwrap(iface);
		}

		public boolean isWrapperFor(Class<?> iface) throws SQLException
		{
			return _conn.isWrapperFor(iface);
		}
	}
};
