/*
 * Runs a SocketMessageEngine on loopback with two SocketMessageJunction nodes, A and B, and checks
 * requests, posts, broadcasts and unhandled topics end to end. Setup sends System.out into
 * s_printed, so printed() can poll for what the engine and nodes report. Each node's "note"
 * listener pushes "name:text" into s_heard, which the tests poll. Only B answers "add" requests,
 * and every request is sent from A with a wait of at most 10 s.
 */
package com.hp.mwlabs.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One engine and its nodes serve all the tests; they cannot be stopped, so they run on daemon threads.
 */
public class SocketMessageEngineTest {
    static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    static int s_port;
    static PrintStream s_stdout;
    static ByteArrayOutputStream s_printed = new ByteArrayOutputStream();
    static BlockingQueue<String> s_heard = new LinkedBlockingQueue<>();
    static SocketMessageJunction s_a;
    static SocketMessageJunction s_b;

    @BeforeClass
    public static void startEngine() throws Exception {
        // the engine reports on the console
        s_stdout = System.out;
        // Autoflush is on so each println reaches s_printed at once, where printed() can find it;
        // restoreConsole puts the saved stream back.
        System.setOut(new PrintStream(s_printed, true));
        // Binding port 0 lets the OS pick a free port, and the socket is closed at once so the
        // engine can bind that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            s_port = free.getLocalPort();
        }
        SocketMessageEngine engine = new SocketMessageEngine(s_port);
        engine.setDaemon(true);
        engine.start();
        s_a = node("A");
        s_b = node("B");
        // The reply carries "sum" = x + y, and the casts need both values set as Integer, e.g.
        // x=2, y=3 gives sum 5.
        s_b.registerRequestHandler("add", request -> {
            Message sum = new Message();
            sum.setValue("sum", (Integer) request.getObjectValue("x") + (Integer) request.getObjectValue("y"));
            return sum;
        });
    }

    @AfterClass
    public static void restoreConsole() {
        System.setOut(s_stdout);
    }

    static SocketMessageJunction node(String name) throws Exception {
        SocketMessageJunction node = new SocketMessageJunction(name, HOST, s_port);
        // Connecting can fail while the engine thread is still coming up, so the start is retried
        // every 50 ms and the assertion fails once 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!start(node)) {
            assertTrue("engine not reachable", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // Each heard note is tagged with the node that got it, e.g. "B:posted".
        node.registerMessageListener("note", m -> s_heard.add(name + ":" + m.getStringValue("text")));
        return node;
    }

    /** Starts a node from a daemon thread, so that the node's threads are daemons too. */
    static boolean start(SocketMessageJunction node) throws InterruptedException {
        // The one-element array lets the lambda hand back startJunction's result, and join makes
        // that result visible below.
        boolean[] started = new boolean[1];
        Thread starter = new Thread(() -> started[0] = node.startJunction());
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return started[0];
    }

    static Message message(String topic, String text) {
        Message m = new Message();
        m.setValue("topic", topic);
        m.setValue("text", text);
        return m;
    }

    /** The response, or null if none comes within 10 s. */
    static Message request(String host, Message m) throws Exception {
        // makeRequest runs on the common pool so a reply that never comes is cut off after 10 s
        // instead of blocking the test.
        CompletableFuture<Message> reply = CompletableFuture.supplyAsync(() -> s_a.makeRequest(host, m));
        try {
            return reply.get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.TimeoutException ex) {
            return null;
        }
    }

    static boolean printed(String text) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, because other threads print the text;
        // s_printed keeps all output since setup, so text printed by an earlier test also matches.
        for (int i = 0; i < 200 && !s_printed.toString().contains(text); i++) {
            Thread.sleep(50);
        }
        return s_printed.toString().contains(text);
    }

    @Test
    public void nodesRequestPostAndBroadcastThroughTheEngine() throws Exception {
        Message add = new Message();
        add.setValue("topic", "add");
        add.setValue("x", 2);
        add.setValue("y", 3);
        assertEquals(5, request("B", add).getObjectValue("sum"));

        s_a.postMessage("B", message("note", "posted"));
        assertEquals("B:posted", s_heard.poll(10, TimeUnit.SECONDS));

        s_a.broadcastMessage(message("note", "all"));
        // The broadcast reaches both nodes in no fixed order, so both concatenations are accepted.
        String first = s_heard.poll(10, TimeUnit.SECONDS);
        String second = s_heard.poll(10, TimeUnit.SECONDS);
        assertTrue(first + " " + second, (first + second).equals("A:allB:all") || (first + second).equals("B:allA:all"));

        // No node C is ever started, so the only trace of this post is the console report.
        s_a.postMessage("C", message("note", "lost"));
        assertTrue(printed("Host not connected: C"));

        // Here makeRequest itself must return null within 10 s, because a timeout would throw from
        // get and fail the test, unlike request(), which turns a timeout into null.
        CompletableFuture<Message> unanswered = CompletableFuture.supplyAsync(() -> s_a.makeRequest("C", add));
        assertEquals(null, unanswered.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void messagesNobodyListensToDoNotStopTheNode() throws Exception {
        for (int i = 0; i < 5; i++) {
            s_a.postMessage("B", message("nobody", "m" + i));
        }
        // m4 is the last of the five posts, so seeing it means the node got through all of them
        // before the request below checks that it still answers.
        assertTrue(printed("Unhandled message: {") && printed("m4"));
        Message add = new Message();
        add.setValue("topic", "add");
        add.setValue("x", 1);
        add.setValue("y", 1);
        Message reply = request("B", add);
        assertFalse("the node no longer answers", reply == null);
        assertEquals(2, reply.getObjectValue("sum"));
    }
}
