package com.hp.mwlabs.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The Reader/Writer lock guards a resource that has more frequent 
 * "read" operations than "write" operations.  Multiple read operations
 * can be guarded simultaneously, as long as no write operations are
 * in progress.  Only one write operation can be guarded at a time, and
 * cannot be guarded as long as a read operation is in progress.
 * <p>
 * This lock implementation supports re-entrancy of each of the reader and
 * writer modes.  Re-entrancy means that the same thread can acquire the 
 * lock multiple times, and must release it once for each acquisition.
 * <p>
 * This class provides the following transitions not generally provided
 * by standard Java synchronization objects
 * <ul>
 * <li> upgrade - the lock can be promoted from a read state to a write state
 * <li> downgrade - the lock can be demoted from a write state to a read state
 * </ul>
 */
public class ReaderWriterLock
{

   
   /**
    * Indicates that an unlimited number of readers/writers may be allowed.
    * To be used in conjunction with setReaderLimit() and setWriterLimit().
    * 
    * @see setReaderLimit setWriterLimit
    */
   public static final int UNLIMITED 		= -1;
   
   /** 
    * Specifies that the lock be acquired for read.  (READ)
    * 
    * @see acquire
    */
   public static final int INTENT_READ		=  1;
   
   /** 
    * Specifies that the lock be acquired for write, and that a read
    * operation on another thread should only be allowed if the lock
    * allows it.  (WRITE)
    * 
    * @see acquire
    */
   public static final int INTENT_WRITE		= -1;
   
   private static final Integer READ  		= new Integer(INTENT_READ);
   private static final Integer WRITE 		= new Integer(INTENT_WRITE);
   
   private int m_readerLimit  		= UNLIMITED;
   private int m_writerLimit  		= 1;
   
   private Object m_guard;
   private Map    m_holders;
   private Map    m_readers;
   private Map    m_writers;
   private HashSet m_upgrading; // threads waiting in upgrade
   private Map	  m_locks; // Map of ReaderWriterLocks managed by me
   private int    m_users; // keyed acquires on me, by way of my parent, not yet released
   
   /**
    * Creates a ReaderWriterLock.
    */
   public ReaderWriterLock()
   {
      m_guard   = new Object();
      m_holders = new HashMap();
      m_readers = new HashMap();
      m_writers = new HashMap();
      m_upgrading = new HashSet();
      m_locks   = new HashMap();
   }
   
   
   /**
    * Acquires a ReaderWriterLock for the specified mode on behalf of the
    * specified key.  If this lock is already held by another thread then 
    * the calling thread waits until the lock is available.
    * @param key the key, or null to use this lock itself
    * @see acquire
    */
   public boolean acquire(Object key, int mode)
   {
   	  return acquire(key, mode, -1);
   }
   
   
   /**
    * Acquires a ReaderWriterLock for the specified mode on behalf of the
    * specified key.  If this lock is already held by another thread then 
    * the calling thread waits until the timeout or the lock is available.
    * If the lock could not be acquired on the timeout, then this method
    * returns false.
    * @param key the key, or null to use this lock itself
    * @see acquire
    */
   public boolean acquire(Object key, int mode, long timeout)
   {
   	  ReaderWriterLock lock = this;
   	  
   	  // One child lock per non-null key, created on first acquire and shared by later callers with
   	  // an equal key. The map is guarded separately from m_guard, so looking up a key never waits
   	  // behind a thread blocked on a child lock.
   	  synchronized(m_locks) {
		  if (key != null) {
		      lock = (ReaderWriterLock)m_locks.get(key);
		      if (lock == null) {
		      	 lock = new ReaderWriterLock();
		         m_locks.put(key, lock);
		      }
		      // Counts this thread in until its matching release, or until the acquire times out.
		      lock.m_users++;
		  } 
		  else {
		  	// If the key is null, then just use me -- the ReaderWriterLock
		  } 
   	  } // synchronized(m_locks)
   	  
   	  try {
	      // Any timeout is handled inside the child lock. Only a timeout becomes false; other
	      // exceptions pass through to the caller.
	      lock.acquire(mode, timeout);
	      return true;
   	  }
   	  catch (ReaderWriterLockTimeoutException x) {
   	  	leave(key, lock);
   	  	return false;
   	  }
   }
   
   
   /**
    * Releases a ReaderWriteLock associated with the specified key.
    * @param key the key, or null to use this lock itself
    * @see release
    */
   public boolean release(Object key)
   {
   	  ReaderWriterLock lock = this;
   	  
   	  synchronized(m_locks) {
		  if (key != null) {
		      lock = (ReaderWriterLock)m_locks.get(key);
		  } 
		  else {
		  	// If the key is null, then just use me -- the ReaderWriterLock
		  } 
   	  } // synchronized(m_locks)
   	  
   	  if (lock == null) {
   	  	return false;
   	  }
   	  try {
	      lock.release();
   	  }
   	  catch (ReaderWriterLockUnheldException x) {
   	  	return false;
   	  }
   	  leave(key, lock);
   	  return true;
   }
   
   
   /**
    * Counts a thread out of the child lock of a key. Once no thread holds or waits for the child
    * lock, its key is dropped. The next acquire for that key then creates a fresh lock, so the map
    * holds only keys that are in use.
    */
   private void leave(Object key, ReaderWriterLock lock)
   {
   	  if (key != null) {
   	  	synchronized(m_locks) {
   	  		if (--lock.m_users == 0) {
   	  			m_locks.remove(key);
   	  		}
   	  	}
   	  }
   }
   
