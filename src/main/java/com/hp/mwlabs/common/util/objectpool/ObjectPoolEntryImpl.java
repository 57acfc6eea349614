package com.hp.mwlabs.common.util.objectpool;

/*
* ObjectPoolEntryImpl is the wrapper object associated with a pooled element.  It
* tracks the element's lifecycle (creation, acquisitions, releases, attachment
* and invalidation) on behalf of the pool.
*/
public class ObjectPoolEntryImpl implements ObjectPoolEntry, Comparable
{
    public final static String CLASS = ObjectPoolEntryImpl.class.getName();

    private ObjectPool m_pool = null;
    private Object m_object = null;
    private Object m_name = null;
    private Object m_key = null;
    /**
     * Defaults to 1, exclusive use, until setDescription() or clear() sets it. -1 means no limit.
     */
    private int m_concurrentLimit = 1;
    private long m_weight = 0;
    private Object m_owner = null;
    private Object m_intent = null;
    private boolean m_attached = false;
    private int m_destroyReason = 0;
    /**
     * Slots held back by reserve(). isAvailable() subtracts them from the concurrent limit.
     * Balanced reserve() and unreserve() calls leave it at 0.
     */
    private int m_reservationCount = 0;

    private long m_createTime = 0;
    private long m_acquireTime = 0;
    private long m_acquireCount = 0;
    private long m_releaseTime = 0;
    private long m_releaseCount = 0;

    protected ObjectPoolEntryImpl(ObjectPool pool)
    {
        m_pool = pool;
        // The creation, acquire and release stamps all come from the exact system clock, not from
        // the coarse ObjectPoolClock.
        m_createTime = System.currentTimeMillis();
    }

    /**
     * Records that the element was acquired by the given owner with the given intent.
     */
    protected void acquired(Object owner, Object intent)
    {
        m_owner = owner;
        m_intent = intent;
        m_acquireTime = System.currentTimeMillis();
        // The acquire and release counts only ever grow. Active, idle and the concurrent count are
        // all derived from their difference, so each acquired() must be matched by exactly one
        // released().
        m_acquireCount++;
    }

    /**
     * Records that the element was released.
     */
    protected void released()
    {
        // Owner and intent hold a single client. With a concurrent limit above 1 they name only
        // the latest acquirer, and any holder's release clears them.
        m_owner = null;
        m_intent = null;
        m_releaseTime = System.currentTimeMillis();
        m_releaseCount++;
    }

    /**
     * Reserves one concurrent slot of this element, which lowers the number of
     * concurrent acquisitions for which the element counts as available.
     * Calls to reserve() should be balanced with calls to unreserve().
     */
    public void reserve()
    {
        m_reservationCount++;
    }

    /**
     * This method undoes the effect of reserve().
     * @see #reserve
     */
    public void unreserve()
    {
        m_reservationCount--;
    }

    /**
     * Get the ObjectPool to which this wrapper is attached.
     * @return The pool.
     */
    public ObjectPoolControl getPool()
    {
        return m_pool;
    }

    /**
     * Set the ObjectDescription associated with this ObjectPoolEntry.
     * Copies the object, name, key, concurrent limit and weight from the description.
     * @param objectDescription describes an object that
     * will be/is entered into a pool.
     */
    protected void setDescription(ObjectDescription objectDescription)
    {
        m_object = objectDescription.getObject();
        m_name = objectDescription.getName();
        m_key = objectDescription.getKey();
        m_concurrentLimit = objectDescription.getConcurrentLimit();
        m_weight = objectDescription.getWeight();
    }

    /**
     * @see ObjectPoolEntry#getObject
     */
    public Object getObject()
    {
        return m_object;
    }

    /**
     * @see ObjectPoolEntry#getName
     */
    public Object getName()
    {
        return m_name;
    }

    /**
     * Get the opaque matching criteria for this object.
     * @see ObjectDescription#getKey
     * @return The key.
     */
    public Object getKey()
    {
        return m_key;
    }

    /**
     * Get the limit on concurrency as taken from the ObjectDescription.<p>
     * <ul>
     * <li>1 = default = exclusive access (like a traditional mutex)
     * <li>N = positive integer = allow N parallel clients
     * <li>-1 = unlimited access
     * </ul>
     * @see ObjectDescription#getConcurrentLimit
     * @return The limit.
     */
    public int getConcurrentLimit()
    {
        return m_concurrentLimit;
    }

    /**
     * The client who currently holds the entry, or null.
     * @return The owner.
     */
    public Object getOwner()
    {
        return m_owner;
    }

    /**
     * The intent given by the client who currently holds the entry, or null.
     * @return The intent.
     */
    public Object getIntent()
    {
        return m_intent;
    }

    /**
     * @see ObjectPoolEntry#getCreateTime
     */
    public long getCreateTime()
    {
        return m_createTime;
    }

    /**
     * @see ObjectPoolEntry#getAcquireCount
     */
    public long getAcquireCount()
    {
        return m_acquireCount;
    }

    /**
     * @see ObjectPoolEntry#getAcquireTime
     */
    public long getAcquireTime()
    {
        return m_acquireTime;
    }

    /**
     * @see ObjectPoolEntry#getReleaseCount
     */
    public long getReleaseCount()
    {
        return m_releaseCount;
    }

