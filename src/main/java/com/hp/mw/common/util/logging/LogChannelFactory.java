package com.hp.mw.common.util.logging;

/**
 * LogChannelFactory.
 *
 * A convenience that simply returns the channel from the configured log
 * handler.
 */
public abstract class LogChannelFactory
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in logChannelFactoryClass.
     */
    public static final String CLASS = (LogChannelFactory.logChannelFactoryClass == null ? (LogChannelFactory.logChannelFactoryClass = lookupClass("com.hp.mw.common.util.logging.LogChannelFactory")) : LogChannelFactory.logChannelFactoryClass).getName();

    /**
     * <code>getChannel</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>LogChannel</code> value
     */
    public static LogChannel getChannel(String name)
    {
        // The handler is fetched on every call and nothing is cached here, so a newly configured
        // handler takes effect at once.
        return LogHandlerFactory.getHandler().getChannel(name);
    }

    /**
     * <code>getChannel</code>.
     *
     * @return a <code>LogChannel</code> value
     */
    public static LogChannel getChannel()
    {
        // A null name goes straight to the handler, which decides which channel it means.
        return getChannel(null);
    }

    static Class logChannelFactoryClass;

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
