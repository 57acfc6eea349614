/*
 * Gives a checked exception message text that is looked up in a resource bundle on demand instead
 * of being stored as a string. Every constructor builds one ResourceMessage from a bundle name, a
 * key (a String id or an int number) and zero to ten positional arguments, and keeps it in
 * m_resourceMessage. getMessage and the no-argument getLocalizedMessage both go through
 * getLocalizedMessage(Locale) with the JVM default locale, and that method asks the
 * ResourceMessage to render itself. The text therefore follows the default locale at the moment it
 * is read, not at the moment the exception was created.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

public class LocalizedException extends java.lang.Exception
{
    /**
     * Fully qualified name of this class, e.g. com.hp.mw.common.lang.LocalizedException; being
     * static, it names this class even when read through a subclass.
     */
    public final static String CLASS = LocalizedException.class.getName();
    /**
     * Sole source of message text. Every constructor below replaces the null initializer, and the
     * inherited detail message stays null because no constructor passes text to super.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Keyed by a String message id with no arguments. The superclass no-argument constructor runs
     * implicitly, so no cause is set here.
     */
    public LocalizedException(String bundleName, String messageId) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId );
    }

    /**
     * Same as above but keyed by an int message number. The int and String overloads differ only
     * in which ResourceMessage constructor they call.
     */
    public LocalizedException(String bundleName, int messageNumber) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber );
    }

    /**
     * Argument overloads forward arg0, arg1 and so on to ResourceMessage in the order given. A
     * null argument is passed on unchanged, since nothing here checks it.
     */
    public LocalizedException(String bundleName, int messageNumber, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    /**
     * Ten arguments, arg0 through arg9, is the most any constructor of this class accepts, in both
     * the number-keyed and the id-keyed forms.
     */
    public LocalizedException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Return a description of this throwable, localized for the
     * default locale.
     */
    public String getMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * The String-id overloads with one to ten arguments mirror the int-number ones above. A String
     * key selects these and an int key selects those, by ordinary overload resolution.
     */
    public LocalizedException(String bundleName, String messageId, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    public LocalizedException(String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Throwable.toString, and so printStackTrace, reads this method, so stack traces show the text
     * rendered for the default locale. Like getMessage, the text is rebuilt on every call.
     */
    public String getLocalizedMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Lets a caller render the same message for a locale other than the default, such as a
     * client's. The lookup happens inside ResourceMessage.toString on each call, and nothing is
     * cached here.
     */
    public String getLocalizedMessage( Locale locale ) { return m_resourceMessage.toString( locale ); }

    /**
     * Returns the held instance itself, not a copy, so callers get the same object that every
     * message method here formats.
     */
    public ResourceMessage getResourceMessage() { return m_resourceMessage; }

}
