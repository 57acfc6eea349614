package com.hp.mwlabs.common.util.objectpool;

/**
* Low accuracy clock for timestamping.  A private daemon thread samples
* System.currentTimeMillis() about once a second and getTime() returns the
* last sample.  The class starts its own thread and does not require calling
* any external startup/shutdown routines.
*/
public class ObjectPoolClock
{
    private static long m_time = System.currentTimeMillis();
    /**
     * Building the Tick starts the sampling thread when the class loads. m_time is declared first,
     * so a read before the thread's first sample still gets the load-time value.
     */
    private static Tick m_tick = new Tick();

    public static long getTime()
    {
        return m_tick.getTime();
    }

    private static class Tick extends Thread
    {
        public Tick()
        {
            setDaemon(true);
            setPriority(Thread.MAX_PRIORITY);
            start();
        }

        public long getTime()
        {
            synchronized (this) {return m_time;}
        }

        public void run()
        {
            synchronized (this)
            {
                while (true)
                {
                    m_time = System.currentTimeMillis();
                    try
                    {
                        // wait() gives up the monitor between samples, which is what lets
                        // getTime() enter its synchronized block. Holding the lock while sleeping
                        // would block every reader. An interrupt only cuts one wait short.
                        wait(1000L);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
    }
}
