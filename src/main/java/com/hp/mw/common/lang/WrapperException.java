/*
 * Builds a checked exception from a resource bundle name, a message key, up to ten message
 * arguments and the throwable that caused it. The constructors come in two sets of eleven: one set
 * keys the message by number and the other by a string id, and within each set the overloads take
 * from none up to ten arguments. Every constructor passes bundle, key and arguments unchanged to
 * the matching LocalizedException constructor and then calls setRootCause. setRootCause is the one
 * place the wrapped throwable is stored, and getRootCause reads that field back.
 */
package com.hp.mw.common.lang;

/**
 * Checked exception that wraps the throwable that caused it. Its message is looked up in a
 * resource bundle when it is read, as for LocalizedException; the wrapped throwable is kept as
 * the root cause and as the standard cause, so stack traces show both.
 */
public class WrapperException extends LocalizedException
{
    /**
     * Fully qualified class name, here "com.hp.mw.common.lang.WrapperException".
     */
    public final static String CLASS = WrapperException.class.getName();

    /**
     * The wrapped throwable, or null.
     */
    private Throwable m_rootCause = null;

    /**
     * The root cause can be set only after super returns, because a Java constructor must call
     * super first; every overload below follows the same two steps.
     */
    public WrapperException(String bundleName, int messageNumber, Throwable throwable)
    {
        super( bundleName, messageNumber );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0)
    {
        super( bundleName, messageNumber, arg0 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1)
    {
        super( bundleName, messageNumber, arg0, arg1 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
        setRootCause( throwable );
    }

    /**
     * Ten arguments, arg0 to arg9, is the most any constructor here accepts; a message needing
     * more would need another overload.
     */
    public WrapperException(String bundleName, int messageNumber, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
    {
        super( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
        setRootCause( throwable );
    }

    /**
     * Same two steps as the numbered constructors; only the type of key handed to
     * LocalizedException differs.
     */
    public WrapperException(String bundleName, String messageId, Throwable throwable)
    {
        super( bundleName, messageId );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0)
    {
        super( bundleName, messageId, arg0 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1)
    {
        super( bundleName, messageId, arg0, arg1 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2)
    {
        super( bundleName, messageId, arg0, arg1, arg2 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
        setRootCause( throwable );
    }

    public WrapperException(String bundleName, String messageId, Throwable throwable, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
    {
        super( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
        setRootCause( throwable );
    }

    /**
     * Returns the wrapped throwable, or null when there is none.
     */
    public Throwable getRootCause()
    {
        // Returns the very object given to the constructor and does not follow the cause chain any
        // further, so a wrapper around another wrapper yields only the inner wrapper.
        return m_rootCause;
    }

    private void setRootCause( Throwable throwable )
    {
        // The field is assigned even for a null throwable, so getRootCause then returns null.
        m_rootCause = throwable;
        // Skipping initCause for null leaves the standard cause uninitialised, so a caller may
        // still set it once later; calling initCause(null) here would fix it to null for good.
        if ( throwable != null )
        {
            // Throwable.initCause succeeds only once per instance: it throws IllegalStateException
            // if a cause was already set, including one given to a Throwable constructor, and
            // IllegalArgumentException if the throwable is this exception itself, so this works
            // only while the LocalizedException constructor leaves the cause unset.
            initCause( throwable );
        }
    }
}
