package com.hp.mwlabs.common.util;

import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;
import com.hp.mw.common.util.ExecutionException;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogMessage;

/**
 * A container class which invokes the <code>Executable.execute</code>
 * method at the specified intervals, as specified by the
 * <code>ExecuteFrequency</code> property.  If the 
 * <code>ExecuteFrequency</code> is set to the constant
 * <code>UNLIMITED</code>, then the <code>Executable.execute</code>
 * method will be executed when the container is <i>kicked</i>.
 * <p>
 * Kicks that arrive before the next execution are coalesced into a
 * single execution.
 * </p>
 * <ul>
 *   <li>
 *     <code>ExecuteFrequency</code>
 *   </li>
 *   <li>
 *     <code>ThreadPriority</code>
 *   </li>
 *   <li>
 *     <code>ThreadName</code>
 *   </li>
 *   <li>
 *     <code>IsThreadDaemon</code>
 *   </li>
 * </ul>
 * <p/>
 * <p>
 * The following events can occur when the <code>Executable.execute</code>
 * method is invoked:
 * </p>
 * <ul>
 *   <li>
 *     If the <code>Executable</code> argument is not
 *     <code>null</code>, then the <code>Executable.execute</code>
 *     method will be invoked for the <code>Executable</code> with
 *     the <code>Context</code> argument.
 *   </li>
 *   <li>
 *     If the <code>Executable</code> argument is <code>null</code>,
 *     then the <code>PeriodicExecutor.execute</code> method will be
 *     invoked with the <code>Context</code> argument.
 *   </li>
 * </ul>
 *
 * @see  #UNLIMITED
 * @see  #DEFAULT
 * @see  #DEFAULT_EXECUTE_FREQUENCY
 * @see  #DEFAULT_THREAD_PRIORITY
 * @see  #DEFAULT_JOIN_TIMEOUT
 */
public class PeriodicExecutor implements Runnable, Executable {
    /**
     * Used as the log base name when an execution throws.
     */
    private static final String CLASS =
        loadClass("com.hp.mwlabs.common.util.PeriodicExecutor").getName();

    private LogChannel m_channel = LogChannelFactory.getChannel();

    /**
     * Specifies an <code>ExecuteFrequency</code> value of
     * <i>unlimited</i>.  When this value is set, the
     * <code>PeriodicExecutor.execute</code> method will only be
     * invoked when the container is <i>kicked</i>.
     *
     * @see  #DEFAULT_EXECUTE_FREQUENCY
     */
    public static final int UNLIMITED = -1;

    /**
     * Specifies an default value.  When this value is set, the
     * default value for the associated property is used.
     *
     * @see  #DEFAULT_EXECUTE_FREQUENCY
     * @see  #DEFAULT_THREAD_PRIORITY
     * @see  #DEFAULT_JOIN_TIMEOUT
     */
    public static final int DEFAULT = 0;

    /**
     * The default interval value (<code>UNLIMITED</code>); by default
     * the <code>PeriodicExecutor.execute</code> method is only invoked
     * when the container is <i>kicked</i>.
     *
     * @see  #setExecuteFrequency
     * @see  #getExecuteFrequency 
     */
    public static final int DEFAULT_EXECUTE_FREQUENCY = -1;

    /**
     * The default thread priority (4) for the container thread.
     *
     * @see  #setThreadPriority
     * @see  #getThreadPriority 
     */
    public static final int DEFAULT_THREAD_PRIORITY = 4;

    /**
     * The default join timeout interval.
     *
     * @see  #stop
     */
    public static final int DEFAULT_JOIN_TIMEOUT = -1;

    /**
     * Guards the container state and is used to wake the container
     * thread.
     */
    protected Object m_lock = new Object();

    /**
     * The thread processing the
     * <code>PeriodicExecutor.execute</code> method.
     */
    protected Thread m_thread = null;

    /**
     * Keep track of my run state.
     */
    protected boolean m_running = false;
    
    /**
     * Number of times the container has been <i>kicked</i> since the
     * last execution.
     */
    protected int m_kicks = 0;
    
    /**
     * @see  #setExecuteFrequency
     * @see  #getExecuteFrequency
     */
    protected int m_executeFrequency = DEFAULT;

    /**
     * @see  #setThreadPriority
     * @see  #getThreadPriority
     */
    protected int m_threadPriority = DEFAULT;

    /**
     * @see  #setThreadName
     * @see  #getThreadName
     */
    protected String m_threadName = null;

    /**
     * @see  #setThreadGroup
     * @see  #getThreadGroup
     */
    protected ThreadGroup m_threadGroup = null;

    /**
     * @see  #setIsThreadDaemon
     * @see  #getIsThreadDaemon
     */
    protected boolean m_threadIsDaemon = true;

    protected Executable m_executable = null;

    protected ExecutionContext m_context = null;
    
    public PeriodicExecutor() {
        super();
    }

    /**
     * @return  the container thread used to execute the
     *  <code>PeriodicExecutor.execute</code> method, or
     *  <code>null</code> if the container has not been started.
     */
    public Thread getThread() {
        return m_thread;
    }

