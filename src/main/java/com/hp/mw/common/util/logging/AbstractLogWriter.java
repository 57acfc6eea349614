package com.hp.mw.common.util.logging;

import java.util.Locale;

/**
 * Implements the common members of the LogWriter interface.
 */
public abstract class AbstractLogWriter implements LogWriter
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in abstractLogWriterClass.
     */
    public static final String CLASS = (AbstractLogWriter.abstractLogWriterClass == null ? (AbstractLogWriter.abstractLogWriterClass = lookupClass("com.hp.mw.common.util.logging.AbstractLogWriter")) : AbstractLogWriter.abstractLogWriterClass).getName();

    /** The name of this log writer */
    private String m_name = null;

    /** The locale of this log writer, also passed to its message format */
    private Locale m_locale;

    /** The log message format used to write messages */
    private LogMessageFormat m_messageFormat = createMessageFormat();

    /**
     * Method createMessageFormat.
     *
     * Gets the message format to be used by this log writer.
     */
    protected abstract LogMessageFormat createMessageFormat();

    /**
     * <code>setName</code>.
     *
     * @param name a <code>String</code> value
     */
    public void setName(String name)
    {
        // The name can be set only once. A second call throws IllegalStateException, a null name
        // throws IllegalArgumentException, and getName returns null until the name is set.
        if (name != null)
        {
            if (m_name == null)
            {
                m_name = name;
            }
            else
            {
                throw new IllegalStateException("Cannot reset the name");
            }
        }
        else
        {
            throw new IllegalArgumentException("The specified name is null");
        }
    }

    /**
     * <code>getName</code>.
     *
     * @return a <code>String</code> value
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * <code>setLocale</code>.
     *
     * @param language a <code>String</code> value
     * @param country a <code>String</code> value
     */
    public void setLocale(String language, String country)
    {
        // This uses the same defaulting as the message format: ("de", null) becomes Locale("de",
        // "de"), shown as de_DE.
        if (language == null)
        {
            language = Locale.getDefault().getLanguage();
        }

        if (country == null)
        {
            country = language;
        }

        setLocale(new Locale(language, country));
    }

    /**
     * <code>setLocale</code>.
     *
     * @param locale a <code>Locale</code> value
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;

        // m_messageFormat comes from createMessageFormat during field initialization, before
        // subclass constructors run. That override must not rely on subclass state. If it returns
        // null, only the writer keeps the locale.
        if (m_messageFormat != null)
        {
            // The locale is pushed to the format so the writer and its format stay in step.
            // Setting the format's locale directly leaves m_locale unchanged.
            m_messageFormat.setLocale(locale);
        }
    }

    /**
     * <code>getLocale</code>.
     *
     * @return a <code>Locale</code> value
     */
    public Locale getLocale()
    {
        return m_locale;
    }

    /**
     * <code>getMessageFormat</code>.
     *
     * @return a <code>LogMessageFormat</code> value
     */
    protected LogMessageFormat getMessageFormat()
    {
        return m_messageFormat;
    }

    /**
     * Method init.
     *
     * Initializes this log writer before use.
     *
     * @exception LogException if an error occurs
     */
    public void init() throws LogException
    {
    }

    /**
     * Method write.
     *
     * Writes the specified message and returns true if successful.
     *
     * @param message a <code>LogMessage</code> value
     * @return a <code>boolean</code> value
     */
    public abstract boolean write(LogMessage message);

    /**
     * Method destroy.
     *
     * Uninitializes this log writer before removal.
     *
     * @exception LogException if an error occurs
     */
    public void destroy() throws LogException
    {
    }

    /**
     * <code>toString</code>.
     *
     * @return a <code>String</code> value
     */
    public String toString()
    {
        // The message format's own toString is nested in the output.
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());

        buffer.append("[");

        buffer.append("name=");
        buffer.append(getName());

        buffer.append(", ");
        buffer.append("locale=");
        buffer.append(getLocale());

        buffer.append(", ");
        buffer.append("messageFormat=");
        buffer.append(getMessageFormat());

        buffer.append("]");

        return buffer.toString();
    }

    static Class abstractLogWriterClass;

    /**
     * <code>lookupClass</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>Class</code> value
     * @exception NoClassDefFoundError if an error occurs
     */
    static Class lookupClass(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
