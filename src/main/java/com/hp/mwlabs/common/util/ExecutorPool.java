package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;
import com.hp.mw.common.util.ExecutionException;
import com.hp.mw.common.util.Executor;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mwlabs.common.util.objectpool.AbstractObjectManager;
import com.hp.mwlabs.common.util.objectpool.DefaultObjectDescription;
import com.hp.mwlabs.common.util.objectpool.ObjectDescription;
import com.hp.mwlabs.common.util.objectpool.ObjectPool;
import com.hp.mwlabs.common.util.objectpool.ObjectPoolControl;
import com.hp.mwlabs.common.util.objectpool.ObjectPoolEntry;
import com.hp.mwlabs.common.util.objectpool.ObjectRequest;

import javax.security.auth.Subject;

/**
 * An object pool for executor classes.
 */
public class ExecutorPool extends ObjectPool implements Executor {

   /** The fully qualified name of the <code>ExecutorPool</code> class. */
    private static final String CLASS = ExecutorPool.class.getName();


   /**
    * Constructs an executor pool.
    */
    public ExecutorPool() {
        super();
        // The name set here is the prefix for thread names built in Manager.createObject.
        setName("ExecutorPool");
        setObjectManager(new Manager());
        setThreadPriority(Thread.NORM_PRIORITY);
        // Group holds this pool so its uncaughtException can reach m_channel, which field
        // initialization has already set by the time the constructor body runs.
        setThreadGroup(new Group(this));
    }


   /**
    * Sets the priority of the threads managed by this executor pool.
    *
    * @param  priority  The thread priority.
    */
    public void setThreadPriority(int priority) { m_threadPriority = priority; }


   /**
    * Returns the priority of the threads managed by this executor pool.
    *
    * @return  The thread priority.
    */
    public int getThreadPriority() { return m_threadPriority; }


   /**
    * Sets the group of the threads managed by this executor pool.
    *
    * @param  group  The thread group.
    */
    public void setThreadGroup(ThreadGroup group) { m_threadGroup = group; }


   /**
    * Returns the group of the threads managed by this executor pool.
    *
    * @return  The thread group.
    */
    public ThreadGroup getThreadGroup() { return m_threadGroup; }


   /**
    * Sets the daemon flag of the threads managed by this executor pool.
    *
    * @param  daemon  The daemon flag.
    */
    public void setIsThreadDaemon(boolean daemon) { m_threadDaemon = daemon; }


   /**
    * Returns the daemon flag of the threads managed by this executor pool.
    *
    * @return  The daemon flag.
    */
    public boolean getIsThreadDaemon() { return m_threadDaemon; }


   /**
    * Executes an executable using a thread acquired from this pool.  The execution context,
    * if any, supplies the subject and intent used to acquire the thread.
    *
    * @param  executable  The executable to be executed.
    * @param  context  The execution context for the executable.
    *
    * @throws  ExecutionException  If the executable cannot be executed.
    */
    public void execute(Executable executable, ExecutionContext context) throws ExecutionException {
        ExecutorEntry entry = null;
        Subject subject = null;
        Object intent = null;

        // Without a context, the pool is asked for a thread with a null subject and a null intent.
        if ( context != null ) {
            subject = context.getSubject();
            intent = context.getIntent();
        }


        try {

            // Get or create a pool entry.
            //
            entry = (ExecutorEntry)acquire(subject, intent, null, -2L);
            // This only hands the work to the entry's thread and returns. The executable runs
            // later on that thread.
            entry.execute(executable, context);

        }

        // Rethrow the original exception.
        //
        catch (ExecutionException exception) {
            // An ExecutionException is caught first so it is rethrown as is, not wrapped again by
            // the general catch below.
            throw exception;
        }

        // If any other exception was caught, wrap it in an
        // execution exception.
        //
        catch (Exception exception) {
            // Any other failure, including one from acquire, is wrapped using message key 1.
            throw new ExecutionException(CLASS, 1, exception);
        }

    }


   /**
     * An executor that uses a periodic executor as the base class.
     */
    private class Entry extends PeriodicExecutor implements ExecutorEntry {


       /**
        * Constructs an executor entry.
        */
        public Entry() {
            m_executable = null;
            m_context = null;
        }


       /**
        * Executes the executable with the specified context.
        *
        * @param  executable  The executable to be executed.
        * @param  context  The context for execution.
        */
        public void execute(Executable executable, ExecutionContext context) {
            // Both fields are set before kick so the entry's thread finds them when it calls
            // execute(ExecutionContext).
            m_executable = executable;
            m_context = context;
            kick();
        }


