/*
 * Tests SpinLock's counting per key. A key takes up to the given number of holders, and further
 * acquirers fail at once or wait up to a timeout. A release wakes a thread waiting on that key,
 * even when a waiter on another key queued earlier.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class SpinLockTest
{
    /**
     * Makes one timed acquire with a limit of 10000 and records the outcome and how long it took.
     * The volatile fields let the test thread read them.
     */
    static class Acquirer extends Thread
    {
        final SpinLock lock;
        final Object key;
        volatile boolean acquired;
        volatile long took;

        Acquirer(SpinLock lock, Object key)
        {
            this.lock = lock;
            this.key = key;
            setDaemon(true);
        }

        public void run()
        {
            long start = System.currentTimeMillis();
            acquired = lock.acquire(key, 10000);
            took = System.currentTimeMillis() - start;
        }
    }

    @Test
    public void excludesUpToTheLimitAndWakesAWaiterOnRelease() throws Exception
    {
        // Up to two holders per key, and a second acquire by the same thread counts as another
        // holder.
        SpinLock lock = new SpinLock(2);
        assertTrue(lock.acquire("k"));
        assertTrue(lock.acquire("k"));
        // Both places are taken, so the plain acquire fails at once and the timed one after 50.
        assertFalse(lock.acquire("k"));
        assertFalse(lock.acquire("k", 50));
        assertTrue(lock.acquire("other"));

        Acquirer waiter = new Acquirer(lock, "k");
        waiter.start();
        Thread.sleep(100);
        assertFalse(waiter.acquired);
        lock.release("k");
        waiter.join(5000);
        assertTrue(waiter.acquired);
        // Well under the 10000 limit, so the release woke the waiter rather than the timeout
        // running out.
        assertTrue(waiter.took < 5000);
    }

    @Test
    public void releasingOneKeyWakesItsWaiterEvenBehindAWaiterOnAnotherKey() throws Exception
    {
        // With the default constructor one holder blocks the key, as the waiters below show.
        SpinLock lock = new SpinLock();
        assertTrue(lock.acquire("a"));
        assertTrue(lock.acquire("b"));
        Acquirer onA = new Acquirer(lock, "a");
        onA.start();
        Thread.sleep(100);
        Acquirer onB = new Acquirer(lock, "b");
        onB.start();
        // onA waits first and onB behind it, each on a different key.
        Thread.sleep(100);

        lock.release("b");
        onB.join(5000);
        assertTrue(onB.acquired);
        assertTrue("took " + onB.took, onB.took < 5000);
        // Releasing "b" must not hand "a" to onA.
        assertFalse(onA.acquired);
        lock.release("a");
        onA.join(5000);
        assertTrue(onA.acquired);
    }
}
