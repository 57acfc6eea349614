package com.hp.mw.common.util.logging;

/**
 * A log handler whose default level, writers and channels can be changed.
 */
public interface MutableLogHandler extends LogHandler
{
    /**
     * Sets the level given to channels created from now on.
     *
     * @param level a <code>LogLevel</code> value
     */
    public void setDefaultLogLevel(LogLevel level);

    /**
     * Registers a writer under its name and initializes it.
     *
     * @param writer a <code>LogWriter</code> value
     * @exception LogException if a writer of that name is registered or it fails to initialize
     */
    public void registerWriter(LogWriter writer) throws LogException;

    /**
     * Removes a writer from every channel, unregisters it and destroys it.
     *
     * @param name a <code>String</code> value
     * @exception LogException if no writer of that name is registered
     */
    public void unregisterWriter(String name) throws LogException;

    /**
     * Adds a registered writer to a channel, created if missing.
     *
     * @param writerName a <code>String</code> value
     * @param channelName a <code>String</code> value
     * @exception LogException if no writer of that name is registered
     */
    public void addWriter(String writerName, String channelName) throws LogException;

    /**
     * Removes a writer from a channel.
     *
     * @param writerName a <code>String</code> value
     * @param channelName a <code>String</code> value
     * @exception LogException if the writer is not on the channel
     */
    public void removeWriter(String writerName, String channelName) throws LogException;

    /**
     * Returns the channel of the name as a mutable channel, created if missing.
     *
     * @param name a <code>String</code> value
     * @return a <code>MutableLogChannel</code> value
     */
    public MutableLogChannel getMutableChannel(String name);

    /**
     * Returns the channel of the name as a mutable channel, or null if it is missing and create
     * is false.
     *
     * @param name a <code>String</code> value
     * @param create a <code>boolean</code> value
     * @return a <code>MutableLogChannel</code> value
     */
    public MutableLogChannel getMutableChannel(String name, boolean create);

    /**
     * Returns the channel named after the calling class as a mutable channel.
     *
     * @return a <code>MutableLogChannel</code> value
     */
    public MutableLogChannel getMutableChannel();

    /**
     * Returns the channel named after the calling class as a mutable channel.
     *
     * @param create a <code>boolean</code> value
     * @return a <code>MutableLogChannel</code> value
     */
    public MutableLogChannel getMutableChannel(boolean create);
}
