package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;

//
//  Class:    HashCache
//
/**
  Hashtable-like cache with optional expiry of entries based on elapsed time since their
  last access.

  Keys and values may not be null.  The access time of an entry is updated on every
  get()/put()/containsKey()/containsValue() and on enumeration.

  Expiry is done by a CacheReaper TimerTask that is scheduled on a daemon Timer shared by
  all instances.  The reaper is scheduled when the first entry is added (if both maxAge and
  reaperInterval are greater than zero) and cancelled when the cache becomes empty.  The
  shared Timer is cancelled when no reaper is scheduled any more.
*/
public class HashCache
{
/**
  Class name constant for logging and messages.
*/
public static final String CLASS = loadClass("com.hp.mw.common.util.HashCache").getName();

// Instance members.
private float     m_loadFactor;     // The load factor for the hashtable.
private int       m_threshold;      // Rehash at threshold count.
/**
 * Array of collision chains. Its length starts at initialCapacity (at least 1) and only changes in rehash(),
 * which grows it to 2n+1.
 */
private CacheEntry[] m_table;          // Underlying store for entries.
private int       m_size;           // Count of entries.
private long      m_maxAge;         // Maximum age of entry without access before removal.
private long      m_reaperInterval; // Interval for scheduling of reaper.
private CacheReaper m_reaper;         // TimerTask instance.

// Class members.
private static Timer s_timer = null; // Master timer instance that we share among all instance.
/**
 * Count of scheduled reapers across all caches, guarded by the CLASS lock. Incremented only in
 * scheduleReaper() and decremented only in cancelReaper(); the shared timer is cancelled and
 * dropped when it reaches zero.
 */
private static int s_reaperCount = 0; // Count of reaper (that are scheduled) instances.

// Enumeration types.
private static final int ENUMERATION_TYPE_KEYS     = 0;
private static final int ENUMERATION_TYPE_ELEMENTS = 1;

/**
  Creates a cache with specified initial capacity, load factor, expiry interval and expiry
  check interaval.

  @param  initialCapacity Initial size of hashtable.
  @param  loadFactor Load factor for hashtable before it rebuilds.
  @param  maxAge Maximum age of any entry before candidate for removal (0 means never).
  @param  reaperInterval Interval to check for old entries (0 means never check).
  @exception  IllegalArgumentException if feed parameters invalid
*/
public HashCache(int initialCapacity, float loadFactor, long maxAge, long reaperInterval)
{
  if (initialCapacity < 0)
    throw new LocalizedIllegalArgumentException(CLASS,1);

  // A NaN load factor would pass the <= 0 test because every comparison with NaN is false, so it
  // is checked separately.
  if (loadFactor <= 0 || Float.isNaN(loadFactor))
    throw new LocalizedIllegalArgumentException(CLASS,2);

  this.m_loadFactor = loadFactor;

  // Example: capacity 11 with load factor 0.75 gives threshold (int)8.25 = 8, so the table grows
  // on the put that finds 8 entries already present.
  if (initialCapacity > 0)
    this.m_threshold = (int)(initialCapacity * loadFactor);
  else
    this.m_threshold = (int)loadFactor;

  // A negative maxAge is stored as 0, which disables expiry; reaperInterval below is clamped the
  // same way.
  if (maxAge >= 0)
    this.m_maxAge = maxAge;
  else
    this.m_maxAge = 0;

  if (reaperInterval >= 0)
    this.m_reaperInterval = reaperInterval;
  else
    this.m_reaperInterval = 0;
  this.m_reaper = null;
  this.m_table = new CacheEntry[initialCapacity > 0 ? initialCapacity : 1];
  this.m_size  = 0;
}

/**
  Creates a cache with specified initial capacity, expiry interval and expiry check interaval.

  @param  initialCapacity Initial size of hashtable.
  @param  maxAge Maximum age of any entry before candidate for removal (0 means never).
  @param  reaperInterval Interval to check for old entries (0 means never check).
  @exception  IllegalArgumentException if feed parameters invalid
*/
public HashCache(int initialCapacity, long maxAge, long reaperInterval)
{
  this(initialCapacity, (float)0.75, maxAge, reaperInterval);
}

/**
  Creates a cache with specified load factor, expiry interval and expiry check interaval.

  @param  loadFactor Load factor for hashtable before it rebuilds.
  @param  maxAge Maximum age of any entry before candidate for removal (0 means never).
  @param  reaperInterval Interval to check for old entries (0 means never check).
  @exception  IllegalArgumentException if feed parameters invalid
*/
public HashCache(float loadFactor, long maxAge, long reaperInterval)
{
  this(11, loadFactor, maxAge, reaperInterval);
}

/**
  Creates a cache with default load factor, expiry interval and expiry check interaval.

  @param  maxAge Maximum age of any entry before candidate for removal (0 means never).
  @param  reaperInterval Interval to check for old entries (0 means never check).
  @exception  IllegalArgumentException if feed parameters invalid
*/
public HashCache(long maxAge, long reaperInterval)
{
  this(11, (float)0.75, maxAge, reaperInterval);
}

//
//  Method:   put(key, value)
//
/**
  Associates <code>value</code> with <code>key</code>, replacing any value already
  associated with <code>key</code>.

  @param      key value to be used as index in this cache.
  @param      value value to be placed into this cache.
  @return     the old value (if any) from this cache.
  @exception  NullPointerException if either the key or value is null.
*/
public Object put(Object key, Object value)
{
  // Check for required parameters.
  if (key == null || value == null)
    throw new NullPointerException();

  Object oldValue = null;

  synchronized(this)
  {
	// Find the slot where this value goes.
	int hash = key.hashCode();
	// Clearing the sign bit keeps the slot non-negative, because % of a negative int is negative
	// in Java. Example: hash -1 becomes 0x7FFFFFFF before the modulo.
	int slot = (hash & 0x7FFFFFFF) % m_table.length;
	CacheEntry current = m_table[slot];

	// Search slot for exact value already present.
	CacheEntry previous = null;

	while (current != null && previous == null)
	{
	  // The stored hash is compared first, so equals() only runs on entries whose hash already
	  // matches.
	  if (current.getHashCode() == hash && current.getKey().equals(key))
		previous = current;
	  else
		current = current.getNext();
	}

	// If exact value exists, then replace.
	if (previous != null)
	{
	  oldValue = previous.getValue();
	  previous.setValue(value);
	  // Replacing a value counts as an access and restarts the entry's expiry clock.
	  previous.updateAccess();
	}
	// Value does not exist, so add as first entry in chain.
	else
	{
	  // If we have reached threshold then rehash (grow).
	  if (m_size >= m_threshold)
	  {
		this.rehash();
		// The table length has just changed, so the slot must be computed again before inserting.
		slot = (hash & 0x7FFFFFFF) % m_table.length;
	  }

	  // Add this value as first in chain.
	  current = new CacheEntry(hash, key, value, m_table[slot]);
	  m_table[slot] = current;
	  // The reaper is scheduled only on the transition from empty to non-empty, so the size check
	  // must come before the increment. This runs under the cache lock and then takes the CLASS
	  // lock; every path keeps that order.
	  if (m_size == 0)
		scheduleReaper();
	  m_size++;
	}
  }

  // Null means the key was new; it cannot mean a stored null, because null values are rejected.
  return oldValue;
}

/**
  Removes the object by <code>key</code>.

  @param      key value to be used as index in this cache.
  @return     the object associated with this index (or null if not found).
  @exception  NullPointerException if the key is null.
*/
public Object remove(Object key)
{
  // Check for required parameter.
  if (key == null)
    throw new NullPointerException();

  Object value = null;

  synchronized(this)
  {
    // Find the slot where this value resides.
	int hash = key.hashCode();
	int slot = (hash & 0x7FFFFFFF) % m_table.length;
	CacheEntry current = m_table[slot];
	// In this method "previous" holds the matching entry and "prev" holds its predecessor in the
	// chain, which is needed to unlink it.
	CacheEntry previous = null;

	// Search slot for exact value already present.
	CacheEntry prev = null;

	while (current != null && previous == null)
	{
	  if (current.getHashCode() == hash && current.getKey().equals(key))
		previous = current;
	  else
	  {
		prev = current;
		current = current.getNext();
	  }
	}

	// If value exists, then remove.
	if (previous != null)
	{
	  value = previous.getValue();
	  // The unlinked entry no longer holds its value.
	  previous.setValue(null);
	  if (prev != null)
		prev.setNext(previous.getNext());
	  else
		m_table[slot] = previous.getNext();
	  m_size--;
	  // Cancelling when the last entry leaves lets the next put() schedule a fresh reaper.
	  if (m_size == 0)
		cancelReaper();
	}
  }

  return value;
}

//
//  Method:   clear()
//
/**
  Clears this cache so that it contains no Objects.
*/
public void clear()
{
  synchronized(this)
  {
	// An empty cache already has no reaper, so nothing is done. The table keeps its current
	// length.
	if (m_size > 0)
	{
	  // Eliminate everything from all the chains.
	  for (int slot = m_table.length - 1; slot >= 0; slot--)
		m_table[slot] = null;
	  m_size = 0;

	  // Cancel the timer that scheduled us.
	  cancelReaper();
	}
  }
}

//
//  Method:   rehash()
//
/**
  Rehashes the content of this cache into a bigger cache.  This method is called
  automatically when the number of keys in this cache exceeds its capacity and the
  load factor.
*/
protected void rehash()
{
  // The new length is always odd. Example: 11 grows to 23, then 47.
  CacheEntry[] newTable = new CacheEntry[m_table.length * 2 + 1];
  int slot = m_table.length - 1;

  while (slot >= 0)
  {
	CacheEntry current = m_table[slot];
    CacheEntry previous = current;

	while (current != null)
	{
	  previous = current;
	  // Advance along the old chain before setNext() relinks this entry, otherwise the rest of the
	  // old chain would be lost. Entries are pushed onto the head of the new chains, so order
	  // within a chain is not kept.
	  current = current.getNext();

      // Find the new slot where this value goes.
      int newSlot = (previous.getHashCode() & 0x7FFFFFFF) % newTable.length;

      // Add this value as first in chain.
      previous.setNext(newTable[newSlot]);
      newTable[newSlot] = previous;
	}
	slot--;
  }

  // Example: a new length of 23 at 0.75 gives a threshold of 17.
  m_threshold = (int)(newTable.length * m_loadFactor);
  m_table = newTable;
}

/**
  Access to maximum age of any entry.

  @return  Maximum age of any entry (0 means none).
*/
public long getMaxAge()
{
  return this.m_maxAge;
}

/**
  Access to interval to check for old entry.

  @return  Interval to check for old entries (0 means never).
*/
public long getReaperInterval()
{
  return this.m_reaperInterval;
}

/**
  Schedules reaper for expiry of entries.

  @param maxAge Maximum age of entry.
  @param reaperInterval Elapsed time between expiry.
*/
public void scheduleReaper(long maxAge, long reaperInterval)
{
  // Negative values are treated as zero.
  if (maxAge < 0)
  	maxAge = 0;
  if (reaperInterval < 0)
  	reaperInterval = 0;

  // Reshedule reaper if either parameter differs from current state of reaper.
  synchronized(this)
  {
    // If our maxAge/reaperInterval have changed then recreate reaper.
    if (maxAge != this.m_maxAge || reaperInterval != this.m_reaperInterval)
    {
  	  // The old reaper must be cancelled while it is still referenced by m_reaper. A new one is
  	  // then scheduled only if the cache holds entries; otherwise the next put() schedules it.
  	  cancelReaper();
  	  this.m_maxAge = maxAge;
  	  this.m_reaperInterval = reaperInterval;
  	  if (m_size > 0)
  	    scheduleReaper();
    }
    // Without a reaper interval, expire entries once right now.
    if (this.m_maxAge > 0 && this.m_reaperInterval == 0)
      (new CacheReaper(this)).run();
  }
}

/**
  Schedules reaper for expiry of entries.
*/
protected void scheduleReaper()
{
  // Dispatch (and schedule) our reaper if we have properties to start reaper.  It is
  // possible that m_maxAge is not zero but reaper is cancelled because Hashcache is empty.
  if (this.m_maxAge > 0 && this.m_reaperInterval > 0)
  {
    // CLASS is a single static object, so this lock serialises access to the shared timer and
    // reaper count across all instances.
    synchronized(CLASS)
    {
	  if (s_timer == null)
	    s_timer = new Timer(true); // this is a daemon timer task

	  // Schedule the reaper and increment the count of counters sharing the timer
	  this.m_reaper = new CacheReaper(this);
      // The first sweep comes one interval after scheduling, then repeats with fixed delay. All
      // caches share the one timer thread, so a long sweep delays every other cache's reaper.
      s_timer.schedule(this.m_reaper, this.m_reaperInterval, this.m_reaperInterval);
	  s_reaperCount++;
    }
  }
}

protected void cancelReaper()
{
  // The null check makes cancelling idempotent, so the shared count drops exactly once per
  // scheduled reaper.
  if (this.m_reaper != null)
  {
    synchronized(CLASS)
    {
      // TimerTask.cancel() may be called from inside the task's own run(), which happens when a
      // sweep empties the cache.
      this.m_reaper.cancel();
      this.m_reaper = null;
      s_reaperCount--;

      // If this HashCache is the last one who shared this we decrement reaper count to zero and,
      // thus, no more HashCache should be sharing this timer.
      if (s_reaperCount == 0)
      {
        // A cancelled Timer cannot schedule again, so it is dropped and scheduleReaper() creates a
        // new one lazily.
        s_timer.cancel();
        s_timer = null;
        s_reaperCount = 0;
      }
    }
  }
}

/**
  Cache reaper TimerTask that removes the entries of its HashCache that have not been
  accessed within the maximum age.
*/
private static class CacheReaper extends TimerTask
{
private final HashCache cache;

public CacheReaper(HashCache cache)
{
	this.cache = cache;
}

public void run()
{
  // Runs on the timer thread. Holding the cache lock keeps the sweep from interleaving with
  // put/remove, and cancelReaper() then takes the CLASS lock in the same order as the other paths.
  synchronized(this.cache)
  {
    // Only do work if there is something in the hashcache and expiry is enabled.
    if (this.cache.m_size > 0 && this.cache.m_maxAge > 0)
    {
      // Access current time and subtract max age to determine oldest possible entry.
      long old = System.currentTimeMillis() - this.cache.m_maxAge;

	  // Loop through our store and purge entry that exceed old max.
      int slot = this.cache.m_table.length - 1;

      while (slot >= 0)
      {
	    CacheEntry current = this.cache.m_table[slot];
	    CacheEntry previous = null;

	    while (current != null)
	    {
		  // The successor is read before the entry can be unlinked, so the walk continues along
		  // the live chain.
		  CacheEntry next = current.getNext();
		
		  // If entry exceeds old-age then remove from hashtable
		  if (current.getAccess() < old)
		  {
		    current.setValue(null);

		    // Remove from hashcache
		    if (previous != null)
		      previous.setNext(current.getNext());
		    else
		      this.cache.m_table[slot] = current.getNext();
		    this.cache.m_size--;
		  }
		  // Entry still valid so remember as previous entry.
		  else
		    previous = current;

		  current = next;
	    }
	    slot--;
      }
      
      // A cache emptied by expiry gives up its reaper, so idle caches do not keep the shared timer
      // alive.
      if (this.cache.m_size == 0)
		this.cache.cancelReaper();
    }
    // HashCache is empty, so cancel this reaping task until later.
    else
      this.cache.cancelReaper();
  }
}

/**
  @return always true.
*/
public boolean isGrim()
{
  return true;
}

//
//  Method:   toString()
//
/**
  Provide a concatenated output of this object principal members.

  @return String concatenated output of this object principal members.
*/
public String toString()
{
  return new StringBuffer().append(getClass().getName())
                           .append("[grim=")  .append(isGrim())
                           .append("]")       .toString();
}

} // END CacheReaper.

//
//  Method:   get(key)
//
/**
  Retrieves an object using <code>key</code> as a search argument.

  @param key value to be used as index in this cache.
  @return the object.
  @exception NullPointerException if the <code>key</code> is <code>null</code>.
*/
public Object get(Object key)
{
  // Check for required parameters.
  if (key == null)
    throw new NullPointerException();

  Object value = null;

  synchronized(this)
  {
    // First, find the slot where the requested value must reside.
    int hash = key.hashCode();
    int slot = (hash & 0x7FFFFFFF) % m_table.length;
	CacheEntry current = m_table[slot];

	// Search the chain for the exact value requested.
	CacheEntry previous = null;

	while (current != null && previous == null)
	{
	  if (current.getHashCode() == hash && current.getKey().equals(key))
        previous = current;
      else
	    current = current.getNext();
	}

	if (previous != null)
	{
      value = previous.getValue();
      // Reading an entry refreshes its access time and delays its expiry.
      previous.updateAccess();
	}
  }

  return value;
}

//
//  Method:   containsKey(key)
//
/**
  Tests if the specified key is in this cache.

  @param  key A key for which to search.
  @return  true if the <code>key</code> argument is a key in this cache.
  @exception NullPointerException if the key is null.
*/
public boolean containsKey(Object key)
{
  // Check for required parameters.
  if (key == null)
    throw new NullPointerException();

  boolean exists = false;

  synchronized(this)
  {
	// First, find the slot where the requested value must reside.
	int hash = key.hashCode();
	int slot = (hash & 0x7FFFFFFF) % m_table.length;
	CacheEntry current = m_table[slot];

	// Search the chain for the exact value requested.
	while (current != null && !exists)
	{
	  if (current.getHashCode() == hash && current.getKey().equals(key))
      {
		exists = true;
		current.updateAccess();
      }
	  else
        current = current.getNext();
	}
  }

  return exists;
}

//
//  Method:   containsValue(value)
//
/**
  Tests if some key maps into the specified value in this hashtable.  This operation is more
  expensive than the <code>containsKey</code> method.

  @param  value A value to search for.
  @return  true if some key maps to the <code>value</code> argument in this hashtable.
  @exception NullPointerException if the value is null.
*/
public boolean containsValue(Object value)
{
  // Check for required parameters.
  if (value == null)
    throw new NullPointerException();

  boolean exists = false;

  synchronized(this)
  {
  // Traverse every slot.
  int slot = m_table.length - 1;

  while (slot >= 0 && !exists)
  {
    // Traverse each chain.
    CacheEntry current = m_table[slot];

    // Search the chain for the exact value requested.
    while (current != null && !exists)
    {
      if (current.getValue().equals(value))
      {
        exists = true;
        // Only the first matching entry found has its access time refreshed.
        current.updateAccess();
      }
      else
        current = current.getNext();
    }

    slot--;
  }
  }

  return exists;
}

//
//  Method:   size()
//
/**
  Returns the number of elements contained in this cache.

  @return the number of elements contained in this cache.
*/
public int size()
{
  return m_size;
}

//
//  Method:   isEmpty()
//
/**
  Tests if this cache contains no elements.

  @return true if the object contains no elements.
*/
public boolean isEmpty()
{
  return m_size == 0;
}

//
//  Method:   keys()
//
/**
  Returns an enumeration of the keys in this cache. Use the Enumeration methods on the
  returned object to fetch the keys in sequence.

  @return an enumeration of the keys.
*/
public Enumeration keys()
{
  synchronized(this)
  {
    // The enumeration holds the table array current at this moment. A later rehash installs a new
    // array that the enumeration does not see.
    return new CacheEnumeration(ENUMERATION_TYPE_KEYS);
  }
}

//
//  Method:   elements()
//
/**
  Returns an enumeration of the values in this cache. Use the Enumeration methods on the
  returned object to fetch the values in sequence.

  @return an enumeration of the values.
*/
public Enumeration elements()
{
  synchronized(this)
  {
    return new CacheEnumeration(ENUMERATION_TYPE_ELEMENTS);
  }
}

//
//  Method:   toString()
//
/**
  Provide a concatenated output of this object principal members.

  @return String concatenated output of this object principal members.
*/
public String toString()
{
  return new StringBuffer().append(getClass().getName())
                           .append("[size=")  .append(size())
							   .append("]")   .toString();
}


//
//  Class:    CacheEnumeration
//
private class CacheEnumeration
  implements Enumeration
{
//-----------------------------------------------------------------------------

// Instance members.
private int         m_type;     // Kind of enumeration: keys or elements
private CacheEntry[] m_table;    // Private copy of table structure.
private int         m_index;    // Current index with hashtable.
private CacheEntry  m_entry;    // Current entry being tracked.

//
//  Method:   CacheEnumeration(type)
//
/**
  Constructs a CacheEnumeration for this HashCache.

  @param      type of enumeration: keys or elements.
*/
public CacheEnumeration(int type)
{
  this.m_type = type;
  this.m_table = HashCache.this.m_table;
  // Slots are visited from the highest index down, so the index starts one past the end.
  this.m_index = this.m_table.length;
  this.m_entry = null;
}

//
//  Method:   hasMoreElements()
//
/**
  Tests if this enumeration contains more elements.

  @return true if this enumeration contains more elements;
    false otherwise.
*/
public boolean hasMoreElements()
{
  // Skips empty slots. Calling this repeatedly does not move past an element; only nextElement()
  // consumes one.
  while (m_entry == null && m_index > 0)
  {
    m_entry = m_table[--m_index];
  }

  return m_entry != null;
}

//
//  Method:   nextElement()
//
/**
  Returns the next element of this enumeration if this enumeration
  object has at least one more element to provide.

  @return the next element of this enumeration.
*/
public Object nextElement()
{
  while (m_entry == null && m_index > 0)
  {
    m_entry = m_table[--m_index];
  }

  Object next = null;

  if (m_entry != null)
  {
    // Enumerating counts as access, so walking keys or elements keeps the entries from expiring.
    m_entry.updateAccess(); // update access
    next = m_type == ENUMERATION_TYPE_KEYS ? m_entry.getKey() : m_entry.getValue();
    m_entry = m_entry.getNext();
  }
  else
    throw new NoSuchElementException();

  return next;
}

//
//  Method:   toString()
//
/**
  Provide a concatenated output of this object principal members.

  @return String concatenated output of this object principal members.
*/
public String toString()
{
  return new StringBuffer().append(getClass().getName())
                           .append("[type=") .append(m_type)
                           .append("]")      .toString();
}

} // END CacheEnumeration.

//
//  Class:   CacheEntry
//
/**
  Class for recording a cache entry.
*/
private static class CacheEntry
{
//-----------------------------------------------------------------------------
// Instance member.
private int        m_hashCode;
private Object     m_key;     // The key for this entry.
private Object     m_value;   // The value for this entry.
private CacheEntry m_next;    // The next entry in the chain.
private long       m_access;  // Time of last access.

//
//  Method:   CacheEntry(hashCode, key, value, next)
//
/**
  Constructs a cache entry.

  @param      hashCode hashcode of key.
  @param      key what this entry points to.
  @param      value possible value with this key.
  @param      next next entry in hashtable entries for specific hash location.
*/
public CacheEntry(int hashCode, Object key, Object value, CacheEntry next)
{
  this.setHashCode(hashCode);
  this.setKey(key);
  this.setValue(value);
  this.setNext(next);
  // A new entry's age starts at creation time.
  this.updateAccess();
}

/**
  Record the hashcode of the key of this entry.

  @param  hashCode Hashcode to associated with key/value pair.
*/
public void setHashCode(int hashCode)
{
  this.m_hashCode = hashCode;
}

/**
  Return hashcode of the key of this entry.

  @return  Hashcode of entry.
*/
public int getHashCode()
{
  return this.m_hashCode;
}

/**
  Record the key pointed to by this entry.

  @param  key Key of this entry.
*/
public void setKey(Object key)
{
  this.m_key = key;
}

/**
  Return key pointed to by this entry.

  @return  Key of this entry.
*/
public Object getKey()
{
  return this.m_key;
}

/**
  Record the value of this entry (if any).

  @param  value Possible value with this entry.
*/
public void setValue(Object value)
{
  this.m_value = value;
}

/**
  Return value pointed to by this entry.

  @return  Value of this entry.
*/
public Object getValue()
{
  return this.m_value;
}

/**
  Record the next entry in chain with this entry (if any).

  @param  next Next entry in chain of entries for a hash slot.
*/
public void setNext(CacheEntry next)
{
  this.m_next = next;
}

/**
  Return next pointed to by this entry.

  @return  Next of this entry (if any).
*/
public CacheEntry getNext()
{
  return this.m_next;
}

/**
  Updates access of object to current time.
*/
public void updateAccess()
{
  this.m_access = System.currentTimeMillis();
}

/**
  Retrieves last access of this value in cache.

  @return  Time this object was last accessed in cach.
*/
public long getAccess()
{
  return this.m_access;
}

/**
  Provides hashcode combining key's hashcode with our valuecode.

  @return  Combined hashcode.
*/
public int hashCode()
{
  return m_hashCode ^ m_value.hashCode();
}

//
//  Method:   toString()
//
/**
  Provide a concatenated output of this object principal members.

  @return String concatenated output of this object principal members.
*/
public String toString()
{
  return new StringBuffer().append(getClass().getName())
                           .append("[hashCode=") .append(getHashCode())
                           .append(", key=")     .append(getKey())
                           .append(", value=")     .append(getValue())
                           .append("]")          .toString();
}

} // END CacheEntry.

//
//  Method:   loadClass(className)
//
/**
  Wraps Class.forName and traps ClassNotFoundException (for cases where we should always
  have our class in core location).

  @param  className Name of class to load.
  @return Class instance loaded.
  @exception NoClassDefFoundError Thrown if we cannot find class.
*/
static Class loadClass(String className)
{
  Class aClass = null;

  try
  {
    aClass = Class.forName(className);
  }
  catch (ClassNotFoundException e)
  {
    // Rethrown as an Error so that loadClass can initialise the static CLASS field, where a
    // checked exception cannot be thrown.
    throw new NoClassDefFoundError(e.getMessage());
  }

  return aClass;
}

} // END HashCache.
