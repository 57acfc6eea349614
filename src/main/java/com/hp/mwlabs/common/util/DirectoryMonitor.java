package com.hp.mwlabs.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Monitors the specified directory extracting related file system 
 * informations on the contents of the directory.
 */
public class DirectoryMonitor extends Thread {

    /** The fully qualified name of the <code>DirectoryMonitor</code> class. */
    public static final String CLASS = DirectoryMonitor.class.getName();


   /**
    * Construct a default directory monitor.
    */
    public DirectoryMonitor() {
        // Defaults go through the setters, which is allowed because the thread is not yet alive.
        // The directory setter throws if user.dir is not a directory.
        setDirectory(new File(System.getProperty("user.dir")));
        setRecursive(false);
        setDelay(60000);

        // Allocate private member data with initial capacities.
        //
        m_extensions = new ArrayList(4);
        m_listeners = new ArrayList(1);
        // Placeholder scan time. start overwrites it after the initial scan.
        m_time = System.currentTimeMillis();
        m_files = new ArrayList(32);
    }


   /**
    * Sets the directory to be monitored.  If this method is called while
    * the directory monitor is active than an <code>IllegalStateException</code>
    * will be thrown.
    *
    * @param  directory  The directory to be monitored.
    *
    * @throws  IllegalStateException  If the directory monitor is active.
    * @throws  IllegalArgumentException  If the specified directory is not a directory.
    * @throws  NullPointerException  If the argument is null.
    */
    public void setDirectory(File directory) {
        if ( directory != null ) {
            if ( directory.isDirectory() ) {
                // Configuration can change only before the thread starts. After that, isAlive is
                // true and the change is refused.
                if ( !isAlive() ) {
                    m_directory = directory;
                }
                else {
                    throw new IllegalStateException();
                }
            }
            else {
                throw new IllegalArgumentException("directory");
            }
        }
        else {
            throw new NullPointerException("directory");
        }
    }


   /**
    * Returns the current directory being monitored.
    */
    public File getDirectory() { return m_directory; }


   /**
    * Sets whether the monitored directory is processed recursively.  If this method is called while
    * the directory monitor is active than an <code>IllegalStateException</code>
    * will be thrown.
    *
    * @param  recursive  The recursive flag to set.
    *
    * @throws  IllegalStateException  If the directory monitor is active.
    */
    public void setRecursive(boolean recursive) {
        if ( !isAlive() ) {
            m_recursive = recursive;
        }
        else {
            throw new IllegalStateException();
        }
    }


   /**
    * Returns whether the monitored directory is processed recursively.
    */
    public boolean isRecursive() { return m_recursive; }


   /**
    * Sets the delay interval (in milliseconds) between each scan of the 
    * monitored directory.  If this method is called while the directory 
    * monitor is active than an <code>IllegalStateException</code> will 
    * be thrown.
    *
    * @param  delay  The delay amount in milliseconds.
    *
    * @throws  IllegalStateException  If the directory monitor is active.
    * @throws  IllegalArgumentException  If the specified delay is less than
    *          or equal to zero.
    */
    public void setDelay(long delay) {
        // A zero or negative delay is rejected before the alive state is checked.
        if ( delay > 0L ) {
            if ( !isAlive() ) {
                m_delay = delay;
            }
            else {
                throw new IllegalStateException();
            }
        }
        else {
            throw new IllegalArgumentException("delay");
        }
    }


   /**
    * Returns the polling delay currently in effect.
    */
    public long getDelay() { return m_delay; }


   /**
    * Adds a file extension to the list of file extensions
    * to be monitored.  Specify an extension without a wildcard.  
    * The default behavior for a directory monitor is to report 
    * changes to all file extensions.  Invalid extensions, or calls
    * made while the directory monitor is active, are ignored.
    *
    * @param  extension  The file extension to be monitored.
    *
    * @throws  NullPointerException  If the argument is null.
    */
    public void addExtension(String extension) {
        if ( extension != null ) {
            // Accepted form: one period at index 0 followed by at least one character, with no
            // wildcard. ".java" passes. "java", ".", "a.java" and ".tar.gz" are ignored.
            // Duplicates are also ignored, and so is any call once the thread is alive.
            if ( extension.lastIndexOf('.') == 0 && extension.length() > 1 && extension.indexOf('*') == -1 && extension.indexOf('?') == -1 && !isAlive() ) {
                synchronized ( m_extensions ) {
                    if ( !m_extensions.contains(extension) ) {
                        m_extensions.add(extension);
                    }
                }
            }
        }
        else {
            throw new NullPointerException("extension");
        }
    }


