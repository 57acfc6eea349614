package com.hp.mw.common.util.logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the common functionality of the LogMessageFormat interface.
 */
public abstract class AbstractLogMessageFormat implements LogMessageFormat, LogConstants
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in abstractLogMessageFormatClass.
     */
    public static final String CLASS = (AbstractLogMessageFormat.abstractLogMessageFormatClass == null ? (AbstractLogMessageFormat.abstractLogMessageFormatClass = lookupClass("com.hp.mw.common.util.logging.AbstractLogMessageFormat")) : AbstractLogMessageFormat.abstractLogMessageFormatClass).getName();

    /** The standard format used to build the date stamp */
    protected static final DateFormat s_dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /** Header used with exception or error data */
    protected static final String s_exceptionHeader = "An exception has occurred:";

    /** The locale of this message format */
    private Locale m_locale = null;

    /** A simple cache to avoid multiple allocations */
    private ArrayList m_buffers = new ArrayList();

    /**
     * <code>setLocale</code>.
     *
     * @param language a <code>String</code> value
     * @param country a <code>String</code> value
     */
    public void setLocale(String language, String country)
    {
        // A null language takes the default locale's language, and a null country copies the
        // language. For example, ("fr", null) yields Locale("fr", "fr"), which Locale shows as
        // fr_FR.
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
        // Null is accepted and is returned unchanged by getLocale.
        m_locale = locale;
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
     * <code>getBuffers</code>.
     *
     * @return an <code>ArrayList</code> value
     */
    protected ArrayList getBuffers()
    {
        return m_buffers;
    }

    /**
     * Method format.
     *
     * Returns the formatted message; this implementation passes a null
     * locale to the locale-specific format method.
     *
     * @param message a <code>LogMessage</code> value
     * @return a <code>String</code> value
     */
    public String format(LogMessage message)
    {
        // Subclasses receive a null locale here and decide what it means.
        return format(message, null);
    }

    /**
     * Method format.
     *
     * Returns the formatted message.
     *
     * @param message a <code>LogMessage</code> value
     * @param locale a <code>Locale</code> value
     *
     * @return a <code>String</code> value
     */
    public abstract String format(LogMessage message, Locale locale);

    /**
     * <code>getBuffer</code>.
     *
     * @return a <code>StringBuffer</code> value
     */
    protected StringBuffer getBuffer()
    {
        StringBuffer buffer = null;

        // The pool may be shared by several threads, so every access locks the list itself.
        synchronized (m_buffers)
        {
            if (m_buffers.size() > 0)
            {
                buffer = (StringBuffer)(m_buffers.get(0));

                m_buffers.remove(0);
            }
            else
            {
                // The pool is empty, so a new buffer with an initial capacity of 512 characters is
                // made.
                buffer = new StringBuffer(512);
            }
        }

        return buffer;
    }

    /**
     * <code>putBuffer</code>.
     *
     * @param buffer a <code>StringBuffer</code> value
     */
    protected void putBuffer(StringBuffer buffer)
    {
        synchronized (m_buffers)
        {
            // The pool keeps at most 16 buffers; any extra buffer is simply dropped. Its length is
            // reset to zero so the next getBuffer hands out an empty buffer while keeping the
            // grown capacity.
            if (m_buffers.size() < 16)
            {
                buffer.setLength(0);

                m_buffers.add(buffer);
            }
        }
    }

    /**
     * <code>getDateFormat</code>.
     *
     * @param locale a <code>Locale</code> value
     * @return a <code>DateFormat</code> value
     */
    protected DateFormat getDateFormat(Locale locale)
    {
        // The locale is ignored, so every locale gets the yyyy/MM/dd HH:mm:ss pattern.
        return s_dateFormat;
    }

    /**
     * <code>getLevelIndicator</code>.
     *
     * @param level a <code>LogLevel</code> value
     * @param locale a <code>Locale</code> value
     * @return a <code>String</code> value
     */
    protected String getLevelIndicator(LogLevel level, Locale locale)
    {
        // level must be non-null, since its code is read directly.
        return level.getCode(locale);
    }

    /**
     * Gets the header to use with an exception or error.
     */
    protected String getExceptionHeader(Locale locale)
    {
        // The locale is ignored; subclasses may override this to localize the header.
        return s_exceptionHeader;
    }

    /**
     * <code>toString</code>.
     *
     * @return a <code>String</code> value
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());

        buffer.append("[");

        buffer.append("locale=");
        buffer.append(getLocale());

        buffer.append("]");

        return buffer.toString();
    }

    static Class abstractLogMessageFormatClass;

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
