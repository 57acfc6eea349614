package com.hp.mw.common.lang;

/**
 * Unchecked exception that wraps the throwable that caused it. Its message is looked up in a
 * resource bundle when it is read, as for LocalizedRuntimeException.
 */
public class WrapperRuntimeException extends LocalizedRuntimeException
{
    /** Fully qualified class name of this exception. */
    public static final String CLASS = WrapperRuntimeException.class.getName();

    /** The wrapped throwable, or null. */
    private Throwable m_rootCause = null;

    public WrapperRuntimeException(String resourceBundle, String resourceKey, Throwable throwable)
    {
        super( resourceBundle, resourceKey );
        m_rootCause = throwable;
        if ( throwable != null )
        {
            initCause( throwable );
        }
    }

    /**
     * Returns the wrapped throwable, or null when there is none.
     */
    public Throwable getRootCause()
    {
        return m_rootCause;
    }
}