   /**
    * Acquires lock to guard a read operation.  If the lock is currently held
    * for writing by another thread, then this call waits until the lock
    * becomes available.
    * 
    * @see acquire
    */
   public void acquireRead()
   {
      try
      {
         // A negative timeout waits indefinitely, and the wait loop throws only when a timeout was
         // given, so this exception cannot arise from this call.
         acquire(INTENT_READ, -1);
      }
      catch (ReaderWriterLockTimeoutException x)
      {
         // should never get here
      	 x.printStackTrace();
      }
   }
   
   
   /**
    * Acquires lock to guard a read operation.  If the lock is currently held
    * for writing by another thread, then this call waits until a timeout (in
    * milliseconds) or until the lock becomes available.
    * 
    * @exception ReaderWriterLockTimeoutException
    * @see acquire
    */
   public void acquireRead(long timeout) throws ReaderWriterLockTimeoutException
   {
      acquire(INTENT_READ, timeout);
   }
   
   
   /**
    * Acquires lock to guard a write operation.  If the lock is currently held
    * for another thread, then this call will wait forever until the lock 
    * becomes available.
    * 
    * @see acquire
    */
   public void acquireWrite()
   {
      try
      {
         acquire(INTENT_WRITE, -1);
      }
      catch (ReaderWriterLockTimeoutException x)
      {
      	 x.printStackTrace();
      }
   }
   
   
   /**
    * Acquires lock to guard a write operation.  If the lock is currently held
    * for another thread, then this call will wait until a timeout (in 
    * milliseconds) or until the lock becomes available.  If no timeout is 
    * desired then call acquireWrite().
    * 
    * @exception ReaderWriterLockTimeoutException
    * @see acquire
    */
   public void acquireWrite(long timeout) throws ReaderWriterLockTimeoutException
   {
      acquire(INTENT_WRITE, timeout);
   }
   
   
   /**
    * Upgrades the lock for the current calling thread from a read state to a
    * write state.  This is a convenience method as the functionality can be
    * duplicated through a call to release() and acquireWrite().
    * 
    * @see acquire
    */
   public void upgrade() throws ReaderWriterLockUnheldException
   {
      try
      {
         upgrade(-1);
      }
      catch (ReaderWriterLockTimeoutException x)
      {
         // should not ever get here
      	 x.printStackTrace();
      }
   }
   
   
   /**
    * Acquires the lock for the current calling thread with the specified
    * intent, waiting up to the timeout (in milliseconds).  A negative
    * timeout waits until the lock becomes available.
    * 
    * @see acquire
    */
   public void acquire(int intent, long timeout) throws ReaderWriterLockTimeoutException
   {
      // Any other value is rejected before any state changes or any waiting happens.
      if (intent != INTENT_READ && intent != INTENT_WRITE)
      {
         throw new IllegalArgumentException("intent");
      }
      
      // Only the shared READ and WRITE instances are ever stored in intent stacks, so the ==
      // comparisons elsewhere are identity checks on these two objects.
      Integer mode = (intent==INTENT_READ) ? READ : WRITE;
      
      long startTime = 0;
      long remaining = timeout;
      
      // A negative timeout means wait indefinitely. A timeout of 0 tries once and throws if the
      // lock cannot be granted at once.
      if (timeout < 0)
      {
         timeout = -1;
         startTime = 0;
         remaining = 0;
      }
      else
      {
         startTime = System.currentTimeMillis();
      }          
      
      Thread thread = Thread.currentThread();
      
      synchronized (m_guard)
      {
         Holder holder = (Holder)m_holders.get(thread);
         if (holder == null)
         {
            // A new holder is not registered here. It enters m_holders only when acquireImpl
            // grants the lock, so a timed-out attempt leaves no trace.
            holder = new Holder(thread);
         }

         while (!acquireImpl(holder, mode))
         {
            if (timeout == -1)
            {
               try
               {
                  // An interrupt is swallowed, and the loop re-tests the grant condition and waits
                  // again.
                  m_guard.wait();
               }
               catch (InterruptedException ignore)
               {
               }
            }
            else if (remaining > 0)
            {
               try
               {
                  m_guard.wait(remaining);
               }
               catch (Exception ignore)
               {
               }
               
               // The remaining time is measured from the original start, so repeated wakeups do
               // not extend the total wait. For example, with a timeout of 500 and a wake at 300
               // ms elapsed, 200 ms remain.
               remaining = timeout - (System.currentTimeMillis() - startTime);
            }
            else
            {
               throw new ReaderWriterLockTimeoutException();
            }
         }
      }
   }

   
   /**
    * Carries out the implementation work to attempt an acquisition for the
    * specified mode (READ or WRITE).
    * 
    * Returns true if acquired, false otherwise.
    */
   protected boolean acquireImpl(Holder holder, Integer mode)
   {
      Thread thread = holder.thread;
      
      // A re-entrant acquisition records one more intent, and each intent needs its own release.
      if (mode == READ)
      {
         //
         // READ attempt
         //
         if ((m_writers.size() == 0) && (m_readerLimit == UNLIMITED || m_readers.size() < m_readerLimit))
         {
            // Grant it
            m_holders.put(holder.thread, holder);
            holder.pushIntent(mode);
            return true;
         }
         else if (m_readers.containsKey(thread) || m_writers.containsKey(thread))
         {
            // Grant it anyway for now
            holder.pushIntent(mode);
            return true;
         }
         else 
         {
            // Can't be granted at this time
            return false;
         }
      }
      else
      {
         //
         // WRITE attempt
         //
         
         if (m_writers.containsKey(thread))
         {
            // Grant it anyway for now
            holder.pushIntent(mode);
            return true;
         }
         else
         {
            int size = m_readers.size();
            // A write is granted only when there are no readers, or when the calling thread is the
            // only reader.
            if ((size == 0 || (size == 1 && m_readers.get(thread) == holder)) && 
                (m_writerLimit == UNLIMITED || m_writers.size() < m_writerLimit))
            {
               // Grant it
               m_holders.put(thread, holder);
               holder.pushIntent(mode);
               return true;
            }
            else
            {
               // Can't be granted at this time
               return false;
            }
         }
      }
   }
   
   
   /**
    * Upgrades the lock for the current calling thread from a read state to a
    * write state.  This is a convenience method as the functionality can be
    * duplicated through a call to release() and acquire().
    * 
    * @see acquire
    */
   public void upgrade(long timeout) throws ReaderWriterLockTimeoutException, ReaderWriterLockUnheldException
   {
      long startTime = 0;
      long remaining = timeout;
      
      if (timeout < 0)
      {
         timeout = -1;
         startTime = 0;
         remaining = 0;
      }
      else
      {
         startTime = System.currentTimeMillis();
      }          
      
      Thread thread = Thread.currentThread();
      
      synchronized (m_guard)
      {
         // Upgrading requires that the thread already hold the lock in some mode.
         Holder holder = (Holder)m_holders.get(thread);
         if (holder == null)
         {
            throw new ReaderWriterLockUnheldException();
         }

         m_upgrading.add(thread);
         while (!upgradeImpl(holder))
         {
            if (timeout == -1)
            {
               try
               {
                  m_guard.wait();
               }
               catch (InterruptedException ignore)
               {
               }
            }
            else if (remaining > 0)
            {
               try
               {
                  m_guard.wait(remaining);
               }
               catch (Exception ignore)
               {
               }
               
               // This uses the same remaining-time arithmetic as acquire.
               remaining = timeout - (System.currentTimeMillis() - startTime);
            }
            else
            {
               m_upgrading.remove(thread);
               throw new ReaderWriterLockTimeoutException();
            }
         }
         m_upgrading.remove(thread);
      }
   }
   

