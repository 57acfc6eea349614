/*
 * Gives the linkage error IllegalAccessError text that comes from a resource bundle. Each
 * constructor stores a ResourceMessage built from a bundle name, an int message number and up to
 * ten arguments, and the message accessors render it on demand for the default or a given locale.
 * Unlike LocalizedException, it has no String-id constructors and no getter for the stored
 * message.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

public class LocalizedIllegalAccessError extends java.lang.IllegalAccessError
{
    /**
     * Fully qualified name of this class, fixed at class load from getName().
     */
    public final static String CLASS = LocalizedIllegalAccessError.class.getName();
    /**
     * Holds the message to render and is set by every constructor. The inherited detail message
     * stays null because super() receives no text.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Only int message numbers are accepted here. A String key has no matching constructor and
     * will not compile.
     */
    public LocalizedIllegalAccessError(String bundleName, int messageNumber) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber );
    }

    /**
     * Arguments travel to ResourceMessage in the order given, arg0 first. No null check is made
     * here.
     */
    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    /**
     * The ten-argument form, arg0 through arg9, is the largest this class offers.
     */
    public LocalizedIllegalAccessError(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Return a description of this throwable, localized for the
     * default locale.
     */
    public String getMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Throwable.toString prints this, so a stack trace of this error shows text rendered for the
     * current default locale.
     */
    public String getLocalizedMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Renders on each call, so one error instance can be shown in several locales. No result is
     * cached.
     */
    public String getLocalizedMessage( Locale locale ) { return m_resourceMessage.toString( locale ); }

}
