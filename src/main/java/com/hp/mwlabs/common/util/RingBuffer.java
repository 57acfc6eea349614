package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

/**
 * RingBuffer implements a FIFO (first-in first-out) queue using a circular
 * array.
 *
 * This class is not thread-safe.  Callers of this class are required to 
 * implement all synchronization necessary for thread-safety.
 *
 */

public class RingBuffer
{
   /**
    * Name used as the message source for the localized exceptions thrown below.
    */
   public static final String CLASS = loadClass("com.hp.mwlabs.common.util.RingBuffer").getName();

   /**
    * When the buffer is full, m_head == m_tail, the same as when it is empty, and m_count tells
    * the two apart.
    */
   protected Object[] m_buffer;
   
   protected int m_capacity;        // items the buffer can currently hold
   protected int m_maxCapacity;     // maximum total size
   protected int m_capacityIncrement;
   
   protected int m_count;           // number of items currently in the buffer.
   protected int m_head;            // Next location to dequeue from, if any.
   protected int m_tail;            // Next location to enqueue into, if any.
   
   /**
    * Instantiates a ring buffer with a default initial capacity of 10.
    */
   public RingBuffer()
   {
      this(10, 0, 0);
   }
   
   /**
    * Instantiates a ring buffer with a specified initial capacity.
    *
    * @param capacity the initial number of items the buffer can hold
    * @throws LocalizedIllegalArgumentException if the buffer size argument 
    *         is negative.
    */
   public RingBuffer(int capacity) throws LocalizedIllegalArgumentException
   {
      this(capacity, 0, 0);
   }

   /**
    * Instantiates a ring buffer with a specified initial capacity and with 
    * a capacity increment.  The capacity of the buffer can grow if buffer 
    * exceeds the intial capacity.
    * 
    * @param capacity the initial number of items the buffer can hold
    * @param capacityIncrement value by which to buffer is incremented
    * @throws LocalizedIllegalArgumentException if the buffer size argument 
    *         is negative.
    */
   public RingBuffer(int capacity, int capacityIncrement) throws LocalizedIllegalArgumentException
   {
      this(capacity, capacityIncrement, 0);
   }
   
   /**
    * Instantiates a ring buffer with an initial capacity and with 
    * a capacity increment and a max size.  The capacity of the 
    * buffer can grow up till the max size.
    * 
    * @param capacity the initial number of items the buffer can hold
    * @param capacityIncrement value by which the buffer is incremented
    * @param maxCapacity the maximum items the buffer can grow to
    * @throws LocalizedIllegalArgumentException if the capacity argument
    *         is negative or capacity exceeds the max capacity
    */
   public RingBuffer(int capacity, int capacityIncrement, int maxCapacity) throws LocalizedIllegalArgumentException
   {
      if (capacity < 0)
      {
         throw new LocalizedIllegalArgumentException(CLASS, 201, new Integer(capacity));
      }
      
      // A maxCapacity of 0 or less means there is no upper bound.
      if (maxCapacity > 0 && capacity > maxCapacity)
      {
         throw new LocalizedIllegalArgumentException(CLASS, 202, new Integer(capacity), new Integer(maxCapacity));
      }

      m_capacity          = capacity;
      m_maxCapacity       = maxCapacity;
      m_capacityIncrement = capacityIncrement;

      m_count = 0;
      m_head  = 0;
      m_tail  = 0;

      m_buffer = new Object[capacity];
   }

   
   /**
    * @return the number of items that can be currently held in the buffer.
    */
   public int getCapacity()
   {
      return m_capacity;
   }
   
   /**
    * @return the max capacity of the buffer if any
    */
   public int getMaxCapacity()
   {
      return m_maxCapacity;
   }
   
   /**
    * @return the capacity increment value 
    */
   public int getCapacityIncrement()
   {
      return m_capacityIncrement;
   }

   
   /**
    * @return the number of items currently in the buffer.
    */
   public int size()
   {
      return m_count;
   }


