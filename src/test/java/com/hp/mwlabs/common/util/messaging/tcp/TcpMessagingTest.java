/*
 * Exercises a TCP message server and client over the loopback address. Each test starts a server
 * on a port that was found free a moment earlier, connects a client, and sends messages whose "do"
 * header tells the server's listener to reply, throw or stay silent. Both ends record disconnects
 * as "client" or "server" in one shared queue. disconnects() collects and sorts those reports, so
 * the order in which the two threads report does not matter. The server's accept callback reads
 * m_delay and m_accept, so a test must set them before connect(). stop() shuts down the server
 * first and then any client.
 */
package com.hp.mwlabs.common.util.messaging.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mwlabs.common.util.messaging.ConnectionException;
import com.hp.mwlabs.common.util.messaging.Message;
import com.hp.mwlabs.common.util.messaging.MessageEndpoint;
import com.hp.mwlabs.common.util.messaging.MessageException;
import com.hp.mwlabs.common.util.messaging.RemoteException;
import com.hp.mwlabs.common.util.messaging.TimeoutException;

import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TcpMessagingTest {
    /**
     * Loopback address as text; the tests also expect it back in a reply's "from" header and in
     * the message of a refused connection.
     */
    static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    /**
     * Filled by disconnect callbacks running on other threads, so it is always read with a
     * timeout.
     */
    BlockingQueue<String> m_disconnects = new LinkedBlockingQueue<>();
    TcpMessageServer m_server = new TcpMessageServer();
    Properties m_properties = new Properties();
    /**
     * Returned by the accept callback; false makes the server drop each new endpoint, which the
     * rejection test relies on.
     */
    boolean m_accept = true;
    /**
     * Milliseconds the accept callback sleeps before it answers; a nonzero value lets a client
     * leave before the server has taken it in.
     */
    long m_delay;
    MessageEndpoint m_client;
    /**
     * Last cause passed to the server-side disconnect callback; volatile because a server thread
     * writes it and the test thread reads it.
     */
    volatile ConnectionException m_serverCause;

    @Before
    public void start() throws Exception {
        // Port 0 asks the system for any free port; the socket is closed again so the server can
        // bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            m_properties.setProperty("port", Integer.toString(free.getLocalPort()));
        }
        m_properties.setProperty("host", HOST);
        // The endpoint is started with the disconnect recorder and answer() before the sleep and
        // the accept decision, so even a rejected endpoint reports its disconnect.
        m_server.startup(m_properties, endpoint -> {
            endpoint.startup((e, cause) -> {
                m_serverCause = cause;
                m_disconnects.add("server");
            }, TcpMessagingTest::answer, null);
            try {
                Thread.sleep(m_delay);
            } catch (InterruptedException ignore) {
            }
            return m_accept;
        });
    }

    @After
    public void stop() {
        // Server first, then the client, which is null when a test never connected.
        m_server.shutdown();
        if (m_client != null) {
            m_client.shutdown();
        }
    }

    void connect() throws ConnectionException {
        m_client = new TcpMessageClient().connect(m_properties);
        // The client's message listener does nothing; the tests see replies only through
        // waitForReply.
        m_client.startup((e, cause) -> m_disconnects.add("client"), (e, m) -> { }, null);
    }

    /** The server's listener: the "do" header says what to do with the message. */
    static void answer(MessageEndpoint endpoint, Message m) {
        // A missing header gives null, which matches neither branch, so that message gets no
        // reply, just as with "ignore".
        String what = m.getHeaders().getProperty("do");
        if ("fail".equals(what)) {
            // This exception is expected to come back to the sender as the root cause of a
            // RemoteException; for example, body "way" gives "no way".
            throw new IllegalStateException("no " + new String(m.getBody()));
        }
        if ("reply".equals(what)) {
            Properties headers = new Properties();
            // On the server side the remote "host" property is the client's address, which the
            // test compares with HOST.
            headers.setProperty("from", endpoint.getRemoteProperties().getProperty("host"));
            // The reply is acquired from m, so the sender sees the same id; body "hello" comes
            // back as "re: hello".
            m.acquireReply(headers, ("re: " + new String(m.getBody())).getBytes()).send();
        }
    }

    /** The two reports of a disconnect, sorted; each side reports once. */
    String disconnects() throws InterruptedException {
        List<String> got = new ArrayList<>();
        // Waits up to 10 seconds for each of the two reports; a timeout adds null, and nullsFirst
        // keeps such a null visible at the front instead of failing the sort.
        for (int i = 0; i < 2; i++) {
            got.add(m_disconnects.poll(10, TimeUnit.SECONDS));
        }
        // The short pause and drainTo catch any surplus report, so a duplicate shows up as a third
        // entry and fails the comparison.
        Thread.sleep(100);
        m_disconnects.drainTo(got);
        Collections.sort(got, Comparator.nullsFirst(String::compareTo));
        return got.toString();
    }

    Message send(String what, String body) {
        Properties headers = new Properties();
        headers.setProperty("do", what);
        // Returns the sent message without waiting, so the caller decides whether to wait for
        // delivery or for a reply.
        Message m = m_client.acquireMessage(headers, body.getBytes());
        m.send();
        return m;
    }

    @Test
    public void messagesAreAnsweredAndFailuresTimeoutsAndDisconnectsReported() throws Exception {
        connect();
        Message m = send("reply", "hello");
        m.waitForDelivery(10000);
        Message reply = m.waitForReply(10000);
        assertEquals("re: hello", new String(reply.getBody()));
        assertEquals(HOST, reply.getHeaders().getProperty("from"));
        // The reply carries the id of the request it answers.
        assertEquals(m.getId(), reply.getId());
        m.release();

        try {
            send("fail", "way").waitForReply(10000);
            fail("the listener's failure must come back");
        } catch (RemoteException ex) {
            assertTrue(ex.getRootCause() instanceof IllegalStateException);
            assertEquals("no way", ex.getRootCause().getMessage());
        }

        // An "ignore" message is delivered but answer() sends nothing back, so a 200 ms wait must
        // end in TimeoutException.
        Message ignored = send("ignore", "");
        ignored.waitForDelivery(10000);
        try {
            ignored.waitForReply(200);
            fail("no reply comes");
        } catch (TimeoutException expected) {
        }

        // Shutting the server down must make each end report exactly once.
        m_server.shutdown();
        assertEquals("[client, server]", disconnects());
        assertFalse(m_client.isConnected());
    }

    @Test
    public void messagesFailWhenTheConnectionEnds() throws Exception {
        connect();
        // A message that is still waiting for its reply when the connection ends must fail with
        // ConnectionException.
        Message pending = send("ignore", "");
        pending.waitForDelivery(10000);
        m_server.shutdown();
        try {
            pending.waitForReply(10000);
            fail("the pending message must fail");
        } catch (ConnectionException expected) {
        }
        assertEquals("[client, server]", disconnects());
        try {
            // Once disconnected, sending and waiting for delivery must throw ConnectionException.
            send("reply", "late").waitForDelivery(10000);
            fail("a message sent after the disconnect must fail");
        } catch (ConnectionException expected) {
        }
    }

    @Test
    public void shutdownReturnsAfterAClientLeftBeforeItWasTakenIn() throws Exception {
        // The 100 ms accept delay plus the immediate client shutdown lets the client leave before
        // the server takes it in; the 300 ms sleep lets that accept finish.
        m_delay = 100;
        connect();
        m_client.shutdown();
        Thread.sleep(300);
        // shutdown runs on a daemon thread so a hang is caught by join's 10 second limit and
        // cannot keep the JVM alive.
        Thread stopper = new Thread(m_server::shutdown);
        stopper.setDaemon(true);
        stopper.start();
        stopper.join(10000);
        // stop() is left an idle server, so a hanging shutdown fails the test alone
        m_server = new TcpMessageServer();
        assertFalse("shutdown must return", stopper.isAlive());
        assertEquals("[client, server]", disconnects());
    }

    @Test
    public void rejectedAndRefusedConnectionsAreReported() throws Exception {
        m_accept = false;
        connect();
        // With m_accept false the server drops the connection, and both ends still report it.
        assertEquals("[client, server]", disconnects());
        m_server.shutdown();
        try {
            // With the server gone nothing listens, and the failure message must name both the
            // host and the port.
            new TcpMessageClient().connect(m_properties);
            fail("nobody listens");
        } catch (MessageException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(HOST) && ex.getMessage().contains(m_properties.getProperty("port")));
        }
    }

    @Test
    public void aFrameOfAnotherClassIsRefusedUnread() throws Exception {
        // A raw socket writes a Properties object followed by a File where the server expects
        // another class; the server must disconnect with an InvalidClassException as root cause.
        try (Socket peer = new Socket(HOST, Integer.parseInt(m_properties.getProperty("port")))) {
            ObjectOutputStream out = new ObjectOutputStream(peer.getOutputStream());
            out.writeObject(new Properties());
            out.writeObject(new File("frame"));
            out.flush();
            assertEquals("server", m_disconnects.poll(10, TimeUnit.SECONDS));
        }
        // The callback sets m_serverCause before it adds "server", so the cause is in place once
        // that report has been polled.
        assertTrue(String.valueOf(m_serverCause.getRootCause()), m_serverCause.getRootCause() instanceof InvalidClassException);
    }
}
