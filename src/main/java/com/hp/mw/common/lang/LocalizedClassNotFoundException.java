package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * This class replaces ClassNotFoundException.
 * A localized message is generated from the resource bundle that you specify.
 */
public class LocalizedClassNotFoundException extends ClassNotFoundException {
    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
     * message id.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     */
    public LocalizedClassNotFoundException(String bundleName, int messageId) {
        // The implicit no-argument ClassNotFoundException constructor records no detail message
        // and no cause, so getException() returns null. All text comes from m_resourceMessage.
        m_resourceMessage = new ResourceMessage(bundleName, messageId);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     */
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     */
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     */
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
     * message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     */
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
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
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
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
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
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
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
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
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Constructs a localizable <tt>LocalizedClassNotFoundException</tt> with the specified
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
    public LocalizedClassNotFoundException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return  the detail message.
     */
    public String getMessage() {
        // The locale is resolved on each call, so the same instance can render differently if the
        // default locale changes.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return   the detail message.
     */
    public String getLocalizedMessage() {
        // Overriding this no-argument form routes Throwable.toString and stack traces through the
        // resource bundle.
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
        // m_resourceMessage is set by every constructor, so it is non-null after construction
        // unless a subclass replaces it.
        return m_resourceMessage.toString(locale);
    }

    /**
     * This field is protected, so subclasses may swap the message source. Assigning null makes
     * every message getter throw NullPointerException.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Null when CLASS is initialized, since it has no initializer of its own, so the lookup below
     * runs at that point.
     */
    static Class localizedClassNotFoundExceptionClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an Error because a static initializer cannot
            // throw a checked one. An Error leaves initialization unwrapped.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Evaluates to "com.hp.mw.common.lang.LocalizedClassNotFoundException". It is resolved from a
     * string literal, so the literal must be kept equal to the class's real name.
     */
    public static final String CLASS = (
        localizedClassNotFoundExceptionClass == null ?
            localizedClassNotFoundExceptionClass = classForName("com.hp.mw.common.lang.LocalizedClassNotFoundException") :
            localizedClassNotFoundExceptionClass
    ).getName();
}
