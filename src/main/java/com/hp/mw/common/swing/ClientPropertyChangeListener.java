/*
 * Keeps the title of a frame, dialog or internal frame in step with its client component's
 * "$TITLE$" property, and turns "$STATUS$" changes into application events on the shared
 * dispatcher. The constructor records the owner's own title once as a base and applies the
 * client's current title property right away. Later events reach propertyChange only after the
 * caller adds this object as a property change listener.
 */
package com.hp.mw.common.swing;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

/**
 * Adapter between a component client and the frame or dialog which
 * contains the component.<p>
 *
 */
public class ClientPropertyChangeListener implements PropertyChangeListener
{
	public static final String CLASS = ((ClientPropertyChangeListener.clientPropertyChangeListenerClass != null) ? ClientPropertyChangeListener.clientPropertyChangeListenerClass : (ClientPropertyChangeListener.clientPropertyChangeListenerClass = classForName("com.hp.mw.common.swing.ClientPropertyChangeListener"))).getName();

	/**
	 * Creates a new <code>ClientPropertyChangeListener</code> instance.
	 *
	 * @param owner the <code>Container</code> that this listener passes
	 * client state information to (such as the client's title and status)
	 * @param client the <code>JComponent</code> that is the client
	 * to which this listener listens for property changes
	 */
	public ClientPropertyChangeListener(Container owner, JComponent client)
	{
		// The owner's title at construction time is kept as the base, and later changes to the
		// owner's title are not picked up.
		m_owner = owner;

		if(m_owner instanceof JFrame)
		{
			m_title = ((JFrame)m_owner).getTitle();
		}
		else if(m_owner instanceof JDialog)
		{
			m_title = ((JDialog)m_owner).getTitle();
		}
		else if(m_owner instanceof JInternalFrame)
		{
			m_title = ((JInternalFrame)m_owner).getTitle();
		}
		else
		{
			m_title = null;
		}

		m_client = client;

		// Runs after m_client is set, so a null client fails here.
		handleTitleChange(m_client.getClientProperty("$TITLE$"));
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		String tag = e.getPropertyName();
		Object value = e.getNewValue();

		if(tag.equals("$TITLE$"))
		{
			handleTitleChange(value);
		}
		else if(tag.equals("$STATUS$"))
		{
			handleStatusChange(value);
		}
	}

	protected void handleTitleChange(Object value)
	{
		if((m_owner instanceof JFrame) || (m_owner instanceof JDialog) || (m_owner instanceof JInternalFrame))
		{
			String title = null;

			if(value != null)
			{
				if(m_title != null)
				{
					// A base of "Editor" with the value "a.txt" gives "Editor - a.txt". A null
					// value restores "Editor", and with no base as well the title is set to null.
					title = new StringBuffer(m_title).append(" - ").append(value.toString()).toString();
				}
				else
				{
					title = value.toString();
				}
			}
			else
			{
				title = m_title;
			}

			if(m_owner instanceof JFrame)
			{
				((JFrame)m_owner).setTitle(title);
			}
			else if(m_owner instanceof JDialog)
			{
				((JDialog)m_owner).setTitle(title);
			}
			else
			{
				((JInternalFrame)m_owner).setTitle(title);
			}
		}
	}

	protected void handleStatusChange(Object value)
	{
		if(value != null)
		{
			// Type 1 with id 1 carries the status. Dispatch is synchronous, so listeners whose
			// mask has its lowest bit set run on this thread before the call returns.
			ApplicationEventDispatcher.sharedInstance().dispatchApplicationEvent(
					new ApplicationEvent(this, 1L, 1, value));
		}
		else
		{
			// A null status is sent as id 2 with no data.
			ApplicationEventDispatcher.sharedInstance().dispatchApplicationEvent(
					new ApplicationEvent(this, 1L, 2));
		}
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(getClass().getName());
		sb.append("[owner=");
		sb.append(m_owner);
		sb.append(", title=");
		sb.append(m_title);
		sb.append(", client=");
		sb.append(m_client);
		sb.append("]");

		return(sb.toString());
	}

	private Container m_owner;
	private String m_title;
	private JComponent m_client;
	static Class clientPropertyChangeListenerClass;
	static Class classForName(String name) 
	{
		try
		{	        
	      	return Class.forName(name);
	   	}
	   	catch (ClassNotFoundException e) 
	   	{
	      	throw new NoClassDefFoundError(e.getMessage());
	   	}
	}
}
