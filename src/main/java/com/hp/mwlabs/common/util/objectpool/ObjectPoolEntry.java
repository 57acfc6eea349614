package com.hp.mwlabs.common.util.objectpool;

/**
 * The record an object pool keeps for each pooled object: its description plus the state of the
 * object in the pool.
 */
public interface ObjectPoolEntry extends ObjectDescription
{
    /**
     * @return The pool that holds the entry.
     */
    public ObjectPoolControl getPool();

    /**
     * @return The client who currently holds the entry, or null.
     */
    public Object getOwner();

    /**
     * @return The intent given by the client who currently holds the entry, or null.
     */
    public Object getIntent();

    /**
     * @return The time the entry was created (System.currentTimeMillis()).
     */
    public long getCreateTime();

    /**
     * @return The number of times the object has been acquired since the entry was created.
     */
    public long getAcquireCount();

    /**
     * @return The time the object was last acquired, or zero.
     */
    public long getAcquireTime();

    /**
     * @return The number of times the object has been released since the entry was created.
     */
    public long getReleaseCount();

    /**
     * @return The time the object was last released, or zero.
     */
    public long getReleaseTime();

    /**
     * @return The number of clients that currently hold the object.
     */
    public int getConcurrentCount();

    /**
     * @return True if at least one client holds the object.
     */
    public boolean isActive();

    /**
     * @return True if no client holds the object.
     */
    public boolean isIdle();

    /**
     * @return True if the object may be handed to another client now.
     */
    public boolean isAvailable();

    /**
     * @return True once the pool has finished adding the object.
     */
    public boolean isAttached();

    /**
     * @return True if the entry has not been invalidated.
     */
    public boolean isValid();
}
