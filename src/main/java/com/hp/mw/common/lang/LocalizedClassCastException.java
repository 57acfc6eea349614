package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * This class replaces ClassCastException. 
 * A localized message is generated from the resource bundle that you specify.
 */
public class LocalizedClassCastException extends ClassCastException {
    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     */
    public LocalizedClassCastException(String bundleName, int messageId) {
        // The implicit super() gives ClassCastException a null detail message. Every reported
        // message is built from m_resourceMessage instead.
        m_resourceMessage = new ResourceMessage(bundleName, messageId);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     * @param     arg6        the sixth argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     * @param     arg6        the sixth argument
     * @param     arg7        the seventh argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     * @param     arg6        the sixth argument
     * @param     arg7        the seventh argument
     * @param     arg8        the eighth argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassCastException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     * @param     arg6        the sixth argument
     * @param     arg7        the seventh argument
     * @param     arg8        the eighth argument
     * @param     arg9        the ninth argument
     */
    public LocalizedClassCastException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return the detail message
     */
    public String getMessage() {
        // The JVM default locale is looked up on each call, not when the exception is created.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return   the detail message
     */
    public String getLocalizedMessage() {
        // Throwable.toString uses this method, so a printed stack trace carries the resource text
        // rather than null.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Returns a locale-specific error message. This method is 
     * useful when an error message displayed to a user must be in a local language.
     *
     * @param   locale  the locale
     * @return     the local message
     */
    public String getLocalizedMessage(Locale locale) {
        // Every constructor sets m_resourceMessage, so it is non-null after construction unless a
        // subclass reassigns it.
        return m_resourceMessage.toString(locale);
    }

    /**
     * Unlike the array-index variant, this field is protected, so subclasses can read or replace
     * the message source. A subclass that sets it to null makes the getters throw
     * NullPointerException.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Stays null until CLASS is initialized, so the conditional below always takes its lookup
     * branch the first time.
     */
    static Class localizedClassCastExceptionClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This converts the checked lookup failure into an Error, the only kind a static
            // initializer may let escape. It propagates from initialization as is.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Evaluates to "com.hp.mw.common.lang.LocalizedClassCastException". The literal must match the
     * class's real name or initialization fails.
     */
    public static final String CLASS = (
        localizedClassCastExceptionClass == null ?
            localizedClassCastExceptionClass = classForName("com.hp.mw.common.lang.LocalizedClassCastException") :
            localizedClassCastExceptionClass
    ).getName();
}
