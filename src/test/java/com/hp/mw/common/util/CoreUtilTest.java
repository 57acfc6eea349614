/*
 * Tests one group of this package's utilities per test method: caller and stack lookups, proxy
 * invocation handlers that run workers inside a thread context, the context layer stack, a two-way
 * code table, MIME type parsing and guessing, deploying an archive to a temporary copy, Base64 and
 * SEA round trips, set intersection and a cache that drops old entries. The tests share no fields;
 * each builds its own inputs. The tests that change JVM-wide state, a system property or the
 * context stack, restore it, the property in a finally block. The cache check waits up to a
 * deadline instead of a fixed time.
 */
package com.hp.mw.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.jar.JarUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class CoreUtilTest
{
    /**
     * Wraps getCallingClass in a frame of its own; this helper and the test that calls it both
     * belong to this class, so the expected name is the same whichever of the two frames is
     * reported.
     */
    private static String callingClass()
    {
        return ClassUtils.getCallingClass();
    }

    @Test
    public void classUtilsReportsCallersStacksAndOverridableClasses() throws Exception
    {
        assertEquals(getClass().getName(), callingClass());
        // Depth 0 names the method that called getCallingMethod, in the form class name, dot,
        // method name.
        assertEquals(getClass().getName() + ".classUtilsReportsCallersStacksAndOverridableClasses", ClassUtils.getCallingMethod(0));
        // The first rendered frame must be the one where the exception was created, written as "at
        // " plus the qualified method and an opening parenthesis.
        String[] trace = ClassUtils.getStackTrace(new IllegalStateException("boom"));
        assertTrue(trace[0], trace[0].startsWith("at " + getClass().getName() + ".classUtilsReportsCallersStacksAndOverridableClasses("));
        assertTrue(ClassUtils.isValidClassName("a.b.C"));
        // Rejected because the second dotted segment starts with a digit.
        assertFalse(ClassUtils.isValidClassName("a.1b"));
        // Collection is not declared on HashSet itself but reached through Set, so this checks
        // that inherited interfaces are collected too.
        assertTrue(Arrays.asList(ClassUtils.getAllInterfaces(HashSet.class)).containsAll(Arrays.asList(Set.class, java.util.Collection.class)));

        assertEquals(HashSet.class, ClassUtils.loadClass(Set.class, "java.util.HashSet"));
        // A system property named after the interface overrides the default class name; the
        // finally block clears it so later lookups see the default again.
        System.setProperty(Set.class.getName(), "java.util.TreeSet");
        try
        {
            assertEquals(java.util.TreeSet.class, ClassUtils.loadClass(Set.class, "java.util.HashSet"));
        }
        finally
        {
            System.clearProperty(Set.class.getName());
        }
        try
        {
            // ArrayList does not implement Set, so loading it as a Set must fail with
            // ClassCastException rather than return the class.
            ClassUtils.loadClass(Set.class, "java.util.ArrayList");
            fail();
        }
        catch (ClassCastException expected)
        {
        }
    }

    @Test
    public void invocationHandlersDispatchEachInterfaceToItsWorkerInsideAContext() throws Exception
    {
        // Reads the "user" context property with "nobody" as fallback, so its result shows whether
        // the call ran inside a context layer.
        Supplier<String> supplier = () -> (String) ThreadContextManager.getContextProperty("user", "nobody");
        Callable<Integer> callable = () -> 7;
        // The interfaces and worker arrays are parallel: index 0 pairs Supplier with the supplier,
        // index 1 pairs Callable with the callable.
        Class[] interfaces = { Supplier.class, Callable.class };
        Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces,
            new ContextInvocationHandler(Collections.singletonMap("user", "ann"), interfaces, new Object[] { supplier, callable }));
        // The handler pushes its map around the call, so the supplier sees "ann" only through the
        // proxy.
        assertEquals("ann", ((Supplier) proxy).get());
        assertEquals(7, ((Callable) proxy).call());
        // Called directly afterwards it sees the fallback, which shows the layer was removed once
        // the proxied call returned.
        assertEquals("nobody", supplier.get());

        Object plain = Proxy.newProxyInstance(getClass().getClassLoader(), interfaces,
            new PolymorphicInvocationHandler(interfaces, new Object[] { supplier, callable }));
        // The polymorphic handler dispatches the same way but adds no context, so the fallback
        // comes back.
        assertEquals("nobody", ((Supplier) plain).get());
    }

    @Test
    public void threadContextLayersStackAndPop()
    {
        Object outer = new Object();
        Object inner = new Object();
        // Starts from a known state: a null owner pops whatever layer was left on top of this
        // thread's stack.
        ThreadContextManager.popContextLayer(null);
        ThreadContextManager.pushContextLayer(outer, Collections.singletonMap("a", "outer"));
        ThreadContextManager.pushContextLayer(inner, Collections.singletonMap("a", "inner"));
        // The most recently pushed layer wins when two layers hold the same key.
        assertEquals("inner", ThreadContextManager.getContextProperty("a", null));
        ThreadContextManager.popContextLayer(inner);
        assertEquals("outer", ThreadContextManager.getContextProperty("a", null));
        // With only the outer layer left, a null owner pops it, after which lookups return the
        // caller's default.
        ThreadContextManager.popContextLayer(null);
        assertEquals("none", ThreadContextManager.getContextProperty("a", "none"));
    }

    @Test
    public void typeTableMapsBothWaysAndRejectsUnknowns() throws Exception
    {
        TypeTable table = new TypeTable();
        table.map(1, "Created");
        assertEquals("Created", table.getName(1));
        // Name lookup ignores case: "CREATED" finds the code mapped as "Created".
        assertEquals(1, table.getCode("CREATED"));
        try
        {
            table.getCode("gone");
            fail();
        }
        catch (ConversionException e)
        {
            assertEquals("The name 'gone' is not in the table.", e.getMessage());
        }
        try
        {
            table.getName(2);
            fail();
        }
        catch (ConversionException e)
        {
            assertEquals("The code 2 is not in the table.", e.getMessage());
        }
    }

    @Test
    public void mimeTypesParseAndAreGuessedFromFileNames()
    {
        MimeType type = new MimeType("text/html; charset=\"utf-8\"");
        assertEquals("text", type.getPrimaryType());
        assertEquals("html", type.getSubType());
        assertEquals("utf-8", type.getParameter("charset"));
        assertTrue(new HashSet(Arrays.asList(type)).contains(new MimeType("text/html")));
        // Each input breaks a different rule: no subtype, a parameter without a value, and a
        // parameter given twice.
        for (String bad : new String[] { "text", "text/html; charset", "a/b; x=1; x=2" })
        {
            try
            {
                new MimeType(bad);
                fail(bad);
            }
            catch (IllegalArgumentException expected)
            {
                // The message must be real bundle text, not the placeholder produced when a bundle
                // string is missing.
                assertFalse(expected.getMessage().contains("not found in bundle"));
            }
        }
        // Only the file name's extension counts, matched without regard to case; the folder part
        // is ignored.
        assertEquals("text/html", MimeTypeUtils.guessMimeType(new File("docs/Index.HTML")));
        assertEquals("image/png", MimeTypeUtils.guessMimeType("png"));
        assertNull(MimeTypeUtils.guessMimeType("unknownext"));
    }

    @Test
    public void jarUtilsDeploysAnArchiveToATemporaryCopy() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds a one-entry jar in memory so the deploy step reads from a stream, not from a file
        // on disk.
        try (JarOutputStream jar = new JarOutputStream(bytes))
        {
            jar.putNextEntry(new JarEntry("data.txt"));
            jar.write("content".getBytes(StandardCharsets.UTF_8));
        }
        // a folder that is a plain file is kept, and the default temporary folder is used
        File plain = File.createTempFile("plain", ".txt");
        plain.deleteOnExit();
        // deployArchive copies the stream to a new file and opens that copy as a JarFile.
        JarFile jar = JarUtils.deployArchive(new java.io.ByteArrayInputStream(bytes.toByteArray()), plain.getPath());
        try
        {
            assertTrue(plain.isFile());
            assertNotNull(jar.getEntry("data.txt"));
            assertEquals("content", new String(jar.getInputStream(jar.getEntry("data.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        finally
        {
            jar.close();
            // The copy is closed before it is deleted; its path comes from the JarFile because the
            // test does not choose it.
            new File(jar.getName()).delete();
        }
    }

    @Test
    public void base64AndSeaRoundTrip()
    {
        // Eleven input bytes do not fill the last three-byte group, so the output ends with one
        // padding character.
        assertEquals("aGVsbG8gd29ybGQ=", BASE64.encode("hello world"));
        assertEquals("hello world", new String(BASE64.decode("aGVsbG8gd29ybGQ="), StandardCharsets.UTF_8));
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) i;
        }
        // 300 bytes take every byte value from 0 to 255 at least once; the boolean flag is passed
        // on both sides.
        assertArrayEquals(data, BASE64.decode(BASE64.encode(data, true), true));
        try
        {
            // '$' is outside the Base64 alphabet, and the error message names the character.
            BASE64.decode("a$==");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Invalid character '$' in encoded data.", e.getMessage());
        }

        byte[] key = "secret-key-16byt".getBytes(StandardCharsets.UTF_8);
        byte[] text = "a message to hide".getBytes(StandardCharsets.UTF_8);
        // SEA works in place on the array, so a clone keeps the plain text for both comparisons.
        byte[] copy = text.clone();
        SEA.encode(key, copy);
        assertFalse(Arrays.equals(text, copy));
        SEA.decode(key, copy);
        assertArrayEquals(text, copy);
    }

    @Test
    public void setUtilsIntersectsAndCounts()
    {
        Set dst = new HashSet(Arrays.asList(1, 2, 3, 4));
        // The result is the intersection of the two sets, {1,2,3} and {2,3,9}, giving {2,3} in
        // dst.
        SetUtils.intersect(new Set[] { new HashSet(Arrays.asList(1, 2, 3)), new HashSet(Arrays.asList(2, 3, 9)) }, dst);
        assertEquals(new HashSet(Arrays.asList(2, 3)), dst);
        // Counts members found in both sets: 2 and 3 are shared and 7 is not, giving 2.
        assertEquals(2, SetUtils.commonality(dst, new HashSet(Arrays.asList(3, 2, 7))));
        // Intersecting with a null set leaves dst empty.
        SetUtils.intersect((Set) null, dst);
        assertTrue(dst.isEmpty());
    }

    @Test
    public void hashCacheDropsEntriesOlderThanTheirMaximumAge() throws Exception
    {
        HashCache cache = new HashCache(200, 50);
        cache.put("old", "value");
        assertSame("value", cache.get("old"));
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 seconds until the entry is gone, so the test does not
        // depend on exactly when expiry happens.
        while (cache.size() > 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        assertFalse(cache.containsKey("old"));
        assertNull(cache.get("old"));
        // The four-argument form takes the initial capacity first; zero is allowed and the cache
        // still stores entries.
        HashCache empty = new HashCache(0, 0.75f, 0, 0);
        empty.put("k", "v");
        assertSame("v", empty.get("k"));
        try
        {
            new HashCache(-1, 0.75f, 0, 0);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("The initial capacity must not be negative.", e.getMessage());
        }
    }
}
