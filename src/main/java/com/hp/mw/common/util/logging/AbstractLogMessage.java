package com.hp.mw.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.util.Iterator;
import java.util.Map;

/**
 * Implements the common members of the LogMessage interface.
 */
public abstract class AbstractLogMessage implements LogMessage
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in abstractLogMessageClass.
     */
    public static final String CLASS = (AbstractLogMessage.abstractLogMessageClass == null ? (AbstractLogMessage.abstractLogMessageClass = lookupClass("com.hp.mw.common.util.logging.AbstractLogMessage")) : AbstractLogMessage.abstractLogMessageClass).getName();

    /** The channel in which the message is sent */
    private LogChannel m_channel;

    /** The level of the message */
    private LogLevel m_level;

    /** The format in which the message is built */
    private String m_format;

    /** The substitution values for the arguments in the format */
    private LogValues m_values;

    /**
     * Constructor for AbstractLogMessage.
     *
     * @param channel a <code>LogChannel</code> value
     * @param level a <code>LogLevel</code> value
     * @param format a <code>String</code> value
     */
    public AbstractLogMessage(LogChannel channel, LogLevel level, String format)
    {
        // Level and format are validated before the value set exists, so a message with a null
        // level or an empty format is never constructed. createLogValues runs inside this
        // constructor, before subclass field initializers, so an override must not rely on
        // subclass instance state.
        setChannel(channel);
        setLevel(level);
        setFormat(format);

        m_values = createLogValues();
    }

    /**
     * <code>setChannel</code>.
     *
     * @param channel a <code>LogChannel</code> value
     */
    public void setChannel(LogChannel channel)
    {
        // The channel is not checked and may be null.
        m_channel = channel;
    }

    /**
     * <code>getChannel</code>.
     *
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel()
    {
        return m_channel;
    }

    /**
     * <code>setLevel</code>.
     *
     * @param level a <code>LogLevel</code> value
     */
    public void setLevel(LogLevel level)
    {
        if (level != null)
        {
            m_level = level;
        }
        else
        {
            // A null level is rejected, so getLevel never returns null once construction succeeds.
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 2, "level");
        }
    }

    /**
     * <code>getLevel</code>.
     *
     * @return a <code>LogLevel</code> value
     */
    public LogLevel getLevel()
    {
        return m_level;
    }

    /**
     * <code>setFormat</code>.
     *
     * @param format a <code>String</code> value
     */
    public void setFormat(String format)
    {
        // An empty format is rejected as well as null.
        if (format != null && format.length() > 0)
        {
            m_format = format;
        }
        else
        {
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "format", "null or empty");
        }
    }

    /**
     * <code>getFormat</code>.
     *
     * @return a <code>String</code> value
     */
    public String getFormat()
    {
        return m_format;
    }

    /**
     * <code>getValues</code>.
     *
     * @return a <code>LogValues</code> value
     */
    protected LogValues getValues()
    {
        return m_values;
    }

    /**
     * Method setThrowable.
     *
     * Sets the exception or error associated with this log message.
     *
     * @param throwable a <code>Throwable</code> value
     */
    public void setThrowable(Throwable throwable)
    {
        if (throwable != null)
        {
            // The throwable, base name, key and template live in the same value set as user
            // parameters, under reserved names. setValue with one of those names replaces them.
            // Passing null removes the entry, so the matching has method returns false afterwards.
            m_values.set("$THROWABLE$", throwable);
        }
        else
        {
            m_values.remove("$THROWABLE$");
        }
    }

    /**
     * Method hasThrowable.
     *
     * Returns true if an exception or error is associated with this message.
     */
    public boolean hasThrowable()
    {
        return m_values.has("$THROWABLE$");
    }

    /**
     * Method getThrowable.
     *
     * Returns the exception or error associated with this log message.
     */
    public Throwable getThrowable()
    {
        // If setValue stored a non-Throwable under the reserved name, this cast throws
        // ClassCastException.
        return (Throwable)(m_values.get("$THROWABLE$"));
    }

    /**
     * <code>setBaseName</code>.
     *
     * @param basename a <code>String</code> value
     */
    public void setBaseName(String basename)
    {
        if (basename != null)
        {
            m_values.set("$BASENAME$", basename);
        }
        else
        {
            m_values.remove("$BASENAME$");
        }
    }

    /**
     * <code>hasBaseName</code>.
     *
     * @return a <code>boolean</code> value
     */
    public boolean hasBaseName()
    {
        return m_values.has("$BASENAME$");
    }

    /**
     * <code>getBaseName</code>.
     *
     * @return a <code>String</code> value
     */
    public String getBaseName()
    {
        return (String)(m_values.get("$BASENAME$"));
    }

    /**
     * <code>setKey</code>.
     *
     * @param basename a <code>String</code> value
     * @param key a <code>String</code> value
     */
    public void setKey(String basename, String key)
    {
        // The base name is set before the key. A null base name removes any previous one.
        setBaseName(basename);
        setKey(key);
    }

    /**
     * <code>setKey</code>.
     *
     * @param key a <code>String</code> value
     */
    public void setKey(String key)
    {
        if (key != null)
        {
            m_values.set("$KEY$", key);
        }
        else
        {
            m_values.remove("$KEY$");
        }
    }

    /**
     * <code>setKey</code>.
     *
     * @param key an <code>int</code> value
     */
    public void setKey(int key)
    {
        // The int is stored in decimal form, so setKey(42) stores "42" and getKey returns that
        // string.
        setKey(Integer.toString(key));
    }

    /**
     * <code>hasKey</code>.
     *
     * @return a <code>boolean</code> value
     */
    public boolean hasKey()
    {
        return m_values.has("$KEY$");
    }

    /**
     * <code>getKey</code>.
     *
     * @return a <code>String</code> value
     */
    public String getKey()
    {
        return (String)(m_values.get("$KEY$"));
    }

    /**
     * <code>setTemplate</code>.
     *
     * @param template a <code>String</code> value
     */
    public void setTemplate(String template)
    {
        if (template != null)
        {
            m_values.set("$TEMPLATE$", template);
        }
        else
        {
            m_values.remove("$TEMPLATE$");
        }
    }

    /**
     * <code>getTemplate</code>.
     *
     * @return a <code>String</code> value
     */
    public String getTemplate()
    {
        return (String)(m_values.get("$TEMPLATE$"));
    }

    /**
     * Method setValue.
     *
     * Sets the value of a named parameter.
     *
     * @param name a <code>String</code> value
     * @param value an <code>Object</code> value
     */
    public void setValue(String name, Object value)
    {
        m_values.set(name, value);
    }

    /**
     * Method addValue.
     *
     * Adds a value to the values list.
     *
     * @param value an <code>Object</code> value
     */
    public void addValue(Object value)
    {
        // Unlike setValue, the name under which the value is stored is chosen by the value set.
        m_values.add(value);
    }

    /**
     * Method removeValue.
     *
     * Removes a named parameter.
     *
     * @param name a <code>String</code> value
     */
    public void removeValue(String name)
    {
        m_values.remove(name);
    }

    /**
     * <code>setValues</code>.
     *
     * @param values a <code>LogValues</code> value
     */
    public void setValues(LogValues values)
    {
        if (values != null)
        {
            // Entries are copied one at a time through setValue. The source set itself is not
            // kept.
            Iterator iterator = values.names();

            while (iterator.hasNext())
            {
                String name = (String)(iterator.next());

                setValue(name, values.get(name));
            }
        }
        else
        {
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "values", "null");
        }
    }

    /**
     * <code>setValues</code>.
     *
     * @param values a <code>Map</code> value
     */
    public void setValues(Map values)
    {
        if (values != null)
        {
            Iterator iterator = values.keySet().iterator();

            while (iterator.hasNext())
            {
                Object key = iterator.next();

                // Entries whose keys are not strings are skipped without error.
                if (key instanceof String)
                {
                    String name = (String)(key);

                    setValue(name, values.get(name));
                }
            }
        }
        else
        {
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "map", "null");
        }
    }

    /**
     * <code>hasValue</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>boolean</code> value
     */
    public boolean hasValue(String name)
    {
        return m_values.has(name);
    }

    /**
     * <code>getValue</code>.
     *
     * @param name a <code>String</code> value
     * @return an <code>Object</code> value
     */
    public Object getValue(String name)
    {
        return m_values.get(name);
    }

    /**
     * <code>getValueCount</code>.
     *
     * @return an <code>int</code> value
     */
    public int getValueCount()
    {
        // The count includes reserved entries such as the key and throwable, because they share
        // the value set.
        return m_values.size();
    }

    /**
     * <code>getValueNames</code>.
     *
     * @return an <code>Iterator</code> value
     */
    public Iterator getValueNames()
    {
        return m_values.names();
    }

    /**
     * Method getArguments.
     *
     * Returns the array of sequential arguments within the set of values.
     *
     * @return an <code>Object[]</code> value
     */
    public Object[] getArguments()
    {
        // Only the sequential arguments are returned; named and reserved entries are excluded.
        return m_values.arguments();
    }

    /**
     * Method log.
     *
     * Logs this message to the log channel associated with this message.
     */
    public abstract void log();

    /**
     * <code>createLogValues</code>.
     *
     * @return a <code>LogValues</code> value
     */
    protected abstract LogValues createLogValues();

    /**
     * <code>toString</code>.
     *
     * @return a <code>String</code> value
     */
    public String toString()
    {
        // Only the value set is printed. Channel, level and format do not appear.
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());

        buffer.append("[");

        buffer.append("values=");
        buffer.append(getValues());

        buffer.append("]");

        return buffer.toString();
    }

    static Class abstractLogMessageClass;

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
