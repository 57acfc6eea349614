package com.hp.mw.common.net;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.ClassUtils;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.StringTokenizer;

/**
 * This class provides a default implementation of the standard Java
 * <code>java.net.URLStreamHandlerFactory</code> interface.  The work of
 * this class is done in the <code>createURLStreamHandler()</code> method.<p>
 * <p/>
 * This method attempts to create a <code>URLStreamHandler</code>
 * object based on the provided protocol name.  It searches several sources
 * for a <code>URLStreamHandler</code> class with which it can use to create
 * the required <code>URLStreamHandler</code> object.  The following sources
 * are checked in the following order:<p>
 * <p/>
 * <ol>
 * <li>using the <code>com.hp.mwlabs.common.net</code> package and the
 * <em>protocol</em><code>.Handler</code> class name</li>
 * <li>using each package contained in this thread's
 * <code>java.protocol.handler.pkgs</code> context property (a |
 * separated list)</li>
 * </ol>
 * <p/>
 * Handler classes are loaded through the class loader returned by
 * <code>ClassUtils.getClassLoader()</code> for this factory.  If no handler
 * is found, <code>null</code> is returned.
 *
 * @see java.net.URL
 * @see java.net.URLStreamHandler
 * @see java.net.URLStreamHandlerFactory
 * @see com.hp.mw.common.net.URLUtils
 */
public class DefaultURLStreamHandlerFactory implements URLStreamHandlerFactory {
    /**
     * This constant holds the name of this class.
     */
    public static final String CLASS = DefaultURLStreamHandlerFactory.class.getName();


    /**
     * Default no-arguments constructor.
     */
    public DefaultURLStreamHandlerFactory () {
    }

    /**
     * This method actually does the work of creating the <code>URLStreamHandler</code>
     * object as specified in the class documentation.
     *
     * @param protocol the protocol to create a URL stream handler for
     * @return the <code>URLStreamHandler</code> object used to handle URLs of the
     * given protocol, or <code>null</code> if none was found
     */
    public URLStreamHandler createURLStreamHandler ( String protocol ) {
        // Stays null unless some candidate class loads, passes the cast and instantiates; null is
        // the "no handler" result of this method.
        URLStreamHandler ush = null;

        try {
            // The fixed package is always tried first, so it wins over any package in the context
            // property. The protocol is used verbatim: "ftp" looks up
            // "com.hp.mwlabs.common.net.ftp.Handler". Any Throwable, including a failed cast, is
            // swallowed.
            ush = (URLStreamHandler) Class.forName("com.hp.mwlabs.common.net." + protocol + ".Handler",
                                                   true,
                                                   ClassUtils.getClassLoader(this)).newInstance();
        }
        catch ( Throwable throwable ) {
            // since we are just being tried out here, no error is reported
            ush = null;
        }

        if ( ush == null ) {
            // Read from the calling thread's context on every call, so two threads may resolve the
            // same protocol differently.
            String handlerPkgs = (String) ThreadContextManager.getContextProperty("java.protocol.handler.pkgs", null);

            if ( handlerPkgs != null ) {
                StringTokenizer handlerPkgsTokenizer = new StringTokenizer(handlerPkgs, "|");

                // Packages are tried left to right, and the first one that yields a handler ends
                // the search.
                while ( handlerPkgsTokenizer.hasMoreTokens() && ush == null ) {
                    // Whitespace around each "|"-separated entry is ignored, so "a.b | c.d" works.
                    String handlerPkg = handlerPkgsTokenizer.nextToken().trim();

                    try {
                        ush = (URLStreamHandler) Class.forName(handlerPkg + "." + protocol + ".Handler",
                                                               true,
                                                               ClassUtils.getClassLoader(this)).newInstance();
                    }
                    catch ( Throwable throwable ) {
                        // A failing package only moves the search on to the next entry.
                        ush = null;
                    }
                }
            }
        }

        return ush;
    }

    /**
     * Utility method to provide a <code>String</code> representation of this
     * class instance.
     */
    public String toString () {
        return getClass().getName();
    }
}
