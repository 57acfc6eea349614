package com.hp.mwlabs.common.util.objectpool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A pool of objects that an ObjectManager creates, checks and destroys.
 * <p>
 * The pool keeps one ObjectPoolEntryImpl per object, found by the object's identity. acquire()
 * hands out an available object with an equal key that the manager's checkObject() passes, and
 * has the manager create a new one when there is none; the pool grows as needed. release() gives
 * the object back. A reaper, when a frequency is set, destroys idle objects that no longer pass
 * checkObject(). stop() destroys every idle object at once and every held one when it is
 * released.
 * <p>
 * The manager is never called while the pool's lock is held.
 */
public class ObjectPool implements ObjectPoolControl
{
    public final static String CLASS = ObjectPool.class.getName();

    private String m_name = "ObjectPool";
    private ObjectManager m_manager = null;
    /**
     * Milliseconds between two reaper passes. 0 or less runs no reaper.
     */
    private long m_reaperFrequency = 0;
    /**
     * Guards m_entries, m_running and m_reaper, and the state of every entry.
     */
    private Object m_lock = new Object();
    /**
     * Maps each pooled object to its ObjectPoolEntryImpl, by identity.
     */
    private IdentityHashMap m_entries = new IdentityHashMap();
    private boolean m_running = false;
    private Timer m_reaper = null;

    public ObjectPool()
    {
    }

    /**
     * @param name The name of the pool, used in messages.
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * @see ObjectPoolControl#getName
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * @param manager Creates, checks and destroys the pooled objects.
     */
    public void setObjectManager(ObjectManager manager)
    {
        m_manager = manager;
    }

    /**
     * Sets the time between two reaper passes. Each pass destroys the idle objects that fail the
     * manager's checkObject(). A change takes effect at once on a running pool.
     * @param frequency Milliseconds between passes; 0 or less runs no reaper.
     */
    public void setReaperFrequency(long frequency)
    {
        synchronized (m_lock)
        {
            m_reaperFrequency = frequency;
            if (m_running)
            {
                scheduleReaper();
            }
        }
    }

    /**
     * Starts the pool, and its reaper if a frequency is set.
     * @throws ObjectPoolException If no object manager is set.
     */
    public void start() throws ObjectPoolException
    {
        synchronized (m_lock)
        {
            if (m_manager == null)
            {
                throw new ObjectPoolException(CLASS, 1, m_name);
            }
            m_running = true;
            scheduleReaper();
        }
    }

    /**
     * Stops the pool and its reaper. Every entry is invalidated; the idle ones are destroyed now,
     * the held ones when they are released.
     * @throws ObjectPoolException If the manager failed to destroy an object.
     */
    public void stop() throws ObjectPoolException
    {
        List destroyed = new ArrayList();
        synchronized (m_lock)
        {
            m_running = false;
            cancelReaper();
            Iterator i = new ArrayList(m_entries.values()).iterator();
            while (i.hasNext())
            {
                ObjectPoolEntryImpl entry = (ObjectPoolEntryImpl) i.next();
                if (detach(entry, ObjectPoolEvent.OBJECT_DESTROY_SHUTDOWN))
                {
                    destroyed.add(entry);
                }
            }
        }
        destroy(destroyed);
    }

    /**
     * Acquires an object. An available object with an equal key (both may be null) that passes
     * the manager's checkObject() is taken, the least recently acquired first; objects that fail
     * the check are destroyed. If there is none, the manager creates one. The pool has no upper
     * size, so acquire never waits and the timeout is not used.
     * @param owner The client, recorded as the entry's owner.
     * @param intent What the client means to do, recorded as the entry's intent.
     * @param key The matching criteria, or null.
     * @param timeout The longest wait the caller accepts, in milliseconds.
     * @return The pooled object.
     * @throws ObjectPoolException If the pool is not running, or the manager could not create a
     * usable object.
     */
    public Object acquire(Object owner, Object intent, Object key, long timeout) throws ObjectPoolException
    {
        while (true)
        {
            ObjectPoolEntryImpl entry = null;
            synchronized (m_lock)
            {
                checkRunning();
                entry = findAvailable(key);
                if (entry == null)
                {
                    break;
                }
                // The reservation keeps the entry from other clients while it is checked.
                entry.reserve();
            }
            boolean usable = check(entry);
            boolean destroy = false;
            synchronized (m_lock)
            {
                entry.unreserve();
                // stop() may have invalidated the entry during the check.
                if (usable && entry.isAvailable())
                {
                    entry.acquired(owner, intent);
                    return entry.getObject();
                }
                destroy = !usable && detach(entry, ObjectPoolEvent.OBJECT_DESTROY_INVALID);
            }
            if (destroy)
            {
                destroy(Collections.singletonList(entry));
            }
        }
        ObjectPoolEntryImpl entry = new ObjectPoolEntryImpl(this);
        entry.setDescription(m_manager.createObject(new ObjectRequest(key)));
        if (!check(entry))
        {
            entry.invalidate(ObjectPoolEvent.OBJECT_DESTROY_INVALID);
            destroy(Collections.singletonList(entry));
            throw new ObjectPoolException(CLASS, 5, entry.getName(), m_name);
        }
        synchronized (m_lock)
        {
            if (m_running)
            {
                entry.setAttached(true);
                entry.acquired(owner, intent);
                m_entries.put(entry.getObject(), entry);
                return entry.getObject();
            }
        }
        entry.invalidate(ObjectPoolEvent.OBJECT_DESTROY_SHUTDOWN);
        destroy(Collections.singletonList(entry));
        throw new ObjectPoolException(CLASS, 2, m_name);
    }

