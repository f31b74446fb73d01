/*
 * Checks lookups by value, by Comparator and by Evaluator in Finder, the sorted containers from
 * Sorter, and Counter and CollectionUtils.removeIf. WORDS holds "a" twice so first and last
 * matches differ. The ordered tests show that a sorted list keeps its order on add and refuses
 * positional inserts, and that searches over it give the same indexes as over a plain list.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cc.kss.util.functional.Evaluator;
import cc.kss.util.functional.MatchesEvaluator;
import cc.kss.util.functional.NaturalComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class FinderTest {

    /**
     * Arrays.asList gives a fixed-size list, so any removal from it throws
     * UnsupportedOperationException.
     */
    private static final List WORDS = Arrays.asList("b", "a", "c", "a");

    @Test
    public void findsByValueComparatorAndEvaluator() throws Exception {
        assertEquals("a", Finder.find(WORDS, "a"));
        assertEquals(1, Finder.indexOf(WORDS, "a"));
        assertEquals(3, Finder.lastIndexOf(WORDS, "a"));
        // Searching forward from index 2 passes "c" and finds the "a" at 3.
        assertEquals(3, Finder.nextIndexOf(WORDS, 2, "a"));
        // The start index itself is not checked: from 3, which holds "a", the previous match is at
        // 1.
        assertEquals(1, Finder.previousIndexOf(WORDS, 3, "a"));
        assertEquals(-1, Finder.indexOf(WORDS, "z"));
        assertNull(Finder.find(WORDS, "z"));
        // Starting at the size of the list finds nothing.
        assertEquals(-1, Finder.nextIndexOf(WORDS, 4, "a"));

        // Under the comparator, "C" matches "c", and the stored element is returned.
        assertEquals("c", Finder.find(WORDS, "C", String.CASE_INSENSITIVE_ORDER));
        assertEquals(2, Finder.indexOf(WORDS, "C", String.CASE_INSENSITIVE_ORDER));

        Evaluator aOrC = new MatchesEvaluator("[ac]");
        assertEquals("a", Finder.find(WORDS, aOrC));
        assertEquals(1, Finder.indexOf(WORDS, aOrC));
        assertEquals(3, Finder.lastIndexOf(WORDS, aOrC));
        // From index 3 the previous element accepted by the regex is "c" at 2.
        assertEquals("c", Finder.findPrevious(WORDS, 3, aOrC));

        // The set drops the second "a", so iteration order is b, a, c and indexes follow it.
        LinkedHashSet set = new LinkedHashSet(WORDS);
        assertEquals(2, Finder.indexOf(set, "c"));
        assertEquals(-1, Finder.indexOf(set, "z"));
        assertEquals(2, Finder.lastIndexOf(set, aOrC));

        assertEquals("b", Finder.first(WORDS));
        assertEquals("c", Finder.last(set));
        try {
            // An empty collection has no first element.
            Finder.first(new ArrayList());
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void orderedContainersAreSearchedInOrder() {
        List sorted = Sorter.orderedList(Arrays.asList(new Integer[] {
                new Integer(5), new Integer(1), new Integer(3), new Integer(3), new Integer(9)}));
        assertEquals(Arrays.asList(new Integer[] {
                new Integer(1), new Integer(3), new Integer(3), new Integer(5), new Integer(9)}), sorted);
        // Duplicates in the sorted list leave the first 3 at 1 and the last at 2.
        assertEquals(3, Finder.indexOf(sorted, new Integer(5)));
        assertEquals(1, Finder.indexOf(sorted, new Integer(3)));
        assertEquals(2, Finder.lastIndexOf(sorted, new Integer(3)));
        assertNull(Finder.find(sorted, new Integer(4)));
        // Walking back: a bound on the later copy of 3 still finds the earlier one.
        NaturalComparator c = new NaturalComparator();
        assertEquals(1, Finder.previousIndexOf(sorted, 2, new Integer(3), c));
        assertEquals(new Integer(3), Finder.findPrevious(sorted, 2, new Integer(3), c));
        // From index 1 only index 0 remains, which holds 1, so nothing matches.
        assertEquals(-1, Finder.previousIndexOf(sorted, 1, new Integer(3), c));

        // add places the value in sorted order: 4 lands at index 3, between 3 and 5.
        sorted.add(new Integer(4));
        assertEquals(3, sorted.indexOf(new Integer(4)));
        try {
            sorted.add(0, new Integer(7));
            fail("a positional insert could break the order");
        } catch (UnsupportedOperationException expected) {
        }

        // Reverse order keeps both copies of "a".
        assertEquals(Arrays.asList("c", "b", "a", "a"),
                new ArrayList(Sorter.orderedCollection(WORDS, Collections.reverseOrder())));
        // The set loses the duplicate and is returned in natural order.
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList(Sorter.orderedSet(new HashSet(WORDS))));
    }

    @Test
    public void countsAndRemovesMatches() {
        Evaluator a = new MatchesEvaluator("a");
        assertEquals(2, Counter.countIf(WORDS, a));
        // A null collection counts as zero matches.
        assertEquals(0, Counter.countIf(null, a));

        List list = new ArrayList(WORDS);
        CollectionUtils.removeIf(list, a);
        assertEquals(Arrays.asList("b", "c"), list);
        // No element left matches, so nothing is removed and the unmodifiable wrapper is never
        // asked to change.
        CollectionUtils.removeIf(Collections.unmodifiableList(list), a);
        try {
            // Here "a" matches, so the removal reaches the unmodifiable list and throws.
            CollectionUtils.removeIf(Collections.unmodifiableList(WORDS), a);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
