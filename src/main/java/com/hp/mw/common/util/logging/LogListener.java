package com.hp.mw.common.util.logging;

import java.util.EventListener;

/**
 * Hears the changes of a log handler: writers registered, unregistered, added to and removed from
 * channels, and channels created.
 */
public interface LogListener extends EventListener
{
    /**
     * A writer was registered with the handler.
     *
     * @param event a <code>LogEvent</code> value
     */
    public void writerRegistered(LogEvent event);

    /**
     * A writer was unregistered from the handler.
     *
     * @param event a <code>LogEvent</code> value
     */
    public void writerUnregistered(LogEvent event);

    /**
     * A writer was added to a channel.
     *
     * @param event a <code>LogEvent</code> value
     */
    public void writerAdded(LogEvent event);

    /**
     * A writer was removed from a channel.
     *
     * @param event a <code>LogEvent</code> value
     */
    public void writerRemoved(LogEvent event);

    /**
     * A channel was created.
     *
     * @param event a <code>LogEvent</code> value
     */
    public void channelCreated(LogEvent event);
}
