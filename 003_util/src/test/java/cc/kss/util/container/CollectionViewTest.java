/*
 * Checks the container views that sit over other collections or arrays. The filtered views
 * (SubCollection, SubSet, SubMap and EvaluationIterator) show only elements an Evaluator accepts,
 * reject additions it refuses, and write changes through to the backing container. ReverseList,
 * SmallList and UnionCollection are checked as read-only lists or collections, with List-style
 * equality and hashing. The empty containers and ArrayIterator close the set. Each test builds
 * fresh backing data from numbers(), so mutations in one test never reach another.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cc.kss.util.functional.Evaluator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionViewTest {

    /**
     * Casts its argument to Integer, so it only suits views over Integer elements; the SubMap
     * below wraps it to unpack entry values.
     */
    private static final Evaluator EVEN = new Evaluator() {
        public boolean evaluate(Object o) {
            return ((Integer) o).intValue() % 2 == 0;
        }
    };

    /**
     * A new mutable copy is returned on each call, because the tests modify the backing list.
     */
    private static List numbers() {
        return new ArrayList(Arrays.asList(new Integer[] {new Integer(1), new Integer(2), new Integer(3), new Integer(4)}));
    }

    @Test
    public void filteredViewsFollowTheirBacking() {
        List backing = numbers();
        SubCollection evens = new SubCollection(backing, EVEN);
        assertEquals(Arrays.asList(new Integer(2), new Integer(4)), new ArrayList(evens));
        assertFalse(evens.contains(new Integer(3)));
        // An accepted element is added to the backing list and appears in the view's size.
        evens.add(new Integer(6));
        assertEquals(3, evens.size());
        try {
            evens.add(new Integer(5));
            fail("an odd number entered the even view");
        } catch (IllegalArgumentException expected) {
        }
        // clear removes only the even numbers from the backing list; the odd ones stay.
        evens.clear();
        assertEquals(Arrays.asList(new Integer(1), new Integer(3)), backing);
        List twice = new ArrayList(Arrays.asList(new Integer[] {new Integer(2), new Integer(3), new Integer(2)}));
        // Both copies of 2 are removed, but 3 lies outside the view and survives; true reports
        // that something changed.
        assertTrue(new SubCollection(twice, EVEN).removeAll(Arrays.asList(new Integer(2), new Integer(3))));
        assertEquals(Arrays.asList(new Integer(3)), twice);

        Set set = new HashSet(numbers());
        SubSet evenSet = new SubSet(set, EVEN);
        // 2 is already in the backing set, so add returns false.
        assertFalse(evenSet.add(new Integer(2)));
        assertEquals(new HashSet(Arrays.asList(new Integer(2), new Integer(4))), evenSet);

        Map map = new HashMap();
        map.put("a", new Integer(1));
        map.put("b", new Integer(2));
        // A SubMap's evaluator receives Map.Entry objects, not keys or values.
        SubMap evenValues = new SubMap(map, new Evaluator() {
            public boolean evaluate(Object o) {
                return EVEN.evaluate(((Map.Entry) o).getValue());
            }
        });
        assertEquals(1, evenValues.size());
        // A key whose entry is filtered out looks absent: get gives null and containsKey false.
        assertNull(evenValues.get("a"));
        assertEquals(new Integer(2), evenValues.get("b"));
        assertFalse(evenValues.containsKey("a"));
        try {
            evenValues.put("c", new Integer(3));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        evenValues.clear();
        // clear removes only the entry that passes the filter, leaving "a" in the map.
        assertEquals(1, map.size());
    }

    @Test
    public void readOnlyListsAndUnions() {
        ReverseList reverse = new ReverseList(numbers());
        assertEquals(Arrays.asList(new Integer(4), new Integer(3), new Integer(2), new Integer(1)), new ArrayList(reverse));
        // Indexes count in the reversed order: 3 sits at position 1.
        assertEquals(1, reverse.indexOf(new Integer(3)));
        // Starting at index 4, which is the end of the view, previous() returns the last reversed
        // element, the backing list's first.
        ListIterator it = reverse.listIterator(4);
        assertEquals(new Integer(1), it.previous());

        // Duplicates are kept, so "x" sits at both 0 and 2.
        SmallList small = new SmallList("x", "y", "x");
        assertEquals(3, small.size());
        assertEquals(2, small.lastIndexOf("x"));
        assertEquals(Arrays.asList("y"), small.subList(1, 2));
        // Equality follows the List contract: the same elements in the same order, so the shorter
        // list is unequal.
        assertTrue(new SmallList("a", "b").equals(Arrays.asList("a", "b")));
        assertFalse(small.equals(Arrays.asList("x", "y")));
        // The hash code is the one any List with those elements in that order would give.
        assertEquals(Arrays.asList(new Integer(4), new Integer(3), new Integer(2), new Integer(1)).hashCode(), reverse.hashCode());
        assertUnsupported(reverse);
        assertUnsupported(small);

        // The union runs through its parts in argument order and skips the empty one.
        UnionCollection union = new UnionCollection(Arrays.asList("a"), new ArrayList(), Arrays.asList("b", "c"));
        assertEquals(3, union.size());
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(union));
        assertTrue(union.contains("c"));
        assertUnsupported(union);
    }

    /**
     * Checks add, clear and, for lists, set; each must throw UnsupportedOperationException.
     */
    private static void assertUnsupported(Collection c) {
        try {
            c.add("z");
            fail("added to " + c.getClass().getName());
        } catch (UnsupportedOperationException expected) {
        }
        try {
            c.clear();
            fail("cleared " + c.getClass().getName());
        } catch (UnsupportedOperationException expected) {
        }
        if (c instanceof List) {
            try {
                ((List) c).set(0, "z");
                fail("set in " + c.getClass().getName());
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void iteratorsAndEmptyContainers() {
        ArrayIterator array = new ArrayIterator(new Object[] {"a", "b"});
        assertEquals("a", array.next());
        assertEquals("b", array.next());
        assertFalse(array.hasNext());

        List list = numbers();
        Iterator evens = new EvaluationIterator(list.iterator(), EVEN);
        assertEquals(new Integer(2), evens.next());
        // remove deletes the 2 just returned from the underlying list.
        evens.remove();
        assertTrue(evens.hasNext());
        assertEquals(new Integer(4), evens.next());
        assertFalse(evens.hasNext());
        // Once exhausted, next returns null instead of throwing NoSuchElementException.
        assertNull(evens.next());
        try {
            evens.remove();
            fail("remove() after a null next() deleted an element");
        } catch (IllegalStateException expected) {
        }
        // Only the 2 was removed; the failed second remove left 4 in place.
        assertEquals(Arrays.asList(new Integer(1), new Integer(3), new Integer(4)), list);

        assertTrue(new EmptyList().isEmpty());
        assertTrue(new EmptyCollection().isEmpty());
        assertEquals(new HashSet(), new EmptySet());
        assertTrue(new EmptyMap().isEmpty());
        assertFalse(new EmptyIterator().hasNext());
    }
}
