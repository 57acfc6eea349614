package com.hp.mwlabs.common.util;

import java.io.File;
import java.util.EventObject;

/**
 * An event that encapsulates changes detected in a monitored directory.
 */
public class DirectoryMonitorEvent extends EventObject {

    /** The fully qualified name of the <code>DirectoryMonitorEvent</code> class. */
    public static final String CLASS = DirectoryMonitorEvent.class.getName();


   /**
    * Indicates that a new file has been added to
    * the monitored directory.
    */
    public static final int FILE_ADDED = 1;


   /**
    * Indicates that an existing file has been
    * modified.
    */
    public static final int FILE_MODIFIED = 2;


   /**
    * Indicates that an existing file has been
    * removed.
    */
    public static final int FILE_REMOVED = 3;


   /**
    * Constructs a directory monitor event.  The event type should be one of the
    * values: FILE_ADDED, FILE_MODIFIED, or FILE_REMOVED.
    *
    * @param  monitor  The directory monitor.
    * @param  type  The type of event.
    * @param  file  The file involved in the event.
    */
    public DirectoryMonitorEvent(DirectoryMonitor monitor, int type, File file) {
        // The monitor becomes the EventObject source. EventObject rejects a null source with
        // IllegalArgumentException. The type is stored without any check against the three
        // constants.
        super(monitor);
        m_type = type;
        m_file = file;
    }


   /**
    * Returns the type of event as one of the following: FILE_ADDED, 
    * FILE_MODIFIED, or FILE_REMOVED.
    *
    * @return  The type of event.
    */
    public int getType() { return m_type; }


   /**
    * Returns the file which initiated this event.
    *
    * @return  The file instigating this event.
    */
    public File getFile() { return m_file; }


   /**
     * Returns a string representation of the event details.
     *
     * @return  String The event details.
     */
    public String toString() {
        // Prints the type as its numeric value, for example type=2 for FILE_MODIFIED.
        return getClass().getName() + "[source=" + getSource() + ", type=" + getType() + ", file=" + getFile() + "]";
    }


    // Private instance data:

    /**
     * The type of directory monitor event.
     */
    private int m_type;


    /**
     * The file associated with the event.
     */
    private File m_file;

}
