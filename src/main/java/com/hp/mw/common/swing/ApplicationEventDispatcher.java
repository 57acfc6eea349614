package com.hp.mw.common.swing;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dispatcher for application events.
 *
 */
public class ApplicationEventDispatcher implements ApplicationEventConstants
{
	public static final String CLASS = ((ApplicationEventDispatcher.applicationEventDispatcherClass != null) ? ApplicationEventDispatcher.applicationEventDispatcherClass : (ApplicationEventDispatcher.applicationEventDispatcherClass = classForName("com.hp.mw.common.swing.ApplicationEventDispatcher"))).getName();

	/**
	 * Returns the shared application event dispatcher instance.
	 *
	 * @return the shared application event dispatcher instance
	 */
	public static ApplicationEventDispatcher sharedInstance()
	{
		// Locking on CLASS serializes lazy creation, so only one shared instance is ever built.
		synchronized(CLASS)
		{
			if(s_sharedInstance == null)
			{
				s_sharedInstance = new ApplicationEventDispatcher();
			}

			return(s_sharedInstance);
		}
	}

	/**
	 * Constructs a new <code>ApplicationEventDispatcher</code>.
	 */
	protected ApplicationEventDispatcher()
	{
		m_listeners = new ArrayList();
		m_masks = new HashMap();
	}

	/**
	 * Adds an application event listener.
	 *
	 * @param l the application event listener to add
	 * @param mask mask the only types of events that this listener will handle
	 */
	public void addApplicationEventListener(ApplicationEventListener l, long mask)
	{
		if(l != null)
		{
			synchronized(m_listeners)
			{
				// Adding a listener that is already registered keeps its place in the list and
				// only replaces its mask.
				if(!m_listeners.contains(l))
				{
					m_listeners.add(l);
				}

				m_masks.put(l, new Long(mask));
			}
		}
	}

	/**
	 * Removes an application event listener.
	 *
	 * @param l the application event listener to remove
	 */
	public void removeApplicationEventListener(ApplicationEventListener l)
	{
		if(l != null)
		{
			synchronized(m_listeners)
			{
				// An unregistered listener is ignored. A removed one loses both its list entry and
				// its mask.
				if(m_listeners.contains(l))
				{
					m_listeners.remove(l);
					m_masks.remove(l);
				}
			}
		}
	}

	/**
	 * Thread that fires a single event on behalf of a dispatcher.
	 */
	static class EventDispatcher extends Thread
	{
		public EventDispatcher(ApplicationEventDispatcher aDispatcher, ApplicationEvent evt)
		{
			dispatcher = aDispatcher;
			m_evt = evt;
		}

		/**
		 * This runs on its own thread, but it still takes the listener lock, so it waits for
		 * registration and other dispatches.
		 */
		public void run()
		{
			dispatcher.fireApplicationEvent(m_evt);
		}

		private ApplicationEvent m_evt;
		private final ApplicationEventDispatcher dispatcher;
	}

	/**
	 * Dispatches the event to all interested listeners.
	 *
	 * @param evt the application event to dispatch
	 * @param asynchronous <code>true</code> for asynchronous dispatch,
	 * <code>false</code> for synchronous dispatch
	 */
	public void dispatchApplicationEvent(ApplicationEvent evt, boolean asynchronous)
	{
		if(asynchronous)
		{
			// Each asynchronous event gets a fresh thread, so asynchronous events have no
			// guaranteed order.
			new EventDispatcher(this, evt).start();
		}
		else
		{
			fireApplicationEvent(evt);
		}
	}

	/**
	 * Dispatches the event synchronously to all interested listeners.
	 *
	 * @param evt the application event to dispatch
	 */
	public void dispatchApplicationEvent(ApplicationEvent evt)
	{
		dispatchApplicationEvent(evt, false);
	}

	/**
	 * Fires the event to all interested listeners.
	 *
	 * @param evt the application event to dispatch
	 */
	protected void fireApplicationEvent(ApplicationEvent evt)
	{
		synchronized(m_listeners)
		{
			// When nothing is registered the list stays null; the check below skips notification.
			var matchingListeners = ((m_listeners.size() > 0) ? new ArrayList() : (ArrayList)null);

			for(int i = 0;i < m_listeners.size();i++)
			{
				var l = (ApplicationEventListener)m_listeners.get(i);
				var m = (Long)m_masks.get(l);

				// A listener is notified when the event type shares at least one bit with its
				// mask. Type 1 matches mask 3 but not mask 2. All 64 bits of the mask
				// take part, through longValue.
				if((m != null) && ((evt.getType() & m.longValue()) != 0))
				{
					matchingListeners.add(l);
				}
			}

			if((matchingListeners != null) && (matchingListeners.size() > 0))
			{
				for(int i = 0;i < matchingListeners.size();i++)
				{
					var l = (ApplicationEventListener)matchingListeners.get(i);

					try
					{
						// The lock is held while listeners run, so other threads that register or
						// dispatch wait until every listener returns. An exception from one
						// listener is swallowed so the rest still get the event.
						l.applicationEventDispatched(evt);
					}
					catch(Throwable x)
					{
					}
				}
			}
		}
	}

	/**
	 * Overrides the Object.toString() method to provide information about this
	 * object.
	 *
	 * @return a string representation of this object
	 */
	public String toString()
	{
		return(getClass().getName());
	}

	private ArrayList m_listeners;
	private HashMap m_masks;
	private static ApplicationEventDispatcher s_sharedInstance = null;
	static Class applicationEventDispatcherClass;
	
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
