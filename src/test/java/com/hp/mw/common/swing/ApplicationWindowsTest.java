/*
 * Starts the demo program once for the whole class and drives it through its menus and buttons,
 * checking the about box and its two dialogs, the exception dialog, help, the log window, and Tile
 * and Cascade on internal frames. Swing components are read and changed only through onEdt or the
 * waiting helpers of SwingTestSupport. The tests share the main frame, so each one closes or
 * disposes the windows it opens. stop restores the home folder and disposes every window after
 * taking the program off as their listener.
 */
package com.hp.mw.common.swing;

import static com.hp.mw.common.swing.SwingTestSupport.choose;
import static com.hp.mw.common.swing.SwingTestSupport.find;
import static com.hp.mw.common.swing.SwingTestSupport.findAll;
import static com.hp.mw.common.swing.SwingTestSupport.menuItem;
import static com.hp.mw.common.swing.SwingTestSupport.onEdt;
import static com.hp.mw.common.swing.SwingTestSupport.press;
import static com.hp.mw.common.swing.SwingTestSupport.waitClosed;
import static com.hp.mw.common.swing.SwingTestSupport.waitForWindow;
import static com.hp.mw.common.swing.SwingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.MutableLogHandler;
import com.hp.mwlabs.common.swing.logging.SwingLogWriter;
import com.hp.mwlabs.common.util.logging.LogHandlerImpl;

import java.awt.Rectangle;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.help.JHelp;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The windows the demo program opens from its menus, with the program running in this JVM. Its
 * files go to a temporary home folder, and its windows are closed without letting it exit.
 */
public class ApplicationWindowsTest
{
    /**
     * The real user.home before start changed it; stop puts it back.
     */
    private static String s_home;
    private static DemoApplication s_app;
    private static JFrame s_main;

