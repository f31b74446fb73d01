/*
 * Exercises PooledDataSource against in-memory HSQLDB. Each test names its own database, so the
 * tests share no tables, and each closes the pool in finally. The tests cover the SQL helpers and
 * result-set wrappers on a pooled connection, SQLThread, the pool's size limit, reuse of closed
 * connections, the status report, unwrap, credentials, and preloading.
 */
package cc.kss.util.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.Test;

public class PooledDataSourceTest {

    private static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";

    /**
     * Builds a pool with fixed user and password properties; size is how many connections may be
     * out at once, as the denial tests below show, and preload is passed through unchanged.
     */
    private static PooledDataSource pool(String db, int size, boolean preload) throws Exception {
        Properties props = new Properties();
        props.setProperty("user", "SA");
        props.setProperty("password", "s3cret");
        return new PooledDataSource(DRIVER, "jdbc:hsqldb:mem:" + db, props, size, preload);
    }

    @Test
    public void runsSqlThroughPooledConnections() throws Exception {
        PooledDataSource pool = pool("sqlhelpers", 2, false);
        try {
            Connection conn = pool.getConnection();
            // SQLUtils.execute takes several statements in one string, separated by a backslash;
            // the Java literal "\\" is a single backslash character.
            SQLUtils.execute(conn, "CREATE TABLE readings (id INT, name VARCHAR(10), val DOUBLE)\\"
                    + "INSERT INTO readings VALUES (1, 'a', 1.5)\\INSERT INTO readings VALUES (2, 'b', NULL)");
            // HSQLDB stores unquoted names in upper case, so the lookups use READINGS.
            assertTrue(SQLUtils.exists(conn, "READINGS"));
            assertFalse(SQLUtils.exists(conn, "NOTHING"));
            assertTrue(SQLUtils.getTableNames(conn).contains("READINGS"));

            Statement st = conn.createStatement();
            String query = "SELECT id, name, val FROM readings ORDER BY id";
            // Each row comes back as an Object[] in column order, with SQL NULL as null.
            Iterator rows = new ResultSetCollection(st.executeQuery(query)).iterator();
            assertArrayEquals(new Object[] {new Integer(1), "a", new Double(1.5)}, (Object[]) rows.next());
            assertArrayEquals(new Object[] {new Integer(2), "b", null}, (Object[]) rows.next());
            assertFalse(rows.hasNext());
            // With a single 1-based column index, 2 being name, the collection yields bare values
            // instead of arrays.
            assertEquals(Arrays.asList("a", "b"), new ArrayList(new ResultSetCollection(st.executeQuery(query), 2)));
            // An int[] picks and orders the columns: {3, 1} gives val, then id.
            Object[] pair = (Object[]) new ResultSetCollection(st.executeQuery(query), new int[] {3, 1}).iterator().next();
            assertArrayEquals(new Object[] {new Double(1.5), new Integer(1)}, pair);

            ResultSetEnumeration names = new ResultSetEnumeration(st.executeQuery(query), 2);
            List read = new ArrayList();
            while (names.hasMoreElements()) {
                read.add(names.nextElement());
            }
            // checkException is called after the loop, because errors raised during enumeration
            // surface only from this call.
            names.checkException();
            assertEquals(Arrays.asList("a", "b"), read);
            ResultSet closed = st.executeQuery(query);
            closed.close();
            // On a closed result set, hasMoreElements reports false instead of throwing, and the
            // stored error comes out only from checkException.
            ResultSetEnumeration failed = new ResultSetEnumeration(closed, new int[] {1});
            assertFalse(failed.hasMoreElements());
            try {
                failed.checkException();
                fail("the closed result set's error was lost");
            } catch (SQLException expected) {
            }
            SQLUtils.close(st);

            // Both threads share one connection, and each keeps its own status and exception.
            SQLThread ok = new SQLThread(conn, "INSERT INTO readings VALUES (3, 'c', 2.0)");
            SQLThread bad = new SQLThread(conn, "INSERT INTO nothing VALUES (1)");
            ok.start();
            bad.start();
            ok.join();
            bad.join();
            // After join, ok reports COMPLETED_OK with no exception, and bad reports COMPLETED_ERR
            // with the SQLException caused by the missing table.
            assertEquals(SQLThread.COMPLETED_OK, ok.getSQLStatus());
            assertNull(ok.getException());
            assertEquals(SQLThread.COMPLETED_ERR, bad.getSQLStatus());
            assertTrue(bad.getException() instanceof SQLException);
            conn.close();
        } finally {
            pool.closeAll();
        }
    }

