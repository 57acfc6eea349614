package com.hp.mw.common.util.logging;

/**
 * A named logger that logs to a log channel.
 */
public interface Logger
{
    /**
     * Returns the name of this logger.
     *
     * @return a <code>String</code> value
     */
    public String getName();

    /**
     * Returns the channel this logger logs to.
     *
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel();
}
