package com.hp.mwlabs.common.util.objectpool;

/**
 * What an object pool asks its ObjectManager to create.
 */
public class ObjectRequest
{
    public final static String CLASS = ObjectRequest.class.getName();

    private Object m_key = null;

    /**
     * @param key The key passed to ObjectPool.acquire, which the new object should carry.
     */
    public ObjectRequest(Object key)
    {
        m_key = key;
    }

    /**
     * @return The key the new object should carry, or null.
     */
    public Object getKey()
    {
        return m_key;
    }
}
