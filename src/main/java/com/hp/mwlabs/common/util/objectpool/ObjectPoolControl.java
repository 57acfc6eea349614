package com.hp.mwlabs.common.util.objectpool;

/**
 * The view of an object pool that its entries and events hand out.
 */
public interface ObjectPoolControl
{
    /**
     * @return The name of the pool.
     */
    public String getName();
}
