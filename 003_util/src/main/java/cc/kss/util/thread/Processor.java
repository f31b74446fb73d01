/*
 * Runs groups of Runnables either one after another on the calling thread or concurrently on new
 * threads. The parallel forms put their threads in this package's ThreadGroup, wait on its join
 * until the group is empty, and then destroy it. The collection form shares one iterator among a
 * fixed number of workers. background starts a single daemon thread and returns at once.
 */
package cc.kss.util.thread;

import java.util.Collection;
import java.util.Iterator;

public class Processor {
    /**
     * Runs on the caller's thread in argument order; an exception from one runnable stops the
     * later ones.
     */
    public static void sequential(Runnable first, Runnable second) {
        first.run();
        second.run();
    }

    public static void sequential(Runnable first, Runnable second, Runnable third) {
        first.run();
        second.run();
        third.run();
    }

    public static void sequential(Collection runnables) {
        if (runnables == null)
            return;

        for (Iterator iterator = runnables.iterator(); iterator.hasNext(); )
            ((Runnable)iterator.next()).run();
    }

    /**
     * An exception inside a runnable ends only its own thread; the group join still waits for the
     * other thread before returning.
     */
    public static void parallel(Runnable first, Runnable second) throws InterruptedException {
        ThreadGroup   threadGroup = new ThreadGroup("ThreadGroup.parallel");
        Thread        threadA  = new Thread(threadGroup, first, "threadA");
        Thread        threadB  = new Thread(threadGroup, second, "threadB");

        threadA.start();
        threadB.start();

        threadGroup.join();
        // Destroyed once empty, so the group does not stay registered in its parent.
        threadGroup.destroy();
    }

    public static void parallel(Runnable first, Runnable second, Runnable third) throws InterruptedException {
        ThreadGroup   threadGroup = new ThreadGroup("ThreadGroup.parallel");
        Thread        threadA     = new Thread(threadGroup, first, "threadA");
        Thread        threadB     = new Thread(threadGroup, second, "threadB");
        Thread        threadC     = new Thread(threadGroup, third, "threadC");

        threadA.start();
        threadB.start();
        threadC.start();

        threadGroup.join();
        threadGroup.destroy();
    }

    /**
     * threads is the worker count, not the task count: with 5 runnables and 2 threads, each worker
     * takes the next runnable as soon as it finishes one. With 0 threads nothing starts and no
     * runnable runs.
     */
    public static void parallel(Collection runnables, int threads) throws InterruptedException {
        if (runnables == null)
            return;

        ThreadGroup       threadGroup = new ThreadGroup("ThreadGroup.parallel");
        Iterator          iterator    = runnables.iterator();
        Thread[]          threadArray = new Thread[threads];

        for (int i=0; i<threads; i++) {
            threadArray[i] = new CollectionThread(threadGroup, i, iterator);
            threadArray[i].start();
        }

        threadGroup.join();
        threadGroup.destroy();
    }

    public static void background(Runnable runnable) {
        new DaemonThread(runnable, "Processor.background").start();
    }

    private static class CollectionThread extends Thread {
        private Iterator _iterator;

        public CollectionThread(ThreadGroup threadGroup, int threadNumber, Iterator iterator) {
            super(threadGroup, "thread-" + threadNumber);
            _iterator = iterator;
        }

        public void run() {
            // Keep taking runnables from the shared iterator until it is exhausted.
            while (true) {
                Runnable runnable = null;

                // hasNext and next happen under one lock so that two workers cannot both claim the
                // last element; the runnable itself runs outside the lock.
                synchronized (_iterator) {
                    if (_iterator.hasNext())
                        runnable = (Runnable)_iterator.next();
                    else
                        return;
                }

                runnable.run();
            }
        }
    }
}
