/*
 * Tests how messages travel through a tree of log channels named with dots. A message logged on a
 * channel goes to that channel's writers and then up to each parent whose level lets it pass; a
 * writer that returns false keeps it from the parents. Recorder keeps only the text after the "]:
 * " prefix of each formatted message, and add registers such a writer with the handler and
 * attaches it to one channel. Each test builds its own LogHandlerImpl, so no channels or writers
 * carry over between tests.
 */
package com.hp.mw.common.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.mwlabs.common.util.logging.BundleLogMessageFormat;
import com.hp.mwlabs.common.util.logging.FlowLogMessageFormat;
import com.hp.mwlabs.common.util.logging.LogHandlerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AbstractLogChannelTest implements LogConstants
{
    private static final String BUNDLE = FlowLogMessageFormat.CLASS;

    /** Keeps the text of each message it is given, and answers write with m_result. */
    static class Recorder extends AbstractLogWriter
    {
        /**
         * Message text in arrival order, without the prefix.
         */
        final List m_lines = new ArrayList();
        final boolean m_result;

        Recorder(String name, boolean result)
        {
            setName(name);
            m_result = result;
        }

        protected LogMessageFormat createMessageFormat()
        {
            return new BundleLogMessageFormat();
        }

        public boolean write(LogMessage message)
        {
            String text = getMessageFormat().format(message);
            // Cuts everything up to and including "]: " so the assertions compare the message body
            // only.
            m_lines.add(text.substring(text.indexOf("]: ") + 3));
            return m_result;
        }
    }

    static Recorder add(MutableLogHandler handler, String channel, boolean result) throws LogException
    {
        // The writer name is the channel name plus the result, so the root writer that returns
        // true is named "true".
        Recorder recorder = new Recorder(channel + result, result);
        handler.registerWriter(recorder);
        handler.addWriter(recorder.getName(), channel);
        return recorder;
    }

    @Test
    public void messagesGoUpToParentsThatPassTheirLevel() throws LogException
    {
        MutableLogHandler handler = new LogHandlerImpl();
        // A channel takes the handler's default level when it is first fetched, so "a" keeps
        // WARNING while "a.b", fetched after the change, gets DEBUG.
        handler.setDefaultLogLevel(LOG_LEVEL_WARNING);
        handler.getChannel("a");
        handler.setDefaultLogLevel(LOG_LEVEL_DEBUG);
        LogChannel child = handler.getChannel("a.b");
        Recorder root = add(handler, "", true);
        Recorder a = add(handler, "a", true);
        Recorder ab = add(handler, "a.b", true);

        // An error passes every level, so it reaches the writers of "a.b", "a" and the root; only
        // the first placeholder is filled, so "{1}" stays in the text.
        child.log(LOG_LEVEL_ERROR, BUNDLE, 3, "Pump");
        // This info message reaches the writer of "a.b" only: channel "a" at WARNING stops it, so
        // the root never sees it either.
        child.info(BUNDLE, "2", "Pump", "run");
        // A debug message from "a.c" is stopped at "a" and shows up in no recorder.
        handler.getChannel("a.c").log(LOG_LEVEL_DEBUG, BUNDLE, 3, "Pump");
        handler.getChannel("a").info(BUNDLE, "1", "Pump", "run");

        assertEquals(Arrays.asList("Exiting Pump.{1}", "Exiting Pump.run with result {2}"), ab.m_lines);
        assertEquals(Arrays.asList("Exiting Pump.{1}"), a.m_lines);
        assertEquals(a.m_lines, root.m_lines);

        // A writer that answers false keeps the message from the parents.
        Recorder stop = add(handler, "a", false);
        child.log(LOG_LEVEL_ERROR, BUNDLE, 1, "Pump");
        assertEquals(1, stop.m_lines.size());
        assertEquals(2, a.m_lines.size());
        assertEquals(1, root.m_lines.size());
    }

    @Test
    public void recycledMessagesCarryNothingOver() throws LogException
    {
        MutableLogHandler handler = new LogHandlerImpl();
        handler.setDefaultLogLevel(LOG_LEVEL_DEBUG);
        LogChannel channel = handler.getChannel("a");
        Recorder recorder = add(handler, "a", true);

        // The extra arguments beyond the template's placeholders are not used.
        channel.info(BUNDLE, "2", "Pump", "run", "late", "x");
        channel.log(LOG_LEVEL_ERROR, BUNDLE, 2, new IllegalStateException("broken"));
        // Logged with no arguments, the template comes out with raw placeholders, which shows no
        // values remained from the earlier messages.
        channel.info(BUNDLE, "2");
        // getMessage hands out a message to fill by hand; nothing is written until log is called.
        LogMessage message = channel.getMessage(LOG_LEVEL_INFO);
        message.setTemplate("plain {0}");
        message.addValue("text");
        message.log();

        assertEquals("Exiting Pump.run with result late", recorder.m_lines.get(0));
        // Index 1 holds the error message, which this test does not check.
        assertEquals("Exiting {0}.{1} with result {2}", recorder.m_lines.get(2));
        assertEquals("plain text", recorder.m_lines.get(3));
    }

    @Test
    public void writersMustBeRegisteredAndOnTheChannel() throws LogException
    {
        MutableLogHandler handler = new LogHandlerImpl();
        MutableLogChannel channel = handler.getMutableChannel("a");
        try
        {
            // A writer must be registered with the handler before a channel can take it.
            channel.addWriter("none");
            fail();
        }
        catch (LogException expected)
        {
            assertEquals("No log writer named 'none' is registered.", expected.getMessage());
        }
        add(handler, "", true);
        try
        {
            // The writer "true" was attached to the root channel, not to "a", so removing it from
            // "a" fails.
            handler.removeWriter("true", "a");
            fail();
        }
        catch (LogException expected)
        {
            assertEquals("The log writer 'true' is not in the log channel 'a'.", expected.getMessage());
        }
        handler.removeWriter("true", "");
        assertEquals(0, ((AbstractLogChannel)handler.getChannel()).getWriters().size());
    }
}
