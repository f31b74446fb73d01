package cc.kss.util;

import cc.kss.util.thread.sync.ReadWriteLock;
import cc.kss.util.thread.sync.Sync;
import cc.kss.util.thread.sync.WriterPreferenceReadWriteLock;
import cc.kss.util.xml.NodeListIterator;
import cc.kss.util.xml.NodeUtils;
import cc.kss.util.xml.XMLUtils;
import cc.kss.util.xml.XMLWriter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class represents the message factory. This class is not thread-safe
 * for loads.
 *
 */

public class MessageFactory
{
    /**
     * The XML namespace for the file.
     */
    public static final String SCHEMA =
        "http://www.kss.cc/schemas/2005/messages.xsd";

    /**
     * The message factory instance.
     */
    private final static MessageFactory _instance = new MessageFactory();

    /**
     * The logger instance.
     */
    private final static Logger _logger =
        Logger.getLogger(Version.LOGGING_SUBSYSTEM);

    /**
     * The set of informational messages.
     */
    private Map _informational;

    /**
     * The set of warning messages.
     */
    private Map _warning;

    /**
     * The set of suppressed warnings.
     */
    private Set _suppressedWarnings;

    /**
     * The set of error messages.
     */
    private Map _error;

    /**
     * The access lock.
     */
    private ReadWriteLock _rwlock;

    /**
     * The construction of the value is IMPORTANT - it is never null.
     */
    private MessageFactory()
    {
        // All four collections are sorted, so suppressed keys are written out in key order. Every
        // method reads or writes them only while holding _rwlock.
        _informational = new TreeMap();
        _warning = new TreeMap();
        _suppressedWarnings = new TreeSet();
        _error = new TreeMap();
        _rwlock = new WriterPreferenceReadWriteLock();
    }

    /**
     * Gets the factory instance.
     *
     * @return the instance
     */
    public static MessageFactory getInstance()
    {
        // The single instance is created when the class is initialized, so every caller shares one
        // message dictionary.
        return _instance;
    }

    /**
     * Finds a informational message.
     *
     * @param key The key.
     * @return the value
     * @exception NotFoundException
     *     if the key is not found
     */
    public String findInformational(String key) throws NotFoundException
    {
        return internalGetMessage(_informational, "informational", key);
    }

    /**
     * Finds a warning message.
     *
     * @param key The key.
     * @return the value
     * @exception NotFoundException
     *     if the key is not found
     */
    public String findWarning(String key) throws NotFoundException
    {
        return internalGetMessage(_warning, "warning", key);
    }

