package cc.kss.util.thread.sync;

/**
 * A lock that is taken with acquire and given back with release, by the same thread.
 */
public interface Sync {
  void acquire() throws InterruptedException;
  void release();
}
