package com.hp.mw.common.util;

/**
 * A unit of work that an Executor runs.
 */
public interface Executable
{
    /**
     * Runs this unit of work in the given context.
     */
    public void execute( ExecutionContext context ) throws ExecutionException;
}
