package cc.kss.util;

import java.util.Locale;
import java.util.logging.Logger;

/**
 * This class helps find nation-dependent resource locations.
 *
 */

public class Resources
{
    /**
     * The logger.
     */
    private final static Logger _logger =
        Logger.getLogger(Version.LOGGING_SUBSYSTEM);

    /**
     * Finds the resource for the default locale.
     */
    public static String findResource(String filename) throws
        NotFoundException
    {
        return findResource(filename, Locale.getDefault());
    }

    /**
     * Returns an URI for the resource of the file.
     *
     * @param filename The filename.
     * @param locale The locale.
     * @return the filename and its resource prefix then it must exist
     * @exception NotFoundException
     *     if no resoruce exists
     */
    public static String findResource(String filename, Locale locale)
        throws NotFoundException
    {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        String checkfile = null;

        // Search from the most specific locale path to the default one

        if (!StringUtils.empty(variant))
        {
            // The search goes from the most specific path to the least specific one. For fr_CA and
            // "x.xml" it tries resources/fr/CA/x.xml, then resources/fr/x.xml, then
            // resources/default/x.xml. Only the first hit is returned; unlike MessageFactory.load,
            // files are not merged.
            checkfile = "resources/" + locale.getLanguage() + "/" +
                 locale.getCountry() + "/" + locale.getVariant() +
                 "/" + filename;
            if (resourceExists(checkfile))
            {
                return "resource:" + checkfile;
            }
        }

        if (!StringUtils.empty(country))
        {
            checkfile = "resources/" + locale.getLanguage() + "/" +
                 locale.getCountry() + "/" + filename;
            if (resourceExists(checkfile))
            {
                return "resource:" + checkfile;
            }
        }

        if (StringUtils.empty(language) == false)
        {
            checkfile = "resources/" + locale.getLanguage() + "/" +
                 filename;
            if (resourceExists(checkfile))
            {
                return "resource:" + checkfile;
            }
        }

        // The default directory is always tried last, even for an empty locale.
        checkfile = "resources/default/" + filename;
        if (resourceExists(checkfile))
        {
            return "resource:" + checkfile;
        }

        throw new NotFoundException("Could not find a resource for the " +
             "file " + filename + " in the locale " +
             locale.getDisplayName() + ".");
    }

    /**
     * Tests if a resource exists.
     *
     * @param resource The resource name.
     * @return true if it exists else false
     */
    public static boolean resourceExists(String resource)
    {
         String message = "Searching for resource '" + resource + "'...";
         ClassLoader loader = StreamUtils.class.getClassLoader();

         // The class loader of StreamUtils is asked first, then the system class loader, so a
         // resource visible to either one counts as existing.
         if (loader.getResource(resource) != null)
         {
             _logger.finest(message + "found.");
             return true;
         }
         else if (ClassLoader.getSystemResource(resource) != null)
         {
             _logger.finest(message + "found.");
             return true;
         }
         else
         {
             _logger.finest(message + "not found.");
             return false;
         }
    }

}
