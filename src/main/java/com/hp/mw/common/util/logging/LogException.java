/*
 * Declares the exception type for the logging package, built on WrapperException. Each constructor
 * forwards a message, an int code, an optional cause and zero to nine positional arguments
 * unchanged and in order to the matching superclass constructor, adding no state of its own. The
 * constructors without a cause pass null for it. CLASS holds this class's name, resolved once
 * through lookupClass and cached in logExceptionClass.
 */
package com.hp.mw.common.util.logging;

import com.hp.mw.common.lang.WrapperException;

/**
 * Signals an exception relating to log handlers, channels, writers, and so on.
 */
public class LogException extends WrapperException
{
    /**
     * Evaluated during class initialization, while logExceptionClass still holds its default null,
     * so lookupClass runs, its result is stored, and getName then supplies the string.
     */
    public static final String CLASS = (LogException.logExceptionClass == null ? (LogException.logExceptionClass = lookupClass("com.hp.mw.common.util.logging.LogException")) : LogException.logExceptionClass).getName();

    /**
     * The cause may be null here; the following overloads add one to nine arguments, each passed
     * on in the same position.
     */
    public LogException(String message, int code, Throwable cause)
    {
        super(message, code, cause);
    }

    public LogException(String message, int code, Throwable cause, Object arg1)
    {
        super(message, code, cause, arg1);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2)
    {
        super(message, code, cause, arg1, arg2);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3)
    {
        super(message, code, cause, arg1, arg2, arg3);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4, arg5);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public LogException(String message, int code, Throwable cause, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
    {
        super(message, code, cause, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Cause-free forms start here and pass null as the cause. Overload resolution prefers the more
     * specific Throwable parameter, so new LogException(m, 5, t) with a Throwable t picks the
     * cause constructor above, and t becomes the cause rather than the first argument.
     */
    public LogException(String message, int code)
    {
        super(message, code, null);
    }

    public LogException(String message, int code, Object arg1)
    {
        super(message, code, null, arg1);
    }

    public LogException(String message, int code, Object arg1, Object arg2)
    {
        super(message, code, null, arg1, arg2);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3)
    {
        super(message, code, null, arg1, arg2, arg3);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4)
    {
        super(message, code, null, arg1, arg2, arg3, arg4);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
        super(message, code, null, arg1, arg2, arg3, arg4, arg5);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
    {
        super(message, code, null, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
    {
        super(message, code, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8)
    {
        super(message, code, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public LogException(String message, int code, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
    {
        super(message, code, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Has no initializer, so the value the CLASS initializer stores here is kept; an explicit null
     * initializer would run after CLASS and clear it.
     */
    static Class logExceptionClass;

    /**
     * <code>lookupClass</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>Class</code> value
     * @exception NoClassDefFoundError if an error occurs
     */
    static Class lookupClass(final String name)
    {
        try
        {
            // Class.forName loads through the class loader of this class, and for a class not yet
            // initialized it also triggers initialization.
            return Class.forName(name);
        }
        catch (ClassNotFoundException exception)
        {
            // ClassNotFoundException is checked, and a static field initializer cannot throw one,
            // so it is rethrown as an unchecked error that keeps only the message.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
