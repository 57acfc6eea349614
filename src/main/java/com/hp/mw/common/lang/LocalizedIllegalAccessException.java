/*
 * Wraps the checked IllegalAccessException so that its text is resolved from a resource bundle
 * rather than fixed at construction. Each constructor records a ResourceMessage from a bundle
 * name, an int message number and up to ten arguments. getMessage and getLocalizedMessage() both
 * delegate to getLocalizedMessage(Locale) with the default locale, which formats that stored
 * message. Only number keys exist here, and the stored message has no public getter.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

public class LocalizedIllegalAccessException extends java.lang.IllegalAccessException
{
    /**
     * Fully qualified class name, e.g. com.hp.mw.common.lang.LocalizedIllegalAccessException.
     */
    public final static String CLASS = LocalizedIllegalAccessException.class.getName();
    /**
     * Message source shared by all three accessors. Each constructor assigns it, and the
     * superclass detail message remains null.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Keyed by an int message number with no arguments. No cause is recorded, since only the
     * implicit super() runs.
     */
    public LocalizedIllegalAccessException(String bundleName, int messageNumber) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber );
    }

    /**
     * Each argument is handed to ResourceMessage in its given position, arg0 first. Values are
     * passed through as they are, including null.
     */
    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    /**
     * Ten arguments is the upper limit of the constructors in this class.
     */
    public LocalizedIllegalAccessException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Return a description of this throwable, localized for the
     * default locale.
     */
    public String getMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Used by Throwable.toString and so by printed stack traces. It resolves against whatever the
     * default locale is at call time.
     */
    public String getLocalizedMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Formats afresh on every call via ResourceMessage.toString, so callers may request any locale
     * for the same exception.
     */
    public String getLocalizedMessage( Locale locale ) { return m_resourceMessage.toString( locale ); }

}
