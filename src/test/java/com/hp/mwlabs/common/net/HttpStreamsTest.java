/*
 * Tests the HTTP stream classes without a server. HttpListener accepts a loopback socket and
 * returns an HttpConnection whose HttpInputStream has already parsed the request line and headers
 * and then yields the body. Its HttpOutputStream writes a status line and headers before the first
 * body byte. Other tests build HttpInputStream from byte arrays to check parse errors and read
 * bounds. They also write HttpOutputStream into a byte buffer to check that status and headers
 * can't change once sent.
 */
package com.hp.mwlabs.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpStreamsTest
{
    private static HttpInputStream request(String text) throws IOException
    {
        // The request head is parsed in the constructor, so malformed text makes this call throw.
        return new HttpInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void listenerParsesARequestAndSendsAResponse() throws Exception
    {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system choose, and getPort reports the chosen port for the client to
        // connect to.
        HttpListener listener = new HttpListener(0, 5, loopback);
        try (Socket client = new Socket(loopback, listener.getPort())) {
            client.setSoTimeout(10000);
            // Header names come in mixed case and Accept appears twice, to test case-insensitive
            // lookup and repeated values.
            client.getOutputStream().write(("GET /a.html?x=1 HTTP/1.1\r\nHost: localhost\r\n"
                + "CONTENT-LENGTH: 4\r\naccept: text/html\r\nAccept: text/plain\r\n"
                + "If-Modified-Since: Sat, 29 Oct 1994 19:43:31 GMT\r\n\r\nbody")
                .getBytes(StandardCharsets.ISO_8859_1));

            // Waits up to 10 s for the client's connection to arrive.
            HttpConnection connection = listener.getConnection(10000);
            HttpInputStream in = connection.getInputStream();
            assertEquals("GET", in.getRequestMethod());
            assertEquals("/a.html?x=1", in.getURI());
            assertEquals("HTTP/1.1", in.getProtocol());
            // Lookup ignores case: "CONTENT-LENGTH" is found as "Content-Length", and "ACCEPT"
            // finds both accept lines.
            assertEquals("4", in.getHeader("Content-Length"));
            assertEquals("Sat, 29 Oct 1994 19:43:31 GMT", in.getHeader("if-modified-since"));
            // getHeaders returns every value of a repeated header in arrival order.
            assertArrayEquals(new String[] { "text/html", "text/plain" }, in.getHeaders("ACCEPT"));
            byte[] body = new byte[4];
            // After the head, the stream yields exactly the 4 body bytes.
            new DataInputStream(in).readFully(body);
            assertEquals("body", new String(body, StandardCharsets.ISO_8859_1));

            HttpOutputStream out = connection.getOutputStream();
            out.setProtocol(in.getProtocol());
            out.setStatusCode(201);
            out.setStatusMessage("Created");
            out.setHeader("CONTENT-TYPE", "text/html");
            // setHeader replaces a header of the same name in any case. The response shows a
            // single "Content-Type" written in its own capitalization.
            out.setHeader("content-type", "text/plain");
            out.addHeader("X-Tag", "a");
            // Repeated addHeader values for one name are joined as "a, b". Set-Cookie values
            // instead stay on separate lines, since a cookie value can contain a comma.
            out.addHeader("x-tag", "b");
            out.addHeader("Set-Cookie", "a=1; Expires=Wed, 21 Oct 2026 07:28:00 GMT");
            out.addHeader("Set-Cookie", "b=2");
            out.write("hi".getBytes(StandardCharsets.ISO_8859_1));
            // Closing sends the head and body and ends the socket, so the client's readAllBytes
            // returns.
            connection.close();

            String response = new String(client.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(response, response.startsWith("HTTP/1.1 201 Created\r\n"));
            assertTrue(response, response.contains("\r\nContent-Type: text/plain\r\n"));
            // "ontent-" occurs once, so there is one Content-Type line and no Content-Length line.
            assertEquals(response, response.indexOf("ontent-"), response.lastIndexOf("ontent-"));
            assertTrue(response, response.contains("\r\nX-Tag: a, b\r\n"));
            assertTrue(response, response.contains("\r\nSet-Cookie: a=1; Expires=Wed, 21 Oct 2026 07:28:00 GMT\r\nSet-Cookie: b=2\r\n"));
            assertTrue(response, response.endsWith("\r\n\r\nhi"));
        }
        finally {
            listener.close();
        }
    }

    @Test
    public void listenerGivesNullWhenNoClientComesInTime() throws Exception
    {
        HttpListener listener = new HttpListener(0, 5, InetAddress.getLoopbackAddress());
        try {
            // With no client within 100 ms, getConnection gives null instead of throwing.
            assertNull(listener.getConnection(100));
        }
        finally {
            listener.close();
        }
    }

    @Test
    public void malformedRequestsAreRejected() throws Exception
    {
        // The inputs are a request line without protocol, a header line without a colon, and an
        // empty request line.
        String[] bad = { "GET /\r\n\r\n", "GET / HTTP/1.0\r\nno colon here\r\n\r\n", "\r\n" };
        for (String text : bad) {
            try {
                request(text);
                fail(text);
            }
            catch (IOException e) {
                assertTrue(e.getMessage(), !e.getMessage().contains("not found in bundle"));
            }
        }
    }

    @Test
    public void readChecksItsBounds() throws Exception
    {
        HttpInputStream in = request("GET / HTTP/1.0\r\n\r\nabcdef");
        // The bounds are a negative length, an offset plus length past the end (2 + 4 > 4), and a
        // negative offset.
        int[][] bounds = { { 0, -1 }, { 2, 4 }, { -1, 1 } };
        for (int[] b : bounds) {
            try {
                in.read(new byte[4], b[0], b[1]);
                fail(b[0] + "," + b[1]);
            }
            catch (IndexOutOfBoundsException e) {
            }
        }
        byte[] buffer = new byte[4];
        // Reads start at the first body byte and fill only the 2 requested slots, putting "ab" at
        // offsets 2 and 3.
        assertEquals(2, in.read(buffer, 2, 2));
        assertEquals("ab", new String(buffer, 2, 2, StandardCharsets.ISO_8859_1));
        // Once closed, the stream throws on read instead of returning -1.
        in.close();
        try {
            in.read();
            fail();
        }
        catch (IOException e) {
        }
    }

    @Test
    public void statusAndHeadersAreFixedOnceSent() throws Exception
    {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        HttpOutputStream out = new HttpOutputStream(sink);
        try {
            // HTTP/2 is rejected as a protocol, and status 99 is rejected as a code.
            out.setProtocol("HTTP/2");
            fail();
        }
        catch (IllegalArgumentException e) {
        }
        try {
            out.setStatusCode(99);
            fail();
        }
        catch (IllegalArgumentException e) {
        }
        out.setStatusCode(404);
        out.setStatusMessage("Not Found");
        // Flushing sends the head with no body, and the protocol left unset comes out as HTTP/1.0.
        out.flush();
        assertEquals("HTTP/1.0 404 Not Found\r\n\r\n", sink.toString("ISO-8859-1"));
        try {
            // Once the head is sent, header changes fail with IllegalStateException.
            out.setHeader("X-Late", "1");
            fail();
        }
        catch (IllegalStateException e) {
        }
        out.close();
        try {
            // Writing after close fails with IOException.
            out.write(1);
            fail();
        }
        catch (IOException e) {
        }
    }
}