   /**
    * Returns a boolean indication if the specified extension is monitored.
    *
    * @param  extension  The extension to query.
    *
    * @return Returns <code>true</code> if the file extension has been
    *         added to the set of extensions to be monitored. Otherwise, 
    *         returns <code>false</code>.
    */
    public boolean hasExtension(String extension) {
        // Exact, case-sensitive string comparison against the stored extensions.
        return m_extensions.contains(extension);
    }


   /**
    * Returns an iterator of registered file extensions.
    *
    * @return  An iterator of extension strings.
    */
    public Iterator extensions() {
        // The iterator walks the live list directly. It is not a copy.
        return m_extensions.iterator();
    }


   /**
    * Registers a directory monitor listener to recieve events of interest.
    *
    * @param  listener  The directory monitor listener to be registered.
    */
    public void addListener(DirectoryMonitorListener listener) {
        // A null listener is silently ignored here, whereas addExtension throws. A duplicate is
        // not added twice.
        if ( listener != null ) {
            synchronized ( m_listeners ) {
                if ( !m_listeners.contains(listener) ) {
                    m_listeners.add(listener);
                }
            }
        }
    }


   /**
    * Unregisters a directory monitor listener form recieving events.
    *
    * @param  listener  The directory monitor listener to unregister.
    */
    public void removeListener(DirectoryMonitorListener listener) {
        if ( listener != null ) {
            synchronized ( m_listeners ) {
                if ( m_listeners.contains(listener) ) {
                    m_listeners.remove(listener);
                }
            }
        }
    }


   /**
    * Starts monitoring the current directory.
    */
    public void start() {
        // The first scan runs on the caller's thread before the monitor thread starts. Files
        // already present fire fileAdded, but only to listeners registered before start.
        // Modification times are compared against the time the scan began, so edits made before
        // it are not reported as modifications, and edits made while it runs are.
        long time = System.currentTimeMillis();
        processDirectory(getDirectory());
        m_time = time;
        super.start();
    }


   /**
    * Re-monitors the current directory.
    */
    public void run() {
        // The loop ends when the monitor is interrupted.
        while ( !isInterrupted() ) {

            // This is a polling scanner with all the associated 
            // baggage of polling loops.

            // Get refreshed information about the current directory.
            //
            try {
                Thread.sleep(getDelay());
            }
            catch (InterruptedException exception) {
                return;
            }
            // Known files are checked for change and removal before the rescan adds new ones. A
            // file found in this pass is therefore reported as added, and as modified only if it
            // changes after the pass began. That time is taken first, so an edit made while the
            // pass runs is reported by the next one.
            long time = System.currentTimeMillis();
            processFiles();
            processDirectory(getDirectory());
            m_time = time;
        }
    }


   /**
    * Processes the current list of monitored directory files.
    */
    protected void processFiles() {
        Iterator iterator = m_files.iterator();
        while ( iterator.hasNext() ) {
            File file = (File)iterator.next();
            if ( file.exists() ) {
                long time = file.lastModified();
                // Strictly later than the previous scan time. A timestamp equal to it is not
                // reported.
                if ( time > m_time ) {
                    fireFileModified(file);
                }
            }
            else {
                fireFileRemoved(file);
                // Dropping the file means its removal is reported once. If it reappears, the next
                // scan reports it as added again.
                iterator.remove();
            }
        }
    }


