/*
 * Runs DemoScript in a separate JVM for each scenario, because the demo's Exit ends its JVM.
 * user.home points at a temporary folder, so saved choices start empty for each test but persist
 * between the runs of one test. run starts the child with the current runtime and class path,
 * merges stderr into a file and waits up to 120 seconds. It then returns the text, and the tests
 * search it for exact lines. The theme test depends on order: the "theme" run writes the
 * properties file that the "report" run reads back.
 */
package com.hp.mw.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the demo program in its own process, as a user would, because leaving it exits the JVM.
 */
public class SwingApplicationTest
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @BeforeClass
    public static void display()
    {
        // Skips the whole class when headless, since every test starts a Swing program.
        SwingTestSupport.assumeDisplay();
    }

    /**
     * Runs DemoScript with the scenario and returns its output; it must end with status 0.
     */
    private String run(String scenario) throws Exception
    {
        File out = new File(home.getRoot(), scenario + ".out");
        Process process = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home.getRoot(), "-cp", System.getProperty("java.class.path"),
            DemoScript.class.getName(), scenario)
            .redirectErrorStream(true).redirectOutput(out).start();
        // On timeout the child is killed, and the failure shows what it printed so far.
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail(scenario + " did not end: " + new String(Files.readAllBytes(out.toPath())));
        }
        String output = new String(Files.readAllBytes(out.toPath()));
        // The output is the assertion message, so a non-zero status (2 when Exit failed to end the
        // process) shows the child's log.
        assertEquals(output, 0, process.exitValue());
        return output;
    }

    @Test
    public void startsWithSplashThenShowsFrameMenusAndToolbarAndExits() throws Exception
    {
        String output = run("start");

        // The splash messages must appear in the order shown, and each line must follow the
        // previous one exactly.
        assertTrue(output, output.contains(
            "splash [Loading theme..., Loading frames..., Loading frame'main'...]\n"
            + "splash showing false\n"
            + "frame Demo showing true\n"
            + "menus File[Exit] Edit[Copy, Clear] View[Blue theme, Green theme, -, Metal, Nimbus] "
            + "Window[Tile, Cascade, Arrange icons] Help[Contents, Index, Search, -, About Demo...]\n"
            + "toolbar [Exit, Tile, Cascade, About Demo...]\n"));
        // Stack traces go to stderr, which redirectErrorStream merges into this output, so any
        // exception text fails the test.
        assertTrue(output, !output.contains("Exception"));
    }

    @Test
    public void themeAndLookAndFeelChosenFromTheMenuAreRemembered() throws Exception
    {
        String output = run("theme");
        assertTrue(output, output.contains("theme Blue\nplaf Nimbus, themes enabled false\nsaved\n"));
        assertTrue(output, !output.contains("Exception"));

        // This second process shares the same temporary home, so it sees the file written by the
        // "theme" run.
        output = run("report");
        assertTrue(output, output.contains("theme Blue, plaf Nimbus\n"));
    }
}
