/*
 * Serves files over HTTP from local directories that are mapped to URI path prefixes, running as
 * its own thread. run() opens an HttpListener with the configured port, backlog and bind address,
 * and hands each accepted connection to a pooled RequestProcessor, passing the server itself as
 * context. The processor dispatches on the request method. Only GET is answered with a body: the
 * URI is resolved through the longest matching directory mapping and the file is streamed. The
 * mapping table is shared by configuration calls and request threads. Port, backlog and bind
 * address must be set before start(), because their setters throw once the thread is alive.
 */
package com.hp.mwlabs.common.net;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.lang.LocalizedIllegalStateException;
import com.hp.mw.common.net.PathUtils;
import com.hp.mw.common.util.Executable;
import com.hp.mw.common.util.ExecutionContext;
import com.hp.mw.common.util.ExecutionException;
import com.hp.mw.common.util.MimeTypeUtils;
import com.hp.mwlabs.common.util.ExecutorPool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * getIntent and getSubject return whatever the setters stored, and run() passes this object as the
 * context of every pooled request.
 */
public class HttpServer extends Thread implements ExecutionContext
{
    public static final String CLASS = HttpServer.class.getName();
    
    /**
     * Immutable description of one URI prefix mapped to a directory; the default page is the file
     * name tried when a GET resolves to a directory, and may be null.
     */
    private class DirectoryMapping
    {
        private String m_path;
        private File m_directory;
        private boolean m_browse;
        private boolean m_execute;
        private String m_defaultPage;
        
        public DirectoryMapping(String path,
                                File directory,
                                boolean browse,
                                boolean execute,
                                String defaultPage)
        {
            m_path = path;
            m_directory = directory;
            m_browse = browse;
            m_execute = execute;
            m_defaultPage = defaultPage;
        }
        
        public String getPath()
        {
            return m_path;
        }
        
        public File getDirectory()
        {
            return m_directory;
        }
        
        public boolean canBrowse()
        {
            return m_browse;
        }
        
        public boolean canExecute()
        {
            return m_execute;
        }
        
        public String getDefaultPage()
        {
            return m_defaultPage;
        }
    }
    
    /**
     * One instance is created per accepted connection, and execute runs on an ExecutorPool thread,
     * owning that connection until it closes it.
     */
    private class RequestProcessor implements Executable
    {
        private HttpConnection m_connection;
        
        public RequestProcessor(HttpConnection connection)
        {
            m_connection = connection;
        }
        
