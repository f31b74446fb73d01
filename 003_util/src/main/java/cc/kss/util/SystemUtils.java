package cc.kss.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class SystemUtils {

    /**
     * Adds the Properties objects to the System properties set.
     * @param props The properties to add to the system properties.
     */
    public static void addProperties(Properties props) {
        
        // propertyNames includes the defaults of props, and getProperty resolves them. Existing
        // system properties with the same name are overwritten.
        Enumeration e = props.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (name == null) {
                continue;
            }
            
            System.setProperty(name, props.getProperty(name));
        }
    }
    
    /**
     * Adds the properties to the System properties set.
     * @param properties The stream in which to read a properties file.  The 
     *                   stream will not be closed automatically.
     */
    public static void addProperties(InputStream properties) 
        throws IOException {
        
        Properties props = new Properties();
        // Properties.load(InputStream) reads ISO 8859-1. The stream is left open for the caller to
        // close.
        props.load(properties);
        addProperties(props);
    }
}
