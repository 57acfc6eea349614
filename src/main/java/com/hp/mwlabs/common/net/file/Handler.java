package com.hp.mwlabs.common.net.file;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stream handler for this package's protocol. The JDK's java.protocol.handler.pkgs lookup finds
 * handlers as <prefix>.<protocol>.Handler, so this class name and package must stay unchanged for
 * that lookup to work.
 */
public class Handler extends URLStreamHandler
{

    //------------------------------------------------------------------------
    // Class Constants
    //------------------------------------------------------------------------

    /**
     * The fully qualified class name.
     */
    public static final String CLASS = classForName(
        "com.hp.mwlabs.common.net.file.Handler").getName();

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    /**
     * Sole constructor.
     */
    public Handler()
    {
        super();
    }

    //------------------------------------------------------------------------
    // Public Instance Methods
    //------------------------------------------------------------------------

    //--------------------------------------------------------------------
    // URLStreamHandler
    //--------------------------------------------------------------------

    /**
     * @see java.net.URLStreamHandler#openConnection(URL)
     */
    protected URLConnection openConnection(URL url)
        throws IOException
    {
        // Each call creates a new, unconnected connection. The file is resolved only on connect or
        // first use.
        return new FileURLConnection(url);
    }

    //--------------------------------------------------------------------
    // Object
    //--------------------------------------------------------------------

    public String toString()
    {
        // Shows the class name only, since the handler holds no state.
        return getClass().getName();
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
