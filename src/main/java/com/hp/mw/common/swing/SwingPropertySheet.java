/*
 * Displays a PropertySheetModel as a tabbed component with one tab per category. Each tab is a
 * split pane that lists property names on the left and value buttons on the right. The sheet
 * registers as a listener on its model and turns each model event into adding or removing a tab,
 * or into adding, updating or removing one row. A tab is found by a component name equal to its
 * category, and a row by a name button whose name equals the property name. The value button at
 * the same position in the right column belongs to that row, so both columns must always change
 * together.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SwingPropertySheet
    extends JComponent
    implements PropertySheetModelListener
{
    public static final String CLASS = SwingPropertySheet.class.getName();

    private PropertySheetModel m_model;
    private JTabbedPane        m_tabbedPane;

    public SwingPropertySheet(PropertySheetModel model)
    {
        super();

        setLayout(new BorderLayout());

        // Tabs sit below their content.
        m_tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

        add(m_tabbedPane, BorderLayout.CENTER);

        // A null argument gets a fresh default model instead of the exception setModel would
        // throw.
        if (model != null)
        {
            setModel(model);
        }
        else
        {
            setModel(createDefaultModel());
        }
    }

    public SwingPropertySheet()
    {
        this(null);
    }

    protected PropertySheetModel createDefaultModel()
    {
        return new DefaultPropertySheetModel();
    }

    public void setModel(PropertySheetModel model)
    {
        if (model == null)
        {
            throw new LocalizedIllegalArgumentException(
                LocalizedIllegalArgumentException.CLASS,
                5, "model");
        }

        // Setting the same model again does nothing, so its tabs are not rebuilt or duplicated.
        if (model != m_model)
        {
            if (m_model != null)
            {
                // The old model is detached and its tabs are cleared first, so its later events
                // cannot reach the new tabs and no stale tabs remain.
                m_model.removePropertySheetModelListener(this);
                m_tabbedPane.removeAll();
            }

            m_model = model;

            m_model.addPropertySheetModelListener(this);

            // Add each category within the property sheet as another tab.
            Iterator categories = m_model.categories();

            while (categories.hasNext())
            {
                addCategory((String) categories.next());
            }
        }
    }

    // ------------------------------------------------------------------------
    // PropertySheetModelListener Interface
    // ------------------------------------------------------------------------

    public void categoryAdded(PropertySheetModelEvent propertySheetModelEvent)
    {
        // A category added twice gets a second tab with the same name, and lookups by name then
        // find only the first one.
        addCategory(propertySheetModelEvent.getCategory());
    }

    public void categoryRemoved(PropertySheetModelEvent propertySheetModelEvent)
    {
        removeCategory(propertySheetModelEvent.getCategory());
    }

    public void propertyAdded(PropertySheetModelEvent propertySheetModelEvent)
    {
        PropertyEditorPane pane =
            getEditorPane(propertySheetModelEvent.getCategory());

        // An event for a category that has no tab is ignored.
        if (pane != null)
        {
            pane.addProperty(propertySheetModelEvent.getNewValue());
        }
    }

    public void propertyChanged(PropertySheetModelEvent propertySheetModelEvent)
    {
        PropertyEditorPane pane =
            getEditorPane(propertySheetModelEvent.getCategory());

        if (pane != null)
        {
            // Changes use the event's new value and removals use the old value, so the matching
            // field must be filled; a null property fails when the pane reads its name.
            pane.changeProperty(propertySheetModelEvent.getNewValue());
        }
    }

    public void propertyRemoved(PropertySheetModelEvent propertySheetModelEvent)
    {
        PropertyEditorPane pane =
            getEditorPane(propertySheetModelEvent.getCategory());

        if (pane != null)
        {
            pane.removeProperty(propertySheetModelEvent.getOldValue());
        }
    }

    // ------------------------------------------------------------------------
    // Category-Based Helper Methods
    // ------------------------------------------------------------------------

    protected PropertyEditorPane getEditorPane(String category)
    {
        // Returns the first tab component whose name equals the category, or null if there is
        // none; a null category throws NullPointerException because equals is called on it.
        Component [] components = m_tabbedPane.getComponents();
        PropertyEditorPane pane = null;

        for (int i = 0; (i < components.length) && (pane == null); i++)
        {
            if (category.equals(components [i].getName()))
            {
                pane = (PropertyEditorPane) components [i];
            }
        }

        return pane;
    }

    protected void addCategory(String category)
    {
        String description = m_model.getDescription(category);

        // The whole pane is built from the model's current properties before the tab is added, so
        // the tab appears already filled.
        PropertyEditorPane pane = new PropertyEditorPane(this);
        // This name is the key that getEditorPane and removeCategory look up.
        pane.setName(category);

        Iterator properties = m_model.properties(category);

        while (properties.hasNext())
        {
            pane.addProperty((SwingProperty) properties.next());
        }

        // No icon is given, and the model's description for the category becomes the tab's
        // tooltip.
        m_tabbedPane.addTab(category, null, pane, description);
    }

    protected void removeCategory(String category)
    {
        Component [] components = m_tabbedPane.getComponents();
        int index = -1;

        for (int i = 0; (i < components.length) && (index == -1); i++)
        {
            if (category.equals(components [i].getName()))
            {
                // The position among the tabbed pane's child components is what removeTabAt is
                // given as the tab index.
                index = i;
            }
        }

        // An unknown category leaves the tabs unchanged.
        if (index != -1)
        {
            m_tabbedPane.removeTabAt(index);
        }
    }

    // ------------------------------------------------------------------------
    // Object Interface
    // ------------------------------------------------------------------------

    public String toString()
    {
        return getClass().getName();
    }

    // ------------------------------------------------------------------------
    // Helper Classes
    // ------------------------------------------------------------------------

    protected static class PropertyEditorPane
        extends JSplitPane implements AdjustmentListener
    {
        /**
         * This is the name column; its vertical bar is never shown, and it follows the value
         * column's bar through adjustmentValueChanged.
         */
        private JScrollPane  m_nameScrollPane;
        private JPanel       m_namePanel;

        private JScrollPane  m_valueScrollPane;
        private JPanel       m_valuePanel;

        /**
         * True until the first layout pass, as used in doLayout.
         */
        private boolean m_flag;

       /**
        * The property sheet that owns this pane.
        */
        private final SwingPropertySheet sheet;

        public PropertyEditorPane(SwingPropertySheet sheet)
        {
            super(HORIZONTAL_SPLIT, null, null);
            this.sheet = sheet;

            m_namePanel = new JPanel();

            m_namePanel.setLayout(new BoxLayout(m_namePanel, BoxLayout.Y_AXIS));

            // Both columns always show a horizontal bar, so neither viewport loses height when its
            // content grows wider, and the two row lists keep the same visible height.
            m_nameScrollPane = new JScrollPane(
                m_namePanel,
                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

            setLeftComponent(m_nameScrollPane);

            m_valuePanel = new JPanel();
            m_valuePanel.setLayout(new BoxLayout(m_valuePanel, BoxLayout.Y_AXIS));

            m_valueScrollPane = new JScrollPane(
                m_valuePanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

            // Keep the name column scrolled along with the value column.
            m_valueScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
            setRightComponent(m_valueScrollPane);

            m_flag = true ;
        }

        public void doLayout()
        {
            if (m_flag)
            {
                m_flag = false;

                // A proportional divider needs the pane's real width, so setting it waits for the
                // first layout. Because the flag is cleared, later layouts do not move a divider
                // the user has dragged.
                setDividerLocation(0.50);
            }

            super.doLayout();
        }

        public void addProperty(SwingProperty property)
        {
            String name        = property.getName();
            String description = property.getDescription();
            // For example, an editable property with description "Listen port" gets the tooltip
            // "(r/w) Listen port", and a read-only one without a description gets "(ro)".
            String access      = new StringBuffer().append("(").
                append(property.isEditable() ? "r/w" : "ro").append(")").toString();

            String text = null;

            if (description != null)
            {
                text = new StringBuffer().append(access).append(" ").
                    append(description).toString();
            }
            else
            {
                text = access;
            }

            PropertyEditorButton button = new PropertyEditorButton(sheet, name, text);
            // This name is the key that changeProperty and removeProperty match against.
            button.setName(name);

            // The value button shows the object's toString text, with the object's class name as
            // its tooltip.
            PropertyEditorButton tempButton = new PropertyEditorButton(
                sheet,  property.getObject().toString(),
                property.getObject().getClass().getName());

            if (property.isEditable())
            {
                tempButton.setForeground(MetalLookAndFeel.getAcceleratorForeground());
            }
            else
            {
                // A read-only value gets a disabled button; an editable one only gets a different
                // text colour.
                tempButton.setEnabled(false);
            }

            invalidate();

            m_namePanel.add(button);
            // Adding to both panels together keeps row i of the names paired with row i of the
            // values.
            m_valuePanel.add(tempButton);

            validate();
            repaint();
        }

        public void changeProperty(SwingProperty property)
        {
            String name = property.getName();
            Component [] components = m_namePanel.getComponents();

            // The row keeps its place; only the value button shows the new value.
            for (int i = 0; i < components.length; i++)
            {
                if (name.equals(components[i].getName()))
                {
                    // The value button is found at the name button's index, which relies on the
                    // two panels staying paired.
                    JButton value = (JButton) m_valuePanel.getComponent(i);
                    // Only the value text and tooltip are updated; the name button's tooltip and
                    // the enabled state stay as they were when the row was added.
                    value.setText(property.getObject().toString());
                    value.setToolTipText(property.getObject().getClass().getName());

                    revalidate();
                    repaint();
                    // Stops at the first matching row, so with duplicate names the later rows are
                    // not updated.
                    return;
                }
            }
        }

        public void removeProperty(SwingProperty property)
        {
            String name = property.getName();
            Component [] components = m_namePanel.getComponents();
            int index = -1;

            // Only the first row with this name is found.
            for (int i = 0; (i < components.length) && (index == -1); i++)
            {
                if (name.equals(components[i].getName()))
                {
                    index = i;
                }
            }

            if (index != -1)
            {
                invalidate();

                m_namePanel.remove(index);
                // Removing the same index from both panels keeps the remaining rows paired.
                m_valuePanel.remove(index);

                validate();
                repaint();
            }
        }

        // --------------------------------------------------------------------
        // AdjustmentListener Interface
        // --------------------------------------------------------------------

        public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
        {
            if (adjustmentEvent.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED)
            {
                // Only TRACK adjustments are copied to the name column; adjustments of other types
                // leave it where it is.
                if (adjustmentEvent.getAdjustmentType() == AdjustmentEvent.TRACK)
                {
                    int value = adjustmentEvent.getValue();

                    JScrollBar scrollBar = m_nameScrollPane.getVerticalScrollBar();

                    // Skipping an unchanged value avoids a redundant setValue on the name column's
                    // bar.
                    if (value != scrollBar.getValue())
                    {
                        scrollBar.setValue(value);
                    }
                }
            }
        }
    }

    /**
     * Left-aligned button without a focus outline, used for both the name cell and the value cell
     * of a row.
     */
    protected static class PropertyEditorButton
        extends JButton
    {
        /**
         * The property sheet that owns this button.
         */
        private final SwingPropertySheet sheet;

        public PropertyEditorButton(SwingPropertySheet sheet, String text, String toolTipText)
        {
            super(text);
            this.sheet = sheet;
            setHorizontalAlignment(SwingConstants.LEFT);
            setFocusPainted(false);
            setToolTipText(toolTipText);
        }

        public Dimension getMaximumSize()
        {
            Dimension dimension = super.getMaximumSize();
            // An unlimited width lets the Y_AXIS BoxLayout stretch every button across its column,
            // while the superclass's maximum height is kept.
            dimension.width = Integer.MAX_VALUE;

            return dimension;
        }
    }
}
