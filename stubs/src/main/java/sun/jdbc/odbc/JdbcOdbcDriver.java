/*
 * Stands in for the JDBC-ODBC bridge (sun.jdbc.odbc.JdbcOdbcDriver) that old JDKs shipped and that
 * SDGEN and SDAnalyzer load to open an Access file through the Microsoft Access ODBC driver. There
 * is no such bridge in the JDK and no ODBC here: this driver takes the DBQ= file of a jdbc:odbc:
 * URL and hands the connection on to UCanAccess, a pure-Java driver for Access files, creating the
 * .mdb file when it does not exist yet.
 */
package sun.jdbc.odbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
    private static final String PREFIX = "jdbc:odbc:";

    static
    {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        }
        catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Opens the file named by DBQ= in url, e.g.
     * jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=Bisque.mdb;DriverID=22}, through
     * UCanAccess; a relative name is taken from the working directory.
     */
    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        String fileName = null;
        for (String part : url.substring(PREFIX.length()).split(";")) {
            if (part.regionMatches(true, 0, "DBQ=", 0, 4))
                fileName = part.substring(4).trim();
        }
        if (fileName == null)
            throw new SQLException("No DBQ= file in " + url);
        File file = new File(fileName).getAbsoluteFile();
        String target = "jdbc:ucanaccess://" + file.getPath();
        if (!file.exists())
            target = target + ";newDatabaseVersion=V2003";
        return DriverManager.getConnection(target, info);
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
