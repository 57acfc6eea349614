/*
 * Checks the object streams whose serialization hooks come from adapter objects. An output adapter
 * swaps a non-serializable Resource for a Handle while writing, and an input adapter swaps it back
 * while reading. A stream built with a class loader asks that loader first when resolving classes,
 * and an IOException thrown by a hook escapes writeObject.
 */
package com.hp.mwlabs.common.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdaptableObjectStreamsTest
{
    /** Stands in the stream for an object that is not serializable. */
    static class Handle implements Serializable
    {
        final String name;

        Handle(String name)
        {
            this.name = name;
        }
    }

    /**
     * Not Serializable, so writing one without a replacing hook would fail with
     * NotSerializableException.
     */
    static class Resource
    {
        final String name;

        Resource(String name)
        {
            this.name = name;
        }
    }

    @Test
    public void roundTripsObjectsThroughTheReplaceAndResolveHooks() throws Exception
    {
        List list = new ArrayList();
        list.add("text");
        list.add(new Resource("db"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only Resource instances are replaced; the string passes through unchanged.
        AdaptableObjectOutputStream out = new AdaptableObjectOutputStream(bytes, new ObjectOutputStreamAdapter()
        {
            public Object replaceObject(Object obj)
            {
                return obj instanceof Resource ? new Handle(((Resource) obj).name) : obj;
            }
        });
        out.writeObject(list);
        out.close();

        AdaptableObjectInputStreamWithLoader in = new AdaptableObjectInputStreamWithLoader(
            new ByteArrayInputStream(bytes.toByteArray()), getClass().getClassLoader(),
            new ObjectInputStreamAdapter()
            {
                // Mirrors the output hook, so the list read back holds a Resource again, with the
                // name the Handle carried.
                public Object resolveObject(Object obj)
                {
                    return obj instanceof Handle ? new Resource(((Handle) obj).name) : obj;
                }
            });
        List copy = (List) in.readObject();
        assertEquals("text", copy.get(0));
        assertEquals("db", ((Resource) copy.get(1)).name);
    }

    @Test
    public void classesResolveThroughTheGivenLoaderThenTheDefaultWay() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With no adapter, objects are written as they are; Handle is serializable.
        AdaptableObjectOutputStream out = new AdaptableObjectOutputStream(bytes, null);
        out.writeObject(new Handle("h"));
        out.close();
        final List asked = new ArrayList();
        // A loader with no parent whose findClass always fails and records each requested name;
        // the read still succeeding shows that resolution falls back after this loader refuses.
        ClassLoader loader = new ClassLoader(null)
        {
            protected Class findClass(String name) throws ClassNotFoundException
            {
                asked.add(name);
                throw new ClassNotFoundException(name);
            }
        };
        Object copy = new ObjectInputStreamWithLoader(new ByteArrayInputStream(bytes.toByteArray()), loader)
            .readObject();
        assertEquals("h", ((Handle) copy).name);
        // The given loader was asked for Handle before the fallback resolved it.
        assertEquals(Handle.class.getName(), asked.get(0));
    }

    @Test(expected = IOException.class)
    public void aHookMayRefuseAnObject() throws Exception
    {
        AdaptableObjectOutputStream out = new AdaptableObjectOutputStream(new ByteArrayOutputStream(),
            new ObjectOutputStreamAdapter()
            {
                public Object replaceObject(Object obj) throws IOException
                {
                    // Refusing every object makes the first writeObject fail, which the expected
                    // IOException checks.
                    throw new IOException("refused");
                }
            });
        out.writeObject("x");
    }
}
