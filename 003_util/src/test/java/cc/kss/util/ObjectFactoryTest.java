/*
 * Tests ObjectFactory's reflective helpers: creating objects by class name, with or without
 * constructor arguments or an enclosing instance, reading and writing fields, and calling methods.
 * It also checks that each reflection failure arrives as a FactoryException whose cause is the
 * underlying exception.
 */
package cc.kss.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ObjectFactoryTest {

    /**
     * Public and static, so it can be created by name with no enclosing instance.
     */
    public static class Target {
        public int count;

        public String describe(String prefix) {
            return prefix + count;
        }

        /**
         * An inner class, so creating it needs a Target as its enclosing instance.
         */
        public class Part {
            public Target owner() {
                return Target.this;
            }
        }
    }

    @Test
    public void createsCallsAndReachesFields() throws Exception {
        Target target = (Target) ObjectFactory.newInstance(Target.class.getName());
        ObjectFactory.set(target, "count", new Integer(7));
        assertEquals(new Integer(7), ObjectFactory.get(target, "count"));
        // The parameter type is given by class name, followed by the argument.
        assertEquals("n=7", ObjectFactory.call(target, "describe", "java.lang.String", "n="));
        assertEquals(new Integer(3), ObjectFactory.call("abc", "length"));

        assertEquals(new Integer(42), ObjectFactory.newInstance("java.lang.Integer",
                new String[] {"java.lang.String"}, new Object[] {"42"}));

        // The class is found by its simple name relative to the outer object's class; owner()
        // proves that target became the enclosing instance.
        Target.Part part = (Target.Part) ObjectFactory.newInstance(target, "Part");
        assertSame(target, part.owner());
    }

    @Test
    public void wrapsReflectionFailures() throws Exception {
        assertCause(ClassNotFoundException.class, () -> ObjectFactory.newInstance("no.such.Type"));
        assertCause(NoSuchMethodException.class, () -> ObjectFactory.call("abc", "nothing"));
        assertCause(NoSuchFieldException.class, () -> ObjectFactory.get(new Target(), "nothing"));
        // set returns nothing, so the lambda returns null to fit Call. A String cannot go into an
        // int field.
        assertCause(IllegalArgumentException.class,
                () -> { ObjectFactory.set(new Target(), "count", "seven"); return null; });
        // The called method's own exception is unwrapped.
        assertCause(StringIndexOutOfBoundsException.class,
                () -> ObjectFactory.call("abc", "charAt", new Class[] {int.class}, new Object[] {new Integer(9)}));
        try {
            ObjectFactory.newInstance(new Target(), "Missing");
            fail();
        } catch (FactoryException e) {
            assertTrue(e.getMessage().startsWith("Could not find the class Missing"));
        }
    }

    /**
     * Lets each failing operation be passed as a lambda that may throw FactoryException.
     */
    private interface Call {
        Object run() throws FactoryException;
    }

    private static void assertCause(Class cause, Call call) {
        try {
            call.run();
            fail("no exception, expected " + cause.getName());
        } catch (FactoryException e) {
            // isInstance also accepts subclasses of the expected cause; the message shows the
            // actual cause when the check fails.
            assertTrue(e.getCause().toString(), cause.isInstance(e.getCause()));
        }
    }
}
