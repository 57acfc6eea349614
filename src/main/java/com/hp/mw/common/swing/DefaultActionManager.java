/*
 * Connects application Action objects to shared, localized Actions obtained from
 * SwingResourceManager. Each shared action follows the enabled state of whichever registered
 * action is currently active, and ActionEvents are forwarded to that registered action.
 * Registrations are kept per Component, and the null key holds the ones that apply whatever has
 * focus. An AWT focus listener is installed on the first registration and removed when the last
 * Component entry is dropped; on each permanent focus gain it rebinds the shared actions to the
 * focused Component's set. While an action is bound, propertyChange copies its enabled state onto
 * its shared target, and unbinding disables the target.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class DefaultActionManager implements ActionManager, PropertyChangeListener, AWTEventListener
{
	/**
	 * Resolved through classForName, so if the class cannot be found the failure surfaces as
	 * NoClassDefFoundError during static initialisation.
	 */
	public final static String CLASS = DefaultActionManager.classForName("com.hp.mw.common.swing.DefaultActionManager").getName();

	private String m_baseName;
	private Locale m_locale;
	/**
	 * Maps each registering Component, or null for focus-independent actions, to a HashMap from
	 * Action.NAME to the source Action. It stays null until the first registerActions call and is
	 * set back to null when unregistering empties it.
	 */
	private HashMap m_actions;
        // Used to track the last Component seen to have focus
        private Component m_component;

        /**
         * A null locale is accepted and passed as is to every SwingResourceManager lookup; the
         * base name must be non-empty or setBaseName throws.
         */
        public DefaultActionManager(String baseName, Locale locale)
	{
		setBaseName(baseName);
		setLocale(locale);
		m_actions = null;
                m_component = null;
	}

	public DefaultActionManager(String baseName)
	{
        	this(baseName, null);
	}

	protected void setBaseName(String baseName)
	{
		// Null and empty base names are both rejected, because every lookup of a shared action is
		// made with this value.
		if ((baseName == null) || (baseName.length() <= 0))
		{
			throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "baseName");
		}

		m_baseName = baseName;
	}

	public String getBaseName()
	{
		return m_baseName;
	}

	protected void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	public Locale getLocale()
	{
		return m_locale;
	}

	public void registerActions(Action[] actions, Component comp)
	{
		// The whole array is checked before any state changes. A null entry or an entry without a
		// NAME therefore throws before anything is stored.
		if ((actions == null) || (actions.length <= 0))
		{
			throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "actions");
		}

		for (int i=0; i<actions.length; i++)
		{
			if (actions[i] == null)
			{
				throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "actions[" + i + "]", "null");
			}

			if (actions[i].getValue(Action.NAME) == null)
			{
				throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "actions[" + i + "].NAME", "null");
			}
		}

		// Locking on this guards the lazy creation, so concurrent first registrations do not each
		// create a map and add the focus listener.
		synchronized(this)
		{
			if (m_actions == null)
			{
				m_actions = new HashMap();

				// Only focus events are requested, which is why eventDispatched can cast every
				// event it receives to FocusEvent.
				Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.FOCUS_EVENT_MASK);
			}
		}

		HashMap map;
		synchronized(m_actions)
		{
			map = (HashMap) m_actions.get(comp);
                	if (map == null)
                	{
        	            	map = new HashMap();
                		m_actions.put(comp, map);
                	}
		}

		for (int i=0; i<actions.length; i++)
		{
			String name = (String) actions[i].getValue(Action.NAME);

			// The source is kept only if a shared action exists for its name; a name with no
			// shared action is skipped and never stored.
			Action action = SwingResourceManager.getAction(m_baseName, m_locale, name, this);
			if (action != null)
			{
				// An existing entry for the same name wins. For example, registering two "Copy"
				// actions for one panel keeps only the first.
				if (!map.containsKey(name))
				{
					map.put(name, actions[i]);

                                        // Focus-independent registrations are bound at once.
                                        // Per-Component ones are bound now only if that Component
                                        // was the last one seen gaining focus; otherwise
                                        // eventDispatched binds them later.
                                        if ((comp == null) || (comp == m_component))
                                        {
                				bindAction(actions[i], action);
                                        }
				}
			}
		}
	}

	public void registerActions(Action[] actions)
	{
                this.registerActions(actions, null);
        }

	/**
	 * Listening on the source lets propertyChange keep the target in step. The enabled state is
	 * also copied immediately, so the target is correct before any property changes.
	 */
	protected void bindAction(Action source, Action target)
	{
		source.addPropertyChangeListener(this);

		boolean sourceEnabled = source.isEnabled();
		if (target.isEnabled() != sourceEnabled)
		{
			target.setEnabled(sourceEnabled);
		}
	}

	/**
	 * Empty input, or having no registrations at all, makes this a quiet no-op, unlike
	 * registerActions, which throws.
	 */
	public void unregisterActions(Action[] actions, Component comp)
	{
		if ((actions == null) || (actions.length <= 0))
		{
			return;
		}

		if (m_actions == null)
		{
			return;
		}

		HashMap map;
		synchronized(m_actions)
		{
			map = (HashMap) m_actions.get(comp);
			if (map != null)
			{
				// The Component's whole entry is dropped, not only the named actions. Once no
				// entries remain, the map and the focus listener are both released, and the next
				// registerActions call recreates them.
				m_actions.remove(comp);
	                	if (m_actions.size() == 0)
        	        	{
                	        	m_actions = null;

                                        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                	        }
			}
		}

		if (map != null)
		{
			for (int i=0; i<actions.length; i++)
			{
				// Null entries and nameless actions are skipped here rather than rejected.
				if (actions[i] == null)
				{
					continue;
				}

				String name = (String) actions[i].getValue(Action.NAME);
				if (name == null)
				{
					continue;
				}

				synchronized(map)
				{
					if (map.containsKey(name))
					{
						map.remove(name);
					}

					Action action = SwingResourceManager.getAction(m_baseName, m_locale, name, this);
					// The shared action is touched only when these sources are the ones currently
					// bound, meaning they are focus-independent or belong to the last focused
					// Component.
					if ((action != null) && ((comp == null) || (comp == m_component)))
					{
						unbindAction(actions[i], action);	
					}
				}
			}
		}
	}

	public void unregisterActions(Action[] actions)
	{
                this.unregisterActions(actions, null);
        }

        /**
         * Copies the Component's registered source actions into an array and passes them to
         * unregisterActions(Action[], Component). With recurse set, it repeats this depth first
         * for every child of a Container.
         */
        public void unregisterActions(Component comp, boolean recurse)
        {
		if (m_actions == null)
		{
			return;
		}

		synchronized(m_actions)
		{
        		HashMap map = (HashMap) m_actions.get(comp);
                	if (map != null)
                	{
                        	Action[] actions = new Action[map.size()];

                        	Iterator i = map.keySet().iterator();
                        	for (int j=0; ((j<actions.length) && (i.hasNext())); j++)
                        	{
                                	actions[j] = (Action) map.get((String) i.next());
                        	}

                        	this.unregisterActions(actions, comp);
			}

			if ((recurse) && (comp instanceof Container))
			{
				Component[] children = ((Container) comp).getComponents();
				if ((children != null) && (children.length > 0))
				{
					for (int i=0; i<children.length; i++)
					{
						this.unregisterActions(children[i], recurse);
					}
				}
			}
		}
        }

        public void unregisterActions(Component comp)
        {
                this.unregisterActions(comp, false);
        }

	/**
	 * Removing the listener stops propertyChange from updating the target, and the target stays
	 * disabled until another source is bound to it.
	 */
	protected void unbindAction(Action source, Action target)
	{
		source.removePropertyChangeListener(this);

		if (target.isEnabled())
		{
			target.setEnabled(false);
		}
	}

	/**
	 * Gets an identifier from the "ID" value of a button's Action or of an Action source, falling
	 * back to the action command. The event is then forwarded to the registered source stored
	 * under that identifier.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (m_actions == null)
		{
			return;
		}

                Object o = e.getSource();
                String id = null;
                if (o instanceof AbstractButton)
                {
	                Action acn = ((AbstractButton) e.getSource()).getAction();
        	        if (acn != null)
                	{
                        	id = (String) acn.getValue("ID");
                	}
                }
                else if (o instanceof Action)
                {
                        id = (String) ((Action) o).getValue("ID");
                }

		// Example: a button with no Action and the command "save" resolves to the id "save".
		if (id == null)
		{
        		id = e.getActionCommand();
        	}

		if (id == null)
		{
			return;
		}

		ActionListener listener = null;

                // The last focused Component's registrations are searched first, and the null-key
                // ones are the fallback. A Component-specific action therefore takes the event
                // over a global one with the same identifier.
                o = null;
                Component c = m_component;
                if ((c != null) && (m_actions.containsKey(c)))
                {
        		o = (Action) ((HashMap) m_actions.get(c)).get(id);
	        }
        	if (o != null)
                {
			listener = (ActionListener) o;
		}
                else
                {
                        HashMap map = (HashMap) m_actions.get(null);
                        if (map != null)
                        {
                		o = (Action) map.get(id);
        			if (o != null)
	                	{
					listener = (ActionListener) o;
		                }
                        }
                }

		if (listener != null)
                {
			listener.actionPerformed(e);
		}
	}

	/**
	 * Runs for any property change on a bound source, but only the enabled state is copied. The
	 * target is looked up again by the source's NAME.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		Action source = (Action) e.getSource();

		String name = (String) source.getValue(Action.NAME);
                if (name == null)
                {
                        return;
                }

		boolean sourceEnabled = source.isEnabled();

		Action target = SwingResourceManager.getAction(m_baseName, m_locale, name, this);
		if ((target != null) && (sourceEnabled != target.isEnabled()))
		{
			target.setEnabled(sourceEnabled);
		}
	}

	public void eventDispatched(AWTEvent temp)
	{
                FocusEvent e = (FocusEvent) temp;

                // Only gains move the binding; a loss is ignored because the next gain does the
                // switch.
                if (e.getID() != FocusEvent.FOCUS_GAINED)
                {
                        return;
                }

		// If this is a temporary FocusEvent, then ignore it
                if (((FocusEvent) e).isTemporary())
                {
                        return;
                }

                // Find the first Component in the hierarchy that has an entry in the m_actions HashMap
                Component c = e.getComponent();
                // Walking up the parents means focus on any descendant selects its registered
                // ancestor's actions, such as a text field inside a registered panel. For a menu
                // item or toolbar button the walk ends with null. In that case the previous
                // Component keeps its bindings, and actionPerformed still routes events to it.
                while ((c != null) && (!m_actions.containsKey(c)))
                {
                        c = c.getParent();
                        // If we've moved above a JMenuBar or a JToolBar, then there shouldn't be any Action entries for the current Component
                        if ((c instanceof JMenuBar) || (c instanceof JToolBar))
                        {
                                c = null;
                        }
                }

                // If nothing was found, don't do anything
                if (c == null)
                {
                        return;
                }

                // If the current focused component is the same as the last, don't do anything
                if (c == m_component)
                {
                        return;
                }

                // Unbind the existing actions, if any
                HashMap map;
                Action source, target;
                String name;
                // The old set is unbound first, which leaves disabled any target the new Component
                // has no source for. Targets it does have a source for are then set by bindAction
                // below.
                if (m_component != null)
                {
                    map = (HashMap) m_actions.get(m_component);
                    if (map != null)
                    {
	                Iterator i = map.values().iterator();
        	        while (i.hasNext())
                	{
	                    source = (Action) i.next();

        	            name = (String) source.getValue(Action.NAME);

			    target = SwingResourceManager.getAction(m_baseName, m_locale, name, this);
         	            if (target != null) {
				this.unbindAction(source, target);
			    }
                        }
                    }
                }

                // Bind the new Component's actions, if any
                map = (HashMap) m_actions.get(c);
                if (map != null)
                {
                    Iterator i = map.values().iterator();
                    while (i.hasNext())
                    {
                            source = (Action) i.next();

                            name = (String) source.getValue(Action.NAME);

                            target = SwingResourceManager.getAction(m_baseName, m_locale, name, this);
                            if (target != null) {
				this.bindAction(source, target);
			    }
                    }
                }

                // And save off the most-recently seen Component
                m_component = c;
	}

	public String toString()
	{
		return getClass().getName() + "[baseName=" + getBaseName() + ", locale=" + getLocale() + "]";
	}

	/**
	 * Turns ClassNotFoundException into an unchecked error so that the lookup can be used in a
	 * static field initialiser, which cannot throw checked exceptions.
	 */
	static private Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
