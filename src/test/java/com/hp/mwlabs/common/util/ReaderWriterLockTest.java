/*
 * Checks ReaderWriterLock across threads in four cases. Readers share the lock while a writer
 * waits for them to leave, a lone reader upgrades and downgrades, a keyed lock passes from its
 * holder to a waiter, and two readers both upgrade. Helper threads start through
 * startAndWaitUntilBlocked, so the test goes on only once the helper is parked inside the lock,
 * which makes "still blocked" assertions meaningful. Results cross threads through final arrays
 * and atomics and are read after join.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ReaderWriterLockTest
{
    /** Runs body on a new thread and waits until that thread blocks or ends. */
    static Thread startAndWaitUntilBlocked(Runnable body) throws InterruptedException
    {
        Thread thread = new Thread(body);
        // A daemon thread stuck in the lock cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // Polls every 5 ms for up to five seconds. If the thread never parks, it is returned
        // anyway and the caller's assertions decide the outcome.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end)
        {
            Thread.State state = thread.getState();
            // BLOCKED does not count; only a waiting state or termination ends the polling.
            if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING
                || state == Thread.State.TERMINATED)
            {
                break;
            }
            Thread.sleep(5);
        }
        return thread;
    }

    @Test
    public void readersShareAndAWriterWaitsUntilTheyLeave() throws Exception
    {
        final ReaderWriterLock lock = new ReaderWriterLock();
        final boolean[] done = new boolean[3];
        // The test thread keeps this read lock until after the writer below has started.
        lock.acquireRead();
        Thread reader = new Thread(new Runnable()
        {
            public void run()
            {
                lock.acquireRead();
                done[0] = true;
                try
                {
                    // This times out after 50 because the test thread still reads. Holding a read
                    // lock of its own does not let this thread write.
                    lock.acquireWrite(50);
                }
                catch (ReaderWriterLockTimeoutException e)
                {
                    done[1] = true;
                }
                try
                {
                    // Drops this reader's read lock, so only the test thread's read remains.
                    lock.release();
                }
                catch (ReaderWriterLockUnheldException e)
                {
                }
            }
        });
        reader.start();
        reader.join(5000);
        assertTrue(done[0]);
        assertTrue(done[1]);

        Thread writer = startAndWaitUntilBlocked(new Runnable()
        {
            public void run()
            {
                lock.acquireWrite();
                done[2] = true;
            }
        });
        // The writer is parked because the test thread's read lock is still held.
        assertFalse(done[2]);
        // Dropping the last read lets the waiting writer in.
        lock.release();
        writer.join(5000);
        assertTrue(done[2]);
        try
        {
            // The test thread's only read lock is gone, so another release throws even though the
            // writer still holds write. Release therefore goes by what the calling thread holds.
            lock.release();
            fail();
        }
        catch (ReaderWriterLockUnheldException e)
        {
        }
    }

    @Test
    public void theOnlyReaderUpgradesAndDowngrades() throws Exception
    {
        ReaderWriterLock lock = new ReaderWriterLock();
        lock.acquireRead();
        // The same thread acquires read twice, and both are released at the end.
        lock.acquireRead();
        // The upgrade succeeds because this thread is the only reader.
        lock.upgrade(0);
        final ReaderWriterLock shared = lock;
        final boolean[] read = new boolean[1];
        Thread reader = startAndWaitUntilBlocked(new Runnable()
        {
            public void run()
            {
                shared.acquireRead();
                read[0] = true;
                try
                {
                    shared.release();
                }
                catch (ReaderWriterLockUnheldException e)
                {
                }
            }
        });
        // While the test thread writes, a new reader has to wait.
        assertFalse(read[0]);
        // Downgrading turns the write back into a read, which readers may share, so the parked
        // reader goes on.
        lock.downgrade();
        reader.join(5000);
        assertTrue(read[0]);
        lock.release();
        // Two releases match the two acquireRead calls. The thread then holds nothing, so
        // downgrade throws.
        lock.release();
        try
        {
            lock.downgrade();
            fail();
        }
        catch (ReaderWriterLockUnheldException e)
        {
        }
    }

    @Test
    public void aKeyedLockStaysWhileAnotherThreadWaitsForIt() throws Exception
    {
        final ReaderWriterLock lock = new ReaderWriterLock();
        final boolean[] waiterHolds = new boolean[1];
        // acquire with a key returns whether the lock was granted.
        assertTrue(lock.acquire("k", ReaderWriterLock.INTENT_WRITE));
        Thread waiter = startAndWaitUntilBlocked(new Runnable()
        {
            public void run()
            {
                waiterHolds[0] = lock.acquire("k", ReaderWriterLock.INTENT_WRITE);
            }
        });
        // Releasing "k" hands it to the waiting thread.
        assertTrue(lock.release("k"));
        waiter.join(5000);
        assertTrue(waiterHolds[0]);

        // The waiter now holds WRITE on "k", so nobody else may.
        assertFalse(lock.acquire("k", ReaderWriterLock.INTENT_WRITE, 100));
        // A different key is independent of "k".
        assertTrue(lock.acquire("other", ReaderWriterLock.INTENT_WRITE, 100));
        assertTrue(lock.release("other"));
        // Returns false because the test thread no longer holds "k". The next line returns false
        // because "unknown" was never acquired.
        assertFalse(lock.release("k"));
        assertFalse(lock.release("unknown"));
    }

    @Test
    public void twoReadersThatBothUpgradeWriteOneAfterTheOther() throws Exception
    {
        final ReaderWriterLock lock = new ReaderWriterLock();
        final CountDownLatch reading = new CountDownLatch(2);
        final AtomicInteger writing = new AtomicInteger();
        final AtomicInteger upgraded = new AtomicInteger();
        Runnable upgrader = new Runnable()
        {
            public void run()
            {
                try
                {
                    lock.acquireRead();
                    reading.countDown();
                    // The latch makes both threads hold read before either tries to upgrade.
                    reading.await();
                    lock.upgrade();
                    // Each writer must see the counter go from 0 to 1, which proves the two writes
                    // never overlap. The 50 ms sleep widens the window in which an overlap would
                    // show.
                    assertEquals(1, writing.incrementAndGet());
                    Thread.sleep(50);
                    writing.decrementAndGet();
                    upgraded.incrementAndGet();
                    lock.release();
                }
                catch (Exception e)
                {
                    // Only Exceptions are printed here. A failed assertEquals is an Error that
                    // escapes this catch and ends the thread before upgraded is incremented, so
                    // the final check fails.
                    e.printStackTrace();
                }
            }
        };
        // The first thread parks on the latch before the second starts, since only one count has
        // been taken.
        Thread first = startAndWaitUntilBlocked(upgrader);
        Thread second = startAndWaitUntilBlocked(upgrader);
        first.join(5000);
        second.join(5000);
        // Both upgrades completed, one after the other.
        assertEquals(2, upgraded.get());
    }
}