        public void execute(ExecutionContext context)
            throws ExecutionException
        {
            try
            {
                HttpInputStream in = m_connection.getInputStream();
                HttpOutputStream out = m_connection.getOutputStream();
                
                String requestMethod = in.getRequestMethod();
                String uri = in.getURI();
                
                // The response reuses the protocol string the request carried.
                out.setProtocol(in.getProtocol());
                
                if (requestMethod.equals("GET"))
                {
                    doGet(uri, in, out);
                }
                else if (requestMethod.equals("POST"))
                {
                    doPost(uri, in, out);
                }
                else if (requestMethod.equals("HEAD"))
                {
                    doHead(uri, in, out);
                }
                else if (requestMethod.equals("OPTIONS"))
                {
                    doOptions(uri, in, out);
                }
                else if (requestMethod.equals("PUT"))
                {
                    doPut(uri, in, out);
                }
                else if (requestMethod.equals("DELETE"))
                {
                    doDelete(uri, in, out);
                }
                else if (requestMethod.equals("TRACE"))
                {
                    doTrace(uri, in, out);
                }
                else
                {
                    // Any method name other than the seven above gets 400 Bad Request.
                    out.setStatusCode(400);
                    out.setStatusMessage("Bad Request");
                }
                
                // Streams are closed before the connection; on an IOException only the connection
                // is closed below, and any failure while doing so is dropped.
                out.close();
                in.close();
                m_connection.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                try
                {
                    m_connection.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
        
        /**
         * Strips fragment, query and path parameters from the URI, maps what remains to a file
         * under the chosen directory, and streams it with Content-Type and Content-Length; any
         * unmatched case answers 404.
         */
        protected void doGet(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            // Check if we need to strip off fragment identifier.
            int fragment = uri.indexOf('#');
            
            // The test is > 0, so a marker at index 0 stays in place; for "/a.html#top" the index
            // is 7 and uri becomes "/a.html".
            if (fragment > 0)
            {
                String str = uri.substring(fragment + 1);
                uri = uri.substring(0, fragment);
            }
            
            // Check if we need to strip off the query string.
            int question = uri.indexOf('?');
            
            // Runs after the fragment cut, so "/a?x=1#f" first becomes "/a?x=1" and then "/a".
            if (question > 0)
            {
                String str = uri.substring(question + 1);
                uri = uri.substring(0, question);
            }
            
            // Check if we need to strip off path parameters.
            int semicolon = uri.indexOf(';');
            
            // For example, "/a.html;v=1" becomes "/a.html".
            if (semicolon > 0)
            {
                String str = uri.substring(semicolon + 1);
                uri = uri.substring(0, semicolon);
            }
            
            // A URI that is no valid path, such as "//a.html", names no file. PathUtils would throw
            // on it and leave the connection unanswered.
            if (!PathUtils.isValidPath(uri))
            {
                out.setStatusCode(404);
                out.setStatusMessage("Not Found");
                return;
            }
            
            // Find the directory mapping for this URI.
            DirectoryMapping mapping = getMappingForURI(uri);
            
            // Translate URI path name to file system.
            String childPath =
                PathUtils.getChildPathFromParent(mapping.getPath(), uri);
            // Forward slashes in the child path become the platform separator before it is joined
            // to the mapped directory.
            File file =
                new File(mapping.getDirectory(), childPath.replace('/', File.separatorChar));
            
            // Both paths are compared after canonicalization, so a request whose components (such
            // as "..") resolve outside the mapped directory gets the same 404 as a missing file.
            if (!isWithinDirectory(mapping.getDirectory(), file))
            {
                out.setStatusCode(404);
                out.setStatusMessage("Not Found");
                return;
            }
            
            // A directory is replaced by its default page when the mapping has one; a directory
            // without one, or whose default page is not a file, ends in the 404 below, so no
            // listing is ever produced here.
            if (!file.isFile())
            {
                if (file.isDirectory())
                {
                    String defaultPage = mapping.getDefaultPage();
     
                    if (defaultPage != null)
                    {
                        file = new File(file, defaultPage);
                    }
                }
            }
            
            if (file.isFile())
            {
                // Find the MIME type from the name of the file served (the default page for a
                // directory). No extension, or one the MIME table lacks, gives
                // application/octet-stream.
                String mimeType = MimeTypeUtils.guessMimeType(file);
                
                if (mimeType == null)
                {
                    mimeType = "application/octet-stream";
                }
                
                // Set headers.
                out.setHeader("Content-Type", mimeType);
                // The length is read before the copy starts, so it is taken from the file as it
                // stands at this moment.
                out.setHeader("Content-Length", Long.toString(file.length()));
                
                // Send the file.
                byte[] buffer = new byte[(int)Math.max(1, Math.min(8192, file.length()))];
                
                // The buffer above is the file length capped at 8192 and at least 1: a 300-byte
                // file gets 300 bytes, a 1 MB file 8192, an empty file 1. A zero-length buffer
                // would make read return 0 at once.
                InputStream inFile =
                    new BufferedInputStream(new FileInputStream(file), buffer.length);
                
                int count;
                
                try
                {
                    // The loop ends when read returns -1 at end of file.
                    while ((count = inFile.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, count);
                    }
                }
                finally
                {
                    // Runs even when writing to the client fails, so the file handle is always
                    // released.
                    inFile.close();
                }
            }
            else
            {
                out.setStatusCode(404);
                out.setStatusMessage("Not Found");
            }
        }
        
        /**
         * True when the canonical file equals the canonical directory or lies beneath it. The
         * separator is appended so that a base of "/srv/www" does not accept "/srv/www-old/x": the
         * test becomes startsWith("/srv/www/").
         */
        private boolean isWithinDirectory(File directory, File file)
            throws IOException
        {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            
            if (path.equals(base))
            {
                return true;
            }
            
            if (!base.endsWith(File.separator))
            {
                base = base + File.separator;
            }
            
            return path.startsWith(base);
        }
        
        /**
         * Sets no status and writes nothing.
         */
        protected void doPost(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
        }
        
        /**
         * HEAD, OPTIONS, PUT, DELETE and TRACE all answer 405 without reading the request further.
         */
        protected void doHead(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            out.setStatusCode(405);
            out.setStatusMessage("Method Not Allowed");
        }
        
        protected void doOptions(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            out.setStatusCode(405);
            out.setStatusMessage("Method Not Allowed");
        }
        
        protected void doPut(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            out.setStatusCode(405);
            out.setStatusMessage("Method Not Allowed");
        }
        
        protected void doDelete(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            out.setStatusCode(405);
            out.setStatusMessage("Method Not Allowed");
        }
        
        protected void doTrace(String uri, HttpInputStream in, HttpOutputStream out)
            throws IOException
        {
            out.setStatusCode(405);
            out.setStatusMessage("Method Not Allowed");
        }
        
        /**
         * Picks the longest key whose path elements all begin the URI, so "/docs" serves "/docs"
         * and "/docs/a.html" but not "/" or "/docsx". Only keys naming the same path, such as
         * "/docs" and "/docs/", can tie. "/" matches every URI and is the fallback.
         */
        protected DirectoryMapping getMappingForURI(String uri)
        {
            // "/" is a safe default because the constructor always adds it and
            // removeDirectoryMapping refuses to remove it, so the final get never returns null.
            String pathWithLongestMatch = "/";
            // Starting below zero lets a key whose match count is 0 still be chosen.
            int longestMatch = -1;
            
            synchronized (m_mappings)
            {
                Set paths = m_mappings.keySet();
                
                for (Iterator i = paths.iterator(); i.hasNext();)
                {
                    String path = (String)i.next();
                    
                    int match = PathUtils.getMatchForPaths(path, uri);
                    
                    // A key qualifies only if every one of its elements matched; the strict >
                    // keeps the first of tied keys in HashMap iteration order, which is
                    // unspecified.
                    if (match == PathUtils.getPathElementCount(path) && match > longestMatch)
                    {
                        pathWithLongestMatch = path;
                        longestMatch = match;
                    }
                }
                
                return (DirectoryMapping)m_mappings.get(pathWithLongestMatch);
            }
        }
    }
    
    /**
     * Maps each path string to its DirectoryMapping; it also serves as the lock for adding,
     * removing and looking up mappings.
     */
    private HashMap m_mappings = new HashMap();
    private Object m_intent = null;
    private Subject m_subject = null;
    private int m_port = 0;
    private int m_backlog = 50;
    private InetAddress m_bindAddress = null;
    /**
     * Written by other threads through setActive and read by the run loop on each pass, hence
     * volatile.
     */
    private volatile boolean m_active;
    private ExecutorPool m_pool = new ExecutorPool();
    
    public HttpServer()
    {
        // With no argument, the root mapping serves the process's working directory.
        this(new File(System.getProperty("user.dir")));
    }
    
    public HttpServer(File dir)
    {
        // The reaper frequency is set here, before run() starts the pool.
        m_pool.setReaperFrequency(10 * 1000);
        // Every server starts with "/" mapped to dir, with browse and execute off and "index.html"
        // as the default page. A dir that is not a directory makes construction throw through
        // addDirectoryMapping.
        addDirectoryMapping("/", dir, false, false, "index.html");
    }
    
    public void setIntent(Object intent)
    {
        m_intent = intent;
    }
    
    public Object getIntent()
    {
        return m_intent;
    }
    
    public void setSubject(Subject subject)
    {
        m_subject = subject;
    }
    
    public Subject getSubject()
    {
        return m_subject;
    }
    
    public void setActive(boolean flag)
    {
        m_active = flag;
    }
    
    public boolean isActive()
    {
        return m_active;
    }
    
    public void setPort(int port)
    {
        // 0 through 65535 are accepted, including 0.
        if (port < 0 || port > 65535)
        {
            throw new LocalizedIllegalArgumentException(CLASS, 2, new Integer(port));
        }
        
        // isAlive is true from start() until run() returns, so these settings cannot change while
        // the server runs, but can again after it ends.
        if (isAlive())
        {
            throw new LocalizedIllegalStateException(CLASS, 1);
        }
        
        m_port = port;
    }
    
    public int getPort()
    {
        return m_port;
    }
    
    public void setBacklog(int backlog)
    {
        // The backlog must be at least 1; the default is 50.
        if (backlog <= 0)
        {
            throw new LocalizedIllegalArgumentException(CLASS, 3, new Integer(backlog));
        }
        
        if (isAlive())
        {
            throw new LocalizedIllegalStateException(CLASS, 1);
        }
        
        m_backlog = backlog;
    }
    
    public int getBacklog()
    {
        return m_backlog;
    }
    
    public void setBindAddress(InetAddress addr)
    {
        if (isAlive())
        {
            throw new LocalizedIllegalStateException(CLASS, 1);
        }
        
        m_bindAddress = addr;
    }
    
    public InetAddress getBindAddress()
    {
        return m_bindAddress;
    }
    
    /**
     * Adding a path that already exists replaces its mapping, including "/". The directory must
     * exist as a directory at the time of the call.
     */
    public void addDirectoryMapping(String path,
                                    File directory,
                                    boolean browse,
                                    boolean execute,
                                    String defaultPage)
    {
        if (!PathUtils.isValidPath(path) || !PathUtils.isAbsolutePath(path))
        {
            throw new LocalizedIllegalArgumentException(CLASS, 4);
        }
        
        if (!directory.isDirectory())
        {
            throw new LocalizedIllegalArgumentException(CLASS, 5, directory);
        }
        
        DirectoryMapping mapping =
            new DirectoryMapping(path, directory, browse, execute, defaultPage);
        
        synchronized (m_mappings)
        {
            m_mappings.put(path, mapping);
        }
    }
    
    /**
     * "/" is refused so that getMappingForURI always has its fallback; removing a path that has no
     * mapping does nothing.
     */
    public void removeDirectoryMapping(String path)
    {
        if (!PathUtils.isValidPath(path) ||
            !PathUtils.isAbsolutePath(path) ||
            path.equals("/"))
        {
            throw new LocalizedIllegalArgumentException(CLASS, 4);
        }
        
        synchronized (m_mappings)
        {
            m_mappings.remove(path);
        }
    }
    
    public boolean hasDirectoryMapping(String path)
    {
        if (!PathUtils.isValidPath(path) || !PathUtils.isAbsolutePath(path))
        {
            throw new LocalizedIllegalArgumentException(CLASS, 4);
        }
        
        return m_mappings.containsKey(path);
    }
    
    /**
     * The timed wait lets the loop recheck isActive() after each timeout, so setActive(false)
     * stops the server after the current wait. A null connection means nothing arrived in time.
     * The listener is closed and the pool stopped only when the loop exits normally.
     */
    public void run()
    {
        // The flag is set here, so a setActive(false) issued before start() does not stop the
        // server.
        setActive(true);
        
        try
        {
            HttpListener listener =
                new HttpListener(m_port, m_backlog, m_bindAddress);
            
            // From here on, getPort returns the port the listener reports rather than the one
            // configured.
            m_port = listener.getPort();
            
            m_pool.start();
            
            do
            {
                try
                {
                    HttpConnection connection = listener.getConnection(5000);
                    
                    if (connection != null)
                    {
                        try
                        {
                            // If the pool refuses the task, both stack traces are printed and the
                            // connection is closed, so the client is not left waiting.
                            m_pool.execute(new RequestProcessor(connection), this);
                        }
                        catch (ExecutionException e)
                        {
                            e.printStackTrace();
                            e.getRootCause().printStackTrace();
                            connection.close();
                        }
                    }
                }
                catch (IOException e)
                {
                    // An IOException while waiting for a connection is printed, and the loop goes
                    // on while the server is active.
                    e.printStackTrace();
                }
            }
            while (isActive());
            
            // Frees the port, so later connections are refused instead of left unanswered.
            listener.close();
            
            m_pool.stop();
        }
        catch (Exception e)
        {
            // A failure creating the listener or starting the pool ends the thread with only a
            // stack trace.
            e.printStackTrace();
        }
    }
}
