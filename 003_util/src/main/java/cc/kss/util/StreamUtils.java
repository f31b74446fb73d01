package cc.kss.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Contains stream related utility methods.
 */
public class StreamUtils {

    /**
     * Returns the bytes the stream reports as available at the moment of the call, as read by one
     * read call. The stream is not closed.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        
        // The array length comes from available(), so an empty or not yet ready stream gives a
        // zero-length array. Slots that the single read does not fill stay zero.
        byte[] data = new byte[in.available()];
        in.read(data);
        return data;
    }
    
    public static String getString(InputStream in) throws IOException {
        // Decodes with the platform default charset.
        return new String(getBytes(in));
    }
    
    /**
     * Opens a stream for a url of the form <code>type:information</code>.
     */
    public static InputStream open(String url) throws IOException {
        
        // Null and empty input are rejected before any prefix handling.
        if (url == null || url.length() == 0) {
            throw new MalformedURLException("The url cannot be empty.");
        }
        
        // if the URL points to a localized resource, remove the locale prefix
        // and attempt to find a specific resource.
        if (url.startsWith("locale:")) {
            try {
                // "locale:" is 7 characters long. The name that Resources.findResource returns
                // replaces the url and is then parsed like any other url, so it may carry its own
                // type prefix.
                String file = url.substring(7);
                url = Resources.findResource(file);

            } catch (NotFoundException e) {
                // The url still holds its original text, including the "locale:" prefix, because
                // the assignment above never ran.
                throw new FileNotFoundException("Could not find a file for " + 
                        "the url " + url + ".");
            }
        }

        // the URL type and URL information are normally separated by a ':'.
        String type = null, information = null;
        // Only the first colon splits the url, so "string:a:b" gives the information "a:b". A url
        // with no colon is read as a file name.
        int colon = url.indexOf(':');
        if (colon == -1) {
            type = "file";
            information = url;
        } else {
            type = url.substring(0, colon);
            information = url.substring(colon + 1);
        }
        
        // if either the type or information part is empty, throw an exception
        if (type == null || type.length() == 0 ||
            information == null || information.length() == 0) {
            
            // For example "file:" or ":data".
            throw new MalformedURLException("The url is missing either the " +
                    "type or information section.");
        }
        
        // attempt to handle the following cases:
        //  o file type -- the information represents a file.
        //  o string type -- the information is used as the stream data.
        //  o resource type -- the information is a resource to find and return.
        //  o socket type -- a network socket is created.
        //  o other types defaults to a file -- type will be ignored.
        //  o missing types defaults to a file -- type needs to be set to file 
        //    in order to include a ':' as part of the information string.
        
        if ("file".equals(type)) {
            
            return new FileInputStream(information);
        
        } else if ("string".equals(type)) {
            
            // Encodes with the platform default charset.
            return new ByteArrayInputStream(information.getBytes());
        
        } else if ("resource".equals(type)) {
            
            // try to find the resource with the class loader of this class first
            InputStream is = StreamUtils.class.getClassLoader()
                                    .getResourceAsStream(information);
            // The class loader of this class is tried first and the system class loader second.
            // The first stream found is returned.
            if (is != null)
                return is;
            
            // then if the resource was not found, try the system class loader
            is = ClassLoader.getSystemResourceAsStream(information);
            if (is != null)
                return is;
            
            // throw an exception, at this point the resource could not be 
            // found.
            throw new FileNotFoundException("Could not find the resource " +
                        information + ".");
        
        } else if ("socket".equals(type)) {
            
            // the socket information type is similar to the regular URL format
            // <machine name>:<port number> or machine name can be empty, this
            // defaults to the localhost.
            
            String machine = null;
            int port = -1;

            // The first colon of the information separates machine from port. "socket:host" with
            // no port is rejected.
            int separator = information.indexOf(":");
            if (separator == -1) {
                throw new MalformedURLException("Socket URLs must be of " + 
                        "the form socket:<machine>:<port>.");
            }
            
            // "socket::80" leaves the machine null, which makes the Socket constructor connect to
            // the loopback address.
            if (separator > 0) {
                machine = information.substring(0, separator);
            }
            
            try {
                // The port is all text after the separator, so "socket:a:b:80" fails here because
                // "b:80" is not an integer. An out-of-range port is rejected by the Socket
                // constructor with its own exception, not with MalformedURLException.
                port = Integer.parseInt(information.substring(separator + 1));
            
            } catch (NumberFormatException e) {
                throw new MalformedURLException("The socket port must be " +
                        "an integer.");
            }
            // No reference to the socket is kept. Closing the returned stream closes the socket.
            return new Socket(machine, port).getInputStream();
        
        } else {
            
            Logger logger = Logger.getLogger(Version.LOGGING_SUBSYSTEM);
            logger.fine("The URL type was not set, assuming a file type.  " +
                        "URL=" + url);
            
            // Unknown types open the whole url, type prefix included, as a file name. For example
            // "C:\data.txt" is opened exactly as written.
            return new FileInputStream(url);
        }
    }
    
    /**
     * Null is ignored, and a failure to close is logged as a warning instead of thrown. This lets
     * the method be called from finally blocks.
     */
    public static void close(InputStream in) {
        
        if (in != null) {
            try {
                in.close();
            
            } catch (IOException e) {

                Logger.getLogger(Version.LOGGING_SUBSYSTEM)
                    .warning("An error occured closing an input stream, " + 
                            "exception=" + e.getMessage() + ".");
            }
        }
    }

    public static void close(OutputStream out) {
        
        if (out != null) {
            try {
                // Flush comes before close so buffered bytes are written. If flush throws, the
                // stream is still closed and the warning is logged.
                try {
                    out.flush();
                } finally {
                    out.close();
                }
            
            } catch (IOException e) {

                Logger.getLogger(Version.LOGGING_SUBSYSTEM)
                    .warning("An error occured closing an output stream, " + 
                            "exception=" + e.getMessage() + ".");
            }
        }
    }

    public static void close(Writer writer) {
        
        if (writer != null) {
            try {
                writer.close();
            
            } catch (IOException e) {
                
                Logger.getLogger(Version.LOGGING_SUBSYSTEM)
                    .warning("An error occured closing a writer, exception=" +
                            e.getMessage() + ".");
            }
        }
    }

    public static void close(Reader reader) {
        
        if (reader != null) {
            try {
                reader.close();
            
            } catch (IOException e) {
                
                Logger.getLogger(Version.LOGGING_SUBSYSTEM)
                    .warning("An error occured closing a reader, exception=" + 
                            e.getMessage() + ".");
            }
        }
    }
    
    /**
     * Reads each line of the input stream and writes it to the specified
     * output stream.  Neither stream is closed afterwards.
     */
    public static void echoLines(InputStream in, OutputStream out) 
        throws IOException {
        
        // Decodes with the platform default charset. Each line is rewritten with println's line
        // separator, so a last line with no terminator still gets one.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        // An existing PrintStream is reused. Write failures on a PrintStream set its error flag
        // instead of throwing, so only read errors reach the caller.
        PrintStream stream = (out instanceof PrintStream ? (PrintStream) out :
                new PrintStream(out));
        
        String line = reader.readLine();
        while (line != null) {
            stream.println(line);
            line = reader.readLine();
        }
    }
}