    @BeforeClass
    public static void start() throws Exception
    {
        SwingTestSupport.assumeDisplay();
        s_home = System.getProperty("user.home");
        // Set before the program starts, so the files it writes go to a new temporary folder.
        System.setProperty("user.home", Files.createTempDirectory("swinghome").toString());

        s_app = new DemoApplication();
        s_app.execute();
        s_main = s_app.getPrimaryFrame();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // The null checks let stop run even when start failed partway.
        if (s_app != null) {
            onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // Removed before dispose so closing the windows never reaches the program's
                    // own window handling.
                    window.removeWindowListener(s_app);
                    window.dispose();
                }
                return null;
            });
        }
        if (s_home != null) {
            System.setProperty("user.home", s_home);
        }
    }

    /**
     * Opens one more frame of the program, as its view actions do.
     */
    private static JFrame open(String name) throws Exception
    {
        // Creates and shows the frame on the event dispatch thread.
        return onEdt(() -> {
            JFrame frame = s_app.createFrame(name);
            frame.show();
            return frame;
        });
    }

    /**
     * Collects the text of each label in the window in the order findAll gives; a text may be
     * null, which the checks below allow for.
     */
    private static List<String> labels(Window window) throws Exception
    {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (JLabel label : findAll(window, JLabel.class)) {
                texts.add(label.getText());
            }
            return texts;
        });
    }

    @Test
    public void aboutBoxShowsVersionBuildCopyrightAndOpensLegalNoticeAndTeam() throws Exception
    {
        choose(s_main, "About Demo...");
        DefaultAboutBox about = waitForWindow(DefaultAboutBox.class);
        List<String> texts = labels(about);
        assertEquals("About Demo", about.getTitle());
        assertTrue(texts.toString(), texts.contains("Demo") && texts.contains("Version 2.1.3")
                   && texts.contains("Copyright (C) 2024 The Demo Authors"));
        // The build label also carries a build time, so only its start and a fixed part are
        // checked.
        assertTrue(texts.toString(), texts.stream().anyMatch(
            t -> t != null && t.startsWith("Build number 42 on ") && t.contains("2024")));

        press(about, "Legal Notice...");
        DefaultLegalNoticeDialog legal = waitForWindow(DefaultLegalNoticeDialog.class);
        // Trimmed, so whitespace around the notice text does not matter.
        assertEquals("Demo is free to use for testing only.",
                     onEdt(() -> find(legal, JTextArea.class, null).getText().trim()));
        press(legal, "OK");
        waitClosed(legal);

        press(about, "The Team...");
        DefaultTeamDialog team = waitForWindow(DefaultTeamDialog.class);
        JTable table = onEdt(() -> find(team, JTable.class, null));
        assertEquals("The Team [Demo]", team.getTitle());
        assertEquals(2, table.getRowCount());
        // The three columns of the first row are joined with spaces to check name, address and
        // role in one assert.
        assertEquals("Ada Lovelace ada@example.org Design", table.getValueAt(0, 0) + " "
                     + table.getValueAt(0, 1) + " " + table.getValueAt(0, 2));
        assertEquals("Alan Turing", table.getValueAt(1, 0));
        press(team, "OK");
        waitClosed(team);

        press(about, "OK");
        waitClosed(about);
    }

    @Test
    public void exceptionDialogShowsTheStackTrace() throws Exception
    {
        // invokeLater returns at once, so the test can go on to wait for the dialog even if show
        // does not return until the dialog closes.
        SwingUtilities.invokeLater(() -> new DefaultExceptionDialog(s_main, new IllegalStateException("disk full")).show());
        DefaultExceptionDialog dialog = waitForWindow(DefaultExceptionDialog.class);
        String trace = onEdt(() -> find(dialog, JTextArea.class, null).getText());
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: disk full"));
        // The exception is created inside the lambda, so its trace shows a synthetic lambda method
        // of this class.
        assertTrue(trace, trace.contains("\tat " + getClass().getName() + ".lambda$"));
        press(dialog, "OK");
        waitClosed(dialog);
    }

    /**
     * Gives the focus to the first text area of the frame, which binds the frame's commands.
     */
    private static void focus(JFrame frame) throws Exception
    {
        JTextArea area = onEdt(() -> {
            frame.toFront();
            JTextArea text = find(frame, JTextArea.class, null);
            text.requestFocus();
            return text;
        });
        // The Tile item is enabled only while some frame's commands are bound, so the wait needs
        // both the focus and the enabled item.
        JMenuItem tile = menuItem(frame, "Tile");
        // A window opened just before may take the focus after this request, so it is asked again.
        waitUntil("focus in " + frame.getTitle(), () -> {
            if (!area.isFocusOwner()) {
                frame.toFront();
                area.requestFocus();
            }
            return area.isFocusOwner() && tile.isEnabled();
        });
    }

    private static List<Rectangle> bounds(JFrame frame) throws Exception
    {
        return onEdt(() -> {
            List<Rectangle> list = new ArrayList<>();
            for (JInternalFrame child : find(frame, JDesktopPane.class, null).getAllFrames()) {
                list.add(child.getBounds());
            }
            // Sorted by y, then x, so the lists compare in a fixed order whatever order
            // getAllFrames gives.
            list.sort((a, b) -> a.y != b.y ? a.y - b.y : a.x - b.x);
            return list;
        });
    }

    @Test
    public void tileAndCascadeArrangeTheInternalFramesOfTheFrameInUse() throws Exception
    {
        JFrame desk = open("desk");
        Rectangle main = onEdt(() -> find(s_main, JDesktopPane.class, null).getBounds());
        int w = main.width, h = main.height;
        try {
            List<Rectangle> deskBefore = bounds(desk);

            focus(s_main);
            onEdt(() -> { menuItem(s_main, "Tile").doClick(0); return null; });
            // Tile on three frames gives the first the top half and splits the bottom half; for an
            // 800 by 600 desktop: (0,0,800,300), (0,300,400,300), (400,300,400,300).
            assertEquals(List.of(new Rectangle(0, 0, w, h / 2), new Rectangle(0, h / 2, w / 2, h / 2),
                                 new Rectangle(w / 2, h / 2, w / 2, h / 2)), bounds(s_main));
            // The second frame's desktop is untouched, since Tile acts on the frame in use.
            assertEquals(deskBefore, bounds(desk));

            // The second frame's commands act on its own desktop.
            focus(desk);
            onEdt(() -> { menuItem(desk, "Cascade").doClick(0); return null; });
            Rectangle area = onEdt(() -> find(desk, JDesktopPane.class, null).getBounds());
            // Cascade steps each frame by 16 and shrinks all by 16 per frame; for two frames on
            // 800 by 600: (0,0,768,568) and (16,16,768,568).
            assertEquals(List.of(new Rectangle(0, 0, area.width - 32, area.height - 32),
                                 new Rectangle(16, 16, area.width - 32, area.height - 32)), bounds(desk));
            // The main frame keeps its tiled half height, so Cascade on the second frame did not
            // reach it.
            assertEquals(h / 2, bounds(s_main).get(0).height);
        } finally {
            // Disposed in finally so a failed assert does not leave the extra frame for later
            // tests.
            onEdt(() -> { desk.dispose(); return null; });
        }

        // Closing the second frame leaves the first one's commands working.
        focus(s_main);
        onEdt(() -> { menuItem(s_main, "Cascade").doClick(0); return null; });
        // With three frames the third sits at 32,32 and each is 48 smaller; for 800 by 600:
        // (32,32,752,552).
        assertEquals(new Rectangle(32, 32, w - 48, h - 48), bounds(s_main).get(2));
    }

    @Test
    public void helpContentsShowsTheHelpSetAndIndexSwitchesNavigator() throws Exception
    {
        onEdt(() -> { menuItem(s_main, "Contents").doClick(0); return null; });
        JDialog dialog = waitForWindow(JDialog.class);
        try {
            assertEquals("Demo Help", dialog.getTitle());
            JHelp help = onEdt(() -> find(dialog, JHelp.class, null));
            // The dialog opens on the table of contents, and its first entry is the
            // getting-started page shown in the viewer.
            assertEquals("TOC", help.getCurrentNavigator().getNavigatorName());
            JTree toc = onEdt(() -> find(help.getCurrentNavigator(), JTree.class, null));
            String item = onEdt(() -> toc.getModel().getChild(toc.getModel().getRoot(), 0).toString());
            assertTrue(item, item.endsWith("(Getting started)"));
            assertTrue(help.getContentViewer().getCurrentURL().toString().endsWith("help/start.html"));

            // Index on the main frame switches the navigator of the same open help viewer.
            onEdt(() -> { menuItem(s_main, "Index").doClick(0); return null; });
            assertEquals("Index", help.getCurrentNavigator().getNavigatorName());
        } finally {
            onEdt(() -> { dialog.dispose(); return null; });
        }
    }

    @Test
    public void logWindowShowsTheLinesWrittenToItsChannelAndClears() throws Exception
    {
        JFrame frame = open("log");
        SwingLogWriter writer = onEdt(() -> find(frame, SwingLogWriter.class, null));
        // A separate handler, so the test's writers and channels stay apart from any the program
        // set up.
        MutableLogHandler handler = new LogHandlerImpl();
        try {
            writer.setName("window");
            handler.registerWriter(writer);
            // The writer is added on "pumps", and the message below goes to "pumps.north", so the
            // line shows it reaches the writer through the parent channel.
            handler.addWriter("window", "pumps");
            // Message 1 of the bundle with the argument "P1" is expected to become "Pump P1
            // stopped." after the "[ERROR]: " prefix.
            handler.getChannel("pumps.north").log(LogConstants.LOG_LEVEL_ERROR, DemoApplication.BUNDLE, 1, "P1");
            // Polled, since the line may reach the window after log returns.
            waitUntil("the log line", () -> writer.getText().contains("[ERROR]: Pump P1 stopped.\n"));

            // Its Clear command is bound while it has the focus.
            JMenuItem clear = menuItem(frame, "Clear");
            onEdt(() -> { writer.requestFocus(); return null; });
            waitUntil("Clear enabled", () -> writer.isFocusOwner() && clear.isEnabled());
            onEdt(() -> { clear.doClick(0); return null; });
            assertEquals("", writer.getText());
        } finally {
            // Unregistered in finally so the writer, disposed with the frame, gets no more lines.
            handler.unregisterWriter("window");
            onEdt(() -> { frame.dispose(); return null; });
        }
    }
}
