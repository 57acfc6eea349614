package com.hp.mw.common.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A <code>URLUtils</code> is the abstract base class for implementing an
 * utility that provides helper functions to create URLs from different
 * sources.<p>
 *
 */
public abstract class URLUtils {
    /**
     * This method returns a <code>URL</code> object matching the given URL
     * specification.
     *
     * @param spec url specification
     * @return a <code>URL</code> ojbect
     * @see java.net.URL
     */
    public static URL getURL(String spec) throws MalformedURLException {
        return new URL(spec);
    }

    /**
     * This method returns a <code>URL</code> oject matching the given
     * protocol, host, port, and file.
     *
     * @param protocol desired protocol <code>String</code>
     * @param host     desired host <code>String</code>
     * @param port     desired port
     * @param file     desired file <code>String</code>
     * @return a <code>URL</code> ojbect
     * @see java.net.URL
     */
    public static URL getURL(String protocol, String host, int port, String file) throws MalformedURLException {
        URL url = null;

        if (protocol == null) {
            protocol = "http";
        }

        if (host == null) {
            host = "localhost";
        }

        // Values outside 0 to 65535 become -1, which java.net.URL takes as the protocol's default
        // port.
        if (port < -1 || port > 65535) {
            port = -1;
        }

        if (file == null) {
            file = "/";
        }

        url = new URL(protocol, host, port, file);

        return url;
    }

    /**
     * This method returns a <code>URL</code> object matching the given URL
     * specification and context.
     *
     * @param context url specification of the context
     * @param spec    url specification resolved against the context
     * @return a <code>URL</code> ojbect
     * @see java.net.URL
     */
    public static URL getURL(String context, String spec) throws MalformedURLException {
        // The context is parsed first, so a malformed context throws before spec is looked at.
        return getURL(getURL(context), spec);
    }

    /**
     * This method returns a <code>URL</code> object matching the given URL
     * specification and context.
     *
     * @param context <code>URL</code> ojbect to use as the context
     * @param spec    url specification
     * @return a <code>URL</code> ojbect
     * @see java.net.URL
     */
    public static URL getURL(URL context, String spec) throws MalformedURLException {
        // An absolute spec replaces the context; a relative one is resolved against it.
        return new URL(context, spec);
    }

    /**
     * This method returns a <code>URL</code> matching the given
     * <code>File</code> object.
     *
     * @param file desired file.
     * @return a <code>URL</code> object
     */
    public static URL getURL(File file) throws MalformedURLException {
        return file.toURL();
    }

    /**
     * This method gets a URL usable for <code>URLConnection</code> objects
     * that can read a local file.  This will correctly convert the
     * file/directory string into a URL ready formatted URL.
     *
     * @param filePath the URL file path to format into a file URL.
     * @return the URL for the given file path.
     */
    public static String getFileURL(String filePath) {
        // null is returned unchanged.
        String retval = filePath;

        if (filePath != null) {
            String qualifiedFilePath = filePath.replace('\\', '/');
            int startIdx = 0;
            int endIdx = qualifiedFilePath.length();

            while ((startIdx < endIdx) && (qualifiedFilePath.charAt(startIdx) == '/')) {
                startIdx++;
            }

            if (startIdx < endIdx) {
                qualifiedFilePath = qualifiedFilePath.substring(startIdx);
            } else {
                qualifiedFilePath = "";
            }

            // The check is case-sensitive. A value that starts with "file:" after stripping is
            // returned without a prefix.
            if (!qualifiedFilePath.startsWith("file:")) {
                qualifiedFilePath = "file:///" + qualifiedFilePath;
            }

            retval = qualifiedFilePath;
        }

        return retval;
    }
}
