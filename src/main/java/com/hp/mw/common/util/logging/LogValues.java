package com.hp.mw.common.util.logging;

import java.util.Iterator;

/**
 * A set of named values carried by a log message: its sequential arguments, stored under
 * "0".."9", and named entries such as the bundle base name and key.
 */
public interface LogValues
{
    /**
     * Sets the value of a named entry.
     *
     * @param name a <code>String</code> value
     * @param value an <code>Object</code> value
     */
    public void set(String name, Object value);

    /**
     * Adds a value under the next sequential argument name.
     *
     * @param value an <code>Object</code> value
     */
    public void add(Object value);

    /**
     * Removes a named entry.
     *
     * @param name a <code>String</code> value
     */
    public void remove(String name);

    /**
     * Returns true if the named entry is present.
     *
     * @param name a <code>String</code> value
     * @return a <code>boolean</code> value
     */
    public boolean has(String name);

    /**
     * Returns the value of a named entry.
     *
     * @param name a <code>String</code> value
     * @return an <code>Object</code> value
     */
    public Object get(String name);

    /**
     * Returns the number of entries.
     *
     * @return an <code>int</code> value
     */
    public int size();

    /**
     * Returns the names of the entries.
     *
     * @return an <code>Iterator</code> value
     */
    public Iterator names();

    /**
     * Returns the sequential arguments.
     *
     * @return an <code>Object[]</code> value
     */
    public Object[] arguments();

    /**
     * Removes every entry.
     */
    public void clear();
}
