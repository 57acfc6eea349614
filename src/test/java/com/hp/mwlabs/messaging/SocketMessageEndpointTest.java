/*
 * Tests SocketMessageEndpoint over a real loopback socket pair, along with the MessageOutputStream
 * and MessageInputStream that carry its messages. connect() builds a server-side endpoint and a
 * client-side endpoint on the two ends of one connection. A test registers handlers and listeners
 * by topic before it calls start on both. Requests are answered by the handler for their "topic"
 * value, and posts go to listeners. InputStream values are read by the receiver over the
 * connection. stop() stops only the client and joins both ends, so the server endpoint must end by
 * itself once its peer goes away.
 */
package com.hp.mwlabs.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SocketMessageEndpointTest {
    Socket m_clientSocket;
    SocketMessageEndpoint m_server;
    SocketMessageEndpoint m_client;

    @Before
    public void connect() throws Exception {
        // A backlog of 1 on loopback is enough for the single client; the listening socket is
        // closed after accept, while the accepted socket lives on.
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            m_clientSocket = new Socket(ss.getInetAddress(), ss.getLocalPort());
            Socket s = ss.accept();
            m_server = new SocketMessageEndpoint(new MessageInputStream(s.getInputStream()),
                    new MessageOutputStream(s.getOutputStream()));
            m_client = new SocketMessageEndpoint(new MessageInputStream(m_clientSocket.getInputStream()),
                    new MessageOutputStream(m_clientSocket.getOutputStream()));
        }
    }

    @After
    public void stop() throws IOException {
        // Only the client is stopped; the server's join returning shows that it stopped on its own
        // when the client left.
        m_client.stop();
        m_client.join();
        m_server.join();
        m_clientSocket.close();
    }

    static Message message(String topic) {
        Message m = new Message();
        m.setValue("topic", topic);
        return m;
    }

    /**
     * Reads and closes the stream; on IOException the error text is returned instead, so the reply
     * still shows what happened.
     */
    static String readAll(InputStream in) {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), "UTF-8");
        } catch (IOException ex) {
            return "failed: " + ex.getMessage();
        }
    }

    @Test
    public void requestsPostsAndStreamsReachTheOtherEnd() throws Exception {
        m_server.registerRequestHandler("echo", request -> {
            Message reply = new Message();
            reply.setValue("echo", request.getStringValue("text"));
            // The request's stream arrives as an InputStream whose bytes the handler reads over
            // the connection while it runs.
            reply.setValue("file", readAll((InputStream) request.getObjectValue("file")));
            return reply;
        });
        BlockingQueue<Message> posted = new LinkedBlockingQueue<>();
        m_server.registerMessageListener("note", posted::add);
        m_server.start();
        m_client.start();

        Message request = message("echo");
        request.setValue("text", "hello");
        request.setValue("file", new ByteArrayInputStream("streamed-bytes".getBytes("UTF-8")));
        Message reply = m_client.makeRequest(request);
        assertEquals("hello", reply.getStringValue("echo"));
        assertEquals("streamed-bytes", reply.getStringValue("file"));

        // A topic with no handler is still answered, with result "unhandled".
        assertEquals("unhandled", m_client.makeRequest(message("nobody")).getStringValue("result"));

        Message note = message("note");
        // addValue keeps both values under "list", so index 1 is "b".
        note.addValue("list", "a");
        note.addValue("list", "b");
        m_client.postMessage(note);
        // Posts get no reply, so arrival is seen through the listener's queue within 10 seconds.
        Message got = posted.poll(10, TimeUnit.SECONDS);
        assertEquals("b", got.getStringValue("list", 1));
    }

    @Test
    public void streamsSpanManyRequestsAndUnknownOnesFail() throws Exception {
        byte[] data = new byte[50000];
        // 50000 bytes of i*31 cut to a byte, for example 31 at index 1 and 23 at index 9 (279 -
        // 256), so a misordered or lost chunk changes the array.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        m_server.registerRequestHandler("length", request -> {
            Message reply = new Message();
            try (InputStream in = (InputStream) request.getObjectValue("file")) {
                reply.setValue("data", in.readAllBytes());
            } catch (IOException ex) {
                reply.setValue("data", ex.toString());
            }
            return reply;
        });
        m_server.start();
        m_client.start();
        Message request = message("length");
        request.setValue("file", new ByteArrayInputStream(data));
        assertArrayEquals(data, (byte[]) m_client.makeRequest(request).getObjectValue("data"));

        try {
            // A stub stream for an id the other end does not know must throw IOException on read.
            new StubInputStream(m_client, "stream:unknown").read();
            fail("an unknown stream must not be read");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aLostConnectionStopsTheEndpointAndEndsItsRequests() throws Exception {
        // release keeps the client's handler blocked, so the server's request is still open when
        // the socket closes.
        CountDownLatch release = new CountDownLatch(1);
        m_client.registerRequestHandler("hang", request -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
            }
            return new Message();
        });
        CountDownLatch disconnected = new CountDownLatch(1);
        m_server.addEndpointDisconnectListener(id -> disconnected.countDown(), "id");
        m_server.start();
        m_client.start();
        BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
        // makeRequest runs on its own thread because it blocks until a reply or the disconnect.
        new Thread(() -> replies.add(m_server.makeRequest(message("hang")))).start();
        try {
            // The pause lets the request reach the client's handler before the socket closes.
            Thread.sleep(200);
            // the connection drops without the "terminate" message
            m_clientSocket.close();
            assertTrue(disconnected.await(10, TimeUnit.SECONDS));
            // The open request must end with the TERMINATE_MESSAGE instance itself.
            assertSame(SocketMessageEndpoint.TERMINATE_MESSAGE, replies.poll(10, TimeUnit.SECONDS));
        } finally {
            // Frees the blocked handler whatever the outcome, so the endpoints can be joined in
            // stop().
            release.countDown();
        }
    }

    @Test
    public void eachWrittenMessageStandsAlone() throws Exception {
        // The same message is written twice with a change to the shared array in between, and each
        // frame must hold the values as they were at its own write.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MessageOutputStream out = new MessageOutputStream(bytes);
        byte[] shared = {1, 2};
        Message m = new Message();
        m.setValue("data", shared);
        m.setValue("nested", message("inner"));
        // A null value is written and read back as one null entry.
        m.setValue("none", null);
        out.writeMessage(m);
        shared[0] = 9;
        out.writeMessage(m);

        MessageInputStream in = new MessageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Message first = in.readMessage();
        Message second = in.readMessage();
        assertArrayEquals(new byte[] {1, 2}, (byte[]) first.getObjectValue("data"));
        assertArrayEquals(new byte[] {9, 2}, (byte[]) second.getObjectValue("data"));
        assertEquals("inner", ((Message) second.getObjectValue("nested")).getStringValue("topic"));
        assertNull(second.getObjectValue("none"));
        assertEquals(1, second.getAllValues("none").size());
    }

    @Test
    public void aValueThatCannotBeSentDropsOnlyItsMessage() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MessageOutputStream out = new MessageOutputStream(bytes);
        Message bad = new Message();
        // A plain Object cannot be written; its message must read back as null while the next
        // message still reads whole.
        bad.addValue("values", new Object());
        bad.addValue("values", "after");
        out.writeMessage(bad);
        out.writeMessage(message("next"));

        MessageInputStream in = new MessageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertNull(in.readMessage());
        Message next = in.readMessage();
        assertEquals("next", next.getStringValue("topic"));
        // toString must give the same text before and after asking for an absent name, which
        // yields an empty list.
        String text = next.toString();
        assertEquals(0, next.getAllValues("absent").size());
        assertEquals(text, next.toString());
    }
}