       /**
        * Executes the executable set by the <tt>execute</tt> method.
        *
        * @param  context  The context for execution.
        *
        * @throws  ExecutionException  If an exception has occurred.
        */
        public void execute(ExecutionContext context) throws ExecutionException {
            // The context parameter is ignored. The context stored by the two-argument execute is
            // used instead.
            Throwable failure = null;
            try {
                try {
                    m_executable.execute(m_context);
                }
                catch (Throwable throwable) {
                    failure = throwable;
                }
                ThreadContextManager.popContextLayer(null);
                // The fields are cleared before release. Once released, another caller may acquire
                // this entry and set new values, which must not then be overwritten with null.
                m_executable = null;
                m_context = null;
                // The entry returns to the pool, whether or not the executable succeeded, only
                // after the context layer has been popped.
                ExecutorPool.this.release(this);
            }
            catch (Throwable throwable) {
                if ( failure == null ) {
                    failure = throwable;
                }
            }
            if ( failure != null ) {
                // Any Throwable from the executable or from releasing is wrapped with key 1.
                throw new ExecutionException(ExecutorPool.CLASS, 1, failure);
            }
        }


       /**
        * Returns the pool.
        *
        * @return  ObjectPool  The pool.
        */
        public ObjectPoolControl getPool() { return ExecutorPool.this; }


       /**
        * Returns the unique identifier of the thread.
        *
        * @return  The unique thread name.
        */
        public Object getName() { return getThreadName(); }


       /**
        * Returns the object held by the entry, which is the entry itself.
        *
        * @return  The entry object.
        */
        public Object getObject() { return this; }


       /**
        * Returns the key of the entry, which is always null.
        *
        * @return  The entry key.
        */
        public Object getKey() { return null; }


       /**
        * Gets the owner of this entry.
        *
        * @return  Object  The owner or null if none.
        */
        public Object getOwner() {
            // Each accessor from here on looks up this entry's record in the pool. When no record
            // exists it returns zero or false.
            Object owner = null;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                owner = entry.getOwner();
            }
            return owner;
        }


