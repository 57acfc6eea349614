/*
 * Builds real classes at test time and checks three class loaders with them. Before each test a
 * compiler run puts p.InFolder and a text resource in a classes folder, and p.InJar with another
 * resource in a jar. GenericClassLoader loads from both places, DelegatingClassLoader passes
 * requests to an ordered list of loaders, and FilteredClassLoader loads only named classes and
 * packages. The tests also fix the messages of the not-found and bad-directory errors.
 */
package com.hp.mwlabs.common.lang;

import static org.junit.Assert.*;

import com.hp.mw.common.lang.LocalizedClassNotFoundException;
import com.hp.mwlabs.common.util.ExternalJavaCompiler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassLoadersTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Folder holding the compiled p.InFolder and p/folder.txt, rebuilt before each test.
     */
    private File classes;
    /**
     * Jar holding p/InJar.class and p/jar.txt; InJar is compiled into a separate folder, so it can
     * be found only through this jar.
     */
    private File jar;

    private void write(File file, String text) throws Exception
    {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /** Compiles p.InFolder into a folder, and p.InJar with a resource into a jar. */
    @Before
    public void build() throws Exception
    {
        File sources = folder.newFolder("src");
        classes = folder.newFolder("classes");
        File jarClasses = folder.newFolder("jarclasses");
        write(new File(sources, "p/InFolder.java"), "package p; public class InFolder {}");
        write(new File(sources, "p/InJar.java"), "package p; public class InJar {}");
        write(new File(classes, "p/folder.txt"), "from folder");
        ExternalJavaCompiler compiler = new ExternalJavaCompiler();
        // An exit value of 0 means the compile succeeded.
        assertEquals(0, compiler.compile("-d " + classes, new File(sources, "p/InFolder.java").getPath()));
        assertEquals(0, compiler.compile("-d " + jarClasses, new File(sources, "p/InJar.java").getPath()));

        jar = new File(folder.getRoot(), "lib.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("p/InJar.class"));
        out.write(Files.readAllBytes(new File(jarClasses, "p/InJar.class").toPath()));
        out.putNextEntry(new JarEntry("p/jar.txt"));
        out.write("from jar".getBytes("UTF-8"));
        out.close();
    }

    private static String read(URL url) throws Exception
    {
        InputStream in = url.openStream();
        try
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Gives a new loader on each call, over the classes folder first and the jar second.
     */
    private GenericClassLoader generic() throws Exception
    {
        GenericClassLoader loader = new GenericClassLoader();
        loader.addDirectory(classes.getPath());
        loader.addArchive(jar);
        return loader;
    }

    @Test
    public void genericLoaderLoadsClassesAndResourcesFromAFolderAndAJar() throws Exception
    {
        // A manifest with a section for package p, so classes from this folder get a package whose
        // specification title is demo.
        write(new File(classes, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\n\nName: p/\nSpecification-Title: demo\n\n");
        GenericClassLoader loader = generic();
        // the same folder again is dropped, and its package keeps its manifest section
        loader.addDirectory(classes.getPath());
        assertEquals("demo", loader.loadClass("p.InFolder").getPackage().getSpecificationTitle());
        // The defining loader is the generic loader itself, since package p exists only in the
        // temporary folder and jar.
        assertSame(loader, loader.loadClass("p.InFolder").getClassLoader());
        assertSame(loader, loader.loadClass("p.InJar").getClassLoader());
        assertEquals("from folder", read(loader.getResource("p/folder.txt")));
        assertEquals("from jar", read(loader.getResource("p/jar.txt")));
        // A missing resource gives null, not an exception.
        assertNull(loader.getResource("p/none.txt"));
        // A path relative to the working directory checks that addArchive accepts a relative name;
        // the copy is deleted afterwards.
        File relative = new File("target", "ClassLoadersTest.jar");
        Files.copy(jar.toPath(), relative.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        try
        {
            GenericClassLoader byRelativePath = new GenericClassLoader();
            byRelativePath.addArchive(relative.getPath());
            assertEquals("from jar", read(byRelativePath.getResource("p/jar.txt")));
        }
        finally
        {
            relative.delete();
        }
        try
        {
            // No p.None exists anywhere, so this checks the not-found message.
            loader.loadClass("p.None");
            fail();
        }
        catch (ClassNotFoundException e)
        {
            assertEquals("The class 'p.None' was not found.", e.getMessage());
        }
        try
        {
            // A jar file is not a directory, so addDirectory refuses it with FileNotFoundException
            // naming the path.
            loader.addDirectory(jar.getPath());
            fail();
        }
        catch (java.io.FileNotFoundException e)
        {
            assertEquals("The directory '" + jar + "' does not exist or is not a directory.", e.getMessage());
        }
    }

    @Test
    public void delegatingLoaderAsksItsDelegatesInTurn() throws Exception
    {
        DelegatingClassLoader loader = new DelegatingClassLoader();
        GenericClassLoader empty = new GenericClassLoader();
        GenericClassLoader full = generic();
        // Order matters: the empty loader is asked first and fails, then full defines p.InJar.
        loader.addDelegate(empty);
        loader.addDelegate(full);
        assertSame(full, loader.loadClass("p.InJar").getClassLoader());
        // A core class still resolves to the very same Class object through this loader.
        assertSame(String.class, loader.loadClass("java.lang.String"));

        DelegatingClassLoader other = new DelegatingClassLoader();
        other.addDelegate(full);
        // After the removal no delegate is left that can find p.InJar.
        other.removeDelegate(full);
        try
        {
            other.loadClass("p.InJar");
            fail();
        }
        catch (ClassNotFoundException e)
        {
        }
    }

    @Test
    public void filteredLoaderLoadsOnlyAllowedClassesAndPackages() throws Exception
    {
        FilteredClassLoader loader = new FilteredClassLoader();
        loader.addClass("java.lang.String");
        // Allowing java.util admits its own classes only: java.util.concurrent.Future below is
        // refused, so a package entry does not cover subpackages.
        loader.addPackage("java.util");
        assertSame(String.class, loader.loadClass("java.lang.String"));
        assertSame(java.util.List.class, loader.loadClass("java.util.List"));
        try
        {
            loader.loadClass("java.util.concurrent.Future");
            fail();
        }
        catch (LocalizedClassNotFoundException e)
        {
            assertEquals("The class 'java.util.concurrent.Future' could not be loaded by this class loader.",
                         e.getMessage());
        }
    }
}
