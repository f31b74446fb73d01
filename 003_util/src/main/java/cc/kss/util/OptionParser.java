package cc.kss.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The option parser.
 *
 */

public class OptionParser
{
    /**
     * The underlying argument map.
     */
    private Map _map;

    /**
     * The list of extra arguments.
     */
    private List _extraArgs;

    /**
     * The list of non-option arguments.
     */
    private Collection _nonOptionArguments;

    /**
     * The constructor.
     *
     * @param argdesc The description of the arguments.
     * @param args The arguments.
     * @exception InvalidOptionException
     *     on problems parsing the options
     */
    public OptionParser(OptionSpecification argdesc, String[] args)
        throws InvalidOptionException
    {
        String arg;

        _extraArgs = new LinkedList();
        _nonOptionArguments = new LinkedList();
        _map = new HashMap();

        // The map is prefilled with every spec's default, so an absent option still has its
        // default and boolean flags start as false.
        argdesc.initOptionMap(_map);

        for (int i = 0; i < args.length; i++)
        {
            arg = args[i];

            if ((arg == null) || (arg.length() == 0))
            {
                // A null or empty argument is rejected before any option lookup.
                throw new InvalidOptionException("<null>");
            }

            // Anything not starting with a dash is positional, and is accepted only when the
            // specification allows other arguments.
            if (arg.charAt(0) != '-')
            {
                if (argdesc.getAllowOtherArgumentsFlag() == false)
                {
                    throw new InvalidOptionException(arg);
                }

                _nonOptionArguments.add(arg);
            }
            else
            {
                assert arg.charAt(0) == '-';

                String name = StringUtils.trim(arg, "-");

                // Look up the type of the option; -1 marks an
                // unspecified extra option

                int type = argdesc.getArgumentType(name);
                String argval;
                Object typedval;

                switch (type)
                {
                    case OptionSpecification.STRING:
                    case OptionSpecification.INTEGER:
                    case OptionSpecification.NUMBER:
                        // A value-taking option always consumes the next argument, even one
                        // starting with a dash. For example, "-name -x" sets name to "-x".
                        i++;

                        if (i >= args.length)
                        {
                            throw new InvalidOptionException(name);
                        }

                        argval = args[i];

                        // Convert to the option's type

                        try
                        {
                            if (type == OptionSpecification.STRING)
                            {
                                typedval = argval;
                            }
                            else if ((type == OptionSpecification.INTEGER))
                            {
                                // Parsing is decimal only, so "0x10" or "1.5" for an integer
                                // option is rejected with the value as the message.
                                typedval = new Integer(argval);
                            }
                            else
                            {
                                typedval = new Double(argval);
                            }
                        }
                        catch (NumberFormatException e)
                        {
                            throw new InvalidOptionException(argval);
                        }

                        // A repeated option overwrites the earlier value, so the last occurrence
                        // wins.
                        _map.put(name, typedval);
                        break;

                    case OptionSpecification.BOOLEAN:
                        _map.put(name, new Boolean(true));
                        break;

                    // -1 is returned only when unspecified extras are allowed. No value is
                    // consumed, so a following word is handled as a positional argument.
                    case -1:
                        _extraArgs.add(name);
                        break;

                    default:
                        throw new InvalidOptionException(name);
                }
            }
        }

        // Required options are checked only after every argument has been read. A required option
        // with a non-null default always passes.
        argdesc.checkRequiredArguments(_map);
    }

    /**
     * Gets the non-option arguments.
     *
     * @return the non-option arguments
     */
    public Collection getOtherArguments()
    {
        return Collections.unmodifiableCollection(_nonOptionArguments);
    }

    /**
     * gets an option. Returns the raw object.
     *
     * @param name The name of the object.
     * @return the object
     */
    public Object get(String name)
    {
        return _map.get(name);
    }

    /**
     * Gets an option. If the value is null, returns false.
     *
     * @param name The name of the option.
     * @return the option
     * @exception ClassCastException
     *     if the object is not the correct type
     */
    public boolean getBoolean(String name) throws ClassCastException
    {
        Boolean value;

        // A value stored under another type makes the cast throw ClassCastException.
        value = (Boolean) _map.get(name);
        if (value == null)
        {
            return false;
        }

        return value.booleanValue();
    }

    /**
     * Gets an option. If the value is null, returns the null String.
     *
     * @param name The name of the option.
     * @return the option
     * @exception ClassCastException
     *     if the object is not the correct type
     */
    public String getString(String name) throws ClassCastException
    {
        return (String) _map.get(name);
    }

    /**
     * Gets an integer option. If the value is null, returns 0.
     *
     * @param name The name of the option.
     * @return the option
     * @exception ClassCastException
     *     if the object is not the correct type
     */
    public int getInteger(String name) throws ClassCastException
    {
        Integer value = (Integer) _map.get(name);
        if (value == null)
        {
            return 0;
        }

        // An absent option with no default yields 0, which is indistinguishable from an explicit
        // 0.
        return value.intValue();
    }

    /**
     * Gets a numeric option. If the value is null, returns 0.0.
     *
     * @param name The name of the option.
     * @return the option
     * @exception ClassCastException
     *     if the object is not the correct type
     */
    public double getNumeric(String name) throws ClassCastException
    {
        Double value = (Double) _map.get(name);
        if (value == null)
        {
            return 0.0;
        }

        return value.doubleValue();
    }

}
