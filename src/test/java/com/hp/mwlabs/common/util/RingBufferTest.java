/*
 * Tests RingBuffer's first-in, first-out order while it grows, and its growth from an empty start.
 * It also tests the limits, each reported with its message: a full buffer at the maximum capacity,
 * an empty one, and a starting capacity above the maximum.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import org.junit.Test;

public class RingBufferTest
{
    @Test
    public void growsAndDrainsInOrder()
    {
        RingBuffer buffer = new RingBuffer(3);
        buffer.enqueue("a");
        buffer.enqueue("b");
        // One item remains, so the six added below make seven in a buffer built for three, which
        // forces it to grow.
        assertEquals("a", buffer.dequeue());
        for (int i = 0; i < 6; i++)
        {
            buffer.enqueue(Integer.valueOf(i));
        }
        // Growth keeps "b" ahead of the items added later, as the dequeues below check.
        assertEquals(12, buffer.getCapacity());
        assertEquals(7, buffer.size());
        assertEquals("b", buffer.dequeue());
        for (int i = 0; i < 6; i++)
        {
            assertEquals(Integer.valueOf(i), buffer.dequeue());
        }
        assertTrue(buffer.isEmpty());
    }

    @Test
    public void anEmptyBufferGrowsOnItsFirstItem()
    {
        // A capacity of 0 must still accept an item by growing.
        RingBuffer buffer = new RingBuffer(0);
        buffer.enqueue("a");
        assertEquals("a", buffer.dequeue());
    }

    @Test
    public void growthStopsAtTheMaximumAndLimitsAreReported()
    {
        // The last argument is the maximum capacity, as the message for the constructor below
        // confirms.
        RingBuffer buffer = new RingBuffer(2, 3, 4);
        for (int i = 0; i < 4; i++)
        {
            buffer.enqueue(Integer.valueOf(i));
        }
        // Four items fill the buffer at its maximum of 4, so a fifth one throws.
        assertEquals(4, buffer.getCapacity());
        try
        {
            buffer.enqueue("x");
            fail();
        }
        catch (BufferFullException e)
        {
            assertEquals("The buffer is full.", e.getMessage());
        }
        // clear empties the buffer, so the next dequeue throws.
        buffer.clear();
        try
        {
            buffer.dequeue();
            fail();
        }
        catch (BufferEmptyException e)
        {
            assertEquals("The buffer is empty.", e.getMessage());
        }
        try
        {
            new RingBuffer(5, 0, 4);
            fail();
        }
        catch (LocalizedIllegalArgumentException e)
        {
            assertEquals("The capacity 5 exceeds the maximum capacity 4.", e.getMessage());
        }
    }
}