    /**
     * Set the interval, in milliseconds, in which the
     * <code>PeriodicExecutor.execute</code> method is invoked. 
     *
     * <p>
     * If the interval value is set to <code>UNLIMITED</code>, then the
     * only way for the <code>PeriodicExecutor.execute</code> method to
     * be invoked is to <i>kick</i> the container.
     * </p>
     * 
     * <p>
     * If the interval value is set to a value greater than zero, then
     * a <i>kick</i> causes an immediate execution, and the time taken
     * by the last execution is subtracted from the next interval.
     * </p>
     *
     * @see  #DEFAULT
     * @see  #UNLIMITED
     * @see  #DEFAULT_EXECUTE_FREQUENCY
     */
    public void setExecuteFrequency(int frequency) {
        m_executeFrequency = frequency;
        // Wakes the container thread so a pending wait is recomputed with the new interval. The
        // field itself is written outside the lock.
        synchronized (m_lock) {
            m_lock.notify();
        }
    }

    /**
     * @return  the interval, in milliseconds, in which the
     *  <code>PeriodicExecutor.execute</code> method is invoked.
     */
    public int getExecuteFrequency() {
        return m_executeFrequency;
    }

    /**
     * Set the thread priority for the thread used by the container.
     */
    public void setThreadPriority(int priority) {
        m_threadPriority = priority;
    }

    /**
     * @return  the thread priority for the thread used by the
     *  container.
     */
    public int getThreadPriority() {
        return m_threadPriority;
    }

    /**
     * Set the thread name for the thread used by the container.
     */
    public void setThreadName(String name) {
        m_threadName = name;
    }

    /**
     * @return  the thread name for the thread used by the container.
     */
    public String getThreadName() {
        return m_threadName;
    }

    /**
     * Set the thread group for the thread used by the container.
     */
    public void setThreadGroup(ThreadGroup group) {
        m_threadGroup = group;
    }

    /**
     * @return  the thread group for the thread used by the container.
     */
    public ThreadGroup getThreadGroup() {
        return m_threadGroup;
    }

    /**
     * Set whether or not the thread used by the container is a
     * daemon.
     *
     * @see  #getIsThreadDaemon
     */
    public void setIsThreadDaemon(boolean value) {
        m_threadIsDaemon = value;
    }

    /**
     * Find out if the thread used by the container is a daemon.
     *
     * @see  #setIsThreadDaemon
     */
    public boolean getIsThreadDaemon() {
        return m_threadIsDaemon;
    }

    public void setExecutable(Executable executable) {
        m_executable = executable;
    }

    public void setContext(ExecutionContext context) {
        m_context = context;
    }

    /**
     * @return  if the container is running, then <code>true</code> is
     *   returned.  If the container is not running, then
     *   <code>false</code> is returned.
     */
    public boolean isRunning() {
        synchronized (m_lock) {
            if (m_thread == null) {
                return false;
            } else {
                return m_running && m_thread.isAlive();
            }
        }
    }

    /**
     * Start the container.
     *
     * @see  #stop
     * @see  #isRunning
     */
    public void start() {
        start(false);
    }

    /**
     * stop() only signals the previous thread; it does not wait for it to end. A kickOnStart of
     * true sets one pending kick, so the first loop pass runs an execution without waiting.
     */
    public void start(boolean kickOnStart) {
        stop();
        if (m_threadGroup != null) {
            if (m_threadName != null) {
                m_thread = new Thread(m_threadGroup, this, m_threadName);
            } else {
                m_thread = new Thread(m_threadGroup, this);
            }
        } else if (m_threadName != null) {
            m_thread = new Thread(this, m_threadName);
        } else {
            m_thread = new Thread(this);
        }
        m_thread.setDaemon(m_threadIsDaemon);
        // DEFAULT (0) maps to DEFAULT_THREAD_PRIORITY (4); any other value is passed to
        // Thread.setPriority as is.
        if (m_threadPriority == DEFAULT) {
            m_thread.setPriority(DEFAULT_THREAD_PRIORITY);
        } else {
            m_thread.setPriority(m_threadPriority);
        }
        // The run flag and kick count are set under the lock before the thread starts, so its
        // first pass sees them.
        synchronized (m_lock) {
            m_running = true;
            if (kickOnStart) {
                m_kicks = 1;
            } else {
                m_kicks = 0;
            }
            m_thread.start();
        }
    }

    /**
     * Post container start prior to the first
     * <code>PeriodicExecutor.execute</code> method invocation.
     *
     * @see  #execute
     */
    public void startup() {
        // empty
    }

    /**
     * <i>Kick</i> the container to force the
     * <code>PeriodicExecutor.execute</code> method to invoke.
     */
    public void kick() {
        synchronized (m_lock) {
            if (m_thread != null) {
                // Kicks only accumulate. One execution resets the count to zero, so many kicks
                // before it yield a single run.
                m_kicks++;
                m_lock.notify();
            }
        }
    }

