package com.hp.mw.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the common functionality of the LogValues interface.
 */
public abstract class AbstractLogValues implements LogValues, LogConstants
{
    /**
     * CLASS holds this class's fully qualified name, resolved once through lookupClass and cached
     * in abstractLogValuesClass.
     */
    public static final String CLASS = (AbstractLogValues.abstractLogValuesClass == null ? (AbstractLogValues.abstractLogValuesClass = lookupClass("com.hp.mw.common.util.logging.AbstractLogValues")) : AbstractLogValues.abstractLogValuesClass).getName();

    /** The name/value pairs contained in this set of values */
    private HashMap m_values = new HashMap();

    /** The count of unnamed values added to this set of values */
    private int m_count = 0;

    /**
     * Constructor for AbstractLogValues.
     *
     * @param countermap a <code>Map</code> value
     */
    public AbstractLogValues(Map countermap)
    {

        // A provided map cannot contain any keys that are not strings; if value
        // has keys that are not strings, throws an illegal argument exception.

        if (countermap != null)
        {
            // Every key is checked before anything is copied, so a rejected map leaves this set
            // empty.
            Iterator iterator = countermap.keySet().iterator();

            while (iterator.hasNext())
            {
                if ((iterator.next() instanceof String) == false)
                {
                    throw new LocalizedIllegalArgumentException(CLASS, 1);
                }
            }

            // Entries are copied, so later changes to countermap are not seen. m_count still
            // starts at 0, so the first add replaces an entry named "0" taken from the map.
            m_values.putAll(countermap);
        }
    }

    /**
     * Constructor for AbstractLogValues.
     */
    public AbstractLogValues()
    {
        this(null);
    }

    /**
     * <code>getValues</code>.
     *
     * @return a <code>HashMap</code> value
     */
    protected HashMap getValues()
    {
        return m_values;
    }

    /**
     * <code>getCount</code>.
     *
     * @return an <code>int</code> value
     */
    protected int getCount()
    {
        return m_count;
    }

    /**
     * Method set.
     *
     * Sets the value of a named parameter.
     *
     * @param name a <code>String</code> value
     * @param value an <code>Object</code> value
     */
    public void set(String name, Object value)
    {
        if (name == null)
        {
            // A null name is rejected, but a null value is stored. has then returns true while get
            // returns null.
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "name", "null");
        }

        m_values.put(name, value);
    }

    /**
     * Method add.
     *
     * Adds a value to the values list.
     *
     * @param value an <code>Object</code> value
     */
    public void add(Object value)
    {
        set(Integer.toString(m_count), value);

        // Unnamed values are stored as "0", "1", "2", and so on. remove never lowers the counter,
        // so a removed index stays a gap.
        m_count += 1;
    }

    /**
     * Method remove.
     *
     * Removes a named parameter.
     *
     * @param name a <code>String</code> value
     */
    public void remove(String name)
    {
        m_values.remove(name);
    }

    /**
     * Method has.
     *
     * Returns true if this set of values contains the named parameter.
     *
     * @param name a <code>String</code> value
     */
    public boolean has(String name)
    {
        return m_values.containsKey(name);
    }

    /**
     * Method get.
     *
     * Returns the value of a named parameter.
     *
     * @param name a <code>String</code> value
     * @return an <code>Object</code> value
     */
    public Object get(String name)
    {
        return m_values.get(name);
    }

    /**
     * Method size.
     *
     * Returns the number of values within this set of values.
     */
    public int size()
    {
        // The size counts every stored name, not only the added values.
        return m_values.size();
    }

    /**
     * Method names.
     *
     * Returns the names of the values in this set of values.
     */
    public Iterator names()
    {
        return m_values.keySet().iterator();
    }

    /**
     * Method arguments.
     *
     * Returns the array of sequential arguments within the set of values.
     *
     * @return an <code>Object[]</code> value
     */
    public Object[] arguments()
    {
        int length = 0;

        // The length is one past the highest LOG_MESSAGE_ARGUMENTS index present. For example, if
        // only index 2 is present, the array has length 3 and its first two slots are null.
        for (int l = 0; l < LOG_MESSAGE_ARGUMENTS.length; l += 1)
        {
            if (m_values.containsKey(LOG_MESSAGE_ARGUMENTS[l]))
            {
                length = l + 1;
            }
        }

        Object[] arguments = new Object[length];

        for (int l = 0; l < arguments.length; l += 1)
        {
            arguments[l] = m_values.get(LOG_MESSAGE_ARGUMENTS[l]);
        }

        return arguments;
    }

    /**
     * Method clear.
     *
     * Clears all of the values in this set of values.
     */
    public void clear()
    {
        // The counter is reset so the next add starts again at "0".
        m_values.clear();

        m_count = 0;
    }

    /**
     * <code>toString</code>.
     *
     * @return a <code>String</code> value
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());

        buffer.append("[");

        buffer.append("values=");
        buffer.append(getValues());

        buffer.append(",count=");
        buffer.append(getCount());

        buffer.append("]");

        return buffer.toString();
    }

    static Class abstractLogValuesClass;

    /**
     * <code>lookupClass</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>Class</code> value
     * @exception NoClassDefFoundError if an error occurs
     */
    static Class lookupClass(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
