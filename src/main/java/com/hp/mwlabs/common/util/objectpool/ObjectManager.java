package com.hp.mwlabs.common.util.objectpool;

/**
 * Creates, checks and destroys the objects of an object pool.
 */
public interface ObjectManager
{
    /**
     * Creates an object for the pool. The object must be ready for use when it is returned.
     * @param request What the pool asks for.
     * @return A description of the new object.
     * @throws ObjectPoolException If the object cannot be created.
     */
    public ObjectDescription createObject(ObjectRequest request) throws ObjectPoolException;

    /**
     * Checks whether a pooled object is still usable.
     * @param entry The pool's record of the object.
     * @return True if the object may be handed out.
     */
    public boolean checkObject(ObjectPoolEntry entry);

    /**
     * Destroys an object the pool no longer keeps.
     * @param entry The pool's record of the object.
     */
    public void destroyObject(ObjectPoolEntry entry);
}