    /**
     * @see ObjectPoolEntry#getReleaseTime
     */
    public long getReleaseTime()
    {
        return m_releaseTime;
    }

    /**
     * @see ObjectPoolEntry#getConcurrentCount
     */
    public int getConcurrentCount()
    {
        // The number of current holders. For example, 5 acquires and 3 releases give 2.
        return (int) (m_acquireCount - m_releaseCount);
    }

    /**
     * Cost of the element according to the ObjectDescription.
     * The unit is arbitrary.
     * @see ObjectPoolEntry#getWeight
     */
    public long getWeight()
    {
        return m_weight;
    }

    /**
     * @see ObjectPoolEntry#isIdle
     */
    public boolean isIdle()
    {
        return m_releaseCount == m_acquireCount;
    }

    /**
     * @see ObjectPoolEntry#isAvailable
     */
    public boolean isAvailable()
    {
        // The entry must be attached and valid, plus have a free slot once reservations are taken
        // off. Example: with limit 3, one reservation and 2 holders, 2 < 3 - 1 is false, so the
        // entry is unavailable. With one holder, 1 < 2 is true. A limit of -1 ignores both holders
        // and reservations.
        return m_attached &&
               m_destroyReason == 0 &&
               (
                   m_concurrentLimit == -1 ||
                   m_acquireCount - m_releaseCount < m_concurrentLimit - m_reservationCount
               );
    }

    /**
     * @see ObjectPoolEntry#isActive
     */
    public boolean isActive()
    {
        return m_acquireCount > m_releaseCount;
    }

    /**
     * @see ObjectPoolEntry#isAttached
     */
    public boolean isAttached()
    {
        return m_attached;
    }

    /**
     * Set the attached flag.  Once the attachment has finished initializing
     * then the flag can be set making the element available for use.
     * @param attached Has the element been attached by the caller.
     */
    public void setAttached(boolean attached)
    {
        m_attached = attached;
    }

    /**
     * Has the entry not been invalidated.
     * @return True if no destroy reason has been set.
     * @see ObjectPoolEntry#isValid
     */
    public boolean isValid()
    {
        return m_destroyReason == 0;
    }

    /**
     * @see ObjectPoolEntry#getDestroyReason
     */
    public int getDestroyReason()
    {
        return m_destroyReason;
    }

    /**
     * See ObjectPoolEntry for an explanation.
     * @param reason The reason code.
     */
    public void invalidate(int reason)
    {
        // Any nonzero code makes the entry invalid and unavailable. Passing 0 makes isValid() true
        // again.
        m_destroyReason = reason;
    }

    /**
     * Reset the state of an entry back to default values.
     */
    public void clear()
    {
        // Resets the entry for reuse. Afterwards getPool() returns null, and isAvailable() is
        // false until setAttached(true) is called again.
        m_createTime = 0;
        m_acquireTime = 0;
        m_acquireCount = 0;
        m_releaseTime = 0;
        m_releaseCount = 0;
        m_pool = null;
        m_object = null;
        m_name = null;
        m_key = null;
        m_concurrentLimit = 1;
        m_weight = 0;
        m_owner = null;
        m_intent = null;
        m_attached = false;
        m_destroyReason = 0;
        m_reservationCount = 0;
    }

    /**
     * Compare the acquire timestamp of this object with that of another entry;
     * ties are broken by the release timestamp.
     * @return -1 if this object was acquired before the other (older timestamp),
     * +1 otherwise, and 0 if compared with the same instance.
     */
    public int compareTo(Object obj)
    {
        // Orders by acquire time, earliest first, then by release time. Distinct entries never
        // compare as 0, so a sorted set keeps entries with identical timestamps as separate
        // elements. Anything that is not an ObjectPoolEntry sorts after this one.
        int result = 1;
        if (obj == this)
        {
            result = 0;
        }
        else if (obj instanceof ObjectPoolEntry)
        {
            ObjectPoolEntry objectPoolEntry = (ObjectPoolEntry) obj;
            long acquireTime = objectPoolEntry.getAcquireTime();
            if (m_acquireTime < acquireTime)
            {
                result = -1;
            }
            else if (m_acquireTime > acquireTime)
            {
                result = 1;
            }
            else
            {
                long releaseTime = objectPoolEntry.getReleaseTime();
                result = m_releaseTime < releaseTime
                         ? -1
                         : 1;
            }
        }
        return result;
    }

    /**
     * ad hoc debugging of an instance.  Uses toString().
     */
    public void dump()
    {
        System.out.println(toString());
    }

    /**
     * Convert instance to string.  Not to be confused with getObject().toString().
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(CLASS).append(":");
        sb.append(" name=").append(getName());
        sb.append(" key=").append(getKey());
        sb.append(" intent=").append(getIntent());
        sb.append(" createTime=").append(getCreateTime());
        sb.append(" acquireTime=").append(getAcquireTime());
        sb.append(" releaseTime=").append(getReleaseTime());
        sb.append(" acquireCount=").append(getAcquireCount());
        sb.append(" releaseCount=").append(getReleaseCount());
        sb.append(" object=").append(getObject());
        return sb.toString();
    }
}
