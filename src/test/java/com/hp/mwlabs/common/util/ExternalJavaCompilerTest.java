/*
 * Runs ExternalJavaCompiler on sources written into a folder whose name contains a space, and
 * checks the exit status, the class file written and the error text kept. compile takes an option
 * string and a source path and returns the exit status, and getErr gives the error output of that
 * run.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExternalJavaCompilerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File source(String name, String text) throws Exception
    {
        // the source path holds a space
        File file = new File(folder.getRoot(), "with space/" + name + ".java");
        // mkdir just returns false when the folder is already there from the first source.
        file.getParentFile().mkdir();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void compilesAJavaFileAndReportsErrors() throws Exception
    {
        ExternalJavaCompiler compiler = new ExternalJavaCompiler();
        File good = source("Good", "public class Good {}");
        // "-d" sends the class file to the folder root, which is where Good.class is looked for
        // next.
        assertEquals(0, compiler.compile("-d " + folder.getRoot(), good.getPath()));
        assertTrue(new File(folder.getRoot(), "Good.class").isFile());

        File bad = source("Bad", "public class Bad { int }");
        // With null options the compile still runs, and its error output names the failing source
        // file.
        assertTrue(compiler.compile(null, bad.getPath()) != 0);
        assertTrue(compiler.getErr(), compiler.getErr().contains("Bad.java"));
    }
}
