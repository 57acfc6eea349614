package com.hp.mwlabs.common.util.objectpool;

/**
 * An ObjectDescription that holds the values it is given.
 */
public class DefaultObjectDescription implements ObjectDescription
{
    public final static String CLASS = DefaultObjectDescription.class.getName();

    private Object m_object = null;
    private Object m_name = null;
    private Object m_key = null;
    private int m_concurrentLimit = 1;
    private long m_weight = 0;

    /**
     * @param object The object to be pooled.
     * @param name A name for the object.
     * @param key The matching criteria, or null.
     * @param concurrentLimit 1 for exclusive use, N for N parallel clients, -1 for no limit.
     * @param weight The cost of the object.
     */
    public DefaultObjectDescription(Object object, Object name, Object key, int concurrentLimit, long weight)
    {
        m_object = object;
        m_name = name;
        m_key = key;
        m_concurrentLimit = concurrentLimit;
        m_weight = weight;
    }

    /**
     * @see ObjectDescription#getObject
     */
    public Object getObject()
    {
        return m_object;
    }

    /**
     * @see ObjectDescription#getName
     */
    public Object getName()
    {
        return m_name;
    }

    /**
     * @see ObjectDescription#getKey
     */
    public Object getKey()
    {
        return m_key;
    }

    /**
     * @see ObjectDescription#getConcurrentLimit
     */
    public int getConcurrentLimit()
    {
        return m_concurrentLimit;
    }

    /**
     * @see ObjectDescription#getWeight
     */
    public long getWeight()
    {
        return m_weight;
    }
}
