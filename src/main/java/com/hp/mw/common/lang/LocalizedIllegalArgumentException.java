/*
 * Makes the unchecked IllegalArgumentException carry resource-bundle text instead of a fixed
 * string. Constructors come in two families: one keyed by a String message id and one by an int
 * message number. Each family takes zero to ten arguments, and every constructor stores the
 * resulting ResourceMessage in m_resourceMessage. getMessage and getLocalizedMessage() pass the
 * JVM default locale to getLocalizedMessage(Locale), which renders the stored message. Rendering
 * happens on every read, so the same exception shows different text if the default locale changes
 * between reads. This class exposes no getter for the stored ResourceMessage.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

public class LocalizedIllegalArgumentException extends java.lang.IllegalArgumentException
{
    /**
     * Fully qualified name of this class, e.g.
     * com.hp.mw.common.lang.LocalizedIllegalArgumentException. It is static, so it does not change
     * in subclasses.
     */
    public final static String CLASS = LocalizedIllegalArgumentException.class.getName();
    /**
     * Every constructor assigns this, overwriting the null initializer, and the inherited detail
     * message stays null because no text goes to super. All three message methods read only this
     * field.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Id-keyed form with no arguments. The implicit superclass constructor records neither message
     * nor cause.
     */
    public LocalizedIllegalArgumentException( String bundleName, String messageId  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId );
    }

    /**
     * Id-keyed forms with one or more arguments forward them to ResourceMessage in the order
     * given. A null argument is forwarded without any check here.
     */
    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    /**
     * Largest id-keyed form, ten arguments arg0 through arg9. No constructor takes more.
     */
    public LocalizedIllegalArgumentException( String bundleName, String messageId, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Number-keyed forms start here. An int literal key resolves to these, and a String key
     * resolves to the id-keyed ones above.
     */
    public LocalizedIllegalArgumentException(String bundleName, int messageNumber) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber );
    }

    /**
     * Same argument forwarding as the id-keyed overloads, arg0 first, nothing validated.
     */
    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1  ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 );
    }

    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 );
    }

    /**
     * Largest number-keyed form, again ten arguments, matching the id-keyed maximum.
     */
    public LocalizedIllegalArgumentException(String bundleName, int messageNumber, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9 ) 
    {
        m_resourceMessage = new ResourceMessage( bundleName, messageNumber, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 );
    }

    /**
     * Return a description of this throwable, localized for the
     * default locale.
     */
    public String getMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Throwable.toString calls this, so a printed stack trace shows the message rendered for the
     * default locale at print time.
     */
    public String getLocalizedMessage() { return getLocalizedMessage(Locale.getDefault()); }

    /**
     * Lets a caller render for a chosen locale instead of the default. ResourceMessage.toString
     * performs the lookup on each call, and nothing is cached in this class.
     */
    public String getLocalizedMessage( Locale locale ) { return m_resourceMessage.toString( locale ); }

}
