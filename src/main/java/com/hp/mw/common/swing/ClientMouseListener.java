package com.hp.mw.common.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Adapter between a popup menu and the component client for which
 * it is intended.<p>
 *
 */
public class ClientMouseListener implements MouseListener
{
	public static final String CLASS = ((ClientMouseListener.clientMouseListenerClass != null) ? ClientMouseListener.clientMouseListenerClass : (ClientMouseListener.clientMouseListenerClass = classForName("com.hp.mw.common.swing.ClientMouseListener"))).getName();

	/**
	 * Creates a new <code>ClientMouseListener</code> instance.
	 *
	 * @param popupMenu the <code>JPopupMenu</code> that this listener
	 * is intended to provide context for
	 * @param client the <code>JComponent</code> that is the client
	 * to which the popup menu is for this listener manage it's visibility
	 */
	public ClientMouseListener(JPopupMenu popupMenu, JComponent client)
	{
		// Neither argument is checked; both must be non-null before a mouse event arrives.
		m_popupMenu = popupMenu;
		m_client = client;
	}

	/**
	 * Platforms report the popup trigger on press or on release, so both handlers check it.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			// The event coordinates are relative to its source but are used relative to m_client.
			// They only line up when this listener is registered on the client itself.
			m_popupMenu.show(m_client, e.getX(), e.getY());
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			m_popupMenu.show(m_client, e.getX(), e.getY());
		}
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(getClass().getName());
		sb.append("[popupMenu=");
		sb.append(m_popupMenu);
		sb.append(", client=");
		sb.append(m_client);
		sb.append("]");

		return(sb.toString());
	}

	private JPopupMenu m_popupMenu;
	private JComponent m_client;
	static Class clientMouseListenerClass;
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
