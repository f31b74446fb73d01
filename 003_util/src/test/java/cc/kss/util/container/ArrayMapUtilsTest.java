/*
 * Exercises ArrayUtils and MapUtils on small literal data. The array part runs a sequence of
 * in-place edits on one shared array, so each assertion depends on the state the previous call
 * left. The map part checks translation and inversion, then shows that the key-set and value views
 * write removals through to the backing map.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cc.kss.util.functional.MatchesEvaluator;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ArrayMapUtilsTest {

    @Test
    public void arrayHelpers() {
        Object[] array = {"a", null, "b", "c"};
        // search compares with equals and returns the first index, finds null slots too, and gives
        // -1 when absent; the int overload works the same way.
        assertEquals(2, ArrayUtils.search(array, "b"));
        assertEquals(1, ArrayUtils.search(array, null));
        assertEquals(-1, ArrayUtils.search(array, "z"));
        assertEquals(2, ArrayUtils.search(new int[] {4, 5, 6}, 6));

        // Non-null elements move to the front in their order, and the freed slots at the end
        // become null; the length stays the same.
        ArrayUtils.removeNulls(array);
        assertArrayEquals(new Object[] {"a", "b", "c", null}, array);
        assertEquals(2, ArrayUtils.search(new Object[] {"a", "b", "c"}, "C", String.CASE_INSENSITIVE_ORDER));
        // Removing index 0 shifts the rest left and writes null into the last slot.
        ArrayUtils.remove(array, 0);
        assertArrayEquals(new Object[] {"b", "c", null, null}, array);
        // Every element the evaluator accepts is removed the same way, leaving "c" followed by
        // nulls.
        ArrayUtils.remove(array, new MatchesEvaluator("b"));
        assertArrayEquals(new Object[] {"c", null, null, null}, array);

        // The one-slot target is too short, yet the result holds both elements as a String array.
        String[] strings = (String[]) ArrayUtils.convert(new Object[] {"x", "y"}, new String[1]);
        assertArrayEquals(new String[] {"x", "y"}, strings);
        Object[] copy = ArrayUtils.duplicate(strings);
        assertNotSame(strings, copy);
        assertArrayEquals(strings, copy);
        Object[] dest = {"1", "2", "3"};
        ArrayUtils.copy(new Object[] {"a"}, dest);
        // Slots in the destination beyond the source length are cleared to null.
        assertArrayEquals(new Object[] {"a", null, null}, dest);

        // The primitive insert and remove return new arrays; a delta of 0 asks for exact float
        // equality.
        assertArrayEquals(new float[] {1, 9, 2}, ArrayUtils.insert(new float[] {1, 2}, 9, 1), 0);
        assertArrayEquals(new float[] {2}, ArrayUtils.remove(new float[] {1, 2}, 0), 0);
        assertEquals(-3, ArrayUtils.min(new int[] {2, -3, 7}));
        assertEquals(7, ArrayUtils.max(new int[] {2, -3, 7}));
        assertEquals("1,2", ArrayUtils.toString(new int[] {1, 2}));
        // A null element prints as nothing between the commas.
        assertEquals(",a", ArrayUtils.toString(new Object[] {null, "a"}));
        assertTrue(ArrayUtils.empty((Object[]) null));
    }

    @Test
    public void mapHelpers() {
        Map map = new LinkedHashMap();
        map.put("a", "1");
        map.put("b", "2");

        // Elements with no key in the map pass through unchanged.
        assertEquals(Arrays.asList("1", "z", "2"), MapUtils.translate(Arrays.asList("a", "z", "b"), map));
        List untouched = Arrays.asList("x");
        // When nothing is translated, the same list instance comes back.
        assertSame(untouched, MapUtils.translate(untouched, map));

        Map inverted = MapUtils.invert(map);
        assertEquals("a", inverted.get("1"));
        assertEquals("b", inverted.get("2"));

        // Both views are built over the map's entry set, so removing a key or a value deletes the
        // whole entry from the map.
        Set keys = new MapUtils.KeySet(map.entrySet());
        Collection values = new MapUtils.ValueCollection(map.entrySet());
        assertEquals(new HashSet(Arrays.asList("a", "b")), keys);
        assertTrue(values.contains("2"));
        keys.remove("a");
        assertEquals(Arrays.asList("2"), Arrays.asList(values.toArray()));
        values.remove("2");
        assertTrue(map.isEmpty());
        // Inverting an empty map gives an empty map.
        assertTrue(MapUtils.invert(new HashMap()).isEmpty());
    }
}
