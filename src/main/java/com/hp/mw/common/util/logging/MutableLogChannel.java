package com.hp.mw.common.util.logging;

/**
 * A log channel whose writers can be changed. The handler adds and removes the writers, by the
 * names under which they are registered.
 */
public interface MutableLogChannel extends LogChannel
{
    /**
     * Adds the writer registered with the handler under the name.
     *
     * @param writerName a <code>String</code> value
     * @exception LogException if no writer of that name is registered
     */
    public void addWriter(String writerName) throws LogException;

    /**
     * Removes the writer of the name from this channel.
     *
     * @param writerName a <code>String</code> value
     * @exception LogException if the writer is not on this channel
     */
    public void removeWriter(String writerName) throws LogException;
}
