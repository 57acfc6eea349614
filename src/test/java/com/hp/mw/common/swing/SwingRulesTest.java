/*
 * Checks the rules the Swing classes follow: error texts for bad bundle entries, action routing,
 * property sheet model events, the splash's progress line and word selection in the log view.
 * message turns the RuntimeException thrown by a task into its text, so each rule is one
 * assertion. Resource lookups use the SwingRules bundle. Only the splash test needs a display.
 */
package com.hp.mw.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mwlabs.common.swing.logging.SwingLogWriter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The rules the Swing jobs rest on: messages for wrong bundle entries, routing of actions,
 * property sheet model events, the splash's progress line and word selection in the log view.
 */
public class SwingRulesTest
{
    private static final String BUNDLE = "com.hp.mw.common.swing.SwingRules";

    /**
     * Returns the first RuntimeException's message, or fails when the task returns normally. The
     * final return null is never reached because fail throws.
     */
    private static String message(Runnable task)
    {
        try {
            task.run();
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        fail("no exception");
        return null;
    }

    @Test
    public void wrongOrMissingEntriesGiveMessagesNamingThem()
    {
        // The bundle entry "wrong" names JPanel, which is not a JInternalFrame.
        assertEquals("The class javax.swing.JPanel could not be instantiated or is not assignable to "
                     + "class javax.swing.JInternalFrame.",
                     message(() -> SwingResourceManager.createInternalFrame(BUNDLE, "wrong", null)));
        assertEquals("The menu bar 'missing' has neither a name nor a class entry in the bundle " + BUNDLE + ".",
                     message(() -> SwingResourceManager.createMenuBar(BUNDLE, "missing", null)));
        assertEquals("The frame 'none' has neither a title nor a class entry in the bundle " + BUNDLE + ".",
                     message(() -> SwingResourceManager.createFrame(BUNDLE, "none", null)));
        assertEquals("The color 'sky' has no entry 'color.sky' in the bundle " + BUNDLE + ".",
                     message(() -> SwingResourceManager.createColor(BUNDLE, "sky")));
        assertEquals("The theme parameter 'name' must not be null or empty.",
                     message(() -> new SwingTheme("")));
    }

    /**
     * A source Action that counts its calls.
     */
    private static class Source extends AbstractAction
    {
        /**
         * Counts actionPerformed calls, so the test can tell whether a forwarded event reached
         * this source.
         */
        int m_calls;

        Source(String name)
        {
            super(name);
        }

        public void actionPerformed(ActionEvent e)
        {
            m_calls++;
        }
    }

    @Test
    public void actionManagerForwardsToBoundSourcesAndMirrorsTheirState()
    {
        DefaultActionManager manager = new DefaultActionManager(BUNDLE);
        Source save = new Source("save");
        Source print = new Source("print");
        Source unknown = new Source("unknown");
        JPanel editor = new JPanel();
        // save and unknown are registered without a component, and print under the editor panel.
        manager.registerActions(new Action[] { save, unknown });
        manager.registerActions(new Action[] { print }, editor);

        // getAction builds the bundle's action for this name through the manager. Calls on it are
        // forwarded to the registered source of the same name, and its enabled state mirrors that
        // source.
        Action saveItem = SwingResourceManager.getAction(BUNDLE, null, "save", manager);
        Action printItem = SwingResourceManager.getAction(BUNDLE, null, "print", manager);
        saveItem.actionPerformed(new ActionEvent(saveItem, ActionEvent.ACTION_PERFORMED, "save"));
        assertEquals(1, save.m_calls);

        save.setEnabled(false);
        assertFalse(saveItem.isEnabled());
        save.setEnabled(true);
        assertTrue(saveItem.isEnabled());

        // A source registered under a component waits for that component to take the focus.
        printItem.actionPerformed(new ActionEvent(printItem, ActionEvent.ACTION_PERFORMED, "print"));
        assertEquals(0, print.m_calls);

        // Passing null removes the sources registered without a component. The save item then
        // turns disabled, and a click no longer reaches save, so m_calls stays 1.
        manager.unregisterActions((java.awt.Component) null);
        assertFalse(saveItem.isEnabled());
        saveItem.actionPerformed(new ActionEvent(saveItem, ActionEvent.ACTION_PERFORMED, "save"));
        assertEquals(1, save.m_calls);
        manager.unregisterActions(editor);
    }

    @Test
    public void propertySheetModelSendsOneEventPerChange()
    {
        DefaultPropertySheetModel model = new DefaultPropertySheetModel();
        List<String> events = new ArrayList<>();
        PropertySheetModelListener listener = new PropertySheetModelListener() {
            // Each callback writes a short code for its event, so one list records both the kinds
            // and the order of events.
            public void categoryAdded(PropertySheetModelEvent e) { events.add("+" + e.getCategory() + ":" + e.getDescription()); }
            public void categoryRemoved(PropertySheetModelEvent e) { events.add("-" + e.getCategory()); }
            public void propertyAdded(PropertySheetModelEvent e) { events.add("+" + e.getNewValue().getObject()); }
            public void propertyChanged(PropertySheetModelEvent e) { events.add(e.getOldValue().getObject() + ">" + e.getNewValue().getObject()); }
            public void propertyRemoved(PropertySheetModelEvent e) { events.add("-" + e.getOldValue().getObject()); }
        };
        model.addPropertySheetModelListener(listener);

        model.addCategory("Net", "Network");
        // A second add of an existing category sends nothing; "again" never appears.
        model.addCategory("Net", "again");
        model.addProperty("Net", new SwingProperty("port", "80"));
        // Adding an existing property name acts as a change and sends "80>81".
        model.addProperty("Net", new SwingProperty("port", "81"));
        model.changeProperty("Net", new SwingProperty("port", "82"));
        model.removeProperty("Net", "port");
        // Removing a property that is no longer there sends nothing.
        model.removeProperty("Net", "port");
        model.removeCategory("Net");
        // Nine calls give six events.
        assertEquals(List.of("+Net:Network", "+80", "80>81", "81>82", "-82", "-Net"), events);
        assertFalse(model.categories().hasNext());

        model.addCategory("Net", null);
        assertEquals("The property 'host' is not in the category 'Net'.",
                     message(() -> model.changeProperty("Net", new SwingProperty("host", "h"))));
        assertEquals("The category 'Other' is not in the model.",
                     message(() -> model.addProperty("Other", new SwingProperty("host", "h"))));
        model.removePropertySheetModelListener(listener);
        model.addProperty("Net", new SwingProperty("host", "h"));
        // Seven is the six above plus "+Net:null" from re-adding the category. The failed calls
        // send nothing, and no events arrive after the listener is removed.
        assertEquals(7, events.size());
        assertEquals("h", ((SwingProperty) model.properties("Net").next()).getObject());
    }

    @Test
    public void splashShowsProgressMessagesUntilDisposed() throws Exception
    {
        SwingTestSupport.assumeDisplay();
        ApplicationEventDispatcher events = ApplicationEventDispatcher.sharedInstance();
        DefaultSplash splash = SwingTestSupport.onEdt(() -> new DefaultSplash(new ImageIcon(new java.awt.image.BufferedImage(50, 20, 1)), null));
        JLabel line = (JLabel) SwingUtils.findChild(splash, JLabel.class, "progress");

        // Only the event built with 2L and 3 sets the progress line; the events below with other
        // numbers leave it unchanged.
        events.dispatchApplicationEvent(new ApplicationEvent(this, 2L, 3, "Loading data..."));
        assertEquals("Loading data...", line.getText());
        events.dispatchApplicationEvent(new ApplicationEvent(this, 1L, 1, "status text"));
        events.dispatchApplicationEvent(new ApplicationEvent(this, 2L, 4, "other"));
        assertEquals("Loading data...", line.getText());

        // After dispose, the splash stops following events: the line keeps its last text and still
        // belongs to the splash.
        SwingTestSupport.onEdt(() -> { splash.dispose(); return null; });
        events.dispatchApplicationEvent(new ApplicationEvent(this, 2L, 3, "later"));
        assertEquals("Loading data...", line.getText());
        assertSame(splash, line.getTopLevelAncestor());
    }

    @Test
    public void logWriterSelectsAWordBeforeAnyLocaleIsSet() throws Exception
    {
        SwingLogWriter writer = new SwingLogWriter();
        writer.setText("pump stopped");

        // What a double click does.
        assertEquals(5, javax.swing.text.Utilities.getWordStart(writer, 7));
    }
}
