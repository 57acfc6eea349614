/*
 * Helpers for the Swing tests. Every read or change of Swing state goes through onEdt on the event
 * thread, while waits poll from the caller's thread so the event thread stays free. press and
 * choose look a control up on the event thread but click it with invokeLater, so a modal dialog
 * opened by the click blocks no caller. find and findAll search a component tree depth-first, and
 * menuItem searches the menu bar by item text.
 */
package com.hp.mw.common.swing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * Helpers for the Swing tests: running code on the event thread, waiting for windows and
 * pressing buttons and menu items by their text.
 */
final class SwingTestSupport
{
    /**
     * Milliseconds waitUntil allows before failing: 30 seconds.
     */
    static final long TIMEOUT = 30000;

    private SwingTestSupport()
    {
    }

    static void assumeDisplay()
    {
        // A failed assumption makes JUnit skip the test instead of failing it.
        Assume.assumeFalse("needs a display (run under xvfb-run)", GraphicsEnvironment.isHeadless());
    }

    /**
     * Calls the task directly when already on the event thread, because invokeAndWait may not be
     * called from that thread. Otherwise it waits for the result and rethrows any Exception from
     * the task on the caller's thread.
     */
    static <T> T onEdt(Callable<T> task) throws Exception
    {
        if (SwingUtilities.isEventDispatchThread()) {
            return task.call();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void waitUntil(String what, BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        // The condition is checked on the event thread every 50 ms. The deadline is tested only
        // after a false result, so a condition that turns true late still passes.
        while (!onEdt(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Waits until a window of the type is showing and returns it.
     */
    static <T extends Window> T waitForWindow(Class<T> type) throws Exception
    {
        AtomicReference<T> found = new AtomicReference<>();
        waitUntil(type.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                // Returns the first showing instance in Window.getWindows order.
                if (type.isInstance(window) && window.isShowing()) {
                    found.set(type.cast(window));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    static void waitClosed(Window window) throws Exception
    {
        waitUntil("closing " + window.getName(), () -> !window.isShowing());
    }

    /**
     * Clicks the button later on the event thread, so a modal dialog it opens blocks no caller.
     */
    static void press(Container container, String text) throws Exception
    {
        AbstractButton button = onEdt(() -> find(container, AbstractButton.class, text));
        assertNotNull("button " + text, button);
        // Clicked later so the test thread is free to wait for whatever the click opens.
        SwingUtilities.invokeLater(() -> button.doClick(0));
    }

    /**
     * Chooses the menu item later on the event thread, as press does for buttons.
     */
    static void choose(JFrame frame, String text) throws Exception
    {
        JMenuItem item = menuItem(frame, text);
        SwingUtilities.invokeLater(() -> item.doClick(0));
    }

    /**
     * Searches only the direct items of each top-level menu. Null entries, which JMenu.getItem
     * returns for separators, are skipped, and the first match in menu order wins.
     */
    static JMenuItem menuItem(JFrame frame, String text) throws Exception
    {
        JMenuItem item = onEdt(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                for (int k = 0; k < menu.getItemCount(); k++) {
                    if (menu.getItem(k) != null && text.equals(menu.getItem(k).getText())) {
                        return menu.getItem(k);
                    }
                }
            }
            return null;
        });
        assertNotNull("menu item " + text, item);
        return item;
    }

    /**
     * Returns the first component of the type with the text (any, if null) in the tree.
     */
    static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        List<T> all = findAll(container, type);
        for (T component : all) {
            // A null text matches any component of the type. Components other than buttons and
            // labels have null text, so they match only then.
            if (text == null || text.equals(textOf(component))) {
                return component;
            }
        }
        return null;
    }

    static <T extends Component> List<T> findAll(Container container, Class<T> type)
    {
        // Depth-first, with each parent before its descendants; a matching container is still
        // searched inside.
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    static String textOf(Component component)
    {
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).getText();
        }
        if (component instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) component).getText();
        }
        return null;
    }
}
