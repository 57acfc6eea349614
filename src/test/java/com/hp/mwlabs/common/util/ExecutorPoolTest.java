/*
 * Exercises ExecutorPool: work runs on pooled threads in parallel, a throwing Executable is logged
 * without harming the pool, stop ends the pool's threads, and a pool that was never started
 * refuses work. Together makes parallel runs observable. Each instance records its thread and then
 * waits on a latch shared by the group, so a group of three finishes only if three threads run it
 * at once. LogCapture collects log messages so the tests can wait for specific keys.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import com.hp.mw.common.util.BasicExecutionContext;
import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;
import com.hp.mw.common.util.ExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorPoolTest
{
    /** Waits until all of a group run at once, and records its thread. */
    static class Together implements Executable
    {
        /**
         * Shared by one group, with a count equal to the group size. It reaches zero only when
         * every member has started.
         */
        final CountDownLatch started;
        final List threads;

        Together(CountDownLatch started, List threads)
        {
            this.started = started;
            this.threads = threads;
        }

        public void execute(ExecutionContext context)
        {
            synchronized (threads)
            {
                // All workers add to this list, hence the lock. The test later joins each recorded
                // thread.
                threads.add(Thread.currentThread());
            }
            started.countDown();
            try
            {
                // The result of await is ignored here. If the group never fills up, the test's own
                // await on the same latch fails instead.
                started.await(10, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * The active count can lag behind the end of execute. It is polled every 10 ms for up to ten
     * seconds and then asserted to be zero.
     */
    private static void waitUntilIdle(ExecutorPool pool) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        assertEquals(0, pool.getActiveCount());
    }

    @Test
    public void runsExecutablesAtOnceKeepsWorkingAfterAFailureAndEndsItsThreadsOnStop() throws Exception
    {
        LogCapture log = new LogCapture();
        ExecutorPool pool = new ExecutorPool();
        List threads = new ArrayList();
        try
        {
            pool.start();
            CountDownLatch started = new CountDownLatch(3);
            for (int i = 0; i < 3; i++)
            {
                pool.execute(new Together(started, threads), new BasicExecutionContext());
            }
            assertTrue(started.await(10, TimeUnit.SECONDS));
            waitUntilIdle(pool);
            // Once the three concurrent runs have ended, the three threads stay in the pool
            // instead of ending.
            assertEquals(3, pool.getPooledCount());
            assertTrue(((Thread) threads.get(0)).getName().startsWith("ExecutorPool-"));

            pool.execute(new Executable()
            {
                public void execute(ExecutionContext context)
                {
                    throw new IllegalStateException("broken");
                }
            }, null);
            // The failure appears as a log message with PeriodicExecutor's class name as its base
            // name, key 1 and no arguments. A null context was accepted for this run.
            log.waitFor(PeriodicExecutor.class.getName() + ":1:[]");
            waitUntilIdle(pool);

            CountDownLatch again = new CountDownLatch(3);
            for (int i = 0; i < 3; i++)
            {
                pool.execute(new Together(again, threads), null);
            }
            assertTrue(again.await(10, TimeUnit.SECONDS));
            waitUntilIdle(pool);
            // The pool still holds three threads after the failed run, so the failure did not
            // shrink it.
            assertEquals(3, pool.getPooledCount());
        }
        finally
        {
            pool.stop();
            log.close();
        }
        // After stop nothing is pooled. Each recorded thread, repeats included, must end within
        // five seconds. They are non-daemon threads, so one left running would keep the JVM alive.
        assertEquals(0, pool.getPooledCount());
        for (int i = 0; i < threads.size(); i++)
        {
            Thread thread = (Thread) threads.get(i);
            thread.join(5000);
            assertFalse(thread.isAlive());
            assertFalse(thread.isDaemon());
        }
    }

    @Test
    public void refusesWorkWhenStoppedAndLogsUncaughtExceptions() throws Exception
    {
        ExecutorPool pool = new ExecutorPool();
        try
        {
            // The pool was created but never started, so this call must throw.
            pool.execute(new PeriodicExecutor(), null);
            fail();
        }
        catch (ExecutionException e)
        {
            // The ExecutionException wraps the reason, which is read through getRootCause.
            assertEquals("The object pool 'ExecutorPool' is not running.", e.getRootCause().getMessage());
        }
        LogCapture log = new LogCapture();
        try
        {
            // Calls the uncaught-exception handler of the pool's thread group directly, with a
            // thread that never ran. The logged message carries key 4 and that thread's name.
            pool.getThreadGroup().uncaughtException(new Thread("worker"), new Error("lost"));
            log.waitFor(ExecutorPool.class.getName() + ":4:[worker]");
        }
        finally
        {
            log.close();
        }
    }
}
