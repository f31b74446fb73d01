/*
 * Drives each Queue and Stack implementation through the same script: push, peek, pop, the
 * collection view and the draining iterators, then the empty case. The shared loops require every
 * implementation to behave alike. A separate test covers the fixed capacity of the array-backed
 * versions and the read-only collection view.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class QueueStackTest {

    @Test
    public void queuesAreFirstInFirstOut() {
        // The ArrayQueue holds exactly three, so the push after the pop reuses a freed slot.
        Queue[] queues = {new ArrayQueue(3), new ListQueue()};
        for (int i = 0; i < queues.length; i++) {
            Queue q = queues[i];
            q.push("a");
            q.push("b");
            q.push("c");
            assertEquals("a", q.peek());
            assertEquals("a", q.pop());
            q.push("d"); // wraps round the ArrayQueue ring
            // The collection view runs newest first.
            assertEquals(Arrays.asList("d", "c", "b"), new ArrayList(q.asCollection()));
            // QueueIterator pops as it goes, so the queue is empty afterwards.
            assertEquals(Arrays.asList("b", "c", "d"), drain(new QueueIterator(q)));
            assertTrue(q.isEmpty());
            assertPopFails(q);
        }
        // Built from a collection, the elements leave in its order, as if pushed in turn, and a
        // full ArrayQueue takes a push again after a pop.
        Queue[] built = {new ArrayQueue(Arrays.asList("a", "b", "c")), new ListQueue(Arrays.asList("a", "b", "c"))};
        for (int i = 0; i < built.length; i++) {
            assertEquals("a", built[i].pop());
            built[i].push("d");
            assertEquals(Arrays.asList("b", "c", "d"), drain(new QueueIterator(built[i])));
        }
    }

    @Test
    public void stacksAreLastInFirstOut() {
        // JavaStack adapts a java.util.Stack to this Stack type so it can run the same script.
        Stack[] stacks = {new ArrayStack(3), new ListStack(), new JavaStack(new java.util.Stack())};
        for (int i = 0; i < stacks.length; i++) {
            Stack s = stacks[i];
            s.push("a");
            s.push("b");
            s.push("c");
            assertEquals("c", s.peek());
            assertEquals("c", s.pop());
            // Unlike the queue view, the stack view runs oldest first, from bottom to top.
            assertEquals(Arrays.asList("a", "b"), new ArrayList(s.asCollection()));
            // StackIterator pops from the top, so the drain runs newest first and empties the
            // stack.
            assertEquals(Arrays.asList("b", "a"), drain(new StackIterator(s)));
            assertPopFails(s);
            s.push("x");
            // empty() clears the stack, as the size check after it confirms.
            s.empty();
            assertEquals(0, s.size());
        }
        // Built from a collection, the last element ends on top.
        assertEquals("c", new ArrayStack(Arrays.asList("a", "b", "c")).peek());
    }

    @Test
    public void arrayContainersHaveFixedCapacity() {
        ArrayQueue q = new ArrayQueue(1);
        q.push("a");
        try {
            // A full array container throws IndexOutOfBoundsException instead of growing.
            q.push("b");
            fail("pushed onto a full ArrayQueue");
        } catch (IndexOutOfBoundsException expected) {
        }
        ArrayStack s = new ArrayStack(1);
        s.push("a");
        try {
            s.push("b");
            fail("pushed onto a full ArrayStack");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // A capacity of zero is refused at construction.
            new ArrayQueue(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A collection longer than the given capacity is refused.
            new ArrayStack(Arrays.asList("a", "b"), 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Collection view = q.asCollection();
        try {
            view.add("b");
            fail("the queue view is read-only");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // remove is refused even before any next call, so the read-only check is reached
            // before any state check.
            view.iterator().remove();
            fail("the queue view is read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }

    private static List drain(java.util.Iterator it) {
        List out = new ArrayList();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    /**
     * Queue and Stack each declare their own pop, so the container is cast to whichever it is.
     */
    private static void assertPopFails(Object container) {
        try {
            if (container instanceof Queue) {
                ((Queue) container).pop();
            } else {
                ((Stack) container).pop();
            }
            fail("popped an empty " + container.getClass().getName());
        } catch (NoSuchElementException expected) {
        }
    }
}
