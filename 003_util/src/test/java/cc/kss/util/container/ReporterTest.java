/*
 * Checks the event order of Reporter.generate: onStart, then each item that passes the filters,
 * with onBreak between items that a break rule separates, then onEnd. LineReporter records each
 * callback with Reporter's counters, so the expected strings show how the item position, the break
 * position and the filtered count advance.
 */
package cc.kss.util.container;

import static org.junit.Assert.assertEquals;

import cc.kss.util.functional.MatchesEvaluator;
import cc.kss.util.functional.InverseEvaluator;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class ReporterTest {

    /** Writes one line per event: start, items with their positions, breaks and the end. */
    private static class LineReporter extends Reporter {
        final StringBuffer out = new StringBuffer();

        protected void onStart() {
            out.append("start;");
        }

        protected void onItem(Object o) {
            // getPosition counts the items that passed so far from 1; getBreakPosition starts
            // again at 1 after each break.
            out.append(o).append('@').append(getPosition()).append('/').append(getBreakPosition()).append(';');
        }

        protected void onBreak(String name, Object previous, Object next) {
            out.append(name).append('(').append(previous).append('>').append(next).append(");");
        }

        protected void onEnd() {
            out.append("end, filtered ").append(getFilteredCount());
        }
    }

    /** Compares the first letters. */
    private static final Comparator FIRST_LETTER = new Comparator() {
        public int compare(Object a, Object b) {
            return ((String) a).charAt(0) - ((String) b).charAt(0);
        }
    };

    @Test
    public void generatesGroupsWithFiltersAndBreaks() {
        LineReporter report = new LineReporter();
        // The filter drops "x1" before any break check, so the break compares a2 with b1 and the
        // filtered count ends at 1.
        report.addFilter("no-x", new InverseEvaluator(new MatchesEvaluator("x.*")));
        // A comparator break fires between adjacent items that compare unequal.
        report.addBreak("letter", FIRST_LETTER);
        report.generate(Arrays.asList("a1", "a2", "x1", "b1", "b2"));
        assertEquals("start;a1@1/1;a2@2/2;letter(a2>b1);b1@3/1;b2@4/2;end, filtered 1",
                report.out.toString());

        // An evaluator break fires on each item it rejects; breaks are tried in order added.
        report = new LineReporter();
        report.addBreak("not-a", new MatchesEvaluator("a.*"));
        report.generate(Arrays.asList("a1", "b1"));
        assertEquals("start;a1@1/1;not-a(a1>b1);b1@2/1;end, filtered 0", report.out.toString());

        // The reporter is reused with its break rule still in place; only the output buffer is
        // cleared.
        report.out.setLength(0);
        // A null list still produces the start and end events.
        report.generate(null);
        assertEquals("start;end, filtered 0", report.out.toString());
    }
}
