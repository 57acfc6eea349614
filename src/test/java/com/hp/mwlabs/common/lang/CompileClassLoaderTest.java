/*
 * Tests a loader that compiles Java sources from a folder when a class is asked for and tells
 * listeners about compiles. The first test loads a freshly compiled class, then makes its source
 * newer and waits for the recompile events that arrive while it waits, recording each one as type
 * and exit value. The second test checks the errors for a missing source and for one that does not
 * compile.
 */
package com.hp.mwlabs.common.lang;

import static org.junit.Assert.*;

import com.hp.mw.common.lang.LocalizedClassNotFoundException;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompileClassLoaderTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Event records as type:exitValue strings, guarded by the list's own monitor because events
     * may be added from another thread while the test waits.
     */
    private final List events = new ArrayList();

    /** The sources and classes lie in a folder whose path holds a space. */
    private File root;

    @Before
    public void makeRoot() throws Exception
    {
        root = folder.newFolder("with space");
    }

    private void write(String name, String text) throws Exception
    {
        FileWriter writer = new FileWriter(new File(root, name));
        writer.write(text);
        writer.close();
    }

    /**
     * Called by every listener method; notifyAll wakes the waiting loop in the test.
     */
    private void record(CompileEvent event)
    {
        synchronized (events)
        {
            events.add(event.getType() + ":" + event.getExitValue());
            events.notifyAll();
        }
    }

    @Test
    public void compilesLoadsAndReportsARecompile() throws Exception
    {
        write("Greeter.java", "public class Greeter { public String toString() { return \"v1\"; } }");
        CompileClassLoader loader = new CompileClassLoader(root.getPath());
        CompileListener listener = new CompileListener()
        {
            public void classCompiled(CompileEvent event) { record(event); }
            public void classRecompileStarted(CompileEvent event) { record(event); }
            public void classRecompiled(CompileEvent event) { record(event); }
            public void classRecompileEnded(CompileEvent event) { record(event); }
        };
        loader.addCompileListener(listener);
        try
        {
            Class c = loader.loadClass("Greeter");
            assertSame(loader, c.getClassLoader());
            assertEquals("v1", c.getDeclaredConstructor().newInstance().toString());
            // One event of type 1 with exit value 0, from the compile that loadClass triggered.
            assertEquals("[1:0]", events.toString());

            write("Greeter.java", "public class Greeter { public String toString() { return \"v2\"; } }");
            // A time one minute ahead makes the source surely newer than the class file, even
            // where timestamps are coarse.
            new File(root, "Greeter.java").setLastModified(System.currentTimeMillis() + 60000);
            // Waits at most 20 seconds for four events; wait releases the monitor so record can
            // add them meanwhile.
            long end = System.currentTimeMillis() + 20000;
            synchronized (events)
            {
                while (events.size() < 4 && System.currentTimeMillis() < end)
                {
                    events.wait(100);
                }
            }
            // The source stays newer than any class file written now, so later passes recompile
            // again; the first pass is the one checked.
            assertEquals("[1:0, 2:0, 3:0, 4:0]", events.subList(0, 4).toString());
            // A new loader is needed to see v2, since a class loader defines a class name only
            // once and the first loader already holds v1.
            Class again = new CompileClassLoader(root.getPath()).loadClass("Greeter");
            assertEquals("v2", again.getDeclaredConstructor().newInstance().toString());
        }
        finally
        {
            // Removing the listener stops later recompile passes from recording into the list
            // after the test.
            loader.removeCompileListener(listener);
        }
    }

    @Test
    public void aMissingOrBrokenSourceIsNotFound() throws Exception
    {
        write("Broken.java", "public class Broken {");
        CompileClassLoader loader = new CompileClassLoader(root.getPath());
        try
        {
            // No Missing.java exists, so the not-found message is given.
            loader.loadClass("Missing");
            fail();
        }
        catch (LocalizedClassNotFoundException e)
        {
            assertEquals("The class 'Missing' was not found.", e.getMessage());
        }
        try
        {
            // Broken.java has an unclosed class body, so compiling fails and the message names the
            // source file.
            loader.loadClass("Broken");
            fail();
        }
        catch (LocalizedClassNotFoundException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("The source file '"));
            assertTrue(e.getMessage(), e.getMessage().endsWith("Broken.java' could not be compiled."));
        }
    }
}
