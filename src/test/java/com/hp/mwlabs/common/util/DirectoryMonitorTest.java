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

    private final List events = new ArrayList();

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

    @Test
    public void reportsFilesAddedChangedAndRemoved() throws Exception
    {
        File root = folder.getRoot();
        new File(root, "old.txt").createNewFile();
        new File(root, "skip.log").createNewFile();
        DirectoryMonitor monitor = new DirectoryMonitor();
        monitor.setDaemon(true);
        monitor.setDirectory(root);
        monitor.setDelay(50);
        monitor.addExtension(".txt");
        monitor.addListener(new DirectoryMonitorListener()
        {
            public void fileAdded(DirectoryMonitorEvent event) { record("added", event); }
            public void fileModified(DirectoryMonitorEvent event) { record("modified", event); }
            public void fileRemoved(DirectoryMonitorEvent event) { record("removed", event); }
        });
        monitor.start();
        waitFor("added old.txt");

        File added = new File(root, "new.txt");
        added.createNewFile();
        new File(root, "new.log").createNewFile();
        waitFor("added new.txt");
        added.setLastModified(System.currentTimeMillis() + 60000);
        waitFor("modified new.txt");
        new File(root, "old.txt").delete();
        waitFor("removed old.txt");
        synchronized (events)
        {
            assertFalse(events.toString(), events.toString().contains(".log"));
        }
    }
}