    /**
     * Gives back an object taken by acquire(). An object invalidated by stop() is destroyed once
     * no client holds it.
     * @param object The pooled object.
     * @throws ObjectPoolException If the object is not in the pool or is not held.
     */
    public void release(Object object) throws ObjectPoolException
    {
        ObjectPoolEntryImpl entry = null;
        synchronized (m_lock)
        {
            entry = (ObjectPoolEntryImpl) m_entries.get(object);
            if (entry == null)
            {
                throw new ObjectPoolException(CLASS, 3, object, m_name);
            }
            if (entry.isIdle())
            {
                throw new ObjectPoolException(CLASS, 4, entry.getName(), m_name);
            }
            entry.released();
            if (entry.isValid() || !detach(entry, entry.getDestroyReason()))
            {
                return;
            }
        }
        destroy(Collections.singletonList(entry));
    }

    /**
     * @param object A pooled object.
     * @return The pool's record of the object, or null if the object is not in the pool.
     */
    public ObjectPoolEntry getEntry(Object object)
    {
        synchronized (m_lock)
        {
            return (ObjectPoolEntry) m_entries.get(object);
        }
    }

    /**
     * @return The number of objects in the pool, idle and held.
     */
    public int getPooledCount()
    {
        synchronized (m_lock)
        {
            return m_entries.size();
        }
    }

    /**
     * @return The number of objects held by clients.
     */
    public int getActiveCount()
    {
        synchronized (m_lock)
        {
            int count = 0;
            Iterator i = m_entries.values().iterator();
            while (i.hasNext())
            {
                if (((ObjectPoolEntry) i.next()).isActive())
                {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Called with the lock held.
     */
    private void checkRunning() throws ObjectPoolException
    {
        if (!m_running)
        {
            throw new ObjectPoolException(CLASS, 2, m_name);
        }
    }

    /**
     * Called with the lock held.
     * @return The least recently acquired available entry with an equal key, or null.
     */
    private ObjectPoolEntryImpl findAvailable(Object key)
    {
        ObjectPoolEntryImpl found = null;
        Iterator i = m_entries.values().iterator();
        while (i.hasNext())
        {
            ObjectPoolEntryImpl entry = (ObjectPoolEntryImpl) i.next();
            Object entryKey = entry.getKey();
            if (entry.isAvailable() &&
                (key == null ? entryKey == null : key.equals(entryKey)) &&
                (found == null || entry.compareTo(found) < 0))
            {
                found = entry;
            }
        }
        return found;
    }

    /**
     * Called without the lock. A check that throws counts as failed.
     */
    private boolean check(ObjectPoolEntryImpl entry)
    {
        try
        {
            return m_manager.checkObject(entry);
        }
        catch (RuntimeException exception)
        {
            return false;
        }
    }

    /**
     * Called with the lock held. Invalidates an entry of this pool and removes it if no client
     * holds it.
     * @return True if the entry was removed and is to be destroyed.
     */
    private boolean detach(ObjectPoolEntryImpl entry, int reason)
    {
        if (m_entries.get(entry.getObject()) != entry)
        {
            return false;
        }
        entry.invalidate(reason);
        if (!entry.isIdle())
        {
            return false;
        }
        m_entries.remove(entry.getObject());
        entry.setAttached(false);
        return true;
    }

    /**
     * Called without the lock. Has the manager destroy every entry, even when one fails.
     * @throws ObjectPoolException Carrying the first failure.
     */
    private void destroy(List entries) throws ObjectPoolException
    {
        RuntimeException failure = null;
        Iterator i = entries.iterator();
        while (i.hasNext())
        {
            try
            {
                m_manager.destroyObject((ObjectPoolEntry) i.next());
            }
            catch (RuntimeException exception)
            {
                if (failure == null)
                {
                    failure = exception;
                }
            }
        }
        if (failure != null)
        {
            throw new ObjectPoolException(CLASS, 6, failure, m_name);
        }
    }

    /**
     * Called with the lock held.
     */
    private void scheduleReaper()
    {
        cancelReaper();
        if (m_reaperFrequency > 0)
        {
            m_reaper = new Timer(m_name + "-reaper", true);
            m_reaper.schedule(new Reaper(), m_reaperFrequency, m_reaperFrequency);
        }
    }

    /**
     * Called with the lock held.
     */
    private void cancelReaper()
    {
        if (m_reaper != null)
        {
            m_reaper.cancel();
            m_reaper = null;
        }
    }

    /**
     * One reaper pass: destroys the idle entries that fail the manager's checkObject().
     */
    private void reap()
    {
        List idle = new ArrayList();
        synchronized (m_lock)
        {
            if (!m_running)
            {
                return;
            }
            Iterator i = m_entries.values().iterator();
            while (i.hasNext())
            {
                ObjectPoolEntryImpl entry = (ObjectPoolEntryImpl) i.next();
                if (entry.isIdle() && entry.isAvailable())
                {
                    entry.reserve();
                    idle.add(entry);
                }
            }
        }
        List destroyed = new ArrayList();
        Iterator i = idle.iterator();
        while (i.hasNext())
        {
            ObjectPoolEntryImpl entry = (ObjectPoolEntryImpl) i.next();
            boolean usable = check(entry);
            synchronized (m_lock)
            {
                entry.unreserve();
                if (!usable && detach(entry, ObjectPoolEvent.OBJECT_DESTROY_INVALID))
                {
                    destroyed.add(entry);
                }
            }
        }
        try
        {
            destroy(destroyed);
        }
        catch (ObjectPoolException exception)
        {
            // The entries have left the pool all the same, and the reaper thread has no caller
            // to report to.
        }
    }

    private class Reaper extends TimerTask
    {
        public void run()
        {
            reap();
        }
    }
}
