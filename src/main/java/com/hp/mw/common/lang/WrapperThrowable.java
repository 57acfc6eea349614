package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * Throwable that is neither an Exception nor an Error and wraps the throwable that caused it.
 * Its message is looked up in a resource bundle when it is read.
 */
public class WrapperThrowable extends Throwable
{
    /** Fully qualified class name of this throwable. */
    public static final String CLASS = WrapperThrowable.class.getName();

    /** The message, resolved when it is read. */
    protected ResourceMessage m_resourceMessage = null;

    /** The wrapped throwable, or null. */
    private Throwable m_rootCause = null;

    public WrapperThrowable(String resourceBundle, String resourceKey, Throwable throwable)
    {
        m_resourceMessage = new ResourceMessage( resourceBundle, resourceKey );
        m_rootCause = throwable;
        if ( throwable != null )
        {
            initCause( throwable );
        }
    }

    public String getMessage() { return getLocalizedMessage(); }

    public String getLocalizedMessage() { return m_resourceMessage.toString( Locale.getDefault() ); }

    /**
     * Returns the wrapped throwable, or null when there is none.
     */
    public Throwable getRootCause()
    {
        return m_rootCause;
    }
}
