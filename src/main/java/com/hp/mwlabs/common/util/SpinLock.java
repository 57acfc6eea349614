package com.hp.mwlabs.common.util;

import java.util.HashMap;

/**
 * A counting lock whose clients may wait until they can acquire it.
 * Clients vying for the lock with a timeout will block until it can be
 * granted or until the timeout runs out; clients without a timeout
 * are refused at once if the limit has been reached.
 * <p>
 * SpinLocks are created with an initial limit of 1.  That limit may
 * be raised or lowered at any time.  If the limit is raised, waiting
 * clients are notified so that they may acquire the lock.  If the
 * limit is lowered, no clients are interrupted, any future clients
 * must wait until the limit has come down before they may acquire
 * the lock.
 */
public class SpinLock {
 /**
 * Code representing an unlimited number of locks to give out (ignore limit).
 */
 public static final int UNLIMITED = -1;

 /**
  * This object is the monitor for all state and also the key of the global lock used by the
  * no-argument acquire and release.
  */
 private Object m_lock;
 /**
  * Each key maps to a one-element int array holding its count, so the count changes in place
  * without another put.
  */
 private HashMap m_counts;
 private int m_limit;

 /**
  * Creates a SpinLock with an initial limit of 1.
  */
 public SpinLock() {
  m_lock = new Object();
  m_limit = 1;
  m_counts = new HashMap();
 }

 /**
  * Creates a SpinLock with the specified initial limit.
  * @param limit The initial number of locks to give out (a negative value implies unlimited)
  */
 public SpinLock(int limit) {
  this();
  setLimit(limit);
 }

 /**
  * Acquires the "global" lock if this lock has not reached its limit.
  * @return true if the lock was acquired, false if the limit was reached
  */
 public boolean acquire() {return acquire(m_lock);}

 /**
  * Acquires the lock identified by <code>key</code> if this lock has not reached its limit.
  * @param key The identifying <code>Object</code>
  * @return true if the lock was acquired, false if the limit was reached
  */
 public boolean acquire(Object key) {
  // The limit applies to each key's count on its own. Different keys never count against each
  // other.
  synchronized(m_lock) {
   int[] ref = (int[]) m_counts.get(key);

   if (ref == null) {
    // First use of this key
    ref = new int[] {0};
    m_counts.put(key, ref);
   }

   // If there is a limit, check it
   if (m_limit != UNLIMITED && ref[0] >= m_limit) {
    return false;
   }

   // Otherwise, indicate that the lock has been acquired
   ref[0]++;
   return true;
  }
 }

 /**
  * Waits as long as <code>timeout</code> for an opportunity to acquire
  * the global lock.
  * @param timeout The maximum amount of time (in milliseconds) to wait
  */
 public boolean acquire(int timeout) {return acquire(m_lock, timeout);}

 /**
  * Waits at most <code>timeout</code> milliseconds for an opportunity to
  * acquire the lock identified by <code>key</code>.
  * @param timeout The maximum amount of time (in milliseconds) to wait
  */
 public boolean acquire(Object key, int timeout) {
  // Negative numbers means unlimited
  if (timeout < 0) {
   // A timeout of 0 tries once and returns. A negative timeout waits until the lock is acquired
   // or the thread is interrupted.
   timeout = UNLIMITED;
  }

  // Keep track of how long we have been around here
  long startTime = System.currentTimeMillis();
  long timeleft = timeout;

  // wait releases this monitor while blocked. The nested acquire(key) re-enters the same monitor.
  synchronized(m_lock) {
   boolean acquired = acquire(key);

   // If we did not acquire the lock, perhaps we should try again
   while (!acquired) {
    if (timeout == UNLIMITED) {
     // An unlimited timeout
     try {m_lock.wait();}
     catch(InterruptedException ie) {
      // Keep the interrupt status and give up without the lock
      Thread.currentThread().interrupt();
      break;
     }
    }
    else if (timeleft > 0) {
     // We have a timeout here
     startTime = System.currentTimeMillis();
     try {m_lock.wait(timeleft);}
     catch(Exception e) {}
     // Subtracting the real elapsed time keeps early wake-ups from extending the total wait. With
     // 1000 ms and a wake after 300 ms, 700 ms remain.
     timeleft -= elapsed(startTime, System.currentTimeMillis());
    }
    else {
     // We ran out of time
     break;
    }

    // Try again
    acquired = acquire(key);
   }

   return acquired;
  }
 }

 /**
  * Releases one lock, if it has not already been released.
  */
 public void release() {release(m_lock);}

 /**
  * Releases the lock identifeid by <code>key</code>
  * @param key The <code>Object</code> used to identify this lock
  */
 public void release(Object key) {
  synchronized(m_lock) {
   // Releasing a key that has no count does nothing. A count never drops below zero, and the entry
   // is removed at zero so idle keys do not stay in the map.
   int[] ref = (int[]) m_counts.get(key);

   if (ref != null) {
    if (ref[0] > 0) {
     ref[0]--;
     if (ref[0] == 0) {
      // Reduced usage count to zero
      m_counts.remove(key);
     }
    }

    // Let the waiting clients try again
    if (m_limit != UNLIMITED && ref[0] < m_limit) {
     // Waiters on every key share this monitor, so all are woken; those on other keys wait again.
     m_lock.notifyAll();
    }
   }
  }
 }

 /**
  * Returns the number of locks that are allowed to be simultaneously acquired.
  * This method returns UNLIMITED if there is no limit.
  * @return The number of locks that can be acquired, or SpinLock.UNLIMITED
  */
 public int getLimit() {
  return m_limit;
 }

 /**
 * Sets the limit on the number of locks that are allowed to be
  * acquired at any one time.  The default is 1.
  * <p>
  * Specifying a negative limit implies that an indeterminate number
  * of locks can ever be acquired at once.
  * @param limit The number of locks that can be acquired at one time, or UNLIMITED
  */
 public void setLimit(int limit) {
  synchronized(m_lock) {
   // Negative limits mean unlimited
   if (limit < 0) { limit = UNLIMITED;}

   // Limits only can reduce by letting locks be released.
   // However, limit could be raised and we need to notify.
   int prevLimit = m_limit;

   // Set the new limit
   m_limit = limit;

   // Wake all waiting clients so they can try again
   if (m_limit == UNLIMITED || m_limit > prevLimit) {
    // Lowering the limit wakes no one and takes back no held locks. Only a raise, or a change to
    // UNLIMITED, wakes all waiters to retry.
    m_lock.notifyAll();
   }
  }
 }

 /**
  * Returns the amount of time elapsed, in milliseconds, between
  * the times represented by <code>start</code> and <code>stop</code>
  * @param start The timestamp of the start of the elapsed interval
  * @param stop The timestamp of the end of the elapsed interval
  * @return the elapsed time, in milliseconds
  */
 protected static long elapsed(long start, long stop) {
  long elapsed = stop - start;

  if (elapsed < 0) {
   // A stop before start is treated as a wrap past Long.MAX_VALUE: start at MAX_VALUE - 10 and
   // stop at 5 give 16. A clock set backwards therefore gives a very large elapsed time, which
   // ends a timed wait.
   elapsed = Long.MAX_VALUE - start + stop + 1;
  }

  return elapsed;
 }
}
