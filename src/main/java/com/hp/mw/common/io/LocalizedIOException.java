/*
 * An IOException whose message comes from a resource bundle when it is asked for, rather than
 * being fixed when it is thrown. The constructors form two parallel families: one names the
 * message by a String key and the other by an int resource id. Each family accepts zero to nine
 * substitution arguments, and every constructor only stores a ResourceMessage built from those
 * values. getMessage and getLocalizedMessage() both pass the default locale to
 * getLocalizedMessage(Locale), which renders the stored message.
 */
package com.hp.mw.common.io;

import com.hp.mw.common.util.ResourceMessage;

import java.io.IOException;
import java.util.Locale;

/**
 * Exception thrown when an I/O error occurs but which returns a localized message.
 */
public class LocalizedIOException extends IOException
{
    /**
     * Fully qualified name of this class, taken from the class literal so it stays correct if the
     * class is renamed or moved.
     */
    public static final String CLASS = LocalizedIOException.class.getName();
    /**
     * Assigned by every constructor; the message methods dereference it without a null check, so a
     * subclass must not set it to null.
     */
    protected ResourceMessage     m_resourceMessage = null;

    //---------------------------------------------------------------------------------------------

    public LocalizedIOException(String bundle, String key) {
        // A no-argument super() leaves Throwable's own detail message null; the text comes only
        // from the overrides at the end of the class.
        super();
        m_resourceMessage = new ResourceMessage(bundle, key);
    }

    /**
     * Arguments are handed to ResourceMessage in the order given; no constructor takes more than
     * nine, so a message needing more values cannot be built here.
     */
    public LocalizedIOException(String bundle, String key, Object arg1) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4, arg5);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6)  {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7, Object arg8) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public LocalizedIOException(String bundle, String key, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    //---------------------------------------------------------------------------------------------

    public LocalizedIOException(String bundle, int resourceId) {
        // This family names the message by an int resource id instead of a String key; otherwise
        // each constructor matches the key-based one with the same number of arguments.
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6)  {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7, Object arg8) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public LocalizedIOException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4
            , Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    //---------------------------------------------------------------------------------------------

    public String getMessage() {
        // Both no-argument message methods read Locale.getDefault() when called, so changing the
        // default locale after the throw changes the text; Throwable.toString, and therefore
        // printStackTrace, go through getLocalizedMessage.
        return getLocalizedMessage(Locale.getDefault());
    }

    public String getLocalizedMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Builds the text afresh from the stored message on each call, so the same exception can be
     * rendered in different locales.
     */
    public String getLocalizedMessage(Locale locale) {
        return m_resourceMessage.toString(locale);
    }
}