       /**
        * Gets the intent of this entry.
        *
        * @return  Object  The intent or null if none.
        */
        public Object getIntent() {
            Object intent = null;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                intent = entry.getIntent();
            }
            return intent;
        }


       /**
        * Gets the creation time of this entry.
        *
        * @return  long  The creation time in milliseconds (System.currentTimeMillis()).
        */
        public long getCreateTime() {
            long time = 0;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                time = entry.getCreateTime();
            }
            return time;
        }


       /**
        * Gets the number of times this object has been acquired
        * since the entry was created.
        *
        * @return  long  The number of times this object has been acquired
        *          since the entry was created.
        */
        public long getAcquireCount() {
            long count = 0L;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                count = entry.getAcquireCount();
            }
            return count;
        }


       /**
        * Gets the time this object was last acquired.
        *
        * @return  long  The time this object was last acquired
        *          (or zero if it has not be acquired since its creation).
        */
        public long getAcquireTime() {
            long acquire = 0L;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                acquire = entry.getAcquireTime();
            }
            return acquire;
        }


       /**
        * Gets the number of times this object has been released
        * since the entry was created.
        *
        * @return  long  The number of times this object has been released
        *          since the entry was created.
        */
        public long getReleaseCount() {
            long count = 0L;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                count = entry.getReleaseCount();
            }
            return count;
        }


       /**
        * Gets the time this object was last released.
        *
        * @return  long  The time this object was last released
        *          (or zero if it has not be release since its creation).
        */
        public long getReleaseTime() {
            long release = 0;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                release = entry.getReleaseTime();
            }
            return release;
        }


       /**
        * Gets the number of concurrent users of this object.
        *
        * @return  int  The number of concurrent users of the entry.
        */
        public int getConcurrentCount() {
            int count = 0;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                count = entry.getConcurrentCount();
            }
            return count;
        }


       /**
        * Gets the maximum concurrent users of this object allowed by this entry.
        *
        * @return  int  The maximum number of concurrent users of the entry.
        */
        public int getConcurrentLimit() {
            int limit = 0;
            ObjectDescription entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                limit = entry.getConcurrentLimit();
            }
            return limit;
        }


       /**
        * Gets the weight of this entry.
        *
        * @return  long  The weight of the entry.
        */
        public long getWeight() {
            long weight = 0;
            ObjectDescription entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                weight = entry.getWeight();
            }
            return weight;
        }


       /**
        * Returns the active state of the entry.
        *
        * @return  boolean  If <code>true</code> the entry is active; otherwise,
        *          not active.
        */
        public boolean isActive() {
            boolean active = false;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                active = entry.isActive();
            }
            return active;
        }


       /**
        * Returns the idle state of the entry.
        *
        * @return  boolean  If <code>true</code> the entry is idle; otherwise,
        *          not idle.
        */
        public boolean isIdle() {
            // Unlike the other flags, idle defaults to true when the pool holds no record for this
            // entry.
            boolean idle = true;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                idle = entry.isIdle();
            }
            return idle;
        }


       /**
        * Returns the pool availability of the entry.
        *
        * @return  boolean  If <code>true</code> the entry is available; otherwise,
        *          not available.
        */
        public boolean isAvailable() {
            boolean available = false;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                available = entry.isAvailable();
            }
            return available;
        }


       /**
        * Returns the pool record state of the entry.
        *
        * @return  boolean  If <code>true</code> the entry is recorded; otherwise,
        *          not recorded.
        */
        public boolean isAttached() {
            boolean attached = false;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                attached = entry.isAttached();
            }
            return attached;
        }


       /**
        * Returns the entry validity.
        *
        * @return  boolean  Returns <code>true</code> if the entry is valid;
        *          otherwise, returns <code>false</code>.
        */
        public boolean isValid() {
            boolean valid = false;
            ObjectPoolEntry entry = ExecutorPool.this.getEntry(this);
            if ( entry != null ) {
                valid = entry.isValid();
            }
            return valid;
        }


        // Private instance data:

        /**
         * The executable associated with this entry.
         */
        private Executable m_executable;


        /**
         * The execution context associated with this entry.
         */
        private ExecutionContext m_context;

    }


   /**
     * An executor pool manager.
     */
    private class Manager extends AbstractObjectManager {


       /**
        * Constructs an executor pool manager.
        */
        public Manager() {
            m_lock = new Object();
            m_count = 0L;
        }


       /**
        * Creates an object with the specified key.
        *
        * @param  request  The request to create the object.
        *
        * @return  The created object.
        */
        public ObjectDescription createObject(ObjectRequest request) {
            long index;
            String name;

            // createObject may run on several threads at once. The counter is advanced under the
            // lock so each entry gets a distinct index: "ExecutorPool-0", "ExecutorPool-1", and so
            // on.
            synchronized ( m_lock ) {
                index = m_count++;
            }
            name = ExecutorPool.this.getName() + "-" + Long.toString(index);

            // Thread group, priority and daemon flag are copied when the entry is created.
            // Changing them on the pool later affects only entries created afterwards.
            PeriodicExecutor entry = new Entry();
            entry.setThreadName(name);
            entry.setThreadGroup(ExecutorPool.this.getThreadGroup());
            entry.setThreadPriority(ExecutorPool.this.getThreadPriority());
            entry.setIsThreadDaemon(ExecutorPool.this.getIsThreadDaemon());
            // The thread is started before the description is returned. checkObject treats an
            // entry whose thread is not running as invalid.
            entry.start();
            return new DefaultObjectDescription(entry, name, request.getKey(), 1, 0L);
        }


       /**
        * Checks if the object is valid and usable.
        *
        * @param  entry  The entry or null if error.
        *
        * @return  boolean  Returns <code>true</code> if the entry is valid; otherwise, 
        *          <code>false</code>.
        */
        public boolean checkObject(ObjectPoolEntry entry) {
            // Any exception, including a failed cast, marks the entry invalid rather than
            // propagating.
            try {
                if ( entry != null ) {
                    ExecutorEntry object = (ExecutorEntry)entry.getObject();
                    if ( object != null ) {
                        return object.isRunning();
                    }
                }
                return false;
            }
            catch (Exception exception) {
                return false;
            }
        }


       /**
        * Destroys the object.
        *
        * @param  entry  The entry to be destroyed.
        */
        public void destroyObject(ObjectPoolEntry entry) {
            if ( entry != null ) {
                ExecutorEntry object = (ExecutorEntry)entry.getObject();
                if ( object != null ) {
                    // Destroying an entry stops its thread. A null entry or object is ignored.
                    object.stop();
                }
            }
        }


           // Private instance data:

           /**
            * A lock object to synchronize index generation.
            */
           private Object m_lock;


           /**
            * A counter to guarantee unique numbering.
            */
           private long m_count;


    }


   /**
    * A group of executor entries.
    */
    private static class Group extends ThreadGroup {


       /**
        * Creates a group of executor entry threads.
        *
        * @param  pool  The executor pool.
        */
        public Group(ExecutorPool pool) {
            // ThreadGroup(String) makes the current thread's group the parent, so the parent is
            // whichever group constructed the pool.
            super("ExecutorPool$Group");
            executorPool = pool;
        }

        /**
         * Handles an uncaught exception in the thread group.
         */
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Overriding this replaces ThreadGroup's default of printing the stack trace for
            // threads in this group. An error message is logged with key 4, the throwable and
            // the thread name.
            LogMessage message;
            // The class is static, so the pool's log channel is reached through the reference
            // passed to the constructor.
            message = executorPool.m_channel.getMessage(LogConstants.LOG_LEVEL_ERROR);
            message.setBaseName(ExecutorPool.CLASS);
            message.setKey(4);
            message.setThrowable(throwable);
            message.addValue(thread.getName());
            message.log();
        }

       /**
        * Executor pool reference for use by the group.
        */
        private final ExecutorPool executorPool;
    }


   /**
    * The log channel.
    */
    private LogChannel m_channel = LogChannelFactory.getChannel();


   /**
    * The associated thread group.
    */
    private ThreadGroup m_threadGroup = null;


   /**
    * The default priority to be set for threads in the executor pool.
    */
    private int m_threadPriority = Thread.NORM_PRIORITY;


   /**
    * The default daemon flag to be set for threads in the executor pool.
    */
    private boolean m_threadDaemon = false;

}
