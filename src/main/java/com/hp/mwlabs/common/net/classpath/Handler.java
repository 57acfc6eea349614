/*
 * A URL stream handler that opens every URL it is given as a ClasspathURLConnection, which
 * resolves the resource as soon as it is built.
 */
package com.hp.mwlabs.common.net.classpath;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler
{
    public static final String CLASS = Handler.class.getName();
    
    protected URLConnection openConnection(URL url)
        throws IOException
    {
        return new ClasspathURLConnection(url);
    }
    
    public String toString()
    {
        return getClass().getName();
    }
}
