/*
 * Declares accessors for two Sync objects, one for reading and one for writing.
 */
package cc.kss.util.thread.sync;

public interface ReadWriteLock {
  Sync readLock();
  Sync writeLock();
}
