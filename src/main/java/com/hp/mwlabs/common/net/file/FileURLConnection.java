/*
 * Maps URLs onto local files: the URL's file part becomes a java.io.File that backs reads, writes
 * and the modification time. The package's Handler creates one connection per URL through
 * openConnection. The File is built lazily on first use and then reused, so every stream from one
 * connection points at the same path. Each stream getter opens a new stream that the caller must
 * close.
 */
package com.hp.mwlabs.common.net.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileURLConnection extends URLConnection
{

    //------------------------------------------------------------------------
    // Class Constants
    //------------------------------------------------------------------------

    /**
     * The fully qualified class name.
     */
    public static final String CLASS = classForName(
        "com.hp.mwlabs.common.net.file.FileURLConnection").getName();

    //------------------------------------------------------------------------
    // Instance Fields
    //------------------------------------------------------------------------

    /**
     * The file.
     */
    private File m_file;

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    protected FileURLConnection(URL url)
        throws IOException
    {
        // Nothing touches the file system here; the path is resolved only when connect, a stream
        // getter or getLastModified first runs.
        super(url);
    }

    //------------------------------------------------------------------------
    // Public Instance Methods
    //------------------------------------------------------------------------

    //--------------------------------------------------------------------
    // URLConnection
    //--------------------------------------------------------------------

    /**
     * @see java.net.URLConnection#connect()
     */
    public void connect()
        throws IOException
    {
        // The null check lets connect run any number of times, so both stream getters can call it
        // before each use.
        if (m_file == null)
        {
            // getFile returns the path plus any query, e.g. file:/tmp/log.txt gives /tmp/log.txt;
            // the file's existence is not checked here.
            m_file = new File(getURL().getFile());
        }
    }

    /**
     * @see java.net.URLConnection#getInputStream()
     */
    public InputStream getInputStream()
        throws IOException
    {
        connect();
        // FileInputStream throws FileNotFoundException when the path is missing, is a directory or
        // cannot be read.
        return new FileInputStream(m_file);
    }

    /**
     * @see java.net.URLConnection#getOutputStream()
     */
    public OutputStream getOutputStream()
        throws IOException
    {
        connect();
        // FileOutputStream creates the file or truncates an existing one to zero length, so
        // writing replaces prior content rather than appending.
        return new FileOutputStream(m_file);
    }

    /**
     * @see java.net.URLConnection#getLastModified()
     */
    public long getLastModified()
    {
        // Repeats connect's lazy set-up inline because this method cannot throw IOException.
        if (m_file == null)
        {
            m_file = new File(getURL().getFile());
        }

        // File.lastModified yields 0 when the file does not exist or cannot be read.
        return m_file.lastModified();
    }

    //--------------------------------------------------------------------
    // Object
    //--------------------------------------------------------------------

    public String toString()
    {
        // Produces e.g. com.hp.mwlabs.common.net.file.FileURLConnection[url=file:/tmp/log.txt].
        StringBuffer sb = new StringBuffer();

        // class name
        sb.append(this.getClass().getName());

        // url
        sb.append("[url=");
        sb.append(getURL());
        sb.append("]");

        return sb.toString();
    }

    //------------------------------------------------------------------------
    // Private Class Methods
    //------------------------------------------------------------------------

    /**
     * Wraps <code>Class.forName(String)</code> and converts the checked
     * <code>ClassNotFoundException</code> to an unchecked <code>
     * NoClassDefFoundError</code>.
     *
     * @param  className  The name of the class to find.
     *
     * @return The class.
     *
     * @exception NoClassDefFoundError can be thrown if the specified class
     *            cannot be found.
     */
    private static Class classForName(String className)
    {
        try
        {
            // The CLASS field loads this class by its own name, so the lookup runs during static
            // initialization.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // Turning the checked exception into an Error lets the static field initializer call
            // this without a try block.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
