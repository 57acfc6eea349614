/*
 * Drives a DirectoryMonitor on a temporary folder and checks the added, modified and removed
 * callbacks it sends for ".txt" files. Each listener callback appends a "kind name" string to a
 * shared list. The test thread blocks in waitFor until the expected string appears, and the list's
 * own monitor guards both sides. The second test subclasses the monitor so that a file changes in
 * the middle of a scan, then checks that an interrupt ends the monitor thread.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryMonitorTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds strings such as "added old.txt". The listener callbacks write them and the test thread
     * reads them, so every access synchronizes on this list.
     */
    private final List events = new ArrayList();

    /**
     * Waits in 50 ms steps for up to ten seconds, and record wakes it early. If the event never
     * comes, it fails and prints the list as it stands.
     */
    private void waitFor(String event) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        synchronized (events)
        {
            while (!events.contains(event) && System.currentTimeMillis() < end)
            {
                events.wait(50);
            }
            assertTrue(events + " lacks " + event, events.contains(event));
        }
    }

    private void record(String what, DirectoryMonitorEvent event)
    {
        synchronized (events)
        {
            events.add(what + " " + event.getFile().getName());
            events.notifyAll();
        }
    }

    private DirectoryMonitor watch(DirectoryMonitor monitor)
    {
        // A daemon thread cannot keep the test JVM alive when a test fails before the monitor
        // stops.
        monitor.setDaemon(true);
        monitor.setDirectory(folder.getRoot());
        monitor.setDelay(50);
        // Only files ending in ".txt" are reported, and the ".log" files in the first test rely on
        // this.
        monitor.addExtension(".txt");
        monitor.addListener(new DirectoryMonitorListener()
        {
            public void fileAdded(DirectoryMonitorEvent event) { record("added", event); }
            public void fileModified(DirectoryMonitorEvent event) { record("modified", event); }
            public void fileRemoved(DirectoryMonitorEvent event) { record("removed", event); }
        });
        monitor.start();
        return monitor;
    }

    @Test
    public void reportsFilesAddedChangedAndRemoved() throws Exception
    {
        File root = folder.getRoot();
        // old.txt exists before the monitor starts, so the first scan must report it as added.
        new File(root, "old.txt").createNewFile();
        new File(root, "skip.log").createNewFile();
        watch(new DirectoryMonitor());
        waitFor("added old.txt");

        File added = new File(root, "new.txt");
        added.createNewFile();
        new File(root, "new.log").createNewFile();
        waitFor("added new.txt");
        // Moving the time a minute ahead makes it differ from the time seen when the file was
        // added, even where the file system keeps coarse time stamps.
        added.setLastModified(System.currentTimeMillis() + 60000);
        waitFor("modified new.txt");
        new File(root, "old.txt").delete();
        waitFor("removed old.txt");
        synchronized (events)
        {
            // Neither skip.log nor new.log may have produced any event.
            assertFalse(events.toString(), events.toString().contains(".log"));
        }
    }

    @Test
    public void anEditMadeWhileAScanRunsIsReportedAndAnInterruptStopsTheMonitor() throws Exception
    {
        final File file = new File(folder.getRoot(), "a.txt");
        file.createNewFile();
        // Backdating the file by a minute makes the later touch at the current time a real change.
        file.setLastModified(System.currentTimeMillis() - 60000);
        DirectoryMonitor monitor = watch(new DirectoryMonitor()
        {
            int scans;

            protected void processDirectory(File directory)
            {
                super.processDirectory(directory);
                // the monitor thread's first pass: the file changes after processFiles checked it
                if (++scans == 2)
                {
                    try
                    {
                        Thread.sleep(20);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    // A later scan must see this newer time and report "modified a.txt", which the
                    // waitFor below checks.
                    file.setLastModified(System.currentTimeMillis());
                }
            }
        });
        waitFor("modified a.txt");
        // The interrupt is the only stop signal used here. The join and the isAlive check prove
        // the thread ends within five seconds.
        monitor.interrupt();
        monitor.join(5000);
        assertFalse(monitor.isAlive());
    }
}
