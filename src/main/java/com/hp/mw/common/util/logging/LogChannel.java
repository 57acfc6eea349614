package com.hp.mw.common.util.logging;

import java.util.Map;

/**
 * A named channel of the dotted channel tree. A message whose level passes the channel's threshold
 * goes to the channel's writers and then on to its parent, up to the root channel "".
 *
 * @see LogChannelFactory
 */
public interface LogChannel
{
    /**
     * Returns the dotted name of this channel; the root channel is "".
     *
     * @return a <code>String</code> value
     */
    public String getName();

    /**
     * Returns the threshold of this channel.
     *
     * @return a <code>LogLevel</code> value
     */
    public LogLevel getLevel();

    /**
     * Returns a set of log values, filled from the map if it is not null.
     *
     * @param values a <code>Map</code> value
     * @return a <code>LogValues</code> value
     */
    public LogValues getValues(Map values);

    /**
     * Returns a message of the level in the "$DEFAULT$" format, for the caller to fill and log.
     * Below the threshold, a message that ignores everything is returned.
     *
     * @param level a <code>LogLevel</code> value
     * @return a <code>LogMessage</code> value
     */
    public LogMessage getMessage(LogLevel level);

    /**
     * Returns a message of the level and format, filled from the values if they are not null.
     *
     * @param level a <code>LogLevel</code> value
     * @param format a <code>String</code> value
     * @param values a <code>LogValues</code> value
     * @return a <code>LogMessage</code> value
     */
    public LogMessage getMessage(LogLevel level, String format, LogValues values);

    /**
     * Writes a message to the writers of this channel and of its parents.
     *
     * @param message a <code>LogMessage</code> value
     */
    public void log(LogMessage message);

    /**
     * Logs a message of the level and format, filled from the values.
     *
     * @param level a <code>LogLevel</code> value
     * @param format a <code>String</code> value
     * @param values a <code>LogValues</code> value
     */
    public void log(LogLevel level, String format, LogValues values);

    /**
     * Logs the text of a numeric key in a bundle, with one argument.
     *
     * @param level a <code>LogLevel</code> value
     * @param baseName a <code>String</code> value
     * @param key an <code>int</code> value
     * @param arg0 an <code>Object</code> value
     */
    public void log(LogLevel level, String baseName, int key, Object arg0);

    /**
     * Logs the text of a numeric key in a bundle for an exception or error, which is both the
     * argument {0} and the message's throwable, so its chain is written after the text.
     *
     * @param level a <code>LogLevel</code> value
     * @param baseName a <code>String</code> value
     * @param key an <code>int</code> value
     * @param throwable a <code>Throwable</code> value
     */
    public void log(LogLevel level, String baseName, int key, Throwable throwable);

    /**
     * Logs the text of a key in a bundle at the INFO level.
     *
     * @param baseName a <code>String</code> value
     * @param key a <code>String</code> value
     */
    public void info(String baseName, String key);

    /**
     * Logs the text of a key in a bundle at the INFO level, with two arguments.
     *
     * @param baseName a <code>String</code> value
     * @param key a <code>String</code> value
     * @param arg0 an <code>Object</code> value
     * @param arg1 an <code>Object</code> value
     */
    public void info(String baseName, String key, Object arg0, Object arg1);

    /**
     * Logs the text of a key in a bundle at the INFO level, with four arguments.
     *
     * @param baseName a <code>String</code> value
     * @param key a <code>String</code> value
     * @param arg0 an <code>Object</code> value
     * @param arg1 an <code>Object</code> value
     * @param arg2 an <code>Object</code> value
     * @param arg3 an <code>Object</code> value
     */
    public void info(String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3);

    /**
     * Logs the entry into a method at the FLOW level.
     *
     * @param className a <code>String</code> value
     * @param method a <code>String</code> value
     */
    public void entry(String className, String method);

    /**
     * Logs the exit from a method at the FLOW level.
     *
     * @param className a <code>String</code> value
     * @param method a <code>String</code> value
     */
    public void exit(String className, String method);

    /**
     * Logs the exit from a method and its result at the FLOW level.
     *
     * @param className a <code>String</code> value
     * @param method a <code>String</code> value
     * @param result an <code>Object</code> value
     */
    public void exit(String className, String method, Object result);

    /**
     * Returns a logger of the name that logs to this channel.
     *
     * @param name a <code>String</code> value
     * @return a <code>Logger</code> value
     */
    public Logger getLogger(String name);

    /**
     * Returns a logger named after the calling class that logs to this channel.
     *
     * @return a <code>Logger</code> value
     */
    public Logger getLogger();
}
