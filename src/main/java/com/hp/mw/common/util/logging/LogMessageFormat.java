package com.hp.mw.common.util.logging;

import java.util.Locale;

/**
 * Turns a log message into the text a log writer prints.
 */
public interface LogMessageFormat
{
    /**
     * Sets the locale from a language and a country.
     *
     * @param language a <code>String</code> value
     * @param country a <code>String</code> value
     */
    public void setLocale(String language, String country);

    /**
     * Sets the locale in which messages are formatted.
     *
     * @param locale a <code>Locale</code> value
     */
    public void setLocale(Locale locale);

    /**
     * Returns the locale in which messages are formatted.
     *
     * @return a <code>Locale</code> value
     */
    public Locale getLocale();

    /**
     * Returns the formatted message.
     *
     * @param message a <code>LogMessage</code> value
     * @return a <code>String</code> value
     */
    public String format(LogMessage message);

    /**
     * Returns the message formatted in the given locale.
     *
     * @param message a <code>LogMessage</code> value
     * @param locale a <code>Locale</code> value
     * @return a <code>String</code> value
     */
    public String format(LogMessage message, Locale locale);
}
