package com.hp.mw.common.util.logging;

import java.util.Enumeration;

/**
 * Holds the log channels, named after dotted paths and created on demand with their parents, and
 * the log writers registered by name.
 *
 * @see LogHandlerFactory
 */
public interface LogHandler
{
    /**
     * Adds a listener for the changes of this handler.
     *
     * @param listener a <code>LogListener</code> value
     */
    public void addLogListener(LogListener listener);

    /**
     * Removes a listener.
     *
     * @param listener a <code>LogListener</code> value
     */
    public void removeLogListener(LogListener listener);

    /**
     * Returns the level given to channels when they are created.
     *
     * @return a <code>LogLevel</code> value
     */
    public LogLevel getDefaultLogLevel();

    /**
     * Returns true if a writer is registered under the name.
     *
     * @param name a <code>String</code> value
     * @return a <code>boolean</code> value
     */
    public boolean hasWriter(String name);

    /**
     * Returns the writer registered under the name, or null.
     *
     * @param name a <code>String</code> value
     * @return a <code>LogWriter</code> value
     */
    public LogWriter getWriter(String name);

    /**
     * Returns the registered writers.
     *
     * @return an <code>Enumeration</code> value
     */
    public Enumeration writers();

    /**
     * Returns the channel of the name, created if missing; null or "" is the root channel.
     *
     * @param name a <code>String</code> value
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel(String name);

    /**
     * Returns the channel of the name, or null if it is missing and create is false.
     *
     * @param name a <code>String</code> value
     * @param create a <code>boolean</code> value
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel(String name, boolean create);

    /**
     * Returns the root channel.
     *
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel();

    /**
     * Returns the channel named after the calling class.
     *
     * @param create a <code>boolean</code> value
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel(boolean create);

    /**
     * Returns every channel.
     *
     * @return an <code>Enumeration</code> value
     */
    public Enumeration channels();
}
