/*
 * Checks that Collector records checkpoints only between start and stop on the calling thread. It
 * also checks that the raw, per-thread and per-checkpoint reports each reach the installed
 * Reporter between a prefix call and a suffix call. Stopwatch is checked for elapsed time and for
 * reset.
 */
package cc.kss.util.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CollectorTest {

    /** Keeps the lines reported for this test's own thread. */
    private static class Lines implements Collector.Reporter {
        /**
         * Filtered report lines in arrival order, including the prefix and suffix markers,
         * compared as a whole at the end of the test.
         */
        final List lines = new ArrayList();
        final String thread;

        Lines(String thread) {
            this.thread = thread;
        }

        public void prefix() {
            lines.add("prefix");
        }

        public void report(String tuple) {
            // Collector state is static and may hold tuples from other threads, so only tuples
            // that start with this thread's quoted name, or 'n/a' rows for this test's
            // checkpoints, are kept.
            if (tuple.startsWith("'" + thread + "'") || tuple.startsWith("'n/a','collector-test")) {
                // Keeps the text up to the second comma, plus the last field. For example,
                // "'t','c',x,1" becomes "'t','c'" followed by ",1": the first indexOf finds the
                // comma after 't', and the second finds the comma after 'c'.
                lines.add(tuple.substring(0, tuple.indexOf(',', tuple.indexOf(',') + 1)) + countOf(tuple));
            }
        }

        public void suffix() {
            lines.add("suffix");
        }

        private static String countOf(String tuple) {
            // The substring starts at the last comma, so the comma is included and the result
            // reads ",1".
            return tuple.substring(tuple.lastIndexOf(','));
        }
    }

    @Test
    public void collectsCheckpointsPerThread() throws Exception {
        final String thread = "collector-test-thread";
        Thread worker = new Thread(thread) {
            public void run() {
                Collector.checkpoint("collector-test-ignored"); // before start: not recorded
                Collector.start();
                Collector.checkpoint("collector-test-a");
                Collector.checkpoint("collector-test-a");
                Collector.stop("collector-test-b");
                Collector.checkpoint("collector-test-ignored"); // after stop: not recorded
            }
        };
        worker.start();
        // join ensures all of the worker's checkpoints are recorded before the reports are read.
        worker.join();

        Lines lines = new Lines(thread);
        // The reporter is global, so the finally block puts systemReporter back for later tests.
        Collector.setReporter(lines);
        try {
            Collector.rawReport();
            Collector.threadReport();
            Collector.checkpointReport();
        } finally {
            Collector.setReporter(Collector.systemReporter);
        }
        String a = "'" + thread + "','collector-test-a'";
        String b = "'" + thread + "','collector-test-b'";
        List expected = new ArrayList();
        expected.add("prefix");
        // The raw report lists each recorded checkpoint with count 1, the thread report merges the
        // two a events into 2, and the checkpoint report totals them under 'n/a'.
        expected.add(a + ",1");
        expected.add(a + ",1");
        expected.add(b + ",1");
        expected.add("suffix");
        expected.add("prefix");
        expected.add(a + ",2");
        expected.add(b + ",1");
        expected.add("suffix");
        expected.add("prefix");
        expected.add("'n/a','collector-test-a',2");
        expected.add("'n/a','collector-test-b',1");
        expected.add("suffix");
        assertEquals(expected, lines.lines);
    }

    @Test
    public void stopwatchMeasuresElapsedTime() throws Exception {
        Stopwatch watch = new Stopwatch();
        Thread.sleep(20);
        // The 20 ms sleep sets a lower bound; getSeconds gives the same interval in seconds, so 20
        // ms reads as at least 0.02.
        assertTrue(watch.getMilliseconds() >= 20);
        assertTrue(watch.getSeconds() >= 0.02);
        long before = watch.getMilliseconds();
        // reset restarts the interval, so the next reading is below the earlier one.
        watch.reset();
        assertTrue(watch.getMilliseconds() < before);
    }
}
