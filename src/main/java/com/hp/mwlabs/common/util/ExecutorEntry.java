package com.hp.mwlabs.common.util;

import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;
import com.hp.mw.common.util.ExecutionException;
import com.hp.mw.common.util.Executor;
import com.hp.mwlabs.common.util.objectpool.ObjectPoolEntry;

/**
 * An entry of an executor pool: a pooled object that runs executables on its own thread.
 */
public interface ExecutorEntry extends ObjectPoolEntry, Executor {

   /**
    * Hands the executable to the entry's thread.
    *
    * @param  executable  The executable to be executed.
    * @param  context  The execution context for the executable.
    *
    * @throws  ExecutionException  If the executable cannot be executed.
    */
    public void execute(Executable executable, ExecutionContext context) throws ExecutionException;


   /**
    * Returns whether the entry's thread is running.
    *
    * @return  <code>true</code> if the thread is running; otherwise, <code>false</code>.
    */
    public boolean isRunning();


   /**
    * Stops the entry's thread once any execution in progress has ended.
    */
    public void stop();

}
