/*
 * Checks ArgumentProcessor against a fixed table. As the tests show, help and debug are flags, out
 * is required and takes one value, and define takes up to two. parse builds a processor that does
 * not require files and asserts that parseArguments succeeds. assertRejected expects an
 * IllegalArgumentException with the exact message.
 */
package com.hp.mw.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class ArgumentProcessorTest
{
    /**
     * Table order and names drive prefix matching: "-de" fits both define and debug, so usage
     * shows "def" and "deb" as their shortest unique forms.
     */
    private static final Argument[] ARGUMENTS = {
        new Argument("help", false),
        new Argument("out", true, 1),
        new Argument("define", false, 0, 2, null, null),
        new Argument("debug", false),
    };

    private static ArgumentProcessor parse(boolean acceptsFiles, String... args)
    {
        ArgumentProcessor processor = new ArgumentProcessor(args, "tool", ARGUMENTS, acceptsFiles, false);
        assertTrue(processor.parseArguments());
        return processor;
    }

    private static void assertRejected(String expected, boolean acceptsFiles, String... args)
    {
        try
        {
            parse(acceptsFiles, args);
            fail("accepted " + Arrays.asList(args));
        }
        catch (IllegalArgumentException e)
        {
            assertEquals(expected, e.getMessage());
        }
    }

    @Test
    public void parsesValuesFlagsPrefixesAndFiles()
    {
        // "-o" is a unique prefix of out. define takes "a" and "b", its maximum, so "c.java"
        // becomes a file.
        ArgumentProcessor processor = parse(true, "-o", "result.txt", "-deb", "-define", "a", "b", "c.java");
        assertEquals("result.txt", processor.getArgumentValue("out"));
        // A flag that was given has the value "", while an absent one (help below) gives null.
        assertEquals("", processor.getArgumentValue("debug"));
        assertEquals(Arrays.asList("a", "b"), processor.getArgumentValues("define"));
        assertTrue(processor.hasArgument("debug"));
        assertNull(processor.getArgumentValue("help"));
        assertArrayEquals(new File[] { new File("c.java") }, processor.getFiles());
    }

    @Test
    public void anArgumentTakesValuesOnlyUpToItsMaximumWhenFilesAreAccepted()
    {
        // debug takes no value, so a.java is a file; out stops after one value, so b.java is a
        // file too.
        ArgumentProcessor processor = parse(true, "-debug", "a.java", "-out", "x", "b.java");
        assertEquals("x", processor.getArgumentValue("out"));
        assertArrayEquals(new File[] { new File("a.java"), new File("b.java") }, processor.getFiles());
    }

    @Test
    public void helpStopsTheParseWithoutCheckingRequiredArguments()
    {
        ArgumentProcessor processor = new ArgumentProcessor(new String[] { "-h" }, "tool", ARGUMENTS, false, false);
        // Help makes parseArguments return false before the missing required out is noticed.
        assertFalse(processor.parseArguments());
        assertEquals("tool [-h[elp]] -o[ut] <value> [-def[ine] [<value>+]] [-deb[ug]]", processor.getUsage());
    }

    @Test
    public void reportsEachKindOfBadCommandLine()
    {
        assertRejected("The argument '-out' takes at most 1 value(s) but has 2.", false, "-out", "a", "b");
        assertRejected("The argument '-out' needs at least 1 value(s) but has 0.", false, "-out");
        assertRejected("Unknown argument '-zzz'.", false, "-zzz");
        // "a" is out's value, and "-de" then matches both define and debug.
        assertRejected("The argument '-de' is ambiguous.", false, "-out", "a", "-de");
        assertRejected("The argument '-out' is given more than once.", false, "-out", "a", "-out", "b");
        assertRejected("The required argument '-out' is missing.", false, "-debug");
        assertRejected("Files are not accepted: 'file'.", false, "file", "-out", "a");
        assertRejected("A hyphen must be followed by an argument name.", false, "-");
        try
        {
            // The empty value is rejected already in the constructor; the index counts from 0.
            new ArgumentProcessor(new String[] { "-out", "" }, "tool", ARGUMENTS, true, false);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("The command-line argument at index 1 is null or empty.", e.getMessage());
        }
        // The last constructor argument set to true makes at least one file required.
        ArgumentProcessor needsFiles = new ArgumentProcessor(new String[] { "-out", "a" }, "tool", ARGUMENTS, true, true);
        try
        {
            needsFiles.parseArguments();
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("At least one file must be given.", e.getMessage());
        }
    }

    @Test
    public void aNameThatBeginsALongerEarlierNameIsTakenExactlyAndUsageShowsUniqueForms()
    {
        Argument[] arguments = { new Argument("verbose", false), new Argument("verb", false, 1, 1, null, null) };
        // "-verb" equals the name verb exactly, so it is taken as verb even though it begins the
        // earlier name verbose.
        ArgumentProcessor processor = new ArgumentProcessor(new String[] { "-verb", "run", "-verbose" }, "tool", arguments, false, false);
        assertTrue(processor.parseArguments());
        assertEquals("run", processor.getArgumentValue("verb"));
        assertEquals("", processor.getArgumentValue("verbose"));
        arguments = new Argument[] { new Argument("verbose", false), new Argument("verbosity", false), new Argument("verb", false) };
        // verbose and verb are shown whole, and verbosity as its unique prefix "verbosi" plus the
        // rest in brackets.
        assertEquals("tool [-verbose] [-verbosi[ty]] [-verb]", new ArgumentProcessor(new String[0], "tool", arguments, false, false).getUsage());
    }
}
