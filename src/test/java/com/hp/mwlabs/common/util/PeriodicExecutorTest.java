/*
 * Tests PeriodicExecutor with a Counter as its Executable. One test lets it run at a fixed
 * frequency and stops it. The other runs it only through kick and checks that a throwing run is
 * logged and does not stop later runs. Counter's execute and waitFor share its monitor, so each
 * run wakes a test that is waiting for a count.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;

import org.junit.Test;

public class PeriodicExecutorTest
{
    /** Counts its runs; the first run throws if asked to. */
    static class Counter implements Executable
    {
        int runs;
        boolean throwFirst;

        public synchronized void execute(ExecutionContext context)
        {
            runs++;
            // The count and the wakeup come before the throw, so a failed run is still counted.
            notifyAll();
            if (throwFirst && runs == 1)
            {
                throw new IllegalStateException("first");
            }
        }

        /**
         * Returns the count once it reaches the target or after ten seconds, whichever comes
         * first, and leaves the assertion to the caller.
         */
        synchronized int waitFor(int count) throws InterruptedException
        {
            long end = System.currentTimeMillis() + 10000;
            while (runs < count && System.currentTimeMillis() < end)
            {
                wait(50);
            }
            return runs;
        }
    }

    @Test
    public void runsEveryIntervalAndStops() throws Exception
    {
        Counter counter = new Counter();
        PeriodicExecutor executor = new PeriodicExecutor();
        executor.setExecutable(counter);
        executor.setExecuteFrequency(30);
        executor.start();
        assertTrue(executor.isRunning());
        // At least three runs must happen within ten seconds at the set frequency.
        assertTrue(counter.waitFor(3) >= 3);
        // stop waits with a limit of 5000. Afterwards the executor reports that it is not running,
        // and its thread has ended.
        executor.stop(5000);
        assertFalse(executor.isRunning());
        assertFalse(executor.getThread().isAlive());
    }

    @Test
    public void runsOnKickAndLogsAFailedRun() throws Exception
    {
        LogCapture log = new LogCapture();
        // An array lets the anonymous subclass record that shutdown was called.
        final boolean[] shutdown = new boolean[1];
        Counter counter = new Counter();
        counter.throwFirst = true;
        PeriodicExecutor executor = new PeriodicExecutor()
        {
            public void shutdown()
            {
                shutdown[0] = true;
            }
        };
        executor.setExecutable(counter);
        try
        {
            executor.start();
            // No frequency was set, and no run happens in these 100 ms; here only kick starts a
            // run.
            Thread.sleep(100);
            assertEquals(0, counter.runs);
            executor.kick();
            assertEquals(1, counter.waitFor(1));
            // The first run threw, and the executor logs it under its own class name with key 1
            // and no arguments.
            log.waitFor(PeriodicExecutor.class.getName() + ":1:[]");
            executor.kick();
            // A second kick still runs, so the failure did not end the executor.
            assertEquals(2, counter.waitFor(2));
            executor.stop(5000);
            // stop called the overridden shutdown.
            assertTrue(shutdown[0]);
        }
        finally
        {
            log.close();
        }
    }
}
