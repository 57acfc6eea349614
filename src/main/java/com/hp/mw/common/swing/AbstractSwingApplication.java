/*
 * Base for Swing desktop applications whose windows, actions, look and feel and help are all
 * described by resource bundle entries under getResourceBundleBaseName(). execute() shows an
 * optional splash, applies the stored theme and look and feel, registers the application actions
 * and opens each frame listed under "application.frames". createFrame, createDialog and
 * createInternalFrame build windows through SwingResourceManager and attach this object as their
 * listener. Through its window, internal frame and component callbacks it keeps m_windows in
 * opening order, wires and unwires client-property listeners and actions on each window's
 * components, saves moved or resized bounds back to the bundle, and exits once the last tracked
 * window closes. Nested Action classes open views, arrange internal frames, switch theme or look
 * and feel, show help and the about box, and exit.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.AbstractApplication;
import com.hp.mw.common.lang.ApplicationException;
import com.hp.mw.common.swing.mousewheel.MouseWheelSupport;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.MutableResourceManager;
import com.hp.mw.common.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public abstract class AbstractSwingApplication
    extends AbstractApplication
    implements SwingApplication, PropertyChangeListener
{
    /**
     * Used as the default bundle base name and as the bundle for this class's own progress and
     * message strings, each lookup falling back to the English default given beside it.
     */
    public static final String CLASS = AbstractSwingApplication.class.getName();

    static {
        // Runs once when the class is initialized, before any constructor: it sets two properties
        // for the browser classes, then loads ice.iblite.Browser with both console streams
        // redirected.
        System.setProperty("ice.iblite.verbose", "false");
        System.setProperty("ice.iblite.installSecurityManager", "false");        

        Properties p = System.getProperties();

        // Silence console output while the browser class loads.
        PrintStream out = System.out;
        // The replacement streams write into in-memory buffers that are never read, so anything
        // printed during loading is dropped; the originals are kept in out and err for restoring.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));

        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));

        // Catching Throwable means a missing or failing browser class does not stop class
        // initialization, and control always reaches the stream restoration below.
        try {
            // Force ICE HelpLite to load.
            Class.forName("ice.iblite.Browser", true,
                          ClassUtils.getClassLoader(AbstractSwingApplication.class));
        } catch (Throwable ignored) {}

        // Restores stderr before stdout, undoing the two redirections in reverse order.
        System.setErr(err);
        System.setOut(out);
        System.setProperties(p);
    }

    /**
     * super(args) runs first, then the instance initializer at the end of the class creates
     * m_windows and m_actionManager, and only then does this body run.
     */
    public AbstractSwingApplication(String[] args)
        throws ApplicationException
    {
        super(args);
        // Registering here lets propertyChange refresh every tracked window whenever the look and
        // feel changes, whether through execute, PlafAction or ThemeAction.
        UIManager.addPropertyChangeListener(this);

        // The mouse wheel support installed here stays active until windowClosed sees the last
        // tracked window go and uninstalls it.
        m_mouseWheel = new MouseWheelSupport();
        m_mouseWheel.install();
    }

    // ========================================================================
    // ===== A p p l i c a t i o n ============================================
    // ========================================================================

    protected ArrayList getWindows()
    {
        // Returns the live list, not a copy; callers that add or remove entries change what the
        // iconify, close and exit handling see.
        return m_windows;
    }

    protected ActionManager getActionManager()
    {
        return m_actionManager;
    }

    /**
     * Every resource lookup here uses the base name from getResourceBundleBaseName, so a subclass
     * points the whole start-up at its own bundle by overriding that one method.
     */
    public void execute()
        throws ApplicationException
    {
        String bundle = getResourceBundleBaseName();

        DefaultSplash splash = null;

        // The splash exists only when "application.splash" resolves to a non-null value; every
        // later splash step tests for null.
        String s = ResourceManager.getString(bundle, "application.splash");
        if (s != null) {
            splash = SwingResourceManager.createSplash(bundle, s);
            splash.show();
            splash.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        
        // Progress messages go out as application events through the shared dispatcher rather than
        // straight to the splash.
        setSplashProgressMessage(ResourceManager.getString(CLASS,
                                                           "string.progress.theme",
                                                           "Loading theme..."));
        
        //
        // initialize theme and PLAF
        //
        s = ResourceManager.getString(bundle, "application.theme");
        // The Metal theme is set before the look and feel below, because Metal picks up its
        // current theme when it is installed; a theme name that resolves to null leaves the
        // current theme in place.
        if (s != null) {
            MetalTheme theme = SwingResourceManager.getTheme(bundle, s);
            if (theme != null) {
                MetalLookAndFeel.setCurrentTheme(theme);
            }
        }

        UIManager.LookAndFeelInfo lfi = null;
        s = ResourceManager.getString(bundle, "application.plaf");
        if (s != null) {
            lfi = SwingResourceManager.getLookAndFeelInfo(bundle, s);
        }

        // With no "application.plaf" entry, or one that does not resolve, the cross-platform look
        // and feel is used.
        if (lfi == null) {
            lfi = new UIManager.LookAndFeelInfo("Default", UIManager.getCrossPlatformLookAndFeelClassName());
        }

        // A look and feel that fails to load is ignored and the previous one stays active.
        try {
            UIManager.setLookAndFeel(lfi.getClassName());
        } catch (Throwable ignored) {}

        //
        // register application actions
        //
        Action[] actions = createApplicationActions();
        // Actions are registered before any frame is built, because createFrame hands
        // m_actionManager to SwingResourceManager while building each frame.
        if (actions != null && actions.length > 0) {
            m_actionManager.registerActions(actions);
        }

        //
        // show primary window
        //
        setSplashProgressMessage(ResourceManager.getString(CLASS,
                                                           "string.progress.frames",
                                                           "Loading frames..."));

        // Frames are opened in the listed order, and m_windows records them in the order
        // windowOpened sees them; index 0 of that list is what windowIconified, windowDeiconified
        // and windowClosed treat as primary.
        String[] names = ResourceManager.getStringArray(bundle, "application.frames");
        if (names != null) {
            JFrame frame;

            for (int i = 0; i < names.length; i++) {
                // A frame whose resources are missing is reported on the console and skipped, and
                // the remaining names are still tried.
                try {
                    setSplashProgressMessage(ResourceManager.formatString(CLASS,
                                                                          "string.progress.frame",
                                                                          "Loading frame''{0}''...",
                                                                          names[i]));
                    
                    frame = createFrame(names[i]);
                    frame.show();

                    // Bringing the splash forward after each show keeps it above the frames while
                    // later ones load.
                    if (splash != null) {
                        splash.toFront();
                    }

                } catch (MissingResourceException mre) {
                    mre.printStackTrace();
                }
            }
        } else {
            // Without a frame list there is nothing to track, so the application reports it and
            // terminates with status 0.
            JOptionPane.showMessageDialog(null, ResourceManager.getString(
                                          CLASS, "string.message.empty",
                                          "No frames to show"));
            System.exit(0);
        }

        // The splash is closed only after every listed frame has been attempted.
        if (splash != null) {
            splash.setCursor(Cursor.getDefaultCursor());
            splash.dispose();
        }
    }

    /**
     * The literal 2L and 3 arguments are passed unchanged into every ApplicationEvent built here;
     * only the progress text varies between calls.
     */
    protected void setSplashProgressMessage(String progress)
    {
        ApplicationEventDispatcher.sharedInstance().dispatchApplicationEvent(
            new ApplicationEvent(this, 2L, 3, progress));
    }

    /**
     * Subclasses override this to name their own bundle; it is also called from the instance
     * initializer before any subclass field is assigned, so an override should not depend on
     * subclass fields.
     */
    public String getResourceBundleBaseName()
    {
        return CLASS;
    }

    /**
     * Concatenates five groups in a fixed order: global, exit, themes, plafs, help. For example,
     * no global actions, the exit action, 2 themes, 3 look-and-feel entries and 4 help actions
     * give an array of 10 with exit at index 0, themes at 1 and 2, plafs at 3 to 5 and help at 6
     * to 9. A null group contributes nothing, so the result is never null but is empty when every
     * group is null.
     */
    public Action[] createApplicationActions()
    {
        Action[] global    = createGlobalActions();
        Action   exit      = createExitAction();
        Action[] themes    = createThemeActions();
        Action[] plafs     = createPlafActions();
        Action[] help      = createHelpActions();
        Action[] commands;

        commands = new Action[(global != null ? global.length : 0) +
                              (exit   != null ? 1 : 0) +
                              (themes != null ? themes.length : 0) +
                              (plafs  != null ? plafs.length : 0) +
                              (help   != null ? help.length : 0)];

        // i is the next free slot and ends equal to commands.length.
        int i = 0;
        if (global != null) {
            System.arraycopy(global, 0, commands, i, global.length);
            i += global.length;
        }

        if (exit != null) {
            commands[i++] = exit;
        }

        if (themes != null) {
            System.arraycopy(themes, 0, commands, i, themes.length);
            i += themes.length;
        }

        if (plafs != null) {
            System.arraycopy(plafs, 0, commands, i, plafs.length);
            i += plafs.length;
        }

        if (help != null) {
            System.arraycopy(help, 0, commands, i, help.length);
            i += help.length;
        }

        return commands;
    }

    /**
     * Hook for subclass actions; returning null contributes no global actions.
     */
    protected Action[] createGlobalActions()
    {
        return null;
    }

    /**
     * An override returning null leaves exit out of the application actions, and the array in
     * createApplicationActions shrinks by one.
     */
    protected Action createExitAction()
    {
        return new ExitAction(this);
    }

    /**
     * Builds one ThemeAction per name listed under "application.themes", in list order; returns
     * null when the key yields no array, so no theme actions are registered.
     */
    protected Action[] createThemeActions()
    {
        String[] oldStyle =
            ResourceManager.getStringArray(getResourceBundleBaseName(),
                                           "application.themes");
        Action[] newStyle;

        if (oldStyle != null) {

            newStyle = new Action[oldStyle.length];
            for (int i = 0;i < oldStyle.length;i++) {
                newStyle[i] = new ThemeAction(this, oldStyle[i]);
            }

        } else {

            newStyle = null;
        }

        return newStyle;
    }

    /**
     * Builds one PlafAction per name listed under "application.plafs", in list order; returns null
     * when the key yields no array.
     */
    protected Action[] createPlafActions()
    {
        String[] oldStyle =
            ResourceManager.getStringArray(getResourceBundleBaseName(),
                                           "application.plafs");
        Action[] newStyle;

        if (oldStyle != null) {

            newStyle = new Action[oldStyle.length];
            for (int i = 0;i < oldStyle.length;i++) {
                newStyle[i] = new PlafAction(this, oldStyle[i]);
            }

        } else {
            newStyle = null;
        }

        return newStyle;
    }

    /**
     * Yields up to four actions: three help actions when "application.help.resource" is set and an
     * about action when "application.about" is set. With both set the array holds contents, index,
     * search and about in that order; with neither it returns null.
     */
    protected Action[] createHelpActions()
    {
        Action[] commands = null;

        String help =
            ResourceManager.getString(getResourceBundleBaseName(),
                                      "application.help.resource");
        String about =
            ResourceManager.getString(getResourceBundleBaseName(),
                                      "application.about");

        if (help != null || about != null) {

            commands = new Action[(help  != null ? 3 : 0) +
                                  (about != null ? 1 : 0) ];

            int i = 0;

            if (help != null) {
                // The second argument becomes the action name; the third is matched
                // case-insensitively against help navigator names when the action runs.
                commands[i++] = new HelpAction(this, "contents", "TOC");
                commands[i++] = new HelpAction(this, "index", "Index");
                commands[i++] = new HelpAction(this, "search", "Search");

                // The help actions exist even if the helpset cannot be found or parsed; m_help
                // then stays null and each HelpAction shows the unavailable-help message instead.
                URL hsurl = HelpSet.findHelpSet(getClass().getClassLoader(),
                                                help);
                if (hsurl != null) {
                    try {
                        HelpSet hs = new HelpSet(getClass().getClassLoader(),
                                                 hsurl);

                        // m_help is shared by every HelpAction and is placed into whichever help
                        // window HelpAction creates first.
                        m_help = new JHelp(hs);
                    } catch (HelpSetException e) {
                        // An invalid helpset is reported once, when the actions are created, with
                        // the resolved URL in the message.
                        JOptionPane.showMessageDialog
                            (null,
                             ResourceManager.formatString
                             (
                                 getResourceBundleBaseName(),
                                 "string.invalid.helpset.message",
                                 "The application helpset \"{0}\" is not valid..",
                                 hsurl
                             ),
                             ResourceManager.getString
                             (
                                 getResourceBundleBaseName(),
                                 "string.invalid.helpset.title",
                                 "Invalid HelpSet"
                             ),
                             JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    // A helpset that cannot be located is reported with the configured name, since
                    // there is no URL to show.
                    JOptionPane.showMessageDialog
                        (null,
                         ResourceManager.formatString
                         (
                             getResourceBundleBaseName(),
                             "string.missing.helpset.message",
                             "The application helpset \"{0}\" could not be found.",
                             help
                         ),
                         ResourceManager.getString
                         (
                             getResourceBundleBaseName(),
                             "string.missing.helpset.title",
                             "Missing HelpSet"
                         ),
                         JOptionPane.ERROR_MESSAGE);
                }
            }

            if (about != null) {
                commands[i++] = new AboutAction(this);
            }
        }

        return commands;
    }

    /**
     * Throws MissingResourceException, which is unchecked, when the bundle lacks the frame's
     * entries; execute catches it per frame while ViewAction lets it propagate.
     */
    public JFrame createFrame(String name)
        throws MissingResourceException
    {
        // By the time the following method returns, the
        // JFrame has been instantiated and initialized.
        JFrame frame =
            SwingResourceManager.createFrame(getResourceBundleBaseName(),
                                             name, m_actionManager);

        // This object becomes the frame's WindowListener, so windowOpened adds the frame to
        // m_windows when it is first shown and windowClosed runs the teardown.
        frame.addWindowListener(this);
        // windowCreated is called directly rather than through an event, so client properties and
        // desktop actions are wired before the caller shows the frame.
        windowCreated(new WindowLifecycleEvent(frame, 207));

        // optionally create child internal frames
        String[] names;
        String prefix;

        // Internal frames are created only for a frame whose content pane contains a JDesktopPane;
        // their names come from "frame.<name>.internalframes", for example
        // "frame.main.internalframes" for a frame named main.
        JDesktopPane container =
            (JDesktopPane) SwingUtils.findChild(frame.getContentPane(), JDesktopPane.class);

        if (container != null) {
            prefix = "frame." + name + ".internalframes";
            names = ResourceManager.getStringArray(getResourceBundleBaseName(), prefix);

            if (names != null) {
                JInternalFrame sibling;

                // Each internal frame is selected right after being added, so the last one listed
                // ends up selected; a veto of selection is ignored.
                for (int i = 0;i < names.length;i++) {
                    sibling = createInternalFrame(names[i]);

                    container.add(sibling);
                    sibling.show();
                    
                    try {
                        sibling.setSelected(true);
                    } catch (PropertyVetoException pve) {}
                }
            }
        }
        
        return frame;
    }

    public JDialog createDialog(String name)
        throws MissingResourceException
    {
        // Builds a dialog with no owner frame.
        return createDialog(name, null);
    }

    /**
     * parent may be null; like createFrame, the new dialog gets this object as its window listener
     * and is wired through windowCreated before the caller shows it.
     */
    public JDialog createDialog(String name, JFrame parent)
        throws MissingResourceException
    {
        JDialog dialog = SwingResourceManager.createDialog(getResourceBundleBaseName(),
                                                           name, parent, m_actionManager);

        dialog.addWindowListener(this);
        windowCreated(new WindowLifecycleEvent(dialog, 207));

        return dialog;
    }

    /**
     * The caller must add the returned frame to a desktop pane itself, as createFrame, ViewAction
     * and HelpAction do; its listener and client properties are wired here.
     */
    public JInternalFrame createInternalFrame(String name)
        throws MissingResourceException
    {
        JInternalFrame frame =
            SwingResourceManager.createInternalFrame(getResourceBundleBaseName(),
                                                     name, m_actionManager);

        frame.addInternalFrameListener(this);
        internalFrameCreated(new InternalFrameLifecycleEvent(frame, 25556));
        
        return frame;
    }

    //
    // W i n d o w L i f e c y c l e L i s t e n e r
    //

    public void windowCreated(WindowLifecycleEvent event)
    {
        // Dispatches on the window kind; anything that is neither a frame nor a dialog is cast to
        // JWindow, so the event must carry one of those three types. Each branch runs the subclass
        // hook before wiring the content pane.
        if (event.isFrame()) {
            
            JFrame frame = (JFrame) event.getWindow();
            JDesktopPane desktop =
                (JDesktopPane) SwingUtils.findChild(frame.getContentPane(), JDesktopPane.class);
            if (desktop != null) {
                // Tile, cascade and arrange actions exist only for frames whose content pane holds
                // a desktop pane, and each is bound to that desktop. They are registered under the
                // frame, so each frame's commands act while it has the focus and are released with
                // it in windowDestroyed.
                Action[] commands = new Action[3];
                commands[0] = new TileAction(this, desktop);
                commands[1] = new CascadeAction(this, desktop);
                commands[2] = new ArrangeAction(this, desktop);
                m_actionManager.registerActions(commands, frame);
            }
            
            // Because the hook runs before the content pane is wired, it may still add client
            // properties that handleTopLevelContainerCreated will pick up.
            handleFrameCreated(frame);
            handleTopLevelContainerCreated(frame, frame.getContentPane());
            
        } else if (event.isDialog()) {
            
            JDialog dialog = (JDialog) event.getWindow();
            handleDialogCreated(dialog);
            handleTopLevelContainerCreated(dialog, dialog.getContentPane());
            
        } else {
            
            JWindow window = (JWindow) event.getWindow();
            handleWindowCreated(window);
            handleTopLevelContainerCreated(window, window.getContentPane());
        }
    }

    //
    // I n t e r n a l F r a m e L i f e c y c l e L i s t e n e r
    //

    public void internalFrameCreated(InternalFrameLifecycleEvent event)
    {
        // Internal frames follow the same hook-then-wire order as top-level windows, using their
        // own content pane.
        JInternalFrame frame = event.getInternalFrame();
        handleInternalFrameCreated(frame);
        handleTopLevelContainerCreated(frame, frame.getContentPane());
    }

    //
    // C o n t a i n e r L i f e c y c l e
    //

    protected void handleTopLevelContainerCreated(Container parent,
                                                  Container container)
    {
        // A null content pane leaves nothing to wire.
        if (container == null) {
            return;
        }

        // Only the direct children of the content pane receive a ClientPropertyChangeListener;
        // registerClientProperties then walks deeper for popup menus and actions.
        Component[] components = container.getComponents();

        if (components != null && components.length > 0) {
            for (int i = 0;i < components.length;i++) {
                Component component = components[i];

                // Toolbars and menu bars are skipped at every level, here and in the three
                // matching walks below, so neither they nor their contents are wired.
                if (!(component instanceof JToolBar || component instanceof JMenuBar)) {

                    // Use the view of a scroll pane.
                    if (component instanceof JScrollPane) {
                        // Replacing a scroll pane by its viewport view means the scroll pane
                        // itself, its bars and its viewport are not wired; a view that is null or
                        // not a JComponent is skipped.
                        component = ((JScrollPane) component).getViewport().getView();
                    }

                    if (component instanceof JComponent) {
                        JComponent jcomp = (JComponent) component;

                        // Establish the client property listener for changes in state.
                        ClientPropertyChangeListener listener =
                            new ClientPropertyChangeListener(parent, jcomp);
                        // Storing the listener under "$CHANGE_LISTENER$" is what lets
                        // handleTopLevelContainerDestroyed find and remove the same instance
                        // later.
                        jcomp.putClientProperty("$CHANGE_LISTENER$", listener);
                        jcomp.addPropertyChangeListener(listener);

                        registerClientProperties(jcomp);
                    }
                }
            }
        }
    }

    /**
     * Recursively handles two client properties on child and on each descendant reached by the
     * same filter as the top-level walk.
     */
    protected void registerClientProperties(JComponent child)
    {
        Object property;

        //
        // $POPUP_MENU$
        //
        property = child.getClientProperty("$POPUP_MENU$");
        // A popup menu gets a ClientMouseListener stored under "$MOUSE_LISTENER$" so
        // unregisterClientProperties can remove it; any other value under "$POPUP_MENU$" is
        // ignored.
        if (property instanceof JPopupMenu) {
            JPopupMenu menu = (JPopupMenu) property;
            ClientMouseListener listener = new ClientMouseListener(menu, child);
            child.putClientProperty("$MOUSE_LISTENER$", listener);
            child.addMouseListener(listener);
        }
        
        //
        // $ACTIONS$
        //
        property = child.getClientProperty("$ACTIONS$");
        // Accepted values for "$ACTIONS$" are an Action array, a List, a Map (its values) and an
        // Iterator; a value of any other type registers nothing. An Iterator is consumed by this
        // pass, so a later registration from the same property finds no actions.
        if (property != null) {

            Action[] actions = null;

            if (property instanceof Action[]) {
                actions = (Action[]) property;
            } else if (property instanceof List) {
                actions = getActionsFromList((List) property);
            } else if (property instanceof Map) {
                actions = getActionsFromMap((Map) property);
            } else if (property instanceof Iterator) {
                actions = getActionsFromIterator((Iterator) property);
            }

            if (actions != null) {
                // Actions are registered under the component itself, and
                // unregisterClientProperties releases them by the same key.
                getActionManager().registerActions(actions, child);
            }
        }

        Component[] components = child.getComponents();

        if (components != null && components.length > 0) {
            for (int i = 0;i < components.length;i++) {
                Component component = components[i];

                if (!(component instanceof JToolBar || component instanceof JMenuBar)) {

                    // Use the view of a scroll pane.
                    if (component instanceof JScrollPane) {
                        component = ((JScrollPane) component).getViewport().getView();
                    }

                    if (component instanceof JComponent) {
                        registerClientProperties((JComponent) component);
                    }
                }
            }
        }
    }

    protected Action[] getActionsFromList(List list)
    {
        return getActionsFromIterator(list.iterator());
    }

    protected Action[] getActionsFromMap(Map map)
    {
        // Only the map's values are considered; keys are ignored.
        return getActionsFromIterator(map.values().iterator());
    }

    /**
     * Keeps the elements that are Action instances in iteration order and drops everything else;
     * returns null rather than an empty array when none remain, which makes
     * registerClientProperties skip registration. For example, a list of [Action a, "x", Action b]
     * yields {a, b}.
     */
    protected Action[] getActionsFromIterator(Iterator iterator)
    {
        ArrayList array = new ArrayList();
        Object    object;

        while (iterator.hasNext()) {
            object = iterator.next();
            if (object instanceof Action) {
                array.add(object);
            }
        }

        if (array.size() > 0) {

            Action[] actions = new Action[array.size()];
            for (int i = 0;i < actions.length;i++) {
                actions[i] = (Action) array.get(i);
            }

            return actions;
        }

        return null;
    }

    /**
     * Empty hooks for subclasses; each runs in windowCreated or internalFrameCreated before the
     * container wiring.
     */
    protected void handleFrameCreated(JFrame frame)
    {
    }

    protected void handleDialogCreated(JDialog dialog)
    {
    }

    protected void handleWindowCreated(JWindow window)
    {
    }

    protected void handleInternalFrameCreated(JInternalFrame frame)
    {
    }

    /**
     * Mirrors windowCreated in reverse order: component listeners and actions are released first
     * and the subclass hook runs last, after the wiring is gone.
     */
    public void windowDestroyed(WindowLifecycleEvent event)
    {
        if (event.isFrame()) {

            JFrame frame = (JFrame) event.getWindow();
            JDesktopPane desktop =
                (JDesktopPane) SwingUtils.findChild(frame.getContentPane(), JDesktopPane.class);
            // Frame-level desktop actions exist only when a desktop pane is present, so
            // unregistration is limited to the same case.
            if (desktop != null) {
                m_actionManager.unregisterActions(frame);
            }
            
            handleTopLevelContainerDestroyed(frame, frame.getContentPane());
            handleFrameDestroyed(frame);
            
        } else if (event.isDialog()) {
            
            JDialog dialog = (JDialog) event.getWindow();
            handleTopLevelContainerDestroyed(dialog, dialog.getContentPane());
            handleDialogDestroyed(dialog);
            
        } else {
            
            JWindow window = (JWindow) event.getWindow();
            handleTopLevelContainerDestroyed(window, window.getContentPane());
            handleWindowDestroyed(window);
        }
    }

    //
    // I n t e r n a l F r a m e L i f e c y c l e L i s t e n e r
    //

    public void internalFrameDestroyed(InternalFrameLifecycleEvent event)
    {
        JInternalFrame frame = event.getInternalFrame();
        handleTopLevelContainerDestroyed(frame, frame.getContentPane());
        handleInternalFrameDestroyed(frame);
    }

    //
    // C o n t a i n e r L i f e c y c l e
    //

    protected void handleTopLevelContainerDestroyed(Container parent,
                                                    Container container)
    {
        if (container == null) {
            return;
        }

        // Undoes handleTopLevelContainerCreated over the same set of direct children, removing the
        // listener stored under "$CHANGE_LISTENER$" and clearing the property afterwards.
        Component[] components = container.getComponents();

        if (components != null && components.length > 0) {
            Object property;

            for (int i = 0;i < components.length;i++) {
                Component component = components[i];

                if (!(component instanceof JToolBar || component instanceof JMenuBar)) {

                    // Use the view of a scroll pane.
                    if (component instanceof JScrollPane) {
                        component = ((JScrollPane) component).getViewport().getView();
                    }

                    if (component instanceof JComponent) {
                        JComponent jcomp = (JComponent) component;

                        property = jcomp.getClientProperty("$CHANGE_LISTENER$");
                        if (property instanceof PropertyChangeListener) {
                            // Release the client property listener.
                            jcomp.removePropertyChangeListener((PropertyChangeListener) property);
                            jcomp.putClientProperty("$CHANGE_LISTENER$", null);
                        }

                        unregisterClientProperties(jcomp);
                    }
                }
            }
        }
    }

    /**
     * Walks the same tree as registerClientProperties; it removes the stored mouse listener when
     * one is present and asks the action manager to unregister child whether or not actions were
     * registered for it.
     */
    protected void unregisterClientProperties(JComponent child)
    {
        Object property;

        //
        // $POPUP_MENU$
        //
        property = child.getClientProperty("$MOUSE_LISTENER$");
        if (property instanceof MouseListener) {
            child.removeMouseListener((MouseListener) property);
            child.putClientProperty("$MOUSE_LISTENER$", null);
        }

        //
        // $ACTIONS$
        //
        getActionManager().unregisterActions(child);

        Component[] components = child.getComponents();

        if (components != null && components.length > 0) {
            for (int i = 0;i < components.length;i++) {
                Component component = components[i];

                if (!(component instanceof JToolBar || component instanceof JMenuBar)) {

                    // Use the view of a scroll pane.
                    if (component instanceof JScrollPane) {
                        component = ((JScrollPane) component).getViewport().getView();
                    }

                    if (component instanceof JComponent) {
                        unregisterClientProperties((JComponent) component);
                    }
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses; each runs after the container wiring for that window has been
     * removed.
     */
    protected void handleFrameDestroyed(JFrame frame)
    {
    }

    protected void handleDialogDestroyed(JDialog dialog)
    {
    }

    protected void handleWindowDestroyed(JWindow window)
    {
    }

    protected void handleInternalFrameDestroyed(JInternalFrame frame)
    {
    }

    //
    // W i n d o w L i s t e n e r
    //

    public void windowDeactivated(WindowEvent event)
    {
    }

    /**
     * Teardown for a tracked window: its listeners are removed first, then closing the
     * first-opened window disposes every other tracked window, then the destroy event and removal
     * run. When the list becomes empty the mouse wheel support is uninstalled and the process
     * exits with status 0.
     */
    public void windowClosed(WindowEvent event)
    {
        Window window = event.getWindow();
        
        window.removeWindowListener(this);
        window.removeComponentListener(this);

        // A window that never reached windowOpened is not tracked, so it gets no destroy event and
        // cannot trigger the exit.
        if (!m_windows.contains(window)) {
            return;
        }

        // Index 0 is the first window opened; closing it closes the whole application by disposing
        // windows 1 onward, each of which then reaches windowClosed itself.
        if (m_windows.indexOf(window) == 0 && m_windows.size() > 0) {
            for (int i = 1;i < m_windows.size();i++) {
                ((Window) m_windows.get(i)).dispose();
            }
        }

        Window target;

        target = event.getWindow();
        windowDestroyed(new WindowLifecycleEvent(target, 208));
        m_windows.remove(target);

        if (m_windows.size() == 0) {
            m_mouseWheel.uninstall();
            System.exit(0);
        }
    }

    /**
     * Only the first-opened window drives this: restoring it makes windows 1 onward visible again;
     * with one or no tracked window there is nothing to show.
     */
    public void windowDeiconified(WindowEvent event)
    {
        Window window = event.getWindow();

        if (m_windows.indexOf(window) != 0 || m_windows.size() <= 1) {
            return;
        }

        for (int i = 1;i < m_windows.size();i++) {
            ((Window) m_windows.get(i)).setVisible(true);
        }
    }

    /**
     * Adds a window only once, in the order windows are first opened, and attaches this object as
     * its component listener so moves and resizes are saved.
     */
    public void windowOpened(WindowEvent event)
    {
        Component window = event.getWindow();
        if (!m_windows.contains(window)) {
            m_windows.add(window);
            window.addComponentListener(this);
        }
    }

    /**
     * Iconifying the first-opened window hides every other tracked window; iconifying any other
     * window affects only that window.
     */
    public void windowIconified(WindowEvent event)
    {
        Window window = event.getWindow();

        if (m_windows.indexOf(window) != 0 || m_windows.size() <= 1) {
            return;
        }

        for (int i = 1;i < m_windows.size();i++) {
            ((Window) m_windows.get(i)).setVisible(false);
        }
    }

    /**
     * Disposing here turns a close request into windowClosed, where the tracking and exit logic
     * live.
     */
    public void windowClosing(WindowEvent event)
    {
        Window window = event.getWindow();
        window.dispose();
    }

    public void windowActivated(WindowEvent event)
    {
    }

    //
    // I n t e r n a l F r a m e L i s t e n e r
    //

    public void internalFrameActivated(InternalFrameEvent event)
    {
    }

    /**
     * Detaches both listeners added in createInternalFrame and internalFrameOpened, then releases
     * the frame's components through internalFrameDestroyed.
     */
    public void internalFrameClosed(InternalFrameEvent event)
    {
        JInternalFrame frame = event.getInternalFrame();
        frame.removeInternalFrameListener(this);
        frame.removeComponentListener(this);
        internalFrameDestroyed(new InternalFrameLifecycleEvent(frame, 25557));
    }

    public void internalFrameClosing(InternalFrameEvent event)
    {
    }

    public void internalFrameDeactivated(InternalFrameEvent event)
    {
    }

    public void internalFrameDeiconified(InternalFrameEvent event)
    {
    }

    public void internalFrameIconified(InternalFrameEvent event)
    {
    }

    /**
     * Internal frames get a component listener only once opened, so moves and resizes before that
     * are not saved.
     */
    public void internalFrameOpened(InternalFrameEvent event)
    {
        event.getInternalFrame().addComponentListener(this);
    }

    //
    // C o m p o n e n t L i s t e n e r
    //

    public void componentHidden(ComponentEvent ce)
    {
    }

    /**
     * Saves a named component's location under a key built from its kind and name; for example a
     * frame named main moved to (40, 60) is stored under "frame.main". Unnamed components, and
     * components that are not a Frame, Dialog or JInternalFrame, are ignored.
     */
    public void componentMoved(ComponentEvent ce)
    {
        String    bundle    = getResourceBundleBaseName();
        Component component = ce.getComponent();
        String    name      = component.getName();
        
        if (name != null) {
            if (component instanceof Frame) {
                SwingResourceManager.setLocation(bundle, "frame." + name,
                                                 component.getLocation());
            } else if (component instanceof Dialog) {
                SwingResourceManager.setLocation(bundle, "dialog." + name,
                                                 component.getLocation());
            } else if (component instanceof JInternalFrame) {
                SwingResourceManager.setLocation(bundle, "internalframe." + name,
                                                 component.getLocation());
            }
        }
    }

    /**
     * Uses the same key scheme as componentMoved but stores the size, for example under
     * "dialog.help" for a dialog named help.
     */
    public void componentResized(ComponentEvent ce)
    {
        String    bundle    = getResourceBundleBaseName();
        Component component = ce.getComponent();
        String    name      = component.getName();

        if (name != null) {
            if (component instanceof Frame) {
                SwingResourceManager.setDimension(bundle, "frame." + name,
                                                  component.getSize());
            } else if (component instanceof Dialog) {
                SwingResourceManager.setDimension(bundle, "dialog." + name,
                                                  component.getSize());
            } else if (component instanceof JInternalFrame) {
                SwingResourceManager.setDimension(bundle, "internalframe." + name,
                                                  component.getSize());
            }
        }
    }

    public void componentShown(ComponentEvent ce)
    {
    }

    //
    // P r o p e r t y C h a n g e L i s t e n e r
    //

    public void propertyChange(PropertyChangeEvent e)
    {
        // Runs on any UIManager property change but acts only for "lookAndFeel"; updating each
        // root pane also reaches internal frames and their contents, since they live inside a
        // tracked window's root pane. Windows not yet opened are not in m_windows and keep the UI
        // they were built with.
        if (e.getPropertyName().equals("lookAndFeel")) {
            
            // Refresh the UI of every top-level window.
            Window   target = null;
            JRootPane root   = null;

            for (int i = 0;i < m_windows.size();i++) {

                target = (Window) m_windows.get(i);
                if (target instanceof RootPaneContainer) {
                    root = ((RootPaneContainer) target).getRootPane();
                    // invalidate and validate after the UI update redo layout for the new
                    // component sizes, and repaint redraws the result.
                    SwingUtilities.updateComponentTreeUI(root);
                    root.invalidate();
                    root.validate();
                    root.repaint();
                }
            }
        }
    }

    //
    // UI accessors
    //

    protected JFrame getFrame(String name)
    {
        // Linear search through tracked windows in opening order; returns the first JFrame whose
        // name equals name, or null.
        Component target = null;

        for (int i = 0;i < m_windows.size() && target == null;i++) {
            target = (Component) m_windows.get(i);
            if (!(target instanceof JFrame)) {
                target = null;
            } else if (!target.getName().equals(name)) {
                target = null;
            }
        }

        return (JFrame) target;
    }

    /**
     * The primary frame is the first JFrame in opening order, which is not index 0 when a dialog
     * or window opened first.
     */
    protected JFrame getPrimaryFrame()
    {
        JFrame frame = null;
        
        for (int i = 0;i < m_windows.size() && frame == null;i++) {
            if (m_windows.get(i) instanceof JFrame) {
                frame = (JFrame) m_windows.get(i);
            }
        }

        return frame;
    }

    protected JDialog getDialog(String name)
    {
        // Same search as getFrame, restricted to JDialog.
        Component target = null;

        for (int i = 0;i < m_windows.size() && target == null;i++) {
            target = (Component) m_windows.get(i);
            if (!(target instanceof JDialog)) {
                target = null;
            } else if (!target.getName().equals(name)) {
                target = null;
            }
        }

        return (JDialog) target;
    }

    /**
     * Searches the desktop pane of every tracked root-pane window and returns the first internal
     * frame with the given name, or null.
     */
    protected JInternalFrame getInternalFrame(String name)
    {
        JDesktopPane     desktop;
        JInternalFrame   target = null;
        JInternalFrame[] frames;

        for (int i = 0;i < m_windows.size() && target == null;i++) {

            if (m_windows.get(i) instanceof RootPaneContainer) {

                // Check top-level container.
                desktop =
                    (JDesktopPane) SwingUtils.findChild(((RootPaneContainer) m_windows.get(i)).getContentPane(),
                                                        JDesktopPane.class);
                if (desktop != null) {

                    // Walk all internal frames.
                    frames = desktop.getAllFrames();
                    if (frames != null) {
                        for (int k = 0;k < frames.length && target == null;k++) {
                            if (frames[k].getName().equals(name)) {
                                target = frames[k];
                            }
                        }
                    }
                }
            }
        }

        return target;
    }

    /**
     * Looks up the window named frame as a frame, then a dialog, then an internal frame, and
     * returns the first clazz component in that window's content pane; when two kinds share a name
     * the frame wins. Returns null when no window matches.
     */
    protected JComponent getClientOf(String frame, Class clazz)
    {
        JComponent client = null;

        JFrame jframe = getFrame(frame);

        if (jframe != null) {

            client = SwingUtils.findChild(jframe.getContentPane(), clazz);

        } else {

            JDialog jdialog = getDialog(frame);

            if (jdialog != null) {
                client = SwingUtils.findChild(jdialog.getContentPane(), clazz);
            } else {

                JInternalFrame jiframe = getInternalFrame(frame);
                
                if (jiframe != null) {
                    client = SwingUtils.findChild(jiframe.getContentPane(), clazz);
                }
            }
        }

        return client;
    }

    /**
     * Opens or reveals a named view; the same string is the action name and the window name passed
     * to the create methods.
     */
    public static class ViewAction
        extends AbstractAction
    {
        public ViewAction(AbstractSwingApplication application, String name)
        {
            // Defaults to treating the view as a frame.
            this(application, name, true);
        }

        public ViewAction(AbstractSwingApplication application, String name, boolean isFrame)
        {
            super(name);

            this.application = application;
            m_name      = name;
            m_frame     = isFrame;
        }

        public void actionPerformed(ActionEvent ae)
        {
            if (m_frame) {
                handleFrame(ae);
            } else {
                handleDialog(ae);
            }
        }

        /**
         * The view becomes an internal frame when the primary frame's content pane holds a desktop
         * pane, and a top-level frame otherwise, including when there is no primary frame at all.
         */
        protected void handleFrame(ActionEvent ae)
        {
            JFrame        frame   = application.getPrimaryFrame();
            JDesktopPane  desktop = null;
            
            if (frame != null) {
                desktop =
                    (JDesktopPane) SwingUtils.findChild(frame.getContentPane(), JDesktopPane.class);
            }
    
            if (desktop == null) {

                frame = application.getFrame(m_name);

                if (frame != null) {

                    // Setting NORMAL restores an iconified frame before it is brought forward.
                    frame.setState(Frame.NORMAL);
                    frame.toFront();

                } else {

                    // createFrame throws MissingResourceException, which is unchecked and
                    // propagates out of actionPerformed when the view has no resources.
                    frame = application.createFrame(m_name);
                    frame.show();
                }

            } else {

                JInternalFrame iframe = application.getInternalFrame(m_name);

                if (iframe != null) {

                    try {

                        // An iconified internal frame is only deiconified here, not selected.
                        if (iframe.isIcon()) {
                            iframe.setIcon(false);
                        } else if (!iframe.isSelected()) {
                            iframe.setSelected(true);
                        }
                        
                    } catch (PropertyVetoException failed) {}

                } else {

                    // A new internal frame is shown, added to the desktop and selected; a
                    // selection veto is ignored.
                    iframe = application.createInternalFrame(m_name);
                    iframe.show();
                    desktop.add(iframe);
                    
                    try {
                        iframe.setSelected(true);
                    } catch (PropertyVetoException failed) {}
                }
            }
        }

        protected void handleDialog(ActionEvent ae)
        {
            // Reuses a tracked dialog by bringing it forward; otherwise creates it owned by the
            // primary frame, which may be null.
            Window dialog = application.getDialog(m_name);

            if (dialog != null) {

                dialog.toFront();

            } else {

                JFrame frame = application.getPrimaryFrame();

                dialog = application.createDialog(m_name, frame);
                dialog.show();
            }
        }

        private AbstractSwingApplication application;
        private String  m_name;
        private boolean m_frame;
    }

    // WINDOW

    public static class CascadeAction
        extends AbstractAction
    {
        /**
         * Stacks every internal frame of the desktop diagonally in 16-pixel steps and gives all of
         * them the same size, shrunk by the total offset.
         */
        public CascadeAction(AbstractSwingApplication application, JDesktopPane desktop)
        {
            super("cascade");

            this.application = application;
            m_desktop   = desktop;
        }

        public void actionPerformed(ActionEvent ae)
        {
            JInternalFrame[] frames = m_desktop.getAllFrames();

            if (frames.length > 0) {                

                int iconOffset = 16;
                // For 3 frames on an 800 by 600 desktop each frame gets 752 by 552 and they sit at
                // (0,0), (16,16) and (32,32).
                int width      = m_desktop.getWidth() - (iconOffset * frames.length);
                int height     = m_desktop.getHeight() - (iconOffset * frames.length);
                int x          = 0;
                int y          = 0;

                for (int i = 0;i < frames.length;i++) {

                    // Iconified frames are restored first so the new bounds apply to the frame
                    // rather than to its icon.
                    if (frames[i].isIcon()) {
                        try {
                            frames[i].setIcon(false);
                        } catch (PropertyVetoException failed) {}
                    }
                    
                    try {

                        // Bounds change only when they differ, and componentMoved and
                        // componentResized are called directly so the new position and size are
                        // saved under "internalframe.<name>".
                        if (frames[i].getX() != x || frames[i].getY() != y) {
                            
                            frames[i].setLocation(x, y);
                            
                            ComponentEvent e = new ComponentEvent(frames[i],
                                                                  ComponentEvent.COMPONENT_MOVED);
                            application.componentMoved(e);
                        }
                        
                        if (frames[i].getWidth() != width || frames[i].getHeight() != height) {
                            
                            frames[i].setSize(width, height);
                            
                            ComponentEvent e = new ComponentEvent(frames[i],
                                                                  ComponentEvent.COMPONENT_RESIZED);
                            application.componentResized(e);
                        }
                        
                        // Each frame is selected in turn, so the last one in the desktop's order
                        // ends up selected; a veto is ignored.
                        frames[i].setSelected(true);
                        
                    } catch (PropertyVetoException failed) {}
                    
                    x += iconOffset;
                    y += iconOffset;
                }
            }
        }

        private AbstractSwingApplication application;
        private JDesktopPane  m_desktop;
    }

    /**
     * Lays the desktop's internal frames out in a roughly square grid, widening the last row to
     * take the frames that do not divide evenly.
     */
    public static class TileAction
        extends AbstractAction
    {
        public TileAction(AbstractSwingApplication application, JDesktopPane desktop)
        {
            super("tile");

            this.application = application;
            m_desktop   = desktop;
        }

        public void actionPerformed(ActionEvent ae)
        {
            JInternalFrame[] frames = m_desktop.getAllFrames();
            int frameCount          = frames.length;

            if (frameCount > 0) {

                // Compute tiling.
                int rowCount      = (int) Math.round(Math.sqrt(frameCount));
                // Rows are the rounded square root of the count and columns the count divided by
                // rows; the remainder goes to the last row. For 5 frames: rows 2, columns 2,
                // remainder 1, so row one holds two half-width frames and row two three
                // third-width frames. For 3 frames: rows 2, columns 1, remainder 1, giving one
                // full-width frame above two half-width ones.
                int columnCount   = frameCount / rowCount;
                int fillCount     = frameCount - (rowCount * columnCount);

                int width         = m_desktop.getWidth() / columnCount;
                int height        = m_desktop.getHeight() / rowCount;
                int x             = 0;
                int y             = 0;
                int r             = 1;
                int c             = 1;

                for (int i = 0;i < frameCount;i++) {

                    if (frames[i].isIcon()) {
                        try {
                            frames[i].setIcon(false);
                        } catch (PropertyVetoException failed) {}
                    }

                    // The check fires only at the first frame of the last row, since x is 0 only
                    // at the start of a row; columnCount and width then stay widened for the
                    // remaining frames.
                    if (r == rowCount && x == 0 && fillCount > 0) { // last row
                        columnCount += fillCount;
                        width        = m_desktop.getWidth() / columnCount;
                    }

                    // As in CascadeAction, bounds change only when they differ and each change is
                    // saved through componentMoved and componentResized.
                    if (frames[i].getX() != x || frames[i].getY() != y) {

                        frames[i].setLocation(x, y);

                        ComponentEvent e = new ComponentEvent(frames[i],
                                                              ComponentEvent.COMPONENT_MOVED);
                        application.componentMoved(e);
                    }

                    if (frames[i].getWidth() != width || frames[i].getHeight() != height) {

                        frames[i].setSize(width, height);

                        ComponentEvent e = new ComponentEvent(frames[i],
                                                              ComponentEvent.COMPONENT_RESIZED);
                        application.componentResized(e);
                    }

                    x += width;
                    // c counts frames placed in the current row; passing columnCount wraps to the
                    // next row at x 0.
                    if (++c > columnCount) {
                        y += height;
                        c  = 1;
                        x  = 0;
                        r++;
                    }
                }
            }
        }

        private AbstractSwingApplication application;
        private JDesktopPane m_desktop;
    }

    /**
     * Lines up the icons of iconified internal frames along the bottom of the desktop from left to
     * right, starting a new row above when the next icon would pass the right edge; frames that
     * are not iconified are left alone.
     */
    public static class ArrangeAction
        extends AbstractAction
    {
        public ArrangeAction(AbstractSwingApplication application, JDesktopPane desktop)
        {
            super("arrange");

            this.application = application;
            m_desktop   = desktop;
        }

        public void actionPerformed(ActionEvent ae)
        {
            JInternalFrame[] frames     = m_desktop.getAllFrames();
            int              frameCount = frames.length;

            int              x          = 0;
            int              y          = m_desktop.getHeight();
            int              height     = 0;

            for (int i = 0;i < frameCount;i++) {
                if (frames[i].isIcon()) {
                    JInternalFrame.JDesktopIcon icon = frames[i].getDesktopIcon();

                    int width  = icon.getWidth();

                    int icon_h = icon.getHeight();

                    // x > 0 keeps the first icon of a row on that row even if it is wider than the
                    // desktop. With a 500 by 400 desktop and 200 by 30 icons the first two sit at
                    // (0,370) and (200,370); the third would end at 600, so it wraps and is placed
                    // at (0,340).
                    if (x > 0 && x + width > (int) m_desktop.getWidth()) {
                        x = 0;
                        // height holds the tallest icon of the finished row, so the next row sits
                        // directly above it.
                        y = y - height;
                        height = 0;
                    }

                    icon.setLocation(x, y - icon.getHeight());

                    x += icon.getWidth();
                    height = Math.max(height, icon_h);
                }
            }
        }

        private AbstractSwingApplication application;
        private JDesktopPane m_desktop;
    }

    /**
     * Reads "application.about" on each use and builds the about box from it, owned by the primary
     * frame; missing resources are printed to the console and nothing is shown.
     */
    public static class AboutAction
        extends AbstractAction
    {
        public AboutAction(AbstractSwingApplication application)
        {
            super("about");

            this.application = application;
        }

        public void actionPerformed(ActionEvent ae)
        {
            JFrame frame = application.getPrimaryFrame();
            String bundle = application.getResourceBundleBaseName();
            String about = ResourceManager.getString(bundle, "application.about");

            try {
                SwingResourceManager.createAboutBox(bundle, about, frame).show();
            } catch (MissingResourceException mre) {
                mre.printStackTrace();
            }
        }

        private AbstractSwingApplication application;
    }

    /**
     * Shows the shared JHelp component in a help window created on first use and selects the
     * navigator named at construction.
     */
    public static class HelpAction
        extends AbstractAction
    {
        public HelpAction(AbstractSwingApplication application, String name, String navigator)
        {
            super(name);

            this.application = application;
            m_navigator = navigator;
        }

        public void actionPerformed(ActionEvent ae)
        {
            JFrame        frame     = application.getPrimaryFrame();
            JDesktopPane  desktop   = null;

            if (frame != null) {
                desktop =
                    (JDesktopPane) SwingUtils.findChild(frame.getContentPane(), JDesktopPane.class);
            }
            
            if (application.m_help != null) {
                // The help window is created only while none of the three help window fields is
                // set, so at most one help window exists and later invocations reuse it.
                if (application.m_helpFrame == null &&
                    application.m_helpDialog == null &&
                    application.m_helpInternalFrame == null) {

                    // Create the help window.
                    if (application.m_helpMode == null) {
                        // The mode is read once from "application.help.mode" and kept in
                        // m_helpMode; FLOATING gives a frame named help, INTERNAL an internal
                        // frame, and any other value a dialog owned by the primary frame.
                        String def = "MODELESS";
                        application.m_helpMode =
                            ResourceManager.getString(application.getResourceBundleBaseName(),
                                                      "application.help.mode", def);
                        // Internal mode needs a desktop; fall back to a modeless dialog.
                        if (application.m_helpMode.equalsIgnoreCase("INTERNAL") && desktop == null) {
                            application.m_helpMode = def;
                        }
                    }

                    if (application.m_helpMode.equalsIgnoreCase("FLOATING")) {
                        application.m_helpFrame = application.createFrame("help");
                        application.m_helpFrame.getContentPane().add(application.m_help, BorderLayout.CENTER);
                    } else if (application.m_helpMode.equalsIgnoreCase("INTERNAL")) {
                        application.m_helpInternalFrame = application.createInternalFrame("help");
                        application.m_helpInternalFrame.getContentPane().add(application.m_help, BorderLayout.CENTER);
                    } else {
                        application.m_helpDialog = application.createDialog("help", frame);
                        application.m_helpDialog.getContentPane().add(application.m_help, BorderLayout.CENTER);
                    }
                }

                // Navigator names are compared ignoring case, so "TOC" matches "toc"; when none
                // matches, the current navigator is left unchanged.
                Enumeration e = application.m_help.getHelpNavigators();
                JHelpNavigator navigator = null;

                while (e.hasMoreElements() && navigator == null) {
                    navigator = (JHelpNavigator) e.nextElement();

                    if (!m_navigator.equalsIgnoreCase(navigator.getNavigatorName())) {
                        navigator = null;
                    }
                }

                // Select the specified navigator if it exists.
                if (navigator != null) {
                    application.m_help.setCurrentNavigator(navigator);
                }

                // Show the help window.
                if (application.m_helpFrame != null) {
                    application.m_helpFrame.show();
                } else if (application.m_helpInternalFrame != null) {
                    application.m_helpInternalFrame.show();
                    // The internal help frame is added to the desktop only the first time, when it
                    // has no desktop pane yet, using the desktop found above.
                    if (application.m_helpInternalFrame.getDesktopPane() == null) {
                        desktop.add(application.m_helpInternalFrame);
                    }
                    try {
                        application.m_helpInternalFrame.setSelected(true);
                    } catch (PropertyVetoException pve) {}
                } else {
                    // Only the MODAL mode makes the dialog modal; MODELESS and unknown modes leave
                    // it as created.
                    if (application.m_helpMode.equalsIgnoreCase("MODAL")) {
                        application.m_helpDialog.setModal(true);
                    }
                    application.m_helpDialog.show();
                }

            } else {
                // When no helpset was loaded the request ends in an error message owned by the
                // primary frame.
                JOptionPane.showMessageDialog
                    (
                        frame,
                        ResourceManager.getString
                        (
                            application.getResourceBundleBaseName(),
                            "string.unavailable.help.message",
                            "The on-line help for the application is not available."
                        ),
                        ResourceManager.getString
                        (
                            application.getResourceBundleBaseName(),
                            "string.unavailable.help.title",
                            "Unavailable On-Line Help"
                        ),
                        JOptionPane.ERROR_MESSAGE
                    );
            }
        }

        private AbstractSwingApplication application;
        private String  m_navigator;
    }

    // LOOK & FEEL

    public static class PlafAction
        extends AbstractAction
    {
        /**
         * The action name is "plaf." plus the id, for example "plaf.metal" for the id metal, while
         * the id itself is the key SwingResourceManager resolves.
         */
        public PlafAction(AbstractSwingApplication application, String plaf)
        {
            super("plaf." + plaf);

            this.application = application;
            m_id = plaf;
        }

        public void actionPerformed(ActionEvent ae)
        {
            UIManager.LookAndFeelInfo plaf =
                SwingResourceManager.getLookAndFeelInfo(application.getResourceBundleBaseName(),
                                                        m_id);
            if (plaf != null) {
                try {

                    // The choice is saved under "application.plaf" only after setLookAndFeel
                    // succeeds, so execute restores it on the next start; a failure is shown in an
                    // exception dialog and nothing is saved. A successful change notifies
                    // propertyChange, which refreshes the open windows.
                    UIManager.setLookAndFeel(plaf.getClassName());
                    MutableResourceManager.setString(application.getResourceBundleBaseName(),
                                                     "application.plaf", m_id);

                } catch (Throwable failed) {
                    new DefaultExceptionDialog((JFrame) null, failed).show();
                }
            }
        }

        private AbstractSwingApplication application;
        private String m_id;
    }

    // THEME

    public static class ThemeAction
        extends AbstractAction
        implements PropertyChangeListener
    {
        public ThemeAction(AbstractSwingApplication application, String theme)
        {
            super("theme." + theme);

            this.application = application;
            m_id = theme;

            // Themes apply only to Metal, so the action starts enabled only while Metal is the
            // current look and feel and follows later changes through the UIManager listener added
            // below.
            setEnabled(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);

            UIManager.addPropertyChangeListener(this);
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            if (e.getPropertyName().equals("lookAndFeel")) {
                // setEnabled is called only when the state actually changes.
                boolean enable = UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
                if (enable != isEnabled()) {
                    setEnabled(enable);
                }
            }
        }

        public void actionPerformed(ActionEvent ae)
        {
            MetalTheme theme = SwingResourceManager.getTheme(application.getResourceBundleBaseName(),
                                                             m_id);
            if (theme != null) {

                // Metal is reinstalled after the theme is set, because the theme takes effect when
                // the look and feel is installed; the reinstall also fires the lookAndFeel change
                // that refreshes the windows.
                MetalLookAndFeel.setCurrentTheme(theme);

                try {

                    UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
                    // Saved under "application.theme" only on success; execute reads it on the
                    // next start.
                    MutableResourceManager.setString(application.getResourceBundleBaseName(),
                                                     "application.theme", m_id);
                } catch (Throwable failed) {
                    new DefaultExceptionDialog((JFrame) null, failed).show();
                }
            }
        }

        private AbstractSwingApplication application;
        protected String m_id;
    }

    /**
     * Closes the application by disposing the tracked windows; the process then exits in
     * windowClosed once the list is empty, or here at once when nothing is tracked.
     */
    static class ExitAction
        extends AbstractAction
    {
        public ExitAction(AbstractSwingApplication application)
        {
            super("exit");

            this.application = application;
        }

        public void actionPerformed(ActionEvent ae)
        {
            int count = application.m_windows.size();

            if (count > 0) {

                // Copying into an array first gives a stable snapshot, since each dispose leads to
                // windowClosed, which removes entries from m_windows.
                Window[] windows = new Window[count];

                for (int i = 0;i < count;i++) {
                    windows[i] = (Window) application.m_windows.get(i);
                }

                // Disposing from the last to the first leaves the first-opened window for the end.
                for (int i = windows.length - 1;i >= 0;i--) {
                    windows[i].dispose();
                }

            } else {
                System.exit(0);
            }
        }

        private AbstractSwingApplication application;
    }

    // i n t e r n a l s

    private ArrayList       m_windows;
    /**
     * Created in the instance initializer with the bundle base name and shared with every frame,
     * dialog and internal frame built by the create methods.
     */
    private ActionManager   m_actionManager;

    /**
     * Non-null only when createHelpActions loaded a helpset.
     */
    private JHelp           m_help;
    /**
     * Set by the first HelpAction that creates a help window.
     */
    private String          m_helpMode;

    /**
     * At most one of these three help window fields is ever set, by the HelpAction that creates
     * the help window.
     */
    private JFrame          m_helpFrame;
    private JDialog         m_helpDialog;
    private JInternalFrame  m_helpInternalFrame;

    private MouseWheelSupport m_mouseWheel;

    {
        // This initializer runs after super(args) returns and before the constructor body, so
        // m_windows and m_actionManager exist when the constructor and execute use them; the null
        // assignments repeat the field defaults.
        m_windows = new ArrayList();
        m_actionManager = new DefaultActionManager(getResourceBundleBaseName());

        m_help = null;
        m_helpMode = null;

        m_helpFrame = null;
        m_helpDialog = null;
        m_helpInternalFrame = null;
    }
}
