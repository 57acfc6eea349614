/*
 * Checks the exit code, standard output and standard error of the CodeStats, PropertyFormat,
 * PropertyList and SmartDeploy programs. Each program is launched as a child process that uses
 * this JVM's java binary. CodeStats runs over a small generated source tree and PropertyFormat
 * over a two-line file. SmartDeploy runs against a jar built during the test that nests another
 * jar holding a freshly compiled class. Every test writes its files under its own temporary
 * folder.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the command-line programs in their own JVM, as a user would.
 */
public class CoreProgramsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Exit code, standard output and standard error of one run. */
    static final class Run
    {
        int exit;
        String out;
        String err;
    }

    /**
     * Standard error is drained on a second thread while standard output is read here, so neither
     * pipe fills up and stalls the child. The reader is joined before the streams are decoded, so
     * no error text is missing.
     */
    static Run runWith(String classPath, String mainClass, String... args) throws Exception
    {
        // The child runs the java binary from this JVM's java.home, so it uses the same runtime as
        // the tests.
        List<String> command = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", classPath, mainClass));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).start();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
        errReader.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(process.getInputStream(), out);
        errReader.join();
        Run run = new Run();
        run.exit = process.waitFor();
        run.out = out.toString(StandardCharsets.UTF_8);
        run.err = err.toString(StandardCharsets.UTF_8);
        return run;
    }

    static Run run(String mainClass, String... args) throws Exception
    {
        // The child gets the test JVM's own class path, so it sees the library and test classes.
        return runWith(System.getProperty("java.class.path"), mainClass, args);
    }

    private static void copy(InputStream in, ByteArrayOutputStream out)
    {
        try
        {
            // Read errors are swallowed, so a broken stream only shows up as a failing assertion
            // on the text.
            in.transferTo(out);
        }
        catch (Exception ignore)
        {
        }
    }

    private File sources() throws Exception
    {
        File dir = tmp.newFolder("src");
        // Lines are counted without their line endings: A.java has 3 lines of 9 + 8 + 1 = 18
        // bytes. B.java has 1 line of 10 bytes, and notes.txt isn't a .java file.
        Files.writeString(new File(dir, "A.java").toPath(), "class A {\n  int x;\n}\n");
        Files.writeString(new File(dir, "notes.txt").toPath(), "not counted\n");
        File sub = new File(dir, "sub");
        sub.mkdir();
        Files.writeString(new File(sub, "B.java").toPath(), "class B {}\n");
        return dir;
    }

    @Test
    public void codeStatsCountsJavaFilesWithFlagsBeforeTheFolder() throws Exception
    {
        File dir = sources();
        // The flags come before the folder. The totals are 2 folders (src and sub), 2 files, 3 + 1
        // = 4 lines and 18 + 10 = 28 bytes.
        Run run = run(CodeStats.CLASS, "-recursive", "-verbose", dir.getPath());
        assertEquals(run.err, 0, run.exit);
        assertTrue(run.out, run.out.contains("Info: Starting..."));
        assertTrue(run.out, run.out.contains("Read 3 [18 bytes] from " + new File(dir, "A.java").getPath()));
        assertTrue(run.out, run.out.contains("Read 1 [10 bytes] from "));
        assertTrue(run.out, run.out.contains("Info: Total directories processed = 2"));
        assertTrue(run.out, run.out.contains("Info: Total files processed = 2"));
        assertTrue(run.out, run.out.contains("Info: Total lines counted = 4"));
        assertTrue(run.out, run.out.contains("Info: Total bytes read = 28"));
    }

    @Test
    public void codeStatsStaysInTheFolderWithoutRecursive() throws Exception
    {
        // The folder comes before the flag here. Without -recursive sub is skipped, so only A.java
        // is processed.
        Run run = run(CodeStats.CLASS, sources().getPath(), "-verbose");
        assertTrue(run.out, run.out.contains("Info: Total files processed = 1"));
        assertFalse(run.out, run.out.contains("B.java"));
    }

    @Test
    public void codeStatsReportsHelpMissingPathsAndBadArguments() throws Exception
    {
        Run help = run(CodeStats.CLASS, "-help");
        // The usage text goes to standard error.
        assertTrue(help.err, help.err.contains(
            "Usage: com.hp.mwlabs.common.util.CodeStats [-h[elp]] [-v[erbose]] [-s[topOnError]] [-r[ecursive]]"));

        Run missing = run(CodeStats.CLASS, "/no/such/dir");
        assertTrue(missing.err, missing.err.contains("Error: The file or directory '/no/such/dir' does not exist"));

        // An empty argument is reported as an error message without a stack trace, and the exit
        // code stays 0.
        Run empty = run(CodeStats.CLASS, "");
        assertEquals(0, empty.exit);
        assertTrue(empty.err, empty.err.contains("The command-line argument at index 0 is null or empty."));
        assertFalse(empty.err, empty.err.contains("Exception"));

        Run unknown = run(CodeStats.CLASS, "-x");
        assertTrue(unknown.err, unknown.err.contains("Unknown argument '-x'."));
    }

    @Test
    public void propertyFormatNumbersTheLinesOfItsInput() throws Exception
    {
        File in = tmp.newFile("in.txt");
        Files.writeString(in.toPath(), "hello\nworld\n");
        File out = new File(tmp.getRoot(), "out.properties");
        // Each input line becomes "prefix.N" with the line in double quotes, numbered from 1:
        // "hello" becomes msg.1="hello".
        Run run = run(PropertyFormat.CLASS, "-prefix", "msg", "-i", in.getPath(), "-o", out.getPath());
        // A run that succeeds writes nothing to standard error.
        assertEquals(run.err, "", run.err);
        assertEquals(0, run.exit);
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals(Arrays.asList("msg.1=\"hello\"", "msg.2=\"world\""), lines);

        // An unreadable input file is reported and gives exit code 1.
        Run missing = run(PropertyFormat.CLASS, "-prefix", "msg", "-i", "/no/such/file", "-o", out.getPath());
        assertTrue(missing.err, missing.err.contains("The input file could not be read"));
        assertEquals(1, missing.exit);

        Run noPrefix = run(PropertyFormat.CLASS, "-i", in.getPath(), "-o", out.getPath());
        assertTrue(noPrefix.err, noPrefix.err.contains("The required argument '-prefix' is missing."));
    }

    @Test
    public void propertyListPrintsTheSystemProperties() throws Exception
    {
        Run run = run(PropertyList.class.getName());
        // The output starts with the header that Properties.list writes, followed by the
        // properties, including java.version.
        assertTrue(run.out, run.out.startsWith("-- listing properties --"));
        assertTrue(run.out, run.out.contains("java.version=" + System.getProperty("java.version")));
    }

    @Test
    public void smartDeployStartsTheDeploymentClassFromANestedJar() throws Exception
    {
        File src = tmp.newFolder("hello");
        File source = new File(src, "Hello.java");
        Files.writeString(source.toPath(),
            "public class Hello { public static void main(String[] a) { System.out.println(\"hello \" + a[0]); } }");
        // Compiles Hello into the same folder with the system compiler, which needs a JDK rather
        // than a bare runtime.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));

        // The inner jar is built in memory and holds Hello.class at its root.
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(inner))
        {
            jar.putNextEntry(new JarEntry("Hello.class"));
            jar.write(Files.readAllBytes(new File(src, "Hello.class").toPath()));
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The manifest names the class to start and the path of the nested jar inside deploy.jar.
        manifest.getMainAttributes().putValue("Deployment-Class", "Hello");
        manifest.getMainAttributes().putValue("Deployment-Jars", "lib/inner.jar");
        File deploy = new File(tmp.getRoot(), "deploy.jar");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(deploy), manifest))
        {
            jar.putNextEntry(new JarEntry("lib/inner.jar"));
            jar.write(inner.toByteArray());
        }

        // The location of SmartDeploy's compiled classes goes on the child's path next to
        // deploy.jar.
        String classes = new File(SmartDeploy.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Hello exists only inside the nested jar. The output therefore shows that SmartDeploy
        // loaded it from there and passed "world" on as its argument.
        Run run = runWith(deploy.getPath() + File.pathSeparator + classes, SmartDeploy.class.getName(), "world");
        assertEquals(run.err, "hello world\n", run.out);
    }
}
