/*
 * Exercises the functional helpers in three tests. Evaluators check a value against a reference
 * through a comparator, a type, a regular expression, a set or object identity, and combinators
 * join several evaluators into one. Comparators are checked by their direct results and by a sort,
 * and transforms by the values they map to. Each test builds its own objects, and only the
 * constant TWO is shared.
 */
package cc.kss.util.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FunctionalTest {

    /**
     * TWO is made with new Integer, so it is a separate object from the other Integer(2) values
     * below; the equality checks therefore go through the comparator, not through identity.
     */
    private static final Integer TWO = new Integer(2);

    @Test
    public void evaluatorsCompareAndCombine() {
        NaturalComparator natural = new NaturalComparator();
        assertTrue(new EqualToEvaluator(natural, TWO).evaluate(new Integer(2)));
        assertTrue(new LessThanEvaluator(natural, TWO).evaluate(new Integer(1)));
        // LessThanEvaluator is strict, so the reference itself fails; LessThanOrEqualToEvaluator
        // on the next line accepts it.
        assertFalse(new LessThanEvaluator(natural, TWO).evaluate(TWO));
        assertTrue(new LessThanOrEqualToEvaluator(natural, TWO).evaluate(TWO));
        assertTrue(new GreaterThanEvaluator(natural, TWO).evaluate(new Integer(3)));
        assertFalse(new GreaterThanOrEqualToEvaluator(natural, TWO).evaluate(new Integer(1)));
        assertTrue(new ComparisonEvaluator("abc", new LexicographicalComparator()).evaluate("abc"));

        Evaluator number = new TypeEvaluator(Number.class);
        // With true as the second argument the type must match exactly, so an Integer is not
        // accepted as a Number; the plain TypeEvaluator accepts it, and neither accepts null.
        Evaluator exactNumber = new TypeEvaluator(Number.class, true);
        assertTrue(number.evaluate(TWO));
        assertFalse(exactNumber.evaluate(TWO));
        assertFalse(number.evaluate(null));

        assertTrue(new MatchesEvaluator("a+").evaluate("aaa"));
        // The pattern must match the whole string: "aab" starts with a run of a's and still fails.
        assertFalse(new MatchesEvaluator("a+").evaluate("aab"));
        // The Integer 2 does not match "A"; with CASE_INSENSITIVE the lower-case "a" on the next
        // line does.
        assertFalse(new MatchesEvaluator("A", java.util.regex.Pattern.CASE_INSENSITIVE).evaluate(TWO));
        assertTrue(new MatchesEvaluator("A", java.util.regex.Pattern.CASE_INSENSITIVE).evaluate("a"));

        assertTrue(new ExistanceEvaluator(new HashSet(Arrays.asList("x"))).evaluate("x"));
        String same = new String("id");
        assertTrue(new ObjectIdEvaluator(same).evaluate(same));
        // ObjectIdEvaluator tests identity, so an equal string built separately fails.
        assertFalse(new ObjectIdEvaluator(same).evaluate(new String("id")));

        Evaluator small = new LessThanEvaluator(natural, new Integer(10));
        Evaluator even = new MatchesEvaluator("[02468]");
        assertTrue(new AllEvaluator(number, small).evaluate(new Integer(5)));
        // Adding the inverse of number makes the conjunction false for 5, because one member
        // fails.
        assertFalse(new AllEvaluator(number, small, new InverseEvaluator(number)).evaluate(new Integer(5)));
        // An AllEvaluator with no members gives false rather than a vacuous true.
        assertFalse(new AllEvaluator(Collections.EMPTY_LIST).evaluate(TWO));
        assertTrue(new AnyEvaluator(number, even).evaluate("4"));
        // "3" is not a Number and not an even digit, and the inverse of a String test is false for
        // a String, so no member holds.
        assertFalse(new AnyEvaluator(number, even, new InverseEvaluator(new TypeEvaluator(String.class))).evaluate("3"));
        // A null member list also gives false.
        assertFalse(new AnyEvaluator((List) null).evaluate(TWO));
    }

    @Test
    public void comparatorsOrder() {
        LexicographicalComparator lex = new LexicographicalComparator();
        // The result is -2, which equals the length difference 2 - 4 once the shared prefix "ab"
        // runs out.
        assertEquals(-2, lex.compare("ab", "abcd"));
        assertTrue(lex.compare("b", "abc") > 0);
        // null sorts before any string, and a StringBuffer holding "ab" compares equal to the
        // String "ab".
        assertTrue(lex.compare(null, "a") < 0);
        assertEquals(0, lex.compare(new StringBuffer("ab"), "ab"));

        EqualityComparator equality = new EqualityComparator();
        assertEquals(0, equality.compare("a", "a"));
        // EqualityComparator only says equal or not: unequal values give -1 in both orders, so it
        // defines no ordering.
        assertEquals(-1, equality.compare("a", "b"));
        assertEquals(-1, equality.compare("b", "a"));

        List sorted = new ArrayList(Arrays.asList("b", "c", "a"));
        Collections.sort(sorted, new NaturalComparator());
        assertEquals(Arrays.asList("a", "b", "c"), sorted);
    }

    @Test
    public void transforms() {
        Map map = new HashMap();
        map.put("k", "v");
        assertEquals("v", new MapTransform(map).transform("k"));
        // A missing key and a null map both give null, not an exception.
        assertNull(new MapTransform(map).transform("other"));
        assertNull(new MapTransform(null).transform("k"));
        assertEquals("2", new StringTransform().transform(TWO));
        // StringTransform returns the value's string form, and it returns null for null.
        assertNull(new StringTransform().transform(null));
    }
}
