/*
 * Starts the demo program inside this JVM, drives it through the scenario named by args[0], and
 * prints observations that SwingApplicationTest matches line by line. Component reads and clicks
 * run on the event thread. The main thread waits for those, or polls a file, so output order
 * follows the script. Every scenario ends by choosing Exit on the event thread and then sleeping.
 * If the process is still alive after 60 seconds, it prints "still running" and exits with status
 * 2, which the test rejects because it requires status 0.
 */
package com.hp.mw.common.swing;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Starts DemoApplication and uses it as a user would, printing one line per observation, then
 * chooses File &gt; Exit. The scenario is the first argument: "start", "theme" (switch theme
 * and look and feel) or "report" (print the theme and look and feel in use).
 */
public class DemoScript
{
    public static void main(String[] args) throws Exception
    {
        DemoApplication app = new DemoApplication();
        app.execute();
        JFrame frame = app.getPrimaryFrame();

        if (args[0].equals("start")) {
            // splashMessages is filled by DemoApplication only while a DefaultSplash is showing,
            // so this lists the texts the splash displayed during start-up, in order.
            System.out.println("splash " + app.splashMessages);
            // invokeAndWait makes every Swing read happen on the event thread and makes these
            // lines print before the Exit click below.
            SwingUtilities.invokeAndWait(() -> {
                boolean splash = false;
                for (Window window : Window.getWindows()) {
                    // The |= makes the flag true if any window is a showing splash; the test
                    // expects false, meaning the splash closed before the frame came up.
                    splash |= window instanceof DefaultSplash && window.isShowing();
                }
                System.out.println("splash showing " + splash);
                System.out.println("frame " + frame.getTitle() + " showing " + frame.isShowing());
                System.out.println("menus " + menus(frame.getJMenuBar()));
                List<String> buttons = new ArrayList<>();
                JToolBar toolBar = (JToolBar) SwingUtils.findChild(frame.getContentPane(), JToolBar.class);
                for (Component c : toolBar.getComponents()) {
                    // Each toolbar child is cast to AbstractButton, so any non-button component in
                    // the toolbar would throw ClassCastException here.
                    buttons.add(((AbstractButton) c).getText());
                }
                System.out.println("toolbar " + buttons);
            });
        } else if (args[0].equals("theme")) {
            // menuItem searches every menu by item text on the event thread and fails the run if
            // no item matches.
            AbstractButton blue = SwingTestSupport.menuItem(frame, "Blue theme");
            SwingUtilities.invokeAndWait(() -> blue.doClick(0));
            System.out.println("theme " + MetalLookAndFeel.getCurrentTheme().getName());
            AbstractButton nimbus = SwingTestSupport.menuItem(frame, "Nimbus");
            SwingUtilities.invokeAndWait(() -> nimbus.doClick(0));
            // blue.isEnabled() is read after switching to Nimbus; the test expects false, so it
            // checks that theme items are disabled outside Metal.
            System.out.println("plaf " + UIManager.getLookAndFeel().getName() + ", themes enabled "
                               + blue.isEnabled());
            // The choices reach the user's file a second after they are made.
            File file = new File(System.getProperty("user.home"), DemoApplication.BUNDLE + ".properties");
            // Polls up to 300 times at 100 ms, about 30 seconds, until both keys are in the file
            // under user.home. It prints "saved" only on success; a timeout prints nothing, and
            // the test then misses that line.
            for (int i = 0; i < 300; i++) {
                // A missing file counts as empty text, so the loop keeps waiting instead of
                // throwing.
                String text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
                if (text.contains("application.theme=blue") && text.contains("application.plaf=nimbus")) {
                    System.out.println("saved");
                    break;
                }
                Thread.sleep(100);
            }
        } else {
            System.out.println("theme " + MetalLookAndFeel.getCurrentTheme().getName()
                               + ", plaf " + UIManager.getLookAndFeel().getName());
        }

        AbstractButton exit = SwingTestSupport.menuItem(frame, "Exit");
        // invokeLater, not invokeAndWait: the Exit action ends the JVM, and the main thread must
        // not block on it.
        SwingUtilities.invokeLater(() -> exit.doClick(0));
        Thread.sleep(60000);
        System.out.println("still running");
        System.exit(2);
    }

    /**
     * Formats each menu as Text[item, item], with menus separated by spaces. A null item
     * (JMenu.getItem returns null for a separator) prints as "-", and trim drops the final space.
     * Example: File with one item Exit gives "File[Exit]".
     */
    private static String menus(JMenuBar bar)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            text.append(menu.getText()).append('[');
            for (int k = 0; k < menu.getItemCount(); k++) {
                text.append(k > 0 ? ", " : "").append(menu.getItem(k) == null ? "-" : menu.getItem(k).getText());
            }
            text.append("] ");
        }
        return text.toString().trim();
    }
}
