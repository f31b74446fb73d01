package cc.kss.util.thread.sync;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Many readers or one writer. A writer that is waiting goes ahead of readers that come after it:
 * the non-fair ReentrantReadWriteLock makes a new reader wait when a writer heads the queue.
 */
public class WriterPreferenceReadWriteLock implements ReadWriteLock {
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
  private final Sync _read = new LockSync(_lock.readLock());
  private final Sync _write = new LockSync(_lock.writeLock());

  public Sync readLock() { return _read; }
  public Sync writeLock() { return _write; }

  /**
   * Acquires and releases one side of the lock.
   */
  private static class LockSync implements Sync {
    private final Lock _side;

    LockSync(Lock side) { _side = side; }

    public void acquire() throws InterruptedException { _side.lockInterruptibly(); }
    public void release() { _side.unlock(); }
  }
}
