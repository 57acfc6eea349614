/*
 * An I/O "file not found" exception whose text is looked up in a resource bundle when it is read,
 * not fixed when it is thrown. Each constructor stores a ResourceMessage built from a bundle name,
 * a numeric resource id and up to nine substitution arguments. The three message methods all end
 * in getLocalizedMessage(Locale), which renders that stored message.
 */
package com.hp.mw.common.io;

import com.hp.mw.common.util.ResourceMessage;

import java.io.FileNotFoundException;
import java.util.Locale;

public class LocalizedFileNotFoundException extends FileNotFoundException
{
    public static final String CLASS = LocalizedFileNotFoundException.class.getName();

    /**
     * Set by every constructor, so it is non-null once construction finishes; all message methods
     * dereference it without a check.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * CLASS CONSTRUCTORS
     */

    public LocalizedFileNotFoundException(String bundle, int resourceId) {
        // No detail string is given to the superclass; the text exists only through the overridden
        // message methods below.
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6)  {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public LocalizedFileNotFoundException(String bundle, int resourceId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        super();
        m_resourceMessage = new ResourceMessage(bundle, resourceId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Overridden so that code reading getMessage gets the resolved text in the JVM default locale,
     * which is read at call time rather than at construction.
     */
    public String getMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    public String getLocalizedMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Renders the stored message again on each call with nothing cached, so one exception can be
     * shown in several locales.
     */
    public String getLocalizedMessage(Locale locale) {
        return m_resourceMessage.toString(locale);
    }

}