   /**
    * Carries out the implementation work to attempt an upgrade.
    * 
    * Returns true if upgraded, false otherwise.
    */
   protected boolean upgradeImpl(Holder holder)
   {
      Thread thread = holder.thread;
      // A thread that is already a writer needs no change.
      if (m_writers.containsKey(thread))
      {
         // Grant it anyway
         return true;
      }
      else
      {
         // Every reader is a thread waiting in upgrade, this one included. Readers that wait to
         // upgrade hold nothing back, as each would otherwise wait for the other's read hold.
         int size = m_readers.size();
         if (size == m_upgrading.size() && 
             (m_writerLimit == UNLIMITED || m_writers.size() < m_writerLimit))
         {
            // Grant it
            m_holders.put(thread, holder);
            // This turns every read entry of this thread into a write entry, keeping the total
            // number of holds the same.
            holder.upgradeIntent();
            return true;
         }
         else
         {
            // Can't be granted at this time
            return false;
         }
      }
   }
   
   
   /**
    * Downgrades the intent for the current locking thread only.  Downgrading
    * maintains the same number of holds on the lock but just changes the
    * lock intents from WRITE to READ.
    * 
    * Unlike upgrade(), a timeout is never needed for downgrading since other
    * threads should only just wake up and stay in the wait loop.
    * 
    * @see acquire
    */
   public void downgrade() throws ReaderWriterLockUnheldException
   {
      Thread thread = Thread.currentThread();
      synchronized (m_guard)
      {
         // Only a thread that currently holds a write intent can downgrade.
         Holder holder = (Holder)m_writers.get(thread);
         if (holder == null)
         {
            throw new ReaderWriterLockUnheldException();
         }
         
         int size = m_writers.size();
         holder.downgradeIntent();
         
         // Waiters are woken only when this thread stopped being a writer, which may let waiting
         // readers in.
         if (size != m_writers.size())
         {
            m_guard.notifyAll();
         }
      }
   }
   
   
   /**
    * Releases the most recent hold of the lock by the current thread.
    * 
    * @exception ReaderWriterLockUnheldException
    */
   public void release() throws ReaderWriterLockUnheldException
   {
      Thread thread = Thread.currentThread();
      synchronized (m_guard)
      {
         Holder holder = (Holder)m_holders.get(thread);
         if (holder == null)
         {
            throw new ReaderWriterLockUnheldException();
         }
         
         int size0 = m_readers.size();
         int size1 = m_writers.size();
         
         holder.popIntent();
         
         // A nested release that leaves the thread in both the reader and writer sets changes
         // nothing other threads wait on, so no one is woken.
         if (size0 != m_readers.size() || (size1 != m_writers.size()))
         {
            m_guard.notifyAll();
         }
      } // synchronized
   }
   
   
   /**
    * Sets a limit on the number of readers that can guard simultaneously on the
    * lock.
    * 
    * @see UNLIMITED
    */
   public void setReaderLimit(int readerLimit)
   {
      synchronized (m_guard)
      {
         // Any negative limit is normalised to UNLIMITED.
         if (readerLimit < 0)
         {
            readerLimit = UNLIMITED;
         }
         
         int prevValue = m_readerLimit;
         m_readerLimit = readerLimit;
         // Waiters are woken only when the change can admit more threads.
         if (m_readerLimit == UNLIMITED || readerLimit > prevValue)
         {
            // If the limit is now unlimited, or larger than before, then wake up everybody
            m_guard.notifyAll();
         }
      }
   }
   
   
   /**
    * Sets a limit on the number of writers that can guard simultaneously on the
    * lock.
    * 
    * @see UNLIMITED
    */
   public void setWriterLimit(int writerLimit)
   {
      synchronized (m_guard)
      {
         if (writerLimit < 0)
         {
            writerLimit = UNLIMITED;
         }
         
         int prevValue = m_writerLimit;
         m_writerLimit = writerLimit;
         
         if (m_writerLimit == UNLIMITED || writerLimit > prevValue)
         {
            // If the limit is now unlimited, or larger than before, then wake up everybody
            m_guard.notifyAll();
         }
      }
   }
   
   
   /**
    * Per-thread record of held intents. The thread is in m_readers while readCount > 0, in
    * m_writers while writeCount > 0, and is removed from m_holders when both reach zero. The stack
    * keeps acquisition order so that release undoes the most recent hold.
    */
   private class Holder
   {
      public Thread thread;
      public List   intentStack;
                         
