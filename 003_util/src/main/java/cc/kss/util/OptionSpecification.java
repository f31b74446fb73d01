package cc.kss.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The specification of the options accepted by the option parser. Access
 * is synchronized on the instance.
 *
 */

public class OptionSpecification
{
    /**
     * This class handles an option specification.
     */
    private static class OptionSpec
    {
        public String name;
        public int type;
        public boolean isRequired;
        public Object defaultValue;

        /**
         * The constructor.
         *
         * @param name The name of the argument.
         * @param type The type of the argument.
         * @param isRequired true if it's required else false
         * @param defaultValue The defaulted type-correct value.
         */
        public OptionSpec(String name, int type, boolean isRequired,
            Object defaultValue)
        {
            // defaultValue must already match type; add() checks this before building a spec.
            this.name = name;
            this.type = type;
            this.isRequired = isRequired;
            this.defaultValue = defaultValue;
        }

        /**
         * Tests if the objects are equal.
         *
         * @param obj The object to compare against.
         * @return true if it is equal else false
         */
        public boolean equals(Object obj)
        {
            try
            {
                OptionSpec other = (OptionSpec) obj;

                // Specs are equal when they have the same name, whatever their type or default.
                return name.equals(other.name);
            }
            catch (ClassCastException e)
            {
                return false;
            }
        }

        /**
         * Hashes the object.
         *
         * @return the hashed value of the object
         */
        public int hashCode()
        {
            return name.hashCode();
        }
    }

    /**
     * The argument map.
     */
    private Map _map;

    /**
     * The flag whether extra, unspecified arguments are allowed.
     */
    private boolean _allowExtras;

    /**
     * The allow other arguments flag.
     */
    private boolean _allowOtherArguments;

    /**
     * The boolean type for the argument. This is a flag.
     */
    public static final int BOOLEAN = 0;

    /**
     * The string type for the argument. This needs to take an arguments.
     */
    public static final int STRING = 1;

    /**
     * The integer type for the argument. This needs to take an arguments.
     */
    public static final int INTEGER = 2;

    /**
     * The numeric type for the argument. This needs to take an arguments.
     */
    public static final int NUMBER = 3;

    /**
     * The constructor with the minimum required arguments.
     */
    public OptionSpecification()
    {
        _map = new HashMap();
        _allowExtras = false;
        _allowOtherArguments = false;
    }

    /**
     * Sets the extra (unsupported) argument flag. Set this flag to true if
     * you don't really care if extra arguments are supplied.
     *
     * @param enabled true if it's ok
     */
    public void setUnsupportedFlag(boolean enabled)
    {
        synchronized (this)
        {
            // When enabled, unknown dashed options are collected as extras instead of being
            // rejected.
            _allowExtras = enabled;
        }
    }

    /**
     * Sets the flag to allow other arguments besides the ones that begin
     * with the dash.
     *
     * @param enabled true if it's enabled (allowed)
     */
    public void setAllowOtherArgumentsFlag(boolean enabled)
    {
        synchronized (this)
        {
            _allowOtherArguments = enabled;
        }
    }

    /**
     * Tests if other allow other arguments is set.
     *
     * @return true if other arguments are allowed
     */
    public boolean getAllowOtherArgumentsFlag()
    {
        synchronized (this)
        {
            return _allowOtherArguments;
        }
    }

    /**
     * Initializes the option map.
     *
     * @param map The map to initialize into.
     */
    public void initOptionMap(Map map)
    {
        synchronized (this)
        {
            // Every spec name is put into the map, even one whose default is null.
            for (Iterator iter = _map.values().iterator(); iter.hasNext(); )
            {
                OptionSpec spec = (OptionSpec) iter.next();

                map.put(spec.name, spec.defaultValue);
            }
        }
    }

    /**
     * Add an argument (option) to the spec.
     *
     * @param name The name of the argument.
     * @param type The type of the argument.
     * @param isRequired The flag on whether the argument's required.
     * @param defaultValue The defaultvalue.
     * @exception IllegalArgumentException
     *     if the argument is invalid
     */
    public void add(String name, int type, boolean isRequired,
        Object defaultValue) throws IllegalArgumentException
    {
        // Valid types are BOOLEAN through NUMBER (0 to 3). -1 is reserved for unspecified extras
        // and cannot be registered.
        if ((name == null) || (type < BOOLEAN) || (type > NUMBER))
        {
            throw new IllegalArgumentException("invalid argument " +
                "specification");
        }

        // Verify that the default value is compatible with the type

        if (defaultValue != null)
        {
            // A BOOLEAN default is not checked because it is always replaced below.
            if (((type == STRING) && !(defaultValue instanceof String)) ||
                ((type == INTEGER) && !(defaultValue instanceof Integer)) ||
                ((type == NUMBER) && !(defaultValue instanceof Double)))
            {
                throw new IllegalArgumentException("default value does " +
                    "not match the type");
            }
        }

        synchronized (this)
        {
            if (type == BOOLEAN)
            {
                // Boolean flags are never required and always default to false, whatever
                // isRequired and defaultValue say.
                _map.put(name, new OptionSpec(name, BOOLEAN, false,
                    new Boolean(false)));
            }
            else
            {
                // Adding a name again replaces the earlier spec.
                _map.put(name, new OptionSpec(name, type, isRequired,
                    defaultValue));
            }
        }
    }

    /**
     * Gets an argument's type.
     *
     * @param name The name of the argument.
     * @return the type
     * @exception InvalidOptionException
     *     if the argument is invalid
     */
    public int getArgumentType(String name) throws InvalidOptionException
    {
        if (name == null)
        {
            throw new InvalidOptionException("<null>");
        }

        OptionSpec spec = null;
        boolean extras;

        synchronized (this)
        {
            // The spec and the extras flag are read together under the lock; the decision is made
            // afterwards without holding it.
            spec = (OptionSpec) _map.get(name);
            extras = _allowExtras;
        }

        if (spec == null)
        {
            if (extras == true)
            {
                return -1;
            }

            throw new InvalidOptionException(name);
        }

        return spec.type;
    }

    /**
     * Checks if the required arguments exist in the map.
     *
     * @param map The map to check for.
     * @exception InvalidOptionException
     *     if not all of the required arguments are present
     */
    public void checkRequiredArguments(Map map) throws InvalidOptionException
    {
        synchronized (this)
        {
            if (map == null)
            {
                throw new InvalidOptionException("<null map>");
            }

            for (Iterator iter = _map.values().iterator(); iter.hasNext(); )
            {
                OptionSpec spec = (OptionSpec) iter.next();

                // A required option passes if it has any non-null value, including the default
                // placed by initOptionMap.
                if ((spec.isRequired == true) && (map.get(spec.name) == null))
                {
                    throw new InvalidOptionException(spec.name);
                }
            }
        }
    }

}
