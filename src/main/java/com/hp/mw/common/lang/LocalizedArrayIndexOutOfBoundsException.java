package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * This class replaces ArrayIndexOutOfBoundsException. 
 * A localized message is generated from the resource bundle that you specify.
 */
public class LocalizedArrayIndexOutOfBoundsException extends ArrayIndexOutOfBoundsException {
    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId) {
        // The implicit super() leaves the inherited detail message null. All text this exception
        // reports is produced from m_resourceMessage by the overridden getters.
        m_resourceMessage = new ResourceMessage(bundleName, messageId);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
     *
     * @param     bundleName  the name of resource bundle
     * @param     messageId   the message id
     * @param     arg1        the first argument
     * @param     arg2        the second argument
     * @param     arg3        the third argument
     * @param     arg4        the fourth argument
     * @param     arg5        the fifth argument
     */
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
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
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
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
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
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
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Constructs a localizable <tt>LocalizedArrayIndexOutOfBoundsException</tt> with the 
     * specified message id and arguments.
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
    public LocalizedArrayIndexOutOfBoundsException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        m_resourceMessage = new ResourceMessage(bundleName, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return the detail message.
     */
    public String getMessage() {
        // The default locale is read on each call rather than captured at construction, so the
        // text follows any later change of the JVM default.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Returns a short description of the localized exception.
     *
     * @return the detail message.
     */
    public String getLocalizedMessage() {
        // This overrides Throwable's no-argument form, so toString and printStackTrace, which go
        // through it, show the resource text instead of null.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Returns a locale-specific error message. This method is 
     * useful when an error message displayed to a user must be in a local language.
     *
     * @param   locale  the locale
     * @return the localized message
     *
     */
    public String getLocalizedMessage(Locale locale) {
        // m_resourceMessage is assigned in every constructor, so it is non-null once construction
        // completes.
        return m_resourceMessage.toString(locale);
    }

    /**
     * The null initializer runs after super() returns and before the constructor body, so each
     * constructor's assignment replaces it.
     */
    private ResourceMessage m_resourceMessage = null;

    /**
     * Caches the Class object used for CLASS. It has no initializer, so it is still null when
     * CLASS is computed, and classForName runs during class initialization.
     */
    static Class localizedArrayIndexOutOfBoundsExceptionClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A static initializer cannot throw a checked exception, so the lookup failure is
            // rethrown as an Error carrying the original message. Being an Error, it propagates
            // from initialization without being wrapped.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Evaluates to "com.hp.mw.common.lang.LocalizedArrayIndexOutOfBoundsException". The name is a
     * string literal, so renaming or moving the class without editing it makes initialization fail
     * with NoClassDefFoundError.
     */
    public static final String CLASS = (
        localizedArrayIndexOutOfBoundsExceptionClass == null ?
            localizedArrayIndexOutOfBoundsExceptionClass = classForName("com.hp.mw.common.lang.LocalizedArrayIndexOutOfBoundsException") :
            localizedArrayIndexOutOfBoundsExceptionClass
    ).getName();
}
