/*
 * Tests the file helpers: an extension filter used both as a name filter and as a file filter,
 * splitting a name into base and extension, copying over an existing file, and collecting files of
 * one extension as URLs from a directory tree or from the entries of a jar.
 */
package com.hp.mwlabs.common.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates missing parent folders and replaces any earlier content of the file.
     */
    private File write(File file, String text) throws Exception
    {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void filtersByExtension() throws Exception
    {
        File root = folder.getRoot();
        write(new File(root, "a.xml"), "");
        write(new File(root, "b.XML"), "");
        write(new File(root, "c.txt"), "");
        // A file named just like the extension has no dot, so it must not match.
        write(new File(root, "xml"), "");
        String[] exact = root.list(new ExtensionFilter("xml"));
        assertEquals(Arrays.asList(new String[] {"a.xml"}), Arrays.asList(exact));
        // The cast picks the FileFilter overload of listFiles; true makes the match ignore case,
        // so a.xml and b.XML both qualify.
        File[] any = root.listFiles((java.io.FileFilter) new ExtensionFilter("xml", true));
        // listFiles promises no order, so sorting fixes one and b.XML comes second.
        Arrays.sort(any);
        assertEquals(2, any.length);
        assertEquals("b.XML", any[1].getName());
    }

    @Test
    public void namesCopiesAndFindsFilesOfAType() throws Exception
    {
        File source = write(new File(folder.getRoot(), "dir/sub/data.tar.gz"), "content");
        write(new File(folder.getRoot(), "dir/other.txt"), "");
        // Only the last extension is split off: data.tar.gz gives data.tar and gz.
        assertEquals("data.tar", FileUtils.getBaseName(source));
        assertEquals("gz", FileUtils.getExtension(source));
        assertEquals("", FileUtils.getExtension(new File("name.")));

        // The target already holds longer text, so the check also proves the copy leaves no old
        // bytes behind.
        File copy = write(new File(folder.getRoot(), "copy.gz"), "old content, longer");
        FileUtils.copyFile(source, copy);
        assertEquals("content", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

        // data.tar.gz lies two levels down, so the search must descend into subfolders; other.txt
        // is skipped.
        ArrayList found = FileUtils.getFilesOfType(new File(folder.getRoot(), "dir"), ".gz");
        assertEquals(Arrays.asList(new Object[] {source.toURI().toURL()}), found);
    }

    @Test
    public void findsJarEntriesAsURLsThatOpen() throws Exception
    {
        File jar = new File(folder.getRoot(), "lib.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("conf/app.properties"));
        out.write("a=1".getBytes("UTF-8"));
        // An entry with no data and another extension, which the search must pass over.
        out.putNextEntry(new JarEntry("conf/App.class"));
        out.close();
        JarFile jarFile = new JarFile(jar);
        try
        {
            ArrayList found = FileUtils.getFilesOfType(jarFile, ".properties");
            assertEquals(1, found.size());
            InputStream in = ((URL) found.get(0)).openStream();
            assertEquals("a=1", new String(in.readAllBytes(), "UTF-8"));
            in.close();
        }
        finally
        {
            jarFile.close();
        }
    }
}