   /**
    * Processes a directory.
    *
    * @param  directory  The directory to process.
    */
    protected void processDirectory(File directory) {
        // listFiles returns null on an I/O error or for a non-directory. Nothing is scanned then.
        File contents[] = directory.listFiles();
        if ( contents == null ) {
            return;
        }
        for ( int loop=0; loop<contents.length; loop++ ) {
            String name = contents[loop].getName();

            // Skip over all files and subdirectories that begin with a period (.).
            //
            if ( name.startsWith(".") == false ) {

                // Skip over all files that do not match one of 
                // the specified extensions to monitor.
                //
                if ( contents[loop].isFile() ) {
                    if ( isMatch(name) ) {
                        // contains uses File.equals, which compares paths, so each path fires
                        // fileAdded only once while it stays in the list.
                        if ( m_files.contains(contents[loop]) == false ) {
                            m_files.add(contents[loop]);
                            fireFileAdded(contents[loop]);
                        }
                    }
                }

                // Process all subdirectories if a recursive search 
                // has been requested.
                //
                else if ( isRecursive() ) {
                    processDirectory(contents[loop]);
                }
            }
        }
    }


   /**
    * Processes a file name against the list of extensions.
    *
    * @param  name  The name of the file.
    *
    * @return  <code>true</code> if no extensions are registered or the name
    *          ends with one of them; otherwise, <code>false</code>.
    */
    protected boolean isMatch(String name) {
        // With no extensions registered, every file name matches.
        boolean match = (m_extensions.size() == 0 ) ? true : false;
        if ( match == false ) {
            for (int index=0; index<m_extensions.size() && !match; index++) {
                String extension = (String)m_extensions.get(index);
                match = name.endsWith(extension);
            }
        }
        return match;
    }


   /**
    * Fires a file added event to all registered listeners.
    *
    * @param  file  The file added to directory.
    */
    protected void fireFileAdded(File file) {
        // Listeners run while m_listeners is locked, so add and remove calls from other threads
        // wait until delivery ends. One event object is shared by all listeners, and it is built
        // only when at least one listener exists.
        synchronized ( m_listeners ) {
            Iterator iterator = m_listeners.iterator();
            if ( iterator.hasNext() ) {
                DirectoryMonitorEvent event = new DirectoryMonitorEvent(this, DirectoryMonitorEvent.FILE_ADDED, file);
                while ( iterator.hasNext() ) {
                    try {
                        DirectoryMonitorListener listener = (DirectoryMonitorListener)iterator.next();
                        listener.fileAdded(event);
                    }
                    catch (Throwable throwable) {
                    }
                }
            }
        }
    }


   /**
    * Fires a file modified event to all registered listeners.
    *
    * @param  file  The file modified in the directory.
    */
    protected void fireFileModified(File file) {
        synchronized ( m_listeners ) {
            Iterator iterator = m_listeners.iterator();
            if ( iterator.hasNext() ) {
                DirectoryMonitorEvent event = new DirectoryMonitorEvent(this, DirectoryMonitorEvent.FILE_MODIFIED, file);
                while ( iterator.hasNext() ) {
                    try {
                        DirectoryMonitorListener listener = (DirectoryMonitorListener)iterator.next();
                        listener.fileModified(event);
                    }
                    catch (Throwable throwable) {
                    }
                }
            }
        }
    }


   /**
    * Fires a file removed event to all registered listeners.
    *
    * @param  file  The file removed from the directory.
    */
    protected void fireFileRemoved(File file) {
        synchronized ( m_listeners ) {
            Iterator iterator = m_listeners.iterator();
            if ( iterator.hasNext() ) {
                DirectoryMonitorEvent event = new DirectoryMonitorEvent(this, DirectoryMonitorEvent.FILE_REMOVED, file);
                while ( iterator.hasNext() ) {
                    try {
                        DirectoryMonitorListener listener = (DirectoryMonitorListener)iterator.next();
                        listener.fileRemoved(event);
                    }
                    catch (Throwable throwable) {
                    }
                }
            }
        }
    }


    // Private instance data:

    /**
     * The directory being monitored.
     */
    private File m_directory;


    /**
     * Flag indicating if the directory is monitored recursively.
     */
    private boolean m_recursive;


    /**
     * The delay (in milliseconds) to wait between scans.
     */
    private long m_delay;


    /**
     * The list of file extensions (strings) to be monitored.
     */
    private ArrayList m_extensions;


    /**
     * The list of registered listeners.
     */
    private ArrayList m_listeners;


    /**
     * Last time the directory was scanned.
     */
    private long m_time;


    /**
     * The current list of files being monitored.
     */
    private ArrayList m_files;


}