    /**
     * Tests if a message is suppressed.
     *
     * @param key The key.
     * @return true if it is suppressed else false
     */
    public boolean isSuppressed(String key)
    {
        try
        {
            Sync lock = _rwlock.readLock();

            lock.acquire();
            try
            {
                // A TreeSet uses natural ordering, so a null key makes contains throw
                // NullPointerException.
                return _suppressedWarnings.contains(key);
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            _logger.warning("Could not obtain read lock, exception=" +
                e.getMessage());
        }

        // Reached only when the wait for the read lock was interrupted; the key is then reported
        // as not suppressed.
        return false;
    }

    /**
     * Sets a message as suppressed.
     *
     * @param key The key.
     * @param isSuppressed The "is suppressed" flag.
     */
    public void setSuppressed(String key, boolean isSuppressed)
    {
        try
        {
            Sync lock = _rwlock.writeLock();

            lock.acquire();
            try
            {
                // Adding a key twice or removing an absent key changes nothing, because the
                // collection is a set.
                if (isSuppressed)
                {
                    _suppressedWarnings.add(key);
                }
                else
                {
                    _suppressedWarnings.remove(key);
                }
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait is logged and the requested change is dropped; the interrupt
            // is set again so the caller can tell.
            _logger.warning("Could not obtain write lock, exception=" +
                e.getMessage());
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Finds a error message.
     *
     * @param key The key.
     * @return the value
     * @exception NotFoundException
     *     if the key is not found
     */
    public String findError(String key) throws NotFoundException
    {
        return internalGetMessage(_error, "error", key);
    }

    /**
     * Clears the entire message set.
     */
    public void clear()
    {
        try
        {
            Sync lock = _rwlock.writeLock();

            lock.acquire();
            try
            {
                // All four collections are emptied under one write lock, so a reader never sees
                // some sets cleared and others not.
                _informational.clear();
                _warning.clear();
                _suppressedWarnings.clear();
                _error.clear();
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            _logger.warning("Could not obtain write lock, exception=" +
                e.getMessage());
        }
    }

    /**
     * Loads a message file using the default locale.
     */
    public void load(String filename) throws IOException
    {
        load(filename, Locale.getDefault());
    }

    /**
     * Parse a message file and merge it with the in-memory dictionary.
     *
     * @param locale The locale.
     * @param filename The filename.
     * @exception IOException
     *     on I/O errors
     */
    public void load(String filename, Locale locale)
        throws IOException
    {
        // Load up the file

        List informational = new LinkedList();
        List warning = new LinkedList();
        List error = new LinkedList();

        // Example: filename "messages.xml" with locale en_US gives
        // resource:resources/default/messages.xml, then resources/en/messages.xml, then
        // resources/en/US/messages.xml, and no variant path.
        String head = "resource:resources/";
        String tail = "/" + filename;

        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        String path1 = null;
        String path2 = null;
        String path3 = null;

        // A country path is built only when a language is present, and a variant path only when
        // both are present.
        if (!StringUtils.empty(language))
        {
            path1 = head + language + tail;

            if (!StringUtils.empty(country))
            {
                path2 = head + language + "/" + country + tail;

                if (!StringUtils.empty(variant))
                {
                    path3 = head + language + "/" + country + "/" +
                        variant + tail;
                }
            }
        }

        // Order matters: entries are applied in this order, so a key in a more specific locale
        // file replaces the same key from the default or language file.
        String[] files = { head + "default" + "/" + filename, path1, path2,
            path3 };

        // Load each of the files

        InputStream istream = null;

        for (int i = 0; i < files.length; i++)
        {
            // Null entries are the locale levels that do not apply and are skipped.
            if (files[i] != null)
            {
                try
                {
                    istream = StreamUtils.open(files[i]);

                    // A parse or read error other than FileNotFoundException ends the load here,
                    // before any map has changed.
                    merge(istream, informational, warning, error,
                        filename, locale);
                }
                catch (FileNotFoundException e)
                {
                    // Missing locale files are skipped
                }
                finally
                {
                    StreamUtils.close(istream);
                    // Reset so that a later failed open does not close the previous stream a
                    // second time.
                    istream = null;
                }
            }
        }

        // Load them into the maps

        try
        {
            // Every file is parsed into local lists first and committed under one write lock, so
            // lookups never see a half-applied set of files.
            Sync lock = _rwlock.writeLock();

            lock.acquire();
            try
            {
                // Loading merges: existing keys that the files do not mention are kept, and keys
                // they do mention are overwritten. Call clear() first to drop old entries.
                if (!informational.isEmpty())
                {
                    addItems(informational, _informational);
                }

                if (!warning.isEmpty())
                {
                    addItems(warning, _warning);
                }

                if (!error.isEmpty())
                {
                    addItems(error, _error);
                }
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait commits nothing and is reported as an I/O failure.
            throw new IOException("Could not read the message file due " +
                "to a thread interruption, exception=" +
                e.getMessage());
        }
    }

    /**
     * Merge a file into a set of field lists.
     *
     * @param informational The informational file list.
     * @param warning The warning file list.
     * @param error The error file list.
     * @param filename The filename.
     * @param inputstream The input stream where the reader should parse
     *                    the XML from.
     * @param locale The locale.
     */
    private void merge(InputStream inputstream, List informational,
        List warning, List error, String filename, Locale locale)
        throws IOException
    {
        // Parse the file
        NodeList list;
        Iterator iter;

        try
        {
            Document doc = XMLUtils.parseDocument(inputstream);
            if (!"system-messages".equals(
                NodeUtils.getName(doc.getDocumentElement())))
            {
                // The root element check happens before any section is read, so a file with the
                // wrong root adds no entries.
                throw new IOException("Invalid root node - must be " +
                    "'system-messages'.");
            }

            list = NodeUtils.getChildElements(doc.getDocumentElement());
            iter = new NodeListIterator(list);

            while (iter.hasNext())
            {
                Element element = (Element) iter.next();
                String name = NodeUtils.getName(element);

                // Section names are "informational", "warnings" and "errors"; any other child
                // element is ignored.
                if ("informational".equals(name))
                {
                    readItems(element, informational);
                }
                else if ("warnings".equals(name))
                {
                    readItems(element, warning);
                }
                else if ("errors".equals(name))
                {
                    readItems(element, error);
                }
            }
        }
        catch (SAXException e)
        {
            // Only the SAX message is carried over, not the original exception.
            throw new IOException("SAX error, exception=" + e.getMessage());
        }
    }

    /**
     * Loads the suppressed list out of the suppressed XML node.
     *
     * @param element The element.
     * @exception IOException
     *     on I/O errors
     */
    public void loadSuppressed(Element element) throws IOException
    {
        List suppressed = new LinkedList();

        // The element must itself be the suppressed-warnings node, not a parent of it.
        if ("suppressed-warnings".equals(NodeUtils.getName(element)) ==
            false)
        {
            throw new IOException("Invalid element, the root should " +
                "be 'suppressed-warnings'.");
        }

        NodeList children = NodeUtils.getChildElements(element);
        Iterator iter = new NodeListIterator(children);

        while (iter.hasNext())
        {
            Element child = (Element) iter.next();

            if ("message".equals(NodeUtils.getName(child)) == false)
            {
                continue;
            }

            String key = child.getAttribute("key");
            // Messages without a key, or with an empty key, are skipped.
            if (StringUtils.empty(key) == false)
            {
                suppressed.add(key);
            }
        }

        // Replace the suppressed set with the loaded keys

        try
        {
            // The loaded keys replace the whole set rather than merging. The element is fully
            // read before the lock is taken, so a bad element leaves the old set in place.
            Sync lock = _rwlock.writeLock();

            lock.acquire();
            try
            {
                _suppressedWarnings.clear();
                _suppressedWarnings.addAll(suppressed);
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            throw new IOException("Could not read the suppressed list " +
                "due to a thread interruption, exception=" +
                e.getMessage());
        }
    }

    /**
     * Saved the suppressed out to the XML node.
     *
     * @param output The output writer.
     * @exception IOException
     *     on I/O errors
     */
    public void savedSuppressed(XMLWriter output) throws IOException
    {
        try
        {
            // The read lock is held for the whole write, so the output is a consistent snapshot of
            // the set.
            Sync lock = _rwlock.readLock();

            lock.acquire();
            try
            {
                // An empty set still produces the suppressed-warnings element, written as a single
                // tag with no children.
                if (_suppressedWarnings.isEmpty())
                {
                    output.tag("suppressed-warnings",
                        new Attribute("xmlns", SCHEMA));
                    return;
                }
                else
                {
                    Iterator iter;

                    output.startTag("suppressed-warnings",
                        new Attribute("xmlns", SCHEMA));

                    for (iter = _suppressedWarnings.iterator();
                        iter.hasNext(); )
                    {
                        output.tag("message", new Attribute("key",
                            (String) iter.next()));
                    }

                    output.endTag("suppressed-warnings");
                }
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            throw new IOException("Could not write the suppressed list due " +
                "to a thread interruption, exception=" + e.getMessage());
        }
    }

    /**
     * Reads a list of items out of a section.
     *
     * @param section The section node.
     * @param table The list to dump the output to.
     */
    private static void readItems(Element section, List table)
    {
        NodeList list = NodeUtils.getChildElements(section);
        Iterator iter = new NodeListIterator(list);

        while (iter.hasNext())
        {
            Element item = (Element) iter.next();

            // Only message children count; other elements in a section are ignored.
            if (!"message".equals(NodeUtils.getName(item)))
            {
                continue;
            }

            String key = item.getAttribute("key");
            // A message with no key, or an empty key, is dropped.
            if (StringUtils.empty(key))
            {
                continue;
            }

            // Pairs keep document order, so a key repeated in one section ends up with its last
            // value.
            table.add(new Pair(key, NodeUtils.getTextContents(item)));
        }
    }

    /**
     * Adds the fields to the message map.
     *
     * @param list The list of fields.
     * @param table The list to dump the output to.
     */
    private static void addItems(List list, Map table)
    {
        for (Iterator iter = list.iterator(); iter.hasNext(); )
        {
            Pair item = (Pair) iter.next();

            // put replaces any earlier value, which gives later files and later duplicates
            // priority.
            table.put(item.first, item.second);
        }
    }

    /**
     * Gets the internal message.
     *
     * @param table The message table.
     * @param type The type of message.
     * @param key The key.
     * @return the value
     * @exception NotFoundException
     *     if the key could not be found
     */
    private String internalGetMessage(Map table, String type,
        String key) throws NotFoundException
    {
        try
        {
            Sync lock = _rwlock.readLock();

            lock.acquire();
            try
            {
                String value = (String) table.get(key);
                // Missing keys are reported by exception rather than by returning null.
                if (value == null)
                {
                    throw new NotFoundException("Could not find the key " +
                        key + " in the " + type + " map.");
                }

                return value;
            }
            finally
            {
                lock.release();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupted wait is reported with the same exception type as a missing key.
            throw new NotFoundException("Could not obtain the read lock.");
        }
    }

}
