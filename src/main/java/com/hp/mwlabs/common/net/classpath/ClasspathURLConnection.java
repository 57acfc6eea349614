/*
 * A URLConnection that treats the URL's file part, minus its first character, as a resource name
 * and resolves it through a class loader. Reads, writes and last-modified queries are then
 * delegated to that resource's own URL. The constructor connects at once, so a missing resource
 * fails when the connection is opened. The later methods reconnect only while m_url is still null,
 * under a lock on this object.
 */
package com.hp.mwlabs.common.net.classpath;

import com.hp.mw.common.io.LocalizedFileNotFoundException;
import com.hp.mw.common.io.LocalizedIOException;
import com.hp.mw.common.util.ClassUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

public class ClasspathURLConnection extends URLConnection
{
    public static final String CLASS = ClasspathURLConnection.class.getName();
    private URL m_url = null;
    
    protected ClasspathURLConnection(URL url)
        throws IOException
    {
        super(url);
        connect();
    }
    
    public void connect()
        throws IOException
    {
        if (m_url == null)
        {
            // A file part of "/conf/app.xml" looks up the resource "conf/app.xml".
            String fileName = getURL().getFile().substring(1);
            
            m_url = ClassUtils.getClassLoader(this).getResource(fileName);
            
            if (m_url == null)
            {
                throw new LocalizedFileNotFoundException(LocalizedFileNotFoundException.CLASS, 3, fileName);
            }
        }
    }
    
    public InputStream getInputStream()
        throws IOException
    {
        synchronized (this)
        {
            if (m_url == null)
            {
                connect();
            }
        }
        
        return m_url.openStream();
    }
    
    public OutputStream getOutputStream()
        throws IOException
    {
        synchronized (this)
        {
            if (m_url == null)
            {
                connect();
            }
        }
        
        try
        {
            OutputStream o;
            
            // A resource that is a plain file is opened directly with FileOutputStream; any other
            // resource asks its own URL connection for output.
            if (m_url.getProtocol().equals("file"))
            {
                o = new FileOutputStream(toFile(m_url));
            }
            else
            {
                URLConnection c = m_url.openConnection();
                c.setDoOutput(true);
                o = c.getOutputStream();
            }
            
            return o;
        }
        catch (IOException e)
        {
            // Any IOException is replaced by a localized one that names the resource URL.
            throw new LocalizedIOException(LocalizedIOException.CLASS, 6, m_url);
        }
    }
    
    public long getLastModified()
    {
        // Stays 0 when the resource cannot be found, the URL is a malformed jar URL, the protocol
        // is neither file nor http, or the HTTP query fails.
        long lastModified = 0;
        
        synchronized (this)
        {
            if (m_url == null)
            {
                try
                {
                    connect();
                }
                catch (IOException e)
                {
                }
            }
        }
        
        if (m_url != null)
        {
            URL url;
            
            // For jar resources, use the URL of the archive itself.
            if (m_url.getProtocol().equals("jar"))
            {
                // For example, "file:/lib/x.jar!/a.txt" becomes "file:/lib/x.jar", so the result
                // is the archive's modification time.
                String file = m_url.getFile();
                
                int bang = file.indexOf('!');
                
                if (bang > 0)
                {
                    file = file.substring(0, bang);
                }
                
                try
                {
                    url = new URL(file);
                }
                catch (MalformedURLException e)
                {
                    url = null;
                }
            }
            else
            {
                url = m_url;
            }
            
            if (url != null)
            {
                String protocol = url.getProtocol();
                
                if (protocol.equals("file"))
                {
                    lastModified = toFile(url).lastModified();
                }
                else if (protocol.equals("http"))
                {
                    try
                    {
                        lastModified = url.openConnection().getLastModified();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        
        return lastModified;
    }
    
    /**
     * toURI decodes escapes such as %20 into a real path. The raw file part is used instead when
     * the URL is not valid URI syntax, or when File rejects the URI, for example one with an
     * authority or query.
     */
    private static File toFile(URL url)
    {
        try
        {
            return new File(url.toURI());
        }
        catch (URISyntaxException e)
        {
            return new File(url.getFile());
        }
        catch (IllegalArgumentException e)
        {
            return new File(url.getFile());
        }
    }
    
    public String toString()
    {
        return
            new StringBuffer()
                .append(getClass().getName())
                .append("[url=").append(getURL()).append("]")
                .toString();
    }
}
