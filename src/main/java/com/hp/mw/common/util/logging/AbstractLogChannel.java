package com.hp.mw.common.util.logging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements the common members of the MutableLogChannel interface: the channel's handler,
 * parent, name, threshold and writers, and the convenience logging methods.
 *
 * <p>Each public logging method calls logImpl or flowImpl itself, so that those hooks find the
 * caller of the channel two frames up the stack.</p>
 */
public abstract class AbstractLogChannel implements MutableLogChannel
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in abstractLogChannelClass.
     */
    public static final String CLASS = (AbstractLogChannel.abstractLogChannelClass == null ? (AbstractLogChannel.abstractLogChannelClass = lookupClass("com.hp.mw.common.util.logging.AbstractLogChannel")) : AbstractLogChannel.abstractLogChannelClass).getName();

    /** The handler that resolves writer names */
    private MutableLogHandler m_handler;

    /** The parent channel, or null for the root channel */
    private MutableLogChannel m_parent;

    /** The dotted name of this channel */
    private String m_name;

    /** The threshold of this channel */
    private LogLevel m_level;

    /**
     * The writers of this channel by name. The map is replaced, never changed, so it can be read
     * without a lock while writers are added or removed.
     */
    private volatile Map m_writers = Collections.EMPTY_MAP;

    /**
     * Constructor for AbstractLogChannel.
     *
     * @param handler a <code>MutableLogHandler</code> value
     * @param parent a <code>MutableLogChannel</code> value, null for the root channel
     * @param name a <code>String</code> value
     * @param level a <code>LogLevel</code> value
     */
    public AbstractLogChannel(MutableLogHandler handler, MutableLogChannel parent, String name, LogLevel level)
    {
        m_handler = handler;
        m_parent = parent;
        m_name = name;
        m_level = level;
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
     * <code>getLevel</code>.
     *
     * @return a <code>LogLevel</code> value
     */
    public LogLevel getLevel()
    {
        return m_level;
    }

    /**
     * <code>getParent</code>.
     *
     * @return a <code>LogChannel</code> value, null for the root channel
     */
    public LogChannel getParent()
    {
        return m_parent;
    }

    /**
     * Returns the writers of this channel by name; the map must not be changed.
     *
     * @return a <code>Map</code> value
     */
    public Map getWriters()
    {
        return m_writers;
    }

    /**
     * Returns true if a message of the level passes the threshold of this channel.
     *
     * @param level a <code>LogLevel</code> value
     * @return a <code>boolean</code> value
     */
    public boolean meetsThreshold(LogLevel level)
    {
        return LogLevel.isEnabled(level, m_level);
    }

    /**
     * Method addWriter.
     *
     * Adds the writer registered with the handler under the name.
     *
     * @param writerName a <code>String</code> value
     * @exception LogException if no writer of that name is registered
     */
    public void addWriter(String writerName) throws LogException
    {
        LogWriter writer = m_handler.getWriter(writerName);

        if (writer == null)
        {
            throw new LogException(CLASS, 1, writerName);
        }

        synchronized (this)
        {
            Map writers = new LinkedHashMap(m_writers);

            writers.put(writerName, writer);
            m_writers = Collections.unmodifiableMap(writers);
        }
    }

    /**
     * Method removeWriter.
     *
     * Removes the writer of the name from this channel.
     *
     * @param writerName a <code>String</code> value
     * @exception LogException if the writer is not on this channel
     */
    public void removeWriter(String writerName) throws LogException
    {
        synchronized (this)
        {
            if (!m_writers.containsKey(writerName))
            {
                throw new LogException(CLASS, 2, writerName, m_name);
            }

            Map writers = new LinkedHashMap(m_writers);

            writers.remove(writerName);
            m_writers = Collections.unmodifiableMap(writers);
        }
    }

    /**
     * <code>getMessage</code>.
     *
     * @param level a <code>LogLevel</code> value
     * @return a <code>LogMessage</code> value
     */
    public LogMessage getMessage(LogLevel level)
    {
        return getMessage(level, "$DEFAULT$", null);
    }

    /**
     * @see LogChannel#log(LogLevel, String, int, Object)
     */
    public void log(LogLevel level, String baseName, int key, Object arg0)
    {
        if (meetsThreshold(level))
        {
            logImpl(1, level, baseName, Integer.toString(key), null, arg0, null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * @see LogChannel#log(LogLevel, String, int, Throwable)
     */
    public void log(LogLevel level, String baseName, int key, Throwable throwable)
    {
        if (meetsThreshold(level))
        {
            logImpl(1, level, baseName, Integer.toString(key), throwable, throwable, null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * @see LogChannel#info(String, String)
     */
    public void info(String baseName, String key)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_INFO))
        {
            logImpl(0, LogConstants.LOG_LEVEL_INFO, baseName, key, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * @see LogChannel#info(String, String, Object, Object)
     */
    public void info(String baseName, String key, Object arg0, Object arg1)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_INFO))
        {
            logImpl(2, LogConstants.LOG_LEVEL_INFO, baseName, key, null, arg0, arg1, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * @see LogChannel#info(String, String, Object, Object, Object, Object)
     */
    public void info(String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_INFO))
        {
            logImpl(4, LogConstants.LOG_LEVEL_INFO, baseName, key, null, arg0, arg1, arg2, arg3, null, null, null, null, null, null);
        }
    }

    /**
     * @see LogChannel#entry(String, String)
     */
    public void entry(String className, String method)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_FLOW))
        {
            flowImpl(className, method, null, "$ENTRY$");
        }
    }

    /**
     * @see LogChannel#exit(String, String)
     */
    public void exit(String className, String method)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_FLOW))
        {
            flowImpl(className, method, null, "$EXIT$");
        }
    }

    /**
     * @see LogChannel#exit(String, String, Object)
     */
    public void exit(String className, String method, Object result)
    {
        if (meetsThreshold(LogConstants.LOG_LEVEL_FLOW))
        {
            flowImpl(className, method, result, "$EXIT$");
        }
    }

    /**
     * Method logImpl.
     *
     * Builds a message from a bundle key, an optional throwable and the first
     * <code>arguments</code> of arg0 to arg9, and logs it.
     *
     * @param arguments an <code>int</code> value
     * @param level a <code>LogLevel</code> value
     * @param baseName a <code>String</code> value
     * @param key a <code>String</code> value
     * @param throwable a <code>Throwable</code> value
     */
    protected abstract void logImpl(int arguments,
                                    LogLevel level, String baseName, String key,
                                    Throwable throwable,
                                    Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                    Object arg5, Object arg6, Object arg7, Object arg8, Object arg9);

    /**
     * Method flowImpl.
     *
     * Logs the entry into ("$ENTRY$") or the exit from a method.
     *
     * @param className a <code>String</code> value
     * @param method a <code>String</code> value
     * @param result an <code>Object</code> value
     * @param flowType a <code>String</code> value
     */
    protected abstract void flowImpl(String className, String method, Object result, String flowType);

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

        buffer.append("name=");
        buffer.append(getName());

        buffer.append(", ");
        buffer.append("level=");
        buffer.append(getLevel());

        buffer.append("]");

        return buffer.toString();
    }

    static Class abstractLogChannelClass;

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
