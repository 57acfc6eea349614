/*
 * Runs the logging code end to end on private LogHandlerImpl instances. It covers console format
 * and level filtering, exceptions, flow entry and exit lines, the caller position, listener
 * events, and text files that roll at a size and prune old files. Most tests go through console.
 * It builds a handler under a given default level and makes it this thread's handler through a
 * ThreadContextManager layer, so that LogChannelFactory.getChannel returns its channels. It also
 * redirects System.out and returns what a console writer on the root channel printed. The file
 * tests build a handler directly and read the files back.
 */
package com.hp.mwlabs.common.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogEvent;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogListener;
import com.hp.mw.common.util.logging.MutableLogHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingJobsTest
{
    /**
     * The context key under which console puts its handler for the current thread.
     */
    private static final String HANDLER = "com.hp.mw.common.util.logging.handler";
    /**
     * The base name of the message texts used below. The expected lines show key 1 giving
     * "Entering …" and key 2 giving "Exiting … with result …".
     */
    private static final String FLOW = FlowLogMessageFormat.CLASS;

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Lets a test body use the handler and throw checked exceptions.
     */
    interface Body
    {
        void run(MutableLogHandler handler) throws Exception;
    }

    /** Runs body with a new handler (made under -Ddefault.log.level=level) and a console writer on "". */
    static String console(String level, Body body) throws Exception
    {
        // The default level is read when the handler is built. The property is therefore set only
        // around the constructor and then restored, or removed if it was unset.
        String old = System.getProperty("default.log.level");
        System.setProperty("default.log.level", level);
        MutableLogHandler handler = new LogHandlerImpl();
        if (old == null) System.clearProperty("default.log.level"); else System.setProperty("default.log.level", old);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        Object owner = new Object();
        // The PrintStream flushes automatically, and System.out is restored in the finally block
        // even when the body throws.
        System.setOut(new PrintStream(buffer, true));
        // owner marks the layer to pop. While the layer is pushed, channels looked up on this
        // thread come from handler.
        ThreadContextManager.pushContextLayer(owner, Collections.singletonMap(HANDLER, handler));
        try
        {
            ConsoleLogWriter writer = new ConsoleLogWriter();
            writer.setName("console");
            handler.registerWriter(writer);
            handler.addWriter("console", "");
            body.run(handler);
            // This runs after the body, so a listener the body added hears the console writer
            // leave.
            handler.unregisterWriter("console");
        }
        finally
        {
            ThreadContextManager.popContextLayer(owner);
            System.setOut(out);
        }
        return buffer.toString();
    }

    static void logThree()
    {
        LogChannel channel = LogChannelFactory.getChannel("a.b");
        // Key 2 gets only "Pump", so the placeholders {1} and {2} are left unfilled and print
        // literally.
        channel.log(LogConstants.LOG_LEVEL_ERROR, FLOW, 2, "Pump");
        // Here the key is passed as text. Only the first three values appear in the line; the
        // fourth does not show.
        channel.info(FLOW, "2", "Pump", "stop", "ignored", "ignored");
        channel.log(LogConstants.LOG_LEVEL_DEBUG, FLOW, 1, "Pump");
    }

    @Test
    public void consoleShowsFormattedLinesAtTheChannelLevel() throws Exception
    {
        // The thread name is padded with spaces and cut to ten characters, which is how the header
        // shows it.
        String thread = (Thread.currentThread().getName() + "          ").substring(0, 10);
        // Matches the date, time and thread brackets at the start of each line.
        String header = "\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\]\\[" + java.util.regex.Pattern.quote(thread) + "\\]";

        String[] lines = console("error", h -> logThree()).split(System.lineSeparator());
        // At "error" only the ERROR line passes.
        assertEquals(1, lines.length);
        assertTrue(lines[0], lines[0].matches(header + "\\[ERROR\\]: Exiting Pump\\.\\{1\\} with result \\{2\\}"));

        lines = console("debug", h -> logThree()).split(System.lineSeparator());
        assertEquals(3, lines.length);
        assertTrue(lines[1], lines[1].matches(header + "\\[INFO\\]: Exiting Pump\\.stop with result ignored"));
        assertTrue(lines[2], lines[2].matches(header + "\\[DEBUG\\]: Entering Pump\\.\\{1\\}"));
    }

    @Test
    public void exceptionsAreWrittenAfterTheText() throws Exception
    {
        String out = console("warning", h -> {
            LogChannel channel = LogChannelFactory.getChannel("a");
            // The only value is a throwable, so its text fills the first placeholder and the stack
            // trace follows on the next lines.
            channel.log(LogConstants.LOG_LEVEL_WARNING, FLOW, 3, new IllegalStateException("broken"));
            // An INFO message is built and logged with nothing set. At warning level it prints
            // nothing, which the last assertion checks.
            channel.getMessage(LogConstants.LOG_LEVEL_INFO).log();
            // A message built through setters prints the same way as one logged in a single call.
            com.hp.mw.common.util.logging.LogMessage message = channel.getMessage(LogConstants.LOG_LEVEL_ERROR);
            message.setBaseName(FLOW);
            message.setKey(1);
            message.setThrowable(new RuntimeException("lost"));
            message.addValue("Pump");
            message.log();
        });
        String[] lines = out.split(System.lineSeparator());
        assertTrue(lines[0], lines[0].endsWith("[WARNING]: Exiting java.lang.IllegalStateException: broken.{1}An exception has occurred:"));
        assertTrue(lines[1], lines[1].trim().startsWith("java.lang.IllegalStateException: broken"));
        assertTrue(out, out.contains("[ERROR]: Entering Pump.{1}An exception has occurred:"));
        assertTrue(out, out.contains("java.lang.RuntimeException: lost"));
        assertFalse(out, out.contains("INFO"));
    }

    @Test
    public void flowTracesEntryAndExit() throws Exception
    {
        String out = console("flow", h -> {
            LogChannel channel = LogChannelFactory.getChannel("a");
            channel.entry("Pump", "start");
            channel.exit("Pump", "start", Integer.valueOf(42));
            // exit without a result leaves out " with result".
            channel.exit("Pump", "stop");
        });
        String[] lines = out.split(System.lineSeparator());
        assertEquals(3, lines.length);
        assertTrue(lines[0], lines[0].endsWith("[FLOW]: Entering Pump.start"));
        assertTrue(lines[1], lines[1].endsWith("[FLOW]: Exiting Pump.start with result 42"));
        assertTrue(lines[2], lines[2].endsWith("[FLOW]: Exiting Pump.stop"));

        // At info level, flow entries print nothing at all.
        assertEquals("", console("info", h -> LogChannelFactory.getChannel("a").entry("Pump", "start")));
    }

    @Test
    public void textFileShowsEntryAndExit() throws Exception
    {
        MutableLogHandler handler = new LogHandlerImpl();
        // The handler is used directly here, with no context layer, and the FLOW level lets entry
        // and exit lines through.
        handler.setDefaultLogLevel(LogConstants.LOG_LEVEL_FLOW);
        TextFileLogWriter writer = new TextFileLogWriter();
        writer.setName("file");
        writer.setDirectory(m_folder.getRoot());
        // The active file is named from the prefix, then "active", then the default suffix ".ubs".
        writer.setPrefix("flow.");
        handler.registerWriter(writer);
        handler.addWriter("file", "");
        LogChannel channel = handler.getChannel("svc");
        channel.entry("svc.Billing", "charge");
        channel.exit("svc.Billing", "charge", "42.50");
        // The file is read only after the writer has been unregistered.
        handler.unregisterWriter("file");
        List lines = Files.readAllLines(new File(m_folder.getRoot(), "flow.active.ubs").toPath());
        assertEquals(2, lines.size());
        assertTrue((String)lines.get(0), ((String)lines.get(0)).endsWith("[FLOW]: Entering svc.Billing.charge"));
        assertTrue((String)lines.get(1), ((String)lines.get(1)).endsWith("[FLOW]: Exiting svc.Billing.charge with result 42.50"));
    }

    @Test
    public void callerPositionIsTheCodeThatLogged() throws Exception
    {
        // Bit 0x1 of the threshold mask asks for the caller position.
        String out = console("0x7d", h -> {
            LogChannel channel = LogChannelFactory.getChannel("a");
            channel.entry("Pump", "start");
            channel.info(FLOW, "3", "Pump", "start");
        });
        // The calls are made inside this test's lambda, so each line must name that lambda's
        // method in this class, followed by two numbers, rather than a class of the logging code.
        String caller = getClass().getName() + ".lambda$callerPositionIsTheCodeThatLogged$";
        String[] lines = out.split(System.lineSeparator());
        assertEquals(out, 2, lines.length);
        for (String line : lines)
        {
            assertTrue(line, line.matches(".*\\]: " + java.util.regex.Pattern.quote(caller) + "\\d+:\\d+: .*"));
        }
    }

    @Test
    public void listenerHearsWritersAndChannels() throws Exception
    {
        // Each event is saved as type, writer name and channel name, so the expected list checks
        // their order and their contents.
        final List events = new ArrayList();
        console("error", h -> {
            h.addLogListener(new LogListener() {
                void add(LogEvent e) { events.add(e.getType() + ":" + e.getWriterName() + ":" + e.getChannelName()); }
                public void writerRegistered(LogEvent e) { add(e); }
                public void writerUnregistered(LogEvent e) { add(e); }
                public void writerAdded(LogEvent e) { add(e); }
                public void writerRemoved(LogEvent e) { add(e); }
                public void channelCreated(LogEvent e) { add(e); }
            });
            TextFileLogWriter file = new TextFileLogWriter();
            file.setName("file");
            file.setDirectory(m_folder.getRoot());
            h.registerWriter(file);
            // Adding the writer to "x.y" also creates "x", which the expected list shows before
            // "x.y".
            h.addWriter("file", "x.y");
            h.addWriter("file", "x");
            h.removeWriter("file", "x.y");
            // The event for file on x that follows the one for x.y comes from this call, because
            // the writer still sat on x. An event for the writer alone comes next.
            h.unregisterWriter("file");
        });
        // The last two entries come from console dropping its own writer after the body returns.
        assertEquals(Arrays.asList("1:file:null", "5:null:x", "5:null:x.y", "3:file:x.y", "3:file:x",
                                   "4:file:x.y", "4:file:x", "2:file:null",
                                   "4:console:", "2:console:null"), events);
    }

    @Test
    public void textFileRollsAtItsSizeAndKeepsMaxFiles() throws Exception
    {
        File dir = m_folder.newFolder("job");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++)
        {
            // Three files from earlier rolls, aged three, two and one hours by their modification
            // times. The oldest file has the smallest number in its name.
            File old = new File(dir, "app.2000010100000" + i + ".log");
            Files.write(old.toPath(), new byte[] { 'x' });
            old.setLastModified(now - (4 - i) * 3600000L);
        }
        MutableLogHandler handler = new LogHandlerImpl();
        handler.setDefaultLogLevel(LogConstants.LOG_LEVEL_ERROR);
        TextFileLogWriter writer = new TextFileLogWriter();
        writer.setName("file");
        writer.setDirectory(dir);
        writer.setPrefix("app.");
        writer.setSuffix(".log");
        // The active file rolls once it reaches 1024 bytes, and at most two rolled files are kept.
        writer.setMaxSize(1024);
        writer.setMaxFiles(2);
        writer.setMinAge(1000);
        handler.registerWriter(writer);
        handler.addWriter("file", "");
        LogChannel channel = handler.getChannel("a.b");
        for (int i = 0; i < 20; i++)
        {
            // Twenty ERROR lines are enough to pass 1024 bytes.
            channel.log(LogConstants.LOG_LEVEL_ERROR, FLOW, 2, "line" + i);
        }
        File active = new File(dir, "app.active.log");
        // The active file reaches the size before any roll empties it.
        assertTrue(active.length() >= 1024);

        // Below its size, a stream is left alone; young rolled files outlive maxFiles.
        File young = m_folder.newFolder("young");
        for (int i = 1; i <= 2; i++)
        {
            Files.write(new File(young, "p2000010100000" + i + ".s").toPath(), new byte[] { 'x' });
        }
        LogFileOutputStream small = new LogFileOutputStream(m_folder.getRoot(), "small", ".s");
        small.write(new byte[1000]);
        LogFileOutputStream big = new LogFileOutputStream(young, "p", ".s", 1024, 1, 24 * 3600000L, 10000);
        big.write(new byte[1024]);

        // Rolling and pruning take effect some time after the writes. The test therefore polls for
        // up to 15 seconds until the active file is empty, dir holds three names and young holds
        // four.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(100))
        {
            if (active.length() == 0 && dir.list().length == 3 && young.list().length == 4)
            {
                break;
            }
        }
        handler.unregisterWriter("file");
        small.close();
        big.close();

        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(3, names.length);
        // Of the three old files only the newest remains. Together with the newly rolled file,
        // that keeps two rolled files in all.
        assertEquals("app.20000101000003.log", names[0]);
        // names[1] is therefore the rolled file, whose name sorts between the other two.
        assertEquals("app.active.log", names[2]);
        assertEquals(0, active.length());
        List rolled = Files.readAllLines(new File(dir, names[1]).toPath());
        assertEquals(20, rolled.size());
        // The rolled file holds all twenty lines in order.
        assertTrue((String)rolled.get(19), ((String)rolled.get(19)).endsWith("[ERROR]: Exiting line19.{1} with result {2}"));

        // Still 1000 bytes, so the small stream did not roll. Its file name puts "active" between
        // the prefix and the suffix with no separator.
        assertEquals(1000, new File(m_folder.getRoot(), "smallactive.s").length());
        // young still holds its two files written beforehand, beside the rolled file and the
        // active one.
        assertEquals(4, young.list().length);

        // A path that is no folder is refused with a text that says so.
        File plain = new File(dir, names[0]);
        try
        {
            // The constructor with one argument expects a directory. Given the kept rolled file,
            // which is a plain file, it throws IOException.
            new LogFileOutputStream(plain);
            org.junit.Assert.fail();
        }
        catch (java.io.IOException e)
        {
            assertEquals("The directory '" + plain + "' does not exist or is not a directory.", e.getMessage());
        }
    }
}
