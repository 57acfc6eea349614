package com.hp.mw.common.util;

/**
 * Runs Executables.
 */
public interface Executor
{
    /**
     * Runs <code>executable</code> in <code>context</code>.
     */
    public void execute( Executable executable, ExecutionContext context ) throws ExecutionException;
}
