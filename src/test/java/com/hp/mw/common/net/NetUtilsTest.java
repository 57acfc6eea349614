/*
 * Checks the path, URL and HTTP helpers of the package with fixed inputs and exact outputs, and
 * the "classpath" and "hpjmx" URL schemes. The scheme tests depend on the handlers installed once
 * before the class runs.
 */
package com.hp.mw.common.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class NetUtilsTest
{
    /**
     * Runs once before all tests; without a handler for the scheme, new URL with "classpath" or
     * "hpjmx" throws MalformedURLException.
     */
    @BeforeClass
    public static void installHandlers() throws Exception
    {
        // Loading the application base class installs the URL stream handler factory.
        Class.forName("com.hp.mw.common.lang.AbstractApplication");
    }

    @Test
    public void pathUtilsSplitsJoinsAndComparesPaths()
    {
        assertArrayEquals(new String[] { "a", "b", "c" }, PathUtils.getPathElements("/a/b/c"));
        assertTrue(PathUtils.isValidPath("/a/b"));
        // An empty element between two slashes makes a path invalid; getPathElements rejects it
        // below with a message that quotes the path.
        assertFalse(PathUtils.isValidPath("/a//b"));
        assertTrue(PathUtils.isPathParentPath("/a", "/a/b/c"));
        assertFalse(PathUtils.isPathParentPath("/a/b", "/a/c"));
        assertEquals("/b/c", PathUtils.getChildPathFromParent("/a", "/a/b/c"));
        assertEquals("/a/b/c/d", PathUtils.getPathFromPaths("/a/b", "c/d"));
        // "." is dropped and ".." removes "b", leaving /a/c.
        assertEquals("/a/c", PathUtils.canonicalizePath("/a/./b/../c"));
        // The two paths share their first two elements, "a" and "b", so the match is 2.
        assertEquals(2, PathUtils.getMatchForPaths("/a/b/c", "/a/b/d"));
        try
        {
            PathUtils.getPathElements("a//b");
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("'a//b' is not a valid path.", e.getMessage());
        }
    }

    @Test
    public void urlAndHttpUtilsBuildUrlsAndNameTypes() throws Exception
    {
        assertEquals("file:///C:/dir/f.txt", URLUtils.getFileURL("C:\\dir\\f.txt"));
        assertEquals(new URL("http://h/y"), URLUtils.getURL("http://h/x", "y"));
        assertEquals("Not Found", HttpUtils.getReasonPhrase(404));
        assertEquals("text/html", HttpUtils.guessMimeType("/docs/index.html"));
        assertEquals("application/java-archive", HttpUtils.guessMimeType("lib.jar"));
    }

    @Test
    public void classpathUrlsReadResourcesOfTheClassPath() throws Exception
    {
        // The resource comes from the test class path and is decoded as ISO-8859-1, the encoding
        // of properties files.
        try (InputStream in = new URL("classpath:/com/hp/mw/common/net/HttpUtils.properties").openStream())
        {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("404=Not Found"));
        }
        try
        {
            new URL("classpath:/no/such/resource.txt").openStream();
            fail();
        }
        catch (FileNotFoundException e)
        {
            // The message names the resource without its leading slash.
            assertEquals("The file 'no/such/resource.txt' was not found.", e.getMessage());
        }
    }

    @Test
    public void hpjmxUrlsOpenASocketToTheirHostAndPort() throws Exception
    {
        // Port 0 lets the system pick a free port. accept is called only after getOutputStream, so
        // the socket must already be open by then or the test would block.
        try (ServerSocket server = new ServerSocket(0))
        {
            URLConnection connection = new URL("hpjmx://localhost:" + server.getLocalPort() + "/").openConnection();
            OutputStream out = connection.getOutputStream();
            try (Socket peer = server.accept())
            {
                out.write("ping".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                byte[] got = new byte[4];
                assertEquals(4, peer.getInputStream().readNBytes(got, 0, 4));
                assertEquals("ping", new String(got, StandardCharsets.US_ASCII));
                // The byte written by the peer must come back on the connection's input stream, so
                // both directions use the one socket.
                peer.getOutputStream().write('!');
                assertEquals('!', connection.getInputStream().read());
            }
            out.close();
        }
    }
}
