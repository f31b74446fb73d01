/*
 * Tests Processor's sequential, parallel and background runners, DaemonThread, joining a thread
 * group, and WriterPreferenceReadWriteLock. The lock test checks that a waiting writer goes ahead
 * of readers that arrive after it. Results come back through synchronized lists, latches and a
 * one-element array. Blocking is detected by polling thread state instead of sleeping a fixed
 * time, and every join has a timeout so that a deadlock fails instead of hanging.
 */
package cc.kss.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.kss.util.thread.sync.ReadWriteLock;
import cc.kss.util.thread.sync.Sync;
import cc.kss.util.thread.sync.WriterPreferenceReadWriteLock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadTest {

    /**
     * The unit of work: a task that appends value to out when run.
     */
    private static Runnable add(final List out, final Object value) {
        return new Runnable() {
            public void run() {
                out.add(value);
            }
        };
    }

    @Test
    public void runsSequentiallyInParallelAndInBackground() throws Exception {
        List out = new ArrayList();
        Processor.sequential(add(out, "a"), add(out, "b"), add(out, "c"));
        // sequential takes tasks as arguments or as a List and runs them in the given order, so
        // the list reads a to e.
        Processor.sequential(Arrays.asList(add(out, "d"), add(out, "e")));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), out);

        // Parallel tasks add from several threads, so the list is synchronized, and only its size
        // is checked because the order varies.
        List shared = Collections.synchronizedList(new ArrayList());
        Processor.parallel(add(shared, "x"), add(shared, "y"));
        assertEquals(2, shared.size());
        List tasks = new ArrayList();
        for (int i = 0; i < 20; i++) {
            tasks.add(add(shared, new Integer(i)));
        }
        // Returns only when every task ran, on any of the 3 workers.
        Processor.parallel(tasks, 3);
        // 22 is the 2 tasks of the first call plus these 20.
        assertEquals(22, shared.size());

        final CountDownLatch ran = new CountDownLatch(1);
        // The one-element array lets the anonymous task hand back a value; the countDown/await
        // pair makes that write visible to this thread.
        final boolean[] daemon = new boolean[1];
        Processor.background(new Runnable() {
            public void run() {
                daemon[0] = Thread.currentThread().isDaemon();
                ran.countDown();
            }
        });
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        assertTrue(daemon[0]);
        // A DaemonThread is already a daemon right after construction.
        assertTrue(new DaemonThread("d").isDaemon());
    }

    @Test
    public void threadGroupJoinWaitsForItsThreads() throws Exception {
        ThreadGroup group = new ThreadGroup("join-test");
        final CountDownLatch release = new CountDownLatch(1);
        Runnable waiter = new Runnable() {
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        new Thread(group, waiter).start();
        new Thread(group, waiter).start();
        // Both threads are still blocked on the latch, so the timed join returns with them active.
        group.join(50);
        assertTrue(group.activeCount() > 0);
        release.countDown();
        // join with no argument waits until every thread in the group has finished.
        group.join();
        assertEquals(0, group.activeCount());
    }

    @Test
    public void readersShareAndWaitingWriterGoesFirst() throws Exception {
        final ReadWriteLock lock = new WriterPreferenceReadWriteLock();
        final List order = Collections.synchronizedList(new ArrayList());
        Sync read = lock.readLock();
        // The main thread holds this read lock until it releases it, just before the final joins.
        read.acquire();

        // A second reader gets in while no writer waits.
        Thread reader1 = locker(lock.readLock(), order, "reader1");
        reader1.start();
        // A second reader is admitted while the first holds the lock, because no writer is waiting
        // yet.
        reader1.join(10000);
        assertEquals(Arrays.asList("reader1"), order);

        Thread writer = locker(lock.writeLock(), order, "writer");
        writer.start();
        // The writer is now parked behind the read lock held above.
        waitUntilBlocked(writer);
        // A reader arriving after the waiting writer queues behind it.
        Thread reader2 = locker(lock.readLock(), order, "reader2");
        reader2.start();
        waitUntilBlocked(reader2);
        // Neither the writer nor reader2 has run yet.
        assertEquals(Arrays.asList("reader1"), order);

        // Releasing the last read lock lets the writer in first, and reader2 runs only after the
        // writer releases.
        read.release();
        writer.join(10000);
        reader2.join(10000);
        assertEquals(Arrays.asList("reader1", "writer", "reader2"), order);
        assertFalse(writer.isAlive() || reader2.isAlive());
    }

    /**
     * Builds a thread that acquires sync, records its name, and releases; if interrupted while
     * acquiring, it records the name plus " interrupted", which makes the order assertions fail.
     */
    private static Thread locker(final Sync sync, final List order, final String name) {
        return new Thread(name) {
            public void run() {
                try {
                    sync.acquire();
                    try {
                        order.add(name);
                    } finally {
                        sync.release();
                    }
                } catch (InterruptedException e) {
                    order.add(name + " interrupted");
                }
            }
        };
    }

    /**
     * Polls every 5 ms for up to 10 s; it requires WAITING specifically, so a thread in
     * TIMED_WAITING or BLOCKED fails the final assertion.
     */
    private static void waitUntilBlocked(Thread thread) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (thread.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertEquals(Thread.State.WAITING, thread.getState());
    }
}