      public int  readCount;
      public int  writeCount;
      
      
      public Holder(Thread thread)
      {
         this.thread      = thread;
         this.intentStack = new ArrayList();
         this.readCount   = 0;
         this.writeCount  = 0;
      }
      
      public void pushIntent(Integer mode)
      {
         intentStack.add(mode);
         // The map entry is made only on the transition from 0 to 1, so re-entrant holds do not
         // rewrite it.
         if (mode == READ)
         {
            readCount++;
            if (readCount == 1)
            {
               m_readers.put(thread, this);
            }
         }
         else if (mode == WRITE)
         {
            writeCount++;
            if (writeCount == 1)
            {
               m_writers.put(thread, this);
            }
         }  
      }
      
      
      public Integer popIntent()
      {
         int size = intentStack.size();
         // Popping an empty stack returns null and changes nothing.
         if (size > 0)
         {
            Integer mode = (Integer)intentStack.remove(size-1);
            
            if (mode == READ)
            {
               readCount--;
               if (readCount == 0)
               {
                  m_readers.remove(thread);
               }
            }
            else if (mode == WRITE)
            {
               writeCount--;
               if (writeCount == 0)
               {
                  m_writers.remove(thread);
               }
            }
            
            if (readCount == 0 && writeCount == 0)
            {
               m_holders.remove(thread);
            }
            
            return mode;
         }
         else
         {
            return null;
         }
      }  
      
      
      /**
       * Example: the stack [READ, READ] becomes [WRITE, WRITE], with readCount 0 and writeCount 2.
       * Later releases then each pop a WRITE.
       */
      public void upgradeIntent()
      {
         for (int i=intentStack.size()-1; i>=0; i--)
         {
            Integer mode = (Integer)intentStack.get(i);
            if (mode == READ)
            {
               readCount--;
               if (readCount == 0)
               {
                  m_readers.remove(thread);
               }
               
               writeCount++;
               if (writeCount == 1)
               {
                  m_writers.put(thread, this);
               }
                
               intentStack.set(i, WRITE);
            }
         }  
      }
      
      
      /**
       * This is the inverse of upgradeIntent. Every write entry becomes a read entry, and the
       * thread leaves m_writers once none remain.
       */
      public void downgradeIntent()
      {
         for (int i=intentStack.size()-1; i>=0; i--)
         {
            Integer mode = (Integer)intentStack.get(i);
            if (mode == WRITE)
            {
               writeCount--;
               if (writeCount == 0)
               {
                  m_writers.remove(thread);
               }
               
               readCount++;
               if (readCount == 1)
               {
                  m_readers.put(thread, this);
               }
                
               intentStack.set(i, READ);
            }
         }  
      }
   }
   
}
