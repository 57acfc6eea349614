package com.hp.mw.common.util;

import com.hp.mw.common.lang.WrapperException;

/**
 * Thrown when an Executable fails; the failure is kept as the root cause.
 */
public class ExecutionException extends WrapperException
{
    public static final String CLASS = ExecutionException.class.getName();

    public ExecutionException( String bundleName, int messageNumber, Throwable throwable )
    {
        super( bundleName, messageNumber, throwable );
    }
}
