/*
 * Defines the exception type for the object pool layer as a thin subclass of WrapperException that
 * adds no state or behavior of its own. Each constructor forwards its arguments in order to a
 * WrapperException constructor, so how the action description, error text or code, nested cause
 * and extra parameters are stored and formatted is decided there. The overloads form four
 * families: a textual error description or an integer error code, each with or without a nested
 * Throwable, and each taking from zero to ten extra Object parameters. Overloads without a
 * Throwable argument pass null where the cause would go.
 */
package com.hp.mwlabs.common.util.objectpool;

import com.hp.mw.common.lang.WrapperException;

/*
 * Exception wrapper for the object pool layer.  All constructors
 * delegate to WrapperException; usage patterns are the same.
*/
public class ObjectPoolException extends WrapperException
{
    /**
     * Resolved from the class literal, so the value is the fully qualified name and stays correct
     * if the class is renamed or moved to another package.
     */
    public final static String CLASS = ObjectPoolException.class.getName();

    /**
     * Textual-error overload with a cause. The nested Throwable comes third, ahead of any
     * parameters, and the ten overloads that follow add param0 through param9, one more each.
     */
    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException)
    {
        // Nothing is checked or changed here, so null descriptions or a null cause reach
        // WrapperException exactly as given.
        super(actionDescription, errorDescription, nestedException);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0)
    {
        super(actionDescription, errorDescription, nestedException, param0);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4, param5);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4, param5, param6);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4, param5, param6, param7);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4, param5, param6, param7, param8);
    }

    /**
     * Ten parameters is the most any overload takes, in this family and in the three below.
     */
    public ObjectPoolException(String actionDescription, String errorDescription, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, Object param9)
    {
        super(actionDescription, errorDescription, nestedException, param0, param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    /**
     * Start of the textual family without a cause. A literal null takes the place the Throwable
     * occupies in the overloads above, so the superclass receives the same argument layout either
     * way.
     */
    public ObjectPoolException(String actionDescription, String errorDescription)
    {
        super(actionDescription, errorDescription, null);
    }

    /**
     * Overload choice follows Java's most-specific rule: a call whose third argument is a
     * Throwable, or a bare null, binds to the overload with a nested cause above rather than to
     * this one. An exception meant as param0 is therefore treated as the cause. To keep it as a
     * parameter, the caller must cast it to Object or use the overload with an explicit cause.
     */
    public ObjectPoolException(String actionDescription, String errorDescription, Object param0)
    {
        // The null sits before param0, so the parameter keeps the same position it has in the
        // overload with a cause.
        super(actionDescription, errorDescription, null, param0);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1)
    {
        super(actionDescription, errorDescription, null, param0, param1);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4, param5);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4, param5, param6);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4, param5, param6, param7);
    }

    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4, param5, param6, param7, param8);
    }

    /**
     * Last textual overload. A message needing more than ten substitution values has no
     * constructor here.
     */
    public ObjectPoolException(String actionDescription, String errorDescription, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, Object param9)
    {
        super(actionDescription, errorDescription, null, param0, param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    /**
     * Integer-code family with a cause. The int takes the place of the error description, and the
     * same order of cause then parameters applies, again with ten further overloads for param0
     * through param9.
     */
    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException)
    {
        // Forwarded unchanged. Any meaning or range of the code is up to WrapperException and its
        // callers, since no check is made here.
        super(actionDescription, errorCode, nestedException);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0)
    {
        super(actionDescription, errorCode, nestedException, param0);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1)
    {
        super(actionDescription, errorCode, nestedException, param0, param1);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4, param5);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4, param5, param6);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4, param5, param6, param7);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4, param5, param6, param7, param8);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Throwable nestedException, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, Object param9)
    {
        super(actionDescription, errorCode, nestedException, param0, param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    /**
     * Integer-code family without a cause. As in the textual family, null is passed where the
     * nested Throwable would go.
     */
    public ObjectPoolException(String actionDescription, int errorCode)
    {
        super(actionDescription, errorCode, null);
    }

    /**
     * The same overload rule holds: with an int code, a Throwable or bare null as the third
     * argument selects the overload with a nested cause above, not this one.
     */
    public ObjectPoolException(String actionDescription, int errorCode, Object param0)
    {
        super(actionDescription, errorCode, null, param0);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1)
    {
        super(actionDescription, errorCode, null, param0, param1);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2)
    {
        super(actionDescription, errorCode, null, param0, param1, param2);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4, param5);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4, param5, param6);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4, param5, param6, param7);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8)
    {
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4, param5, param6, param7, param8);
    }

    public ObjectPoolException(String actionDescription, int errorCode, Object param0, Object param1, Object param2, Object param3, Object param4, Object param5, Object param6, Object param7, Object param8, Object param9)
    {
        // The eleven integer-code overloads without a cause mirror the eleven textual ones, so
        // every combination of code form, cause and parameter count has exactly one constructor.
        super(actionDescription, errorCode, null, param0, param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }
}
