/*
 * Captures log messages for tests. It registers itself as a writer on the shared handler from
 * LogHandlerFactory and lets a test block until a given "baseName:key:arguments" string arrives.
 * write and waitFor synchronize on the capture, so the notifyAll in write wakes a waiting test. A
 * capture must be closed, as the tests do in finally blocks, or it stays registered on the shared
 * handler.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.assertTrue;

import com.hp.mw.common.util.logging.AbstractLogWriter;
import com.hp.mw.common.util.logging.LogHandlerFactory;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogMessageFormat;
import com.hp.mw.common.util.logging.MutableLogHandler;
import com.hp.mwlabs.common.util.logging.DefaultLogMessageFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A log writer on the root channel that keeps "baseName:key:arguments" of each message. */
class LogCapture extends AbstractLogWriter
{
    final List messages = new ArrayList();

    LogCapture() throws Exception
    {
        // The identity hash gives each capture its own writer name, which both registration and
        // close use.
        setName("capture-" + System.identityHashCode(this));
        MutableLogHandler handler = (MutableLogHandler) LogHandlerFactory.getHandler();
        handler.registerWriter(this);
        // Attaching to "" puts the writer on the root channel, so messages from any channel reach
        // it.
        handler.addWriter(getName(), "");
    }

    void close() throws Exception
    {
        ((MutableLogHandler) LogHandlerFactory.getHandler()).unregisterWriter(getName());
    }

    protected LogMessageFormat createMessageFormat()
    {
        return new DefaultLogMessageFormat();
    }

    public synchronized boolean write(LogMessage message)
    {
        // Arguments are turned into a list so they print as "[]" or "[worker]", matching the
        // strings that tests wait for.
        messages.add(message.getBaseName() + ":" + message.getKey() + ":"
                     + Arrays.asList(message.getArguments()));
        notifyAll();
        return true;
    }

    /**
     * Waits in 50 ms steps for up to ten seconds. It then asserts with the whole list, so a
     * failure shows what did arrive.
     */
    synchronized void waitFor(String message) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while (!messages.contains(message) && System.currentTimeMillis() < end)
        {
            wait(50);
        }
        assertTrue(messages + " lacks " + message, messages.contains(message));
    }
}