   /**
    * @return Returns true if size() == 0.
    */
   public boolean isEmpty()
   {
      return size() == 0;
   }

   
   /**
    * Empties the buffer.
    */
   public void clear()
   {
      for (int i = 0; i < m_buffer.length; i++)
      {
         m_buffer[i] = null;
      }

      m_count = 0;
      m_head  = 0;
      m_tail  = 0;
   }

   
   /**
    * Adds an object to the end of the buffer.
    * @throws BufferFullException if the buffer is at the max capacity.
    */
   public void enqueue(Object elem) throws BufferFullException
   {
      if (m_count >= m_capacity)
      {
         if (increaseCapacity())
         {
            // After growing by one step, enqueue retries, this time with free space.
            enqueue(elem);
         }
         else
         {
            throw new BufferFullException(RingBuffer.CLASS, 203);
         }
      }
      else
      {
         m_buffer[m_tail] = elem;
         
         m_count++;
         // The tail wraps to index 0 at the end of the array.
         if (++m_tail == m_capacity)
         {
            m_tail = 0;
         }
      }
   }

   
   /**
    * Gets the least recently added item to the buffer.
    */
   public Object dequeue() throws BufferEmptyException
   {
      if (m_count == 0)
      {
         throw new BufferEmptyException(RingBuffer.CLASS, 204);
      }
      else
      {
         m_count--;
         
         Object obj = m_buffer[m_head];
         // The slot is cleared so the buffer does not keep a reference to the dequeued object.
         m_buffer[m_head] = null;
         
         if (++m_head == m_capacity)
         {
            m_head = 0;
         }
         
         return obj;
      }
   }

   
   /**
    * Increases the capacity by capacity increment amount if specified or 
    * doubles it.
    */
   protected boolean increaseCapacity()
   {
      // At the maximum, growth fails and enqueue reports the buffer as full.
      if (m_maxCapacity > 0 && m_capacity == m_maxCapacity)
      {
         return false;
      }
      
      int newCapacity = 0;
      // A capacityIncrement of 0 or less means doubling. For example, a capacity of 10 with no
      // increment and a maximum of 15 grows to 20, which is clamped to 15. A capacity of 0 grows
      // to 1.
      if (m_capacityIncrement <= 0)
      {
         newCapacity = Math.max(m_capacity*2, 1);
      }
      else
      {
         newCapacity = m_capacity+m_capacityIncrement;
      }
      
      if (m_maxCapacity > 0 && newCapacity > m_maxCapacity)
      {
         newCapacity = m_maxCapacity;
      }
      
      Object[] newBuffer = new Object[newCapacity];
      
      if (isEmpty())
      {
         m_head = 0;
         m_tail = 0;
      }
      else
      {
         // Copy the items in FIFO order, starting from the head
         if (m_head < m_tail)
         {
            // Here the items sit contiguously from head to tail.
            System.arraycopy(m_buffer, m_head, newBuffer, 0, size());
         }
         else
         {
            // Here the items wrap around the end of the array, which includes the full case where
            // head equals tail. For example, with capacity 4, head 3 and tail 3, index 3 is copied
            // first and then indices 0 to 2.
            int firstPart = m_capacity - m_head;
            System.arraycopy(m_buffer, m_head, newBuffer, 0, firstPart);
            System.arraycopy(m_buffer, 0, newBuffer, firstPart, m_tail);
         }
         
         // After the copy, the items start at index 0 in FIFO order, and the next enqueue goes
         // right after the last one.
         m_head = 0;
         m_tail = size();
      }
      
      m_buffer = newBuffer;
      m_capacity = newCapacity;
      
      return true;
   }
   
   

   public String toString()
   {
      String s = super.toString() + 
                 ";Capacity=" + getCapacity() +  
                 ";MaxCapacity=" + getMaxCapacity() +
                 ";CapacityInc=" + getCapacityIncrement() + 
                 ";Size=" + size() +
                 ";head=" + m_head + 
                 ";tail=" + m_tail + "\n";
      // Each slot is listed in index order. [-->] marks the tail and [<--] marks the head. A slot
      // marked "." is empty.
      for (int i = 0; i < m_buffer.length; i++)
      {
         // When head and tail coincide, one marker is shown, chosen by whether the buffer is empty
         // or full.
         if (m_tail == m_head)
         {
            if (i == m_head)
            {
               s += isEmpty() ? "[-->]" : "[<--]";
            }
         }
         else
         {
            if (i == m_tail)
            {
               s += "[-->]";
            }
            if (i == m_head)
            {
               s += "[<--]";
            }
         }
         
         s += m_buffer[i] != null ? m_buffer[i].toString() : ".";
         s += "\n";
      }
      
      return s;
   }
   
   static Class loadClass(String cn)
   {
      try {
         return Class.forName(cn);
      }
      catch (ClassNotFoundException cnfe)
      {
         // The checked exception is turned into an error, so a missing class fails static
         // initialisation of RingBuffer.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
