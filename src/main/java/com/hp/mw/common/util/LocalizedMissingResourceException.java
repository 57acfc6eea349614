/*
 * Reports a missing resource while carrying its explanation as a resource-bundle message id plus
 * arguments instead of a fixed string. Each constructor hands the class name and key to
 * MissingResourceException with a null detail message, then builds a ResourceMessage from the
 * bundle path, the message id and zero to ten format arguments. All of the message getters end in
 * getLocalizedMessage(Locale), which asks that ResourceMessage for text in the requested locale.
 * The wording is therefore chosen when the message is read, not when the exception is created.
 */
package com.hp.mw.common.util;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Subclass of " java.util.MissingResourceException " which adds localized 
 * messages.
 */
public class LocalizedMissingResourceException
    extends MissingResourceException
{
    /** This classes name. */
    public static final String CLASS = LocalizedMissingResourceException.class.getName();

    /**
     * Holds the bundle path, message id and arguments used to build the text. Every constructor
     * here assigns it, and the message getters call through it without a null check.
     */
    protected ResourceMessage m_resourceMessage = null;

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId)
    {
        // The detail message is null because getMessage and getLocalizedMessage are overridden
        // below. className and key stay readable through the inherited getClassName and getKey.
        super(null, className, key);
        // This overload passes no format arguments. The longer overloads below differ only in how
        // many arguments they forward.
        m_resourceMessage = new ResourceMessage(bundlePath, messageId);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1)
    {
        super(null, className, key);
        // Arguments are forwarded in the order given, so arg1 is the first argument
        // ResourceMessage receives.
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3)
    {
        super(null, className, key);
        // For example, new LocalizedMissingResourceException("Cfg", "port", path, 7, a, b, c)
        // reports getClassName() as "Cfg" and getKey() as "port", while its text comes from
        // message 7 of the bundle at path with a, b and c.
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5,
                                             Object arg6)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5,
                                             Object arg6,
                                             Object arg7)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5,
                                             Object arg6,
                                             Object arg7,
                                             Object arg8)
    {
        // Every overload keeps the same first four parameters in the same order, so each added
        // argument only lengthens the tail of the call.
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5,
                                             Object arg6,
                                             Object arg7,
                                             Object arg8,
                                             Object arg9)
    {
        super(null, className, key);
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Create exception.
     *
     */
    public LocalizedMissingResourceException(String className,
                                             String key,
                                             String bundlePath,
                                             int messageId,
                                             Object arg1,
                                             Object arg2,
                                             Object arg3,
                                             Object arg4,
                                             Object arg5,
                                             Object arg6,
                                             Object arg7,
                                             Object arg8,
                                             Object arg9,
                                             Object arg10)
    {
        super(null, className, key);
        // Ten arguments is the largest count any constructor here accepts.
        m_resourceMessage = new ResourceMessage(bundlePath, messageId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    /**
     * Return default formated message.
     */
    public String getMessage()
    {
        // Returns the same text as getLocalizedMessage() rather than the null passed to the
        // superclass. Callers and logs that read only getMessage still see the formatted message
        // for the default locale.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Return default localized formated message.
     */
    public String getLocalizedMessage()
    {
        // Throwable.toString reads this method, so printing the exception shows the
        // ResourceMessage text for the JVM default locale at the time of the call.
        return getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Return localized formated message.
     */
    public String getLocalizedMessage(Locale locale)
    {
        // Both getters above end here. Each call asks the ResourceMessage again, so the same
        // exception can be read in different locales. A null locale is passed on unchanged.
        return m_resourceMessage.toString(locale);
    }
}