    /**
     * Stop the container.
     */
    public void stop() {
        // Returns at once. The thread finishes any execution in progress, then calls shutdown()
        // and exits. Use stop(long) to wait for it.
        synchronized (m_lock) {
            if (m_thread != null) {
                m_running = false;
                m_lock.notify();
            }
        }
    }

    /**
     * Stop the container with a timeout.
     */
    public void stop(long millis) {
        synchronized (m_lock) {
            if (m_thread != null) {
                m_running = false;
                m_lock.notify();
            }
        }
        join(millis);
    }

    /**
     * Post container stop after the last
     * <code>PeriodicExecutor.execute</code> method invocation.
     *
     * @see  #execute
     */
    public void shutdown() {
        //empty
    }
    
    /**
     * A value of DEFAULT (0) maps to DEFAULT_JOIN_TIMEOUT (-1), which waits without limit. An
     * interrupt ends the wait silently.
     */
    public void join(long millis) {
        if (m_thread != null) {
            try {
                if (millis == DEFAULT) {
                    millis = DEFAULT_JOIN_TIMEOUT;
                }
                if (millis == -1) {
                    m_thread.join();
                } else {
                    m_thread.join(millis);
                }
            } catch (InterruptedException ie) {
            }
        }
    }

    public void run() {
        int primaryIndex = 0;
        int secondaryIndex = 0;
        Object primary = null;
        Object secondary = null;
        long naps = 0;
        long idleThen = 0;
        long idleFor = 0;
        long nap = 0;
        long idleNow = 0;
        long runFor = 0;
        // Runs once on the container thread before the loop, and before any execute call.
        startup();
        do {
            long runThen;
            Executable executable;
            ExecutionContext context;
            boolean running;
            synchronized (m_lock) {
                if (m_running && (m_thread == Thread.currentThread()) && (m_kicks <= 0)) {
                    try {
                        // The idle start is taken only on the first nap after an execution. A
                        // wake-up that carries no kick therefore keeps measuring from the same
                        // start.
                        if (naps == 0) {
                            idleThen = System.currentTimeMillis();
                        }
                        int executeFrequency = m_executeFrequency;
                        if (executeFrequency == DEFAULT) {
                            executeFrequency = DEFAULT_EXECUTE_FREQUENCY;
                        }
                        if (executeFrequency == UNLIMITED) {
                            naps += 1;
                            // With nap at Long.MAX_VALUE, a wake-up without a kick, such as a
                            // frequency change, always goes back to waiting.
                            nap = Long.MAX_VALUE;
                            m_lock.wait();
                        } else {
                            // Subtracts the previous execution's duration from the interval. For
                            // example, with an interval of 1000, idle starting at 5000 and a last
                            // run of 300, the nap is 6000 - 5000 - 300 = 700.
                            long wakeTime = idleThen + executeFrequency;
                            nap = wakeTime - System.currentTimeMillis() - runFor;
                            if (nap > 0) {
                                naps += 1;
                                m_lock.wait(nap);
                                // Recomputed after waking, so a wait that timed out gives a nap of
                                // zero or less and falls through to execute.
                                nap = wakeTime - System.currentTimeMillis() - runFor;
                            }
                        }
                    } catch (InterruptedException i) {
                    }
                    // Woken without a kick before the interval elapsed: keep waiting.
                    if ((m_kicks == 0) && (nap > 0)) {
                        continue;
                    }
                }
                // Copies shared state under the lock so execute runs without holding it, and kick,
                // stop and the setters do not block during an execution.
                runThen = System.currentTimeMillis();
                executable = m_executable;
                context = m_context;
                running = m_running && (m_thread == Thread.currentThread());
                if (running) {
                    naps = 0;
                    m_kicks = 0;
                }
            }
            // The stop flag is read after the wait, so a stop always ends the loop before another
            // execution. This holds even when kicks are pending.
            if (!running) {
                shutdown();
                return;
            }
            try {
                if (executable != null) {
                    executable.execute(context);
                } else {
                    execute(context);
                }
            } catch (Throwable t) {
                LogMessage message = m_channel.getMessage(LogConstants.LOG_LEVEL_ERROR);
                message.setBaseName(CLASS);
                message.setKey(1);
                message.setThrowable(t);
                message.log();
            }
            // Feeds the next nap computation; it covers only the execute call.
            runFor = System.currentTimeMillis() - runThen;
        } while (true);
    }
    
    /**
     * Stop the container when it is garbage collected.
     */
    public void finalize() {
        // Signals the thread to stop; it does not wait for it.
        stop();
    }

    /**
     * Perform repeated operations.
     */
    public void execute(ExecutionContext context) throws ExecutionException {
        // empty
    }

    /** Cached class. */
    static Class cachedClass;

    /**
     * Load the class with the specified name.
     * @param  className  the name for the class to be loaded.
     * @return            the <code>Class</code> corresponding to the name.
     */
    static Class loadClass(String className) {
        // Rethrows a missing class as NoClassDefFoundError, so failing to load CLASS fails class
        // initialization.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
