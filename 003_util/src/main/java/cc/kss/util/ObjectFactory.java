package cc.kss.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * This class handles a bunch of thin wrappers for Java reflection.
 *
 * @see Object
 *
 */

public class ObjectFactory
{
    /**
     * Creates a new instance of the object with the given class name.
     *
     * @param classname The class name.
     * @return the object
     * @exception FactoryException
     *     if the instance failed (e.g., method not acessible or class not
     *     found)
     */
    public static Object newInstance(String classname) throws FactoryException
    {
        try
        {
            // The class needs an accessible no-argument constructor. The checked reflection
            // failures listed below are wrapped in FactoryException.
            return Class.forName(classname).newInstance();
        }
        catch (ClassNotFoundException e)
        {
            throw new FactoryException(e);
        }
        catch (InstantiationException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
    }

    /**
     * Creates a new instance of the inner class of the outside class.
     *
     * @param outer_instance The outer class instance.
     * @param inner_classname The inner class name.
     * @return the object
     * @exception FactoryException
     *     if the instance failed (e.g., method not accessible or class not
     *     found)
     */
    public static Object newInstance(Object outer_instance,
        String inner_classname) throws FactoryException
    {
        Class outer_class;
        Class inner_class;

        outer_class = outer_instance.getClass();
        // getClasses returns the public member classes, including those inherited from
        // superclasses, so the match may be declared by a superclass.
        Class[] classes = outer_class.getClasses();

        inner_class = null;
        // outer_class is reset so that it is set only once a matching inner class is found.
        outer_class = null;

        for (int i = 0; i < classes.length; i++)
        {
            // The first class whose binary name ends in "$" plus the given name is used.
            if (classes[i].getName().endsWith("$" + inner_classname))
            {
                inner_class = classes[i];

                // If the match is declared directly by the instance's class, that class is the
                // enclosing type.
                if (classes[i].getName().startsWith(
                    outer_instance.getClass().getName() + "$") == true)
                {
                    outer_class = outer_instance.getClass();
                }
                else
                {
                    String class_name;

                    // Otherwise the declaring class name is the match with "$" and the inner name
                    // stripped. Example: "a.Base$Item" with "Item" gives 10 - 4 - 1 = 5
                    // characters, "a.Base".
                    class_name = classes[i].getName().substring(0,
                        classes[i].getName().length() -
                        inner_classname.length() - 1);

                    try
                    {
                        outer_class = Class.forName(class_name);
                    }
                    catch (ClassNotFoundException e)
                    {
                        throw new FactoryException(e);
                    }
                }

                break;
            }
        }

        if (inner_class == null)
        {
            throw new FactoryException("Could not find the class " +
                inner_classname + " as an inner class " +
                "of the class " + outer_instance.getClass().getName() +
                ".");
        }

        try
        {
            // A non-static inner class constructor takes its enclosing instance as the first
            // parameter. A static nested class has no such constructor and fails with
            // NoSuchMethodException.
            return inner_class.getConstructor(
                new Class[] { outer_class }).newInstance(new Object[]{
                    outer_instance });
        }
        catch (InvocationTargetException e)
        {
            throw new FactoryException(e);
        }
        catch (NoSuchMethodException e)
        {
            throw new FactoryException(e);
        }
        catch (InstantiationException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
    }

    /**
     * Creates a new instance of the object with the given class name.
     * The arguments should be provided.
     *
     * @param classname The class name.
     * @param param_types The parameter types as an array of strings.
     * @param args The values.
     * @return the object
     * @exception FactoryException
     *     if the instance failed (e.g., method not acessible, invocation
     *     exception or class not found)
     */
    public static Object newInstance(String classname,
        String[] param_types, Object[] args) throws FactoryException
    {
        try
        {
            Class clazz = Class.forName(classname);
            Class[] types = new Class[param_types.length];

            for (int i = 0; i < param_types.length; i++)
            {
                // Type names are resolved with Class.forName, so primitive types such as "int"
                // cannot be named and give ClassNotFoundException.
                types[i] = Class.forName(param_types[i]);
            }

            Constructor ctor = clazz.getConstructor(types);
            // An exception thrown by the constructor arrives as InvocationTargetException and is
            // wrapped as it is, not unwrapped.
            return ctor.newInstance(args);
        }
        catch (ClassNotFoundException e)
        {
            throw new FactoryException(e);
        }
        catch (NoSuchMethodException e)
        {
            throw new FactoryException(e);
        }
        catch (SecurityException e)
        {
            throw new FactoryException(e);
        }
        catch (InstantiationException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalArgumentException e)
        {
            throw new FactoryException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new FactoryException(e);
        }
    }

    /**
     * Calls a method of the object. Takes the parameter types as strings.
     *
     * @param obj The object.
     * @param method The method name.
     * @param param_types The parameter types.
     * @param args The parameter values.
     * @return the result
     * @exception FactoryException
     *     if the instance failed (e.g., method not acessible, invocation
     *     exception or class not found)
     */
    public static Object call(Object obj, String method,
        String[] param_types, Object[] args) throws FactoryException
    {
        try
        {
            Class[] types = new Class[param_types.length];

            for (int i = 0; i < param_types.length; i++)
            {
                // Same resolution as for constructors: only class names work, never primitive type
                // names.
                types[i] = Class.forName(param_types[i]);
            }

            return call(obj, method, types, args);
        }
        catch (ClassNotFoundException e)
        {
            throw new FactoryException(e);
        }
        catch (SecurityException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalArgumentException e)
        {
            throw new FactoryException(e);
        }
    }

    /**
     * Calls a method of the object. Takes the parameter types as classes.
     *
     * @param obj The object.
     * @param method The method name.
     * @param classes The parameter classes.
     * @param args The parameter values.
     * @return the result
     * @exception FactoryException
     *     if the instance failed (e.g., method not accessible,
     *     invocation exception or class not found)
     */
    public static Object call(Object obj, String method, Class[] classes,
        Object[] args) throws FactoryException
    {
        try
        {
            // getMethod finds public methods only, including inherited ones. The parameter classes
            // must match the declaration exactly.
            return obj.getClass().getMethod(method, classes).invoke(obj, args);
        }
        catch (NoSuchMethodException e)
        {
            throw new FactoryException(e);
        }
        catch (SecurityException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalArgumentException e)
        {
            throw new FactoryException(e);
        }
        catch (InvocationTargetException e)
        {
            // Unlike the constructor helpers, an exception thrown by the called method is
            // unwrapped, so FactoryException carries the real cause.
            throw new FactoryException(e.getCause());
        }
    }

    /**
     * Calls a zero-argument method of an object.
     *
     * @param obj The object.
     * @param method The method name.
     * @return the result
     * @exception FactoryException
     *     on error calling the method
     */
    public static Object call(Object obj, String method)
        throws FactoryException
    {
        return call(obj, method, new Class[] {}, new Object[] {});
    }

    /**
     * Calls a one-argument method of an object.
     *
     * @param obj The object.
     * @param method The method name.
     * @param param_type The parameter type.
     * @param arg The argument.
     * @return the result
     * @exception FactoryException
     *     on error calling the method
     */
    public static Object call(Object obj, String method, String param_type,
        Object arg) throws FactoryException
    {
        return call(obj, method, new String [] { param_type }, new
            Object [] { arg });
    }

    /**
     * Calls a one-argument method of an object.
     *
     * @param obj The object.
     * @param method The method name.
     * @param param_type The parameter type.
     * @param arg The argument.
     * @return the result
     * @exception FactoryException
     *     on error calling the method
     */
    public static Object call(Object obj, String method, Class param_type,
        Object arg) throws FactoryException
    {
        return call(obj, method, new Class [] { param_type }, new
            Object [] { arg });
    }

    /**
     * Gets a public data member.
     *
     * @param obj The object.
     * @param fieldname The field name.
     * @return the value
     * @exception FactoryException
     *     if the instance failed (e.g., method not accessible, invocation
     *     exception or class not found)
     */
    public static Object get(Object obj, String fieldname)
        throws FactoryException
    {
        try
        {
            // Only public fields, including inherited ones, can be reached through getField.
            return obj.getClass().getField(fieldname).get(obj);
        }
        catch (IllegalArgumentException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
        catch (NoSuchFieldException e)
        {
            throw new FactoryException(e);
        }
    }

    /**
     * Sets a public data field.
     *
     * @param obj The object.
     * @param fieldname The field name.
     * @param arg The argument for the field.
     * @exception FactoryException
     *     if the instance failed (e.g., method not accessible, invocation
     *     exception or class not found)
     */
    public static void set(Object obj, String fieldname, Object arg)
        throws FactoryException
    {
        try
        {
            // A value of the wrong type gives IllegalArgumentException, and a final field gives
            // IllegalAccessException. Both are wrapped.
            obj.getClass().getField(fieldname).set(obj, arg);
        }
        catch (IllegalArgumentException e)
        {
            throw new FactoryException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new FactoryException(e);
        }
        catch (NoSuchFieldException e)
        {
            throw new FactoryException(e);
        }
    }

}
