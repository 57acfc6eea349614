package com.hp.mwlabs.common.util.objectpool;

/**
 * Describes an object that will be, or is, held in an object pool.
 */
public interface ObjectDescription
{
    /**
     * @return The pooled object itself.
     */
    public Object getObject();

    /**
     * @return A name for the object, used in messages.
     */
    public Object getName();

    /**
     * Get the opaque matching criteria for this object. An acquire that passes an equal key
     * (or null for a null key) may be given this object.
     * @return The key, or null.
     */
    public Object getKey();

    /**
     * Get the limit on concurrency.
     * <ul>
     * <li>1 = exclusive access (like a traditional mutex)
     * <li>N = positive integer = allow N parallel clients
     * <li>-1 = unlimited access
     * </ul>
     * @return The limit.
     */
    public int getConcurrentLimit();

    /**
     * Cost of the object. The unit is arbitrary.
     * @return The weight.
     */
    public long getWeight();
}
