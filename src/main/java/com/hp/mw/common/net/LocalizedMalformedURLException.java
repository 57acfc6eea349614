package com.hp.mw.common.net;

import com.hp.mw.common.util.ResourceMessage;

import java.net.MalformedURLException;
import java.util.Locale;

/**
 * A localized implementation of MalformedURLException.
 *
 * @see java.net.MalformedURLException
 */
public class LocalizedMalformedURLException extends MalformedURLException {
    /**
     * This congstant holds the name of this class.
     */
    public static final String CLASS = LocalizedMalformedURLException.class.getName();


    /**
     * The resource message attached to this exception.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Construct a MalformedURLException with the specified detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID) {
        // The implicit super() leaves the inherited detail message null. All text comes from
        // m_resourceMessage when a message is requested, not when the exception is built.
        m_resourceMessage = new ResourceMessage(resourceBundle,
                                                messageID);
    }

    /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1) {
        // The overloads differ only in how many arguments they forward, always in the order given.
        m_resourceMessage = new ResourceMessage(resourceBundle,
                                                messageID,
                                                arg1);
    }

       /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2) {
        m_resourceMessage = new ResourceMessage(resourceBundle,
                                                messageID,
                                                arg1,
                                                arg2);
    }

       /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     * @param arg6           The sixth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5,
                                          Object arg6) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5, arg6);
    }


        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     * @param arg6           The sixth argument.
     * @param arg7           The seventh argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5,
                                          Object arg6,
                                          Object arg7) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     * @param arg6           The sixth argument.
     * @param arg7           The seventh argument.
     * @param arg8           The eigth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5,
                                          Object arg6,
                                          Object arg7,
                                          Object arg8) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     * @param arg6           The sixth argument.
     * @param arg7           The seventh argument.
     * @param arg8           The eigth argument.
     * @param arg9           The ninth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5,
                                          Object arg6,
                                          Object arg7,
                                          Object arg8,
                                          Object arg9) {
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

        /**
     * Construct a <code>MalformedURLException</code> with the specified
     * formatted detail message.
     *
     * @param resourceBundle the resource bundle to use.
     * @param messageID      The message ID.
     * @param arg1           The first argument.
     * @param arg2           The second argument.
     * @param arg3           The third argument.
     * @param arg4           The fourth argument.
     * @param arg5           The fifth argument.
     * @param arg6           The sixth argument.
     * @param arg7           The seventh argument.
     * @param arg8           The eigth argument.
     * @param arg9           The ninth argument.
     * @param arg10           The tenth argument.
     */
    public LocalizedMalformedURLException(String resourceBundle,
                                          int messageID,
                                          Object arg1,
                                          Object arg2,
                                          Object arg3,
                                          Object arg4,
                                          Object arg5,
                                          Object arg6,
                                          Object arg7,
                                          Object arg8,
                                          Object arg9,
                                          Object arg10) {
        // No overload takes more than ten message arguments.
        m_resourceMessage = new ResourceMessage(resourceBundle, messageID, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    /**
     * Get the detail message string of this exception in the default locale.
     *
     * @return The detail message string.
     */
    public String getMessage() {
        // Overridden so that the plain message is localized too. Throwable.toString and stack
        // traces then show the default-locale text, and the superclass detail message is never
        // used.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Get the detail message string of this exception in the default locale.
     * This string is localized.
     *
     * @return The detail message string.
     */
    public String getLocalizedMessage() {
        // Gives the same text as getMessage. Both read Locale.getDefault on every call, so a later
        // change of the default locale changes the text.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Get the detail message string of this exception in a given locale.
     *
     * @param locale The locale.
     * @return The detail message string.
     */
    public String getLocalizedMessage(Locale locale) {
        // Formatting happens on each call rather than once at construction, so the same exception
        // can render in different locales.
        return m_resourceMessage.toString(locale);
    }
}