    @Test
    public void closeReturnsConnectionsAndAFullPoolRefuses() throws Exception {
        PooledDataSource pool = pool("pooling", 2, false);
        try {
            Connection first = pool.getConnection();
            Connection second = pool.getConnection();
            try {
                // Both connections of the size-2 pool are out, so a third request throws
                // SQLException at once instead of waiting.
                pool.getConnection();
                fail("a third connection came out of a pool of two");
            } catch (SQLException expected) {
            }
            first.close();
            // close marks the handle closed and returns it to the pool, and the next request hands
            // out that same object, open again.
            assertTrue(first.isClosed());
            Connection again = pool.getConnection();
            assertSame(first, again);
            assertFalse(again.isClosed());
            assertTrue(again.isValid(1));
            assertEquals("PUBLIC", again.getSchema());
            // isWrapperFor reaches through to the underlying HSQLDB connection.
            assertTrue(again.isWrapperFor(org.hsqldb.jdbc.JDBCConnection.class));

            String report = pool.getStatusReport();
            assertTrue(report, report.contains("pooling"));
            // The report names the database but must not contain the password property.
            assertFalse("the password is in the report: " + report, report.contains("s3cret"));
            // The counts so far are four requests (first, second, the denied one, again), one
            // reuse and one denial, with two connections in use.
            assertTrue(report, report.matches("(?s).*<requests-made>4</requests-made>.*"));
            assertTrue(report, report.matches("(?s).*<requests-reused>1</requests-reused>.*"));
            assertTrue(report, report.matches("(?s).*<requests-denied>1</requests-denied>.*"));
            assertTrue(report, report.matches("(?s).*<connections-in-use>2</connections-in-use>.*"));

            assertTrue(PooledDataSource.getAllPools().contains(pool));
            assertTrue(pool.isWrapperFor(DataSource.class));
            assertSame(pool, pool.unwrap(PooledDataSource.class));
            try {
                pool.unwrap(String.class);
                fail();
            } catch (SQLException expected) {
            }
            try {
                // Credentials other than the pool's own are refused with SQLException.
                pool.getConnection("SA", "");
                fail("only the pool's own credentials are used");
            } catch (SQLException expected) {
            }
            pool.closeAll();
            // closeAll also closes connections that are still checked out, such as second.
            assertTrue(second.isClosed());
        } finally {
            // On the normal path closeAll runs a second time here, so it has to tolerate a pool
            // that is already closed.
            pool.closeAll();
        }
    }

    @Test
    public void preloadedPoolOpensEveryConnectionUpFront() throws Exception {
        PooledDataSource pool = pool("preload", 1, true);
        try {
            Connection conn = pool.getConnection();
            conn.close();
            // A second close of the same handle must not put it back in the pool twice.
            conn.close();
            assertSame(conn, pool.getConnection());
            try {
                // With a size of 1 and the only connection out again, a further request is
                // refused.
                pool.getConnection();
                fail("a connection closed twice went out twice");
            } catch (SQLException expected) {
            }
            // Both successful requests were served from an open connection, the first from the
            // preloaded one, so the reuse count is 2.
            assertTrue(pool.getStatusReport().matches("(?s).*<requests-reused>2</requests-reused>.*"));
        } finally {
            pool.closeAll();
        }
        try {
            // A size of zero is rejected at construction with IllegalArgumentException.
            pool("none", 0, false);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
