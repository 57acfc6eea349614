package com.hp.mwlabs.common.net.hpjmx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * A URLConnection that is a plain TCP socket to the URL's host and port. No handshake or headers
 * are exchanged, and the URL path is not used.
 */
public class HPJmxURLConnection extends URLConnection
{

    //------------------------------------------------------------------------
    // Class Constants
    //------------------------------------------------------------------------

    /**
     * The fully qualified class name.
     */
    public static final String CLASS = classForName(
        "com.hp.mwlabs.common.net.hpjmx.HPJmxURLConnection").getName();

    //------------------------------------------------------------------------
    // Instance Fields
    //------------------------------------------------------------------------

    /**
     * The socket.
     */
    Socket m_socket = null;

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    protected HPJmxURLConnection(URL url)
        throws IOException
    {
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
        // The socket is opened once per connection object, and input and output share it.
        if (m_socket == null)
        {
            URL url = getURL();
            // The URL must carry an explicit port, because getPort() gives -1 otherwise and Socket
            // rejects it. An unresolvable host throws UnknownHostException.
            m_socket = new Socket(url.getHost(), url.getPort());
        }
    }

    /**
     * @see java.net.URLConnection#getInputStream()
     */
    public InputStream getInputStream()
        throws IOException
    {
        connect();
        // This stream belongs to the socket. Closing it closes the socket and with it the output
        // stream too.
        return m_socket.getInputStream();
    }

    /**
     * @see java.net.URLConnection#getOutputStream()
     */
    public OutputStream getOutputStream()
        throws IOException
    {
        connect();
        // This stream shares the socket with getInputStream(), and closing it closes the socket.
        return m_socket.getOutputStream();
    }

    /**
     * @see java.net.URLConnection#getLastModified()
     */
    public long getLastModified()
    {
        // no modification date is tracked
        return 0;
    }

    //--------------------------------------------------------------------
    // Object
    //--------------------------------------------------------------------

    /**
     * toString method: creates a String representation of this object
     *
     * @return a String representation of this object
     */
    public String toString()
    {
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
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // Static initializers cannot throw checked exceptions, so the failure becomes an
            // Error.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
