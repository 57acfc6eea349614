/*
 * Starts an HttpServer over a temporary folder on a free loopback port and checks what it answers
 * to raw requests written to a socket, reading each response until the server closes the
 * connection. One shared server serves most tests. One test starts its own server to add a
 * directory mapping and to check that stopping closes the port and leaves no new non-daemon thread
 * running. start returns only after a full request has been answered, so no test sends before the
 * server is listening. Responses are judged by the status line, Content-Type, Content-Length and
 * body.
 */
package com.hp.mwlabs.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpServerTest
{
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    @ClassRule
    public static TemporaryFolder s_folder = new TemporaryFolder();

    /**
     * s_root and s_server are set once in startServer and used by every test, so tests must not
     * stop or reconfigure s_server.
     */
    private static File s_root;
    private static HttpServer s_server;

    private static void write(File file, String text) throws IOException
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static HttpServer start(File dir) throws Exception
    {
        int port;
        // Binding port 0 picks a free port. The probe socket is closed before the server is given
        // that port number.
        try (ServerSocket probe = new ServerSocket(0, 1, LOOPBACK)) {
            port = probe.getLocalPort();
        }
        HttpServer server = new HttpServer(dir);
        server.setPort(port);
        server.setBindAddress(LOOPBACK);
        server.start();
        // Retries every 50 ms for up to 10 s. Only ConnectException, meaning nothing is listening
        // yet, is retried; any other failure ends start at once.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            try (Socket s = new Socket(LOOPBACK, port)) {
                // A whole POST is sent and read to the end, which proves requests are served and
                // not just that the port accepts connections.
                s.getOutputStream().write("POST / HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getInputStream().readAllBytes();
                return server;
            }
            catch (ConnectException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    private static void stop(HttpServer server) throws InterruptedException
    {
        // Clearing the active flag asks the server thread to finish, and join waits up to 15 s for
        // it.
        server.setActive(false);
        server.join(15000);
    }

    private static String send(HttpServer server, String requestLine) throws IOException
    {
        try (Socket s = new Socket(LOOPBACK, server.getPort())) {
            // The 10 s read timeout makes a hung server fail the test instead of blocking it.
            s.setSoTimeout(10000);
            // The blank line after Host ends the request. readAllBytes then returns the whole
            // response, since the server closes the connection after answering.
            s.getOutputStream().write((requestLine + "\r\nHost: localhost\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            return new String(s.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    private static String get(HttpServer server, String uri) throws IOException
    {
        return send(server, "GET " + uri + " HTTP/1.0");
    }

    private static void assertResponse(String response, String status, String type, String body)
    {
        // Requiring the CRLF right after the status means the status line must match exactly, for
        // example "HTTP/1.0 404 Not Found".
        assertTrue(response, response.startsWith(status + "\r\n"));
        // The body follows the blank line that ends the headers. An empty body means the response
        // ends with that blank line.
        assertTrue(response, response.endsWith("\r\n\r\n" + body));
        // Error responses pass a null type, so only their status and empty body are checked.
        if (type != null) {
            assertTrue(response, response.contains("\r\nContent-Type: " + type + "\r\n"));
            assertTrue(response, response.contains("\r\nContent-Length: " + body.length() + "\r\n"));
        }
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        // www is the served root, and files written beside it must never be reachable through it.
        s_root = s_folder.newFolder("www");
        write(new File(s_root, "index.html"), "<p>home</p>");
        write(new File(s_root, "a.txt"), "plain text");
        write(new File(s_root, "data.xyz"), "xyz");
        write(new File(s_root, "README"), "read me");
        new File(s_root, "empty").mkdir();
        write(new File(s_folder.getRoot(), "secret.txt"), "secret");
        write(new File(s_folder.getRoot(), "docs/index.html"), "<p>docs</p>");
        write(new File(s_folder.getRoot(), "docs/guide.txt"), "guide");
        s_server = start(s_root);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        stop(s_server);
    }

    @Test
    public void servesFilesFromItsFoldersAndClosesItsPortWhenStopped() throws Exception
    {
        // Threads that already exist are recorded, so threads created by the extra server can be
        // found after it stops.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        HttpServer server = start(s_root);
        assertResponse(get(server, "/a.txt"), "HTTP/1.0 200 OK", "text/plain", "plain text");
        assertResponse(get(server, "/"), "HTTP/1.0 200 OK", "text/html", "<p>home</p>");
        assertResponse(get(server, "/nope.html"), "HTTP/1.0 404 Not Found", null, "");
        // The ".." segment can't climb out of www to secret.txt.
        assertResponse(get(server, "/../secret.txt"), "HTTP/1.0 404 Not Found", null, "");

        // Maps /docs to a folder beside www with index.html as its index file.
        server.addDirectoryMapping("/docs", new File(s_folder.getRoot(), "docs"), false, false, "index.html");
        assertResponse(get(server, "/docs/"), "HTTP/1.0 200 OK", "text/html", "<p>docs</p>");
        assertResponse(get(server, "/docs/guide.txt"), "HTTP/1.0 200 OK", "text/plain", "guide");
        // The root mapping still serves after /docs is added.
        assertResponse(get(server, "/"), "HTTP/1.0 200 OK", "text/html", "<p>home</p>");
        assertResponse(get(server, "/a.txt"), "HTTP/1.0 200 OK", "text/plain", "plain text");
        // A mapping matches whole path segments only, so /docsx doesn't fall under /docs.
        assertResponse(get(server, "/docsx/guide.txt"), "HTTP/1.0 404 Not Found", null, "");

        stop(server);
        assertFalse(server.isAlive());
        // After stop, a connection to the same port must be refused.
        try (Socket s = new Socket(LOOPBACK, server.getPort())) {
            fail("port " + server.getPort() + " still open");
        }
        catch (ConnectException e) {
        }
        // Each new non-daemon thread gets 10 s to end, since one left running would keep the JVM
        // alive.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && !t.isDaemon()) {
                t.join(10000);
                assertFalse(t.getName() + " keeps the JVM alive", t.isAlive());
            }
        }
    }

    @Test
    public void answersEachMethodAndStripsQueryAndFragment() throws Exception
    {
        // The query and fragment are ignored when finding the file, and the response echoes the
        // request's HTTP/1.1.
        assertResponse(send(s_server, "GET /a.txt?x=1#top HTTP/1.1"), "HTTP/1.1 200 OK", "text/plain", "plain text");
        // POST is answered 200 with no body, HEAD gets 405, and a lowercase method name gets 400.
        assertResponse(send(s_server, "POST /a.txt HTTP/1.0"), "HTTP/1.0 200 OK", null, "");
        assertResponse(send(s_server, "HEAD /a.txt HTTP/1.0"), "HTTP/1.0 405 Method Not Allowed", null, "");
        assertResponse(send(s_server, "get /a.txt HTTP/1.0"), "HTTP/1.0 400 Bad Request", null, "");
    }

    @Test
    public void typesUnknownFilesAsOctetStreamAndServesNoFolderOrBadPath() throws Exception
    {
        // A file with an unknown extension, or with none (README), is sent as
        // application/octet-stream.
        assertResponse(get(s_server, "/data.xyz"), "HTTP/1.0 200 OK", "application/octet-stream", "xyz");
        assertResponse(get(s_server, "/README"), "HTTP/1.0 200 OK", "application/octet-stream", "read me");
        // A folder without an index file gives 404, and so does a path starting with a double
        // slash.
        assertResponse(get(s_server, "/empty/"), "HTTP/1.0 404 Not Found", null, "");
        assertResponse(get(s_server, "//a.txt"), "HTTP/1.0 404 Not Found", null, "");
    }

    @Test
    public void rejectsBadSettings() throws Exception
    {
        HttpServer server = new HttpServer(s_root);
        // Each setting must fail with IllegalArgumentException: a port above 65535, a backlog of
        // 0, a mapping to a plain file, and removing the "/" mapping.
        Runnable[] bad = {
            () -> server.setPort(65536),
            () -> server.setBacklog(0),
            () -> server.addDirectoryMapping("/x", new File(s_root, "a.txt"), false, false, null),
            () -> server.removeDirectoryMapping("/") };
        for (Runnable r : bad) {
            try {
                r.run();
                fail();
            }
            catch (IllegalArgumentException e) {
                // The message text is checked as well as the type, and it must not report a text
                // lookup as "not found in bundle".
                assertFalse(e.getMessage(), e.getMessage().contains("not found in bundle"));
            }
        }
        try {
            // On a running server a port change fails with IllegalStateException instead of
            // IllegalArgumentException.
            s_server.setPort(0);
            fail();
        }
        catch (IllegalStateException e) {
            assertFalse(e.getMessage(), e.getMessage().contains("not found in bundle"));
        }
    }
}
