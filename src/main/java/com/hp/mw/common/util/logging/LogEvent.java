package com.hp.mw.common.util.logging;

import java.util.EventObject;

/**
 * Defines the information sent to LogListeners in LogEvents.
 */
public class LogEvent extends EventObject
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in logEventClass.
     */
    public static final String CLASS = (LogEvent.logEventClass == null ? (LogEvent.logEventClass = lookupClass("com.hp.mw.common.util.logging.LogEvent")) : LogEvent.logEventClass).getName();

    /** Indicates a log writer was registered */
    public static final int WRITER_REGISTERED = 1;

    /** Indicates a log writer was unregistered */
    public static final int WRITER_UNREGISTERED = 2;

    /** Indicates a log writer was added to a log channel */
    public static final int WRITER_ADDED = 3;

    /** Indicates a log writer was removed from a log channel */
    public static final int WRITER_REMOVED = 4;

    /** Indicates a log channel was created */
    public static final int CHANNEL_CREATED = 5;

    /** The handler in which this event occurred */
    private LogHandler m_handler;

    /** The type of this log event */
    private int m_type;

    /** The name of the writer associated with this log event */
    private String m_writerName;

    /** The name of the channel associated with this log event */
    private String m_channelName;

    /**
     * Constructor for LogEvent.
     *
     * @param handler a <code>LogHandler</code> value
     * @param type an <code>int</code> value
     * @param writer a <code>String</code> value
     * @param channel a <code>String</code> value
     */
    public LogEvent(LogHandler handler, int type, String writer, String channel)
    {
        // EventObject rejects a null source with IllegalArgumentException, so handler must be
        // non-null.
        super(handler);

        m_handler = handler;
        // The type is not checked against the constants above. The writer or channel name may be
        // null when it does not apply.
        m_type = type;
        m_writerName = writer;
        m_channelName = channel;
    }

    /**
     * Method getHandler.
     *
     * Gets the log handler in which this event occurred.
     *
     * @return <code>LogHandler handler</code>
     */
    public LogHandler getHandler()
    {
        // This is the same object that getSource returns.
        return m_handler;
    }

    /**
     * Method getType.
     *
     * Gets the type of this log event.
     *
     * @return <code>int type</code>
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * Method getWriterName.
     *
     * The name of the log writer, if applicable.
     *
     * @return <code>String</code> writerName
     */
    public String getWriterName()
    {
        return m_writerName;
    }

    /**
     * Method getChannelName.
     *
     * The name of the log channel, if applicable.
     *
     * @return <code>String</code> channelName
     */
    public String getChannelName()
    {
        return m_channelName;
    }

    static Class logEventClass;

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
