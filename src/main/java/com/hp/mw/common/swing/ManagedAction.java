package com.hp.mw.common.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Each instance of this action maintains a list of button's that have this action
 * associated with them.  This allows multiple buttons to perform the same task,
 * yet the state of the buttons appear and act as a group within the user
 * interface.
 */
public class ManagedAction
    extends AbstractAction implements ItemListener
{
    public static final String CLASS = ManagedAction.class.getName();

    public static final String ID = "ID";
    public static final String TOGGLE = "TOGGLE";

    private ActionListener m_listener;
    private ArrayList      m_buttons;

    public ManagedAction(ActionListener listener)
    {
        super();

        setActionListener(listener);

        // The list is created on the first addButton and dropped when the last button is removed,
        // so null means no buttons.
        m_buttons = null;
    }

    public ManagedAction()
    {
        this(null);
    }

    public void setActionListener(ActionListener listener)
    {
        m_listener = listener;
    }

    public ActionListener getActionListener()
    {
        return m_listener;
    }

    public void addButton(AbstractButton button)
    {
        if (button != null)
        {
            // Ensure that the m_buttons list has been created.
            synchronized (this)
            {
                if (m_buttons == null)
                {
                    m_buttons = new ArrayList();
                }
            }

            // Duplicates are ignored so a button is never registered twice as an item listener.
            if (!m_buttons.contains(button))
            {
                m_buttons.add(button);
                button.addItemListener(this);
            }
        }
    }

    public void removeButton(AbstractButton button)
    {
        if (button != null)
        {
            if (m_buttons != null)
            {
                if (m_buttons.contains(button))
                {
                    // The listener is detached before the button leaves the list, so the button
                    // stops forwarding state changes here.
                    button.removeItemListener(this);
                    m_buttons.remove(button);

                    // Keep memory tidy: Use <code>null</code> when empty.
                    if (m_buttons.size() == 0)
                    {
                        m_buttons = null;
                    }
                }
            }
        }
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // With no listener set, the action does nothing.
        if (m_listener != null)
        {
            m_listener.actionPerformed(actionEvent);
        }
    }

    // --------------------------------------------------------------------
    // ItemListener Interface
    // --------------------------------------------------------------------

    public void itemStateChanged(ItemEvent itemEvent)
    {
        boolean state = (itemEvent.getStateChange() == ItemEvent.SELECTED);
        Object source = itemEvent.getSource();

        // All currently managed buttons should reflect the same state as that
        // of the selected button.
        for (int i = 0; i < m_buttons.size(); i++)
        {
            AbstractButton button = (AbstractButton) m_buttons.get(i);

            // setSelected on another button fires its own item event back into this method. The
            // state test stops that from looping, because buttons already in the new state are
            // skipped.
            if (button != source && button.isSelected() != state)
            {
                button.setSelected(state);
            }
        }
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());
        buffer.append("[listener=");
        buffer.append(getActionListener());
        buffer.append("]");

        return buffer.toString();
    }
}
