/*
 * Static JDBC helpers: metadata lookups for table names and table existence, running a
 * backslash-separated batch of SQL, copying row values into arrays, and close and rollback calls
 * that log a SQLException instead of throwing it. The query methods release their result set or
 * statement through the quiet close overloads in a finally block, so a SQLException during cleanup
 * does not replace the exception from the work itself.
 */
package cc.kss.util.sql;

import cc.kss.util.Version;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class SQLUtils {
  public static Collection getTableNames(Connection connection) throws SQLException {
    ResultSet resultSet = null;

    try {
      resultSet = connection.getMetaData().getTables(null, null, null, null);
      // Column 3 of DatabaseMetaData.getTables is TABLE_NAME; the finally block closes the result
      // set once this constructor has returned.
      return new ResultSetCollection(resultSet, 3);
    } finally {
      close(resultSet);
    }
  }

  public static boolean exists(Connection connection, String tableName) throws SQLException {
    ResultSet resultSet = null;

    try {
      DatabaseMetaData databaseMetaData = connection.getMetaData();
      if (databaseMetaData == null)
        throw new SQLException("DatabaseMetaData returned null.");

      // tableName is passed as a getTables name pattern, so '%' and '_' in it act as wildcards,
      // and any matching row makes the result true.
      resultSet = databaseMetaData.getTables(null, null, tableName, null);
      if (resultSet == null)
        throw new SQLException("DatabaseMetaData.getTables returned null.");

      return resultSet.next();
    } finally {
      close(resultSet);
    }
  }

  public static void execute(Connection connection, String sql) throws SQLException {
    Statement statement = null;

    try {
      Logger       logger          = Logger.getLogger(Version.LOGGING_SUBSYSTEM);
      statement = connection.createStatement();

      // Individual statements are separated by backslashes.
      StringTokenizer stringTokenizer = new StringTokenizer(sql, "\\");
      // StringTokenizer drops empty tokens, so consecutive or trailing backslashes add no empty
      // statement; one Statement object runs every token, and a failing token stops the loop after
      // the earlier ones have already executed.
      while (stringTokenizer.hasMoreTokens()) {
        String statementSql = stringTokenizer.nextToken();
        logger.info("Executing sql=" + statementSql + ".");
        statement.execute(statementSql);
      }
    } finally {
      close(statement);
    }
  }

  public static Object getColumnValue(ResultSet resultSet, int index) throws SQLException {
    Object object = resultSet.getObject(index);
    // Checking wasNull after getObject makes SQL NULL come back as Java null.
    if (resultSet.wasNull())
      object = null;
    return object;
  }

  public static Object[] getColumnValues(ResultSet resultSet, int[] indexes) throws SQLException {
    return getColumnValues(resultSet, indexes, null);
  }

  /**
   * indexes are 1-based JDBC column numbers, and a supplied array is reused, so it must be at
   * least indexes.length long. Example: indexes {2, 5} put column 2 in slot 0 and column 5 in slot
   * 1.
   */
  public static Object[] getColumnValues(ResultSet resultSet, int[] indexes, Object[] array) throws SQLException {
    if (array == null)
      array = new Object[indexes.length];

    for (int i=0; i<indexes.length; i++) {
      array[i] = resultSet.getObject(indexes[i]);
      if (resultSet.wasNull())
        array[i] = null;
    }

    return array;
  }

  public static Object[] getColumnValues(ResultSet resultSet) throws SQLException {
    // The cast picks the Object[] overload; a bare null would match both it and the int[]
    // overload.
    return getColumnValues(resultSet, (Object[]) null);
  }

  /**
   * The array length decides how many columns are read, always from column 1 upward; a null array
   * is sized to the row's column count.
   */
  public static Object[] getColumnValues(ResultSet resultSet, Object[] array) throws SQLException {
    if (array == null)
      array = new Object[resultSet.getMetaData().getColumnCount()];

    for (int i=0; i<array.length; i++) {
      array[i] = resultSet.getObject(i+1);
      if (resultSet.wasNull())
        array[i] = null;
    }

    return array;
  }

  /**
   * Each close overload ignores null and logs a SQLException as a warning instead of rethrowing
   * it, so it can run inside finally blocks.
   */
  public static void close(Connection connection) {
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException sqlException) {
        Logger.getLogger(Version.LOGGING_SUBSYSTEM).warning(
          "An exception occured closing a connection, exception=" + sqlException.getMessage() + "."
        );
      }
    }
  }

  public static void close(Statement statement) {
    if (statement != null) {
      try {
        statement.close();
      } catch (SQLException sqlException) {
        Logger.getLogger(Version.LOGGING_SUBSYSTEM).warning(
          "An exception occured closing a statement, exception=" + sqlException.getMessage() + "."
        );
      }
    }
  }

  public static void close(ResultSet resultSet) {
    if (resultSet != null) {
      try {
        resultSet.close();
      } catch (SQLException sqlException) {
        Logger.getLogger(Version.LOGGING_SUBSYSTEM).warning(
          "An exception occured closing a result set, exception=" + sqlException.getMessage() + "."
        );
      }
    }
  }

  /**
   * Unlike the close methods there is no null check here; a failed rollback is logged at severe
   * level and swallowed.
   */
  public static void rollback(Connection connection) {
    try {
      connection.rollback();
    } catch (SQLException sqlException) {
      Logger.getLogger(Version.LOGGING_SUBSYSTEM).severe(
        "An exception occured while attempting a rollback, exception=" + sqlException.getMessage()
      );
    }
  }
}
