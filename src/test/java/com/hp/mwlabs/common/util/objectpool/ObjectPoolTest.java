/*
 * Tests an object pool driven by a small manager that creates numbered StringBuffers, records what
 * it creates and destroys, and fails any buffer whose text is "bad". Each test builds a pool with
 * startedPool, then acquires and releases objects by owner, intent and key. It compares the counts
 * the pool reports with the manager's lists. Because the pool calls the manager to create, check
 * and destroy objects, those lists show when the pool reused, replaced or dropped an object.
 */
package com.hp.mwlabs.common.util.objectpool;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObjectPoolTest
{
    /** Creates StringBuffers named by a counter; a buffer holding "bad" fails the check. */
    static class Manager extends AbstractObjectManager
    {
        /**
         * The tests count these lists; created.size() also numbers the next object.
         */
        final List created = new ArrayList();
        final List destroyed = new ArrayList();

        public synchronized ObjectDescription createObject(ObjectRequest request)
        {
            // Names come from the count so far, so the first buffer is "object-0", which the
            // misuse test expects in an error message.
            StringBuffer object = new StringBuffer("object-" + created.size());
            created.add(object);
            // The request's key is stored with the object, and later keyed acquires are matched
            // against it.
            return new DefaultObjectDescription(object, object.toString(), request.getKey(), 1, 1L);
        }

        public boolean checkObject(ObjectPoolEntry entry)
        {
            // Checks the live text, so a test can make a pooled object fail by rewriting its
            // buffer.
            return !entry.getObject().toString().equals("bad");
        }

        public synchronized void destroyObject(ObjectPoolEntry entry)
        {
            destroyed.add(entry.getObject());
        }
    }

    private static ObjectPool startedPool(Manager manager) throws ObjectPoolException
    {
        ObjectPool pool = new ObjectPool();
        pool.setName("test");
        pool.setObjectManager(manager);
        pool.start();
        return pool;
    }

    @Test
    public void handsOutTakesBackReusesAndDestroysOnStop() throws Exception
    {
        Manager manager = new Manager();
        ObjectPool pool = startedPool(manager);

        // Two acquires with no key give two distinct objects, and both count as pooled and active.
        Object a = pool.acquire("me", "read", null, -1L);
        Object b = pool.acquire("me", "write", null, -1L);
        assertNotSame(a, b);
        assertEquals(2, pool.getPooledCount());
        assertEquals(2, pool.getActiveCount());
        ObjectPoolEntry entry = pool.getEntry(a);
        assertEquals("me", entry.getOwner());
        assertEquals("read", entry.getIntent());
        assertSame(pool, entry.getPool());

        // After release the entry is idle, and the next acquire gets the same object back without
        // creating a third, which raises its acquire count to 2.
        pool.release(a);
        assertEquals(1, pool.getActiveCount());
        assertTrue(entry.isIdle());
        assertSame(a, pool.acquire("you", null, null, -2L));
        assertEquals(2, manager.created.size());
        assertEquals(2, entry.getAcquireCount());

        pool.release(a);
        pool.release(b);
        // stop destroys both idle objects and forgets them, so getEntry returns null.
        pool.stop();
        assertEquals(2, manager.destroyed.size());
        assertEquals(0, pool.getPooledCount());
        assertNull(pool.getEntry(a));
    }

    @Test
    public void keysSelectObjectsAndTheLeastRecentlyUsedIsReused() throws Exception
    {
        Manager manager = new Manager();
        ObjectPool pool = startedPool(manager);
        Object x = pool.acquire(null, null, "x", 0L);
        // new String("y") is a separate instance equal to "y"; getting y back later for the
        // literal "y", ahead of the earlier-released x, shows keys match by equality.
        Object y = pool.acquire(null, null, new String("y"), 0L);
        // A second "x" acquire while the first x is held creates a new object, x2.
        Object x2 = pool.acquire(null, null, "x", 0L);
        assertEquals("y", pool.getEntry(y).getKey());
        pool.release(x);
        pool.release(y);
        assertSame(y, pool.acquire(null, null, "y", 0L));
        // An acquire with a null key does not take the idle x, so it creates the fourth object.
        assertNotSame(x, pool.acquire(null, null, null, 0L));
        // The sleep gives x2 a later release time than x, so of the two idle "x" objects the least
        // recently used one, x, is handed out.
        Thread.sleep(5);
        pool.release(x2);
        assertSame(x, pool.acquire(null, null, "x", 0L));
        assertEquals(4, manager.created.size());
        pool.stop();
    }

    @Test
    public void objectsFailingTheCheckAreDestroyedAtAcquireAndByTheReaper() throws Exception
    {
        Manager manager = new Manager();
        ObjectPool pool = startedPool(manager);
        StringBuffer a = (StringBuffer) pool.acquire(null, null, null, 0L);
        StringBuffer b = (StringBuffer) pool.acquire(null, null, null, 0L);
        pool.release(a);
        pool.release(b);
        a.replace(0, a.length(), "bad");
        b.replace(0, b.length(), "bad");

        // Both idle buffers now read "bad", so this acquire checks them, destroys both and creates
        // c.
        Object c = pool.acquire(null, null, null, 0L);
        assertNotSame(a, c);
        assertNotSame(b, c);
        assertEquals(2, manager.destroyed.size());
        // c is held, so it is not available.
        assertFalse(pool.getEntry(c).isAvailable());

        pool.release(c);
        ((StringBuffer) c).replace(0, c.toString().length(), "bad");
        // Turning the reaper on lets it find the released c, which now fails the check; the loop
        // polls for up to 5 seconds until the pool is empty.
        pool.setReaperFrequency(20);
        long end = System.currentTimeMillis() + 5000;
        while (pool.getPooledCount() > 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        assertEquals(0, pool.getPooledCount());
        assertEquals(3, manager.destroyed.size());
        pool.stop();
    }

    @Test
    public void anObjectHeldAtStopIsDestroyedWhenReleased() throws Exception
    {
        Manager manager = new Manager();
        ObjectPool pool = startedPool(manager);
        Object held = pool.acquire(null, null, null, 0L);
        // stop leaves a held object in place but marks its entry invalid; the object is destroyed
        // only when it is released.
        pool.stop();
        assertTrue(manager.destroyed.isEmpty());
        assertFalse(pool.getEntry(held).isValid());
        pool.release(held);
        assertEquals(1, manager.destroyed.size());
        assertEquals(0, pool.getPooledCount());
    }

    @Test
    public void misuseIsRefusedWithItsMessage() throws Exception
    {
        ObjectPool pool = new ObjectPool();
        pool.setName("test");
        try
        {
            pool.start();
            fail();
        }
        catch (ObjectPoolException e)
        {
            // Messages are compared in full, including the pool name and the object's toString.
            assertEquals("The object pool 'test' has no object manager.", e.getMessage());
        }
        pool.setObjectManager(new Manager());
        try
        {
            pool.acquire(null, null, null, 0L);
            fail();
        }
        catch (ObjectPoolException e)
        {
            assertEquals("The object pool 'test' is not running.", e.getMessage());
        }
        pool.start();
        try
        {
            pool.release("stranger");
            fail();
        }
        catch (ObjectPoolException e)
        {
            assertEquals("The object 'stranger' is not in the object pool 'test'.", e.getMessage());
        }
        Object a = pool.acquire(null, null, null, 0L);
        pool.release(a);
        try
        {
            // A second release of the same object is refused because it is no longer acquired.
            pool.release(a);
            fail();
        }
        catch (ObjectPoolException e)
        {
            assertEquals("The object 'object-0' of the object pool 'test' is not acquired.", e.getMessage());
        }
        pool.stop();
    }
}
