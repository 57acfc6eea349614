package com.hp.mw.common.util.logging;

import java.util.Iterator;
import java.util.Map;

/**
 * A message to log: a level, a format naming how it is written, and a set of values. The text
 * comes from a resource bundle (base name and key) or from a template, with the sequential
 * arguments as {0} to {9}; an exception or error may be attached.
 */
public interface LogMessage
{
    /**
     * Returns the channel in which the message is sent.
     *
     * @return a <code>LogChannel</code> value
     */
    public LogChannel getChannel();

    /**
     * Sets the level of the message.
     *
     * @param level a <code>LogLevel</code> value
     */
    public void setLevel(LogLevel level);

    /**
     * Returns the level of the message.
     *
     * @return a <code>LogLevel</code> value
     */
    public LogLevel getLevel();

    /**
     * Sets the format in which the message is written.
     *
     * @param format a <code>String</code> value
     */
    public void setFormat(String format);

    /**
     * Returns the format in which the message is written.
     *
     * @return a <code>String</code> value
     */
    public String getFormat();

    /**
     * Sets the exception or error associated with the message.
     *
     * @param throwable a <code>Throwable</code> value
     */
    public void setThrowable(Throwable throwable);

    /**
     * Returns true if an exception or error is associated with the message.
     *
     * @return a <code>boolean</code> value
     */
    public boolean hasThrowable();

    /**
     * Returns the exception or error associated with the message.
     *
     * @return a <code>Throwable</code> value
     */
    public Throwable getThrowable();

    /**
     * Sets the base name of the bundle holding the message text.
     *
     * @param basename a <code>String</code> value
     */
    public void setBaseName(String basename);

    /**
     * Returns true if a bundle base name is set.
     *
     * @return a <code>boolean</code> value
     */
    public boolean hasBaseName();

    /**
     * Returns the bundle base name.
     *
     * @return a <code>String</code> value
     */
    public String getBaseName();

    /**
     * Sets the bundle base name and the key of the message text.
     *
     * @param basename a <code>String</code> value
     * @param key a <code>String</code> value
     */
    public void setKey(String basename, String key);

    /**
     * Sets the key of the message text in the bundle.
     *
     * @param key a <code>String</code> value
     */
    public void setKey(String key);

    /**
     * Sets a numeric key of the message text in the bundle.
     *
     * @param key an <code>int</code> value
     */
    public void setKey(int key);

    /**
     * Returns true if a key is set.
     *
     * @return a <code>boolean</code> value
     */
    public boolean hasKey();

    /**
     * Returns the key of the message text.
     *
     * @return a <code>String</code> value
     */
    public String getKey();

    /**
     * Sets a template used as the message text when no bundle text is found.
     *
     * @param template a <code>String</code> value
     */
    public void setTemplate(String template);

    /**
     * Returns the template.
     *
     * @return a <code>String</code> value
     */
    public String getTemplate();

    /**
     * Sets the value of a named parameter.
     *
     * @param name a <code>String</code> value
     * @param value an <code>Object</code> value
     */
    public void setValue(String name, Object value);

    /**
     * Adds a value as the next sequential argument.
     *
     * @param value an <code>Object</code> value
     */
    public void addValue(Object value);

    /**
     * Removes a named parameter.
     *
     * @param name a <code>String</code> value
     */
    public void removeValue(String name);

    /**
     * Copies every entry of a set of values into the message.
     *
     * @param values a <code>LogValues</code> value
     */
    public void setValues(LogValues values);

    /**
     * Copies every entry of a map whose key is a string into the message.
     *
     * @param values a <code>Map</code> value
     */
    public void setValues(Map values);

    /**
     * Returns true if the named parameter is present.
     *
     * @param name a <code>String</code> value
     * @return a <code>boolean</code> value
     */
    public boolean hasValue(String name);

    /**
     * Returns the value of a named parameter.
     *
     * @param name a <code>String</code> value
     * @return an <code>Object</code> value
     */
    public Object getValue(String name);

    /**
     * Returns the number of values, the reserved entries included.
     *
     * @return an <code>int</code> value
     */
    public int getValueCount();

    /**
     * Returns the names of the values.
     *
     * @return an <code>Iterator</code> value
     */
    public Iterator getValueNames();

    /**
     * Returns the sequential arguments.
     *
     * @return an <code>Object[]</code> value
     */
    public Object[] getArguments();

    /**
     * Logs this message to its channel.
     */
    public void log();
}
