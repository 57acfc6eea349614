package com.hp.mwlabs.common.util;

import java.util.EventListener;

/**
 * Receives the changes a directory monitor detects.
 */
public interface DirectoryMonitorListener extends EventListener {

   /**
    * A file has been added to the monitored directory.
    *
    * @param  event  The event.
    */
    public void fileAdded(DirectoryMonitorEvent event);


   /**
    * A file of the monitored directory has been modified.
    *
    * @param  event  The event.
    */
    public void fileModified(DirectoryMonitorEvent event);


   /**
    * A file has been removed from the monitored directory.
    *
    * @param  event  The event.
    */
    public void fileRemoved(DirectoryMonitorEvent event);

}
