package com.hp.mw.common.util.logging;

import java.util.Locale;

/**
 * Writes log messages somewhere: the console, a file, a window. A writer is registered by name
 * with a log handler, which initializes it, and is then added to one or more channels.
 */
public interface LogWriter
{
    /**
     * Sets the name under which this writer is registered.
     *
     * @param name a <code>String</code> value
     */
    public void setName(String name);

    /**
     * Returns the name under which this writer is registered.
     *
     * @return a <code>String</code> value
     */
    public String getName();

    /**
     * Sets the locale from a language and a country.
     *
     * @param language a <code>String</code> value
     * @param country a <code>String</code> value
     */
    public void setLocale(String language, String country);

    /**
     * Sets the locale in which messages are written.
     *
     * @param locale a <code>Locale</code> value
     */
    public void setLocale(Locale locale);

    /**
     * Returns the locale in which messages are written.
     *
     * @return a <code>Locale</code> value
     */
    public Locale getLocale();

    /**
     * Initializes this writer; the handler calls it when the writer is registered.
     *
     * @exception LogException if an error occurs
     */
    public void init() throws LogException;

    /**
     * Writes a message. A channel passes the message on to its parent only if every writer of
     * the channel returned true.
     *
     * @param message a <code>LogMessage</code> value
     * @return a <code>boolean</code> value
     */
    public boolean write(LogMessage message);

    /**
     * Releases this writer; the handler calls it when the writer is unregistered.
     *
     * @exception LogException if an error occurs
     */
    public void destroy() throws LogException;
}
