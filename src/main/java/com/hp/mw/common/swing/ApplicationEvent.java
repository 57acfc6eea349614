package com.hp.mw.common.swing;

import java.awt.AWTEvent;

/**
 * Class for application events.<p>
 *
 */
public class ApplicationEvent extends AWTEvent
{
	/**
	 * The class name, resolved once, as in the other classes of this package.
	 */
	public static final String CLASS = ((ApplicationEvent.applicationEventClass != null) ? ApplicationEvent.applicationEventClass : (ApplicationEvent.applicationEventClass = classForName("com.hp.mw.common.swing.ApplicationEvent"))).getName();

	/**
	 * Creates a new <code>ApplicationEvent</code> instance.
	 *
	 * @param source the <code>Object</code> on which the
	 * <code>ApplicationEvent</code> initially occurred
	 * @param type the type of the event
	 * @param id the event identifier
	 * @param eventData the data associated with the event
	 */
	public ApplicationEvent(Object source, long type, int id, Object eventData)
	{
		// AWTEvent keeps source and id. The type is a separate long bit set; the dispatcher ANDs
		// it with each listener's mask.
		super(source, id);

		m_type = type;
		m_data = eventData;
	}

	/**
	 * Creates a new <code>ApplicationEvent</code> instance.
	 *
	 * @param source the <code>Object</code> on which the
	 * <code>ApplicationEvent</code> initially occurred
	 * @param type the type of the event
	 * @param id the event identifier
	 */
	public ApplicationEvent(Object source, long type, int id)
	{
		this(source, type, id, null);
	}

	/**
	* Returns the type of this event.
	*
	* @return the type of this event
	*/
	public long getType()
	{
		return(m_type);
	}

	/**
	 * Returns event data, if any, associated with the event.
	 *
	 * @return the associated event data, or <code>null</code> if none
	 */
	public Object getData()
	{
		return(m_data);
	}

	/**
	 * Overrides the AWTEvent.toString() method to provide information about this
	 * event.
	 *
	 * @return a string representation of this event.
	 */
	public String toString()
	{
		// The type is left out of this string; only source, id and data appear.
		var sb = new StringBuffer(getClass().getName());
		sb.append("[source=");
		sb.append(getSource());
		sb.append(", id=");
		sb.append(getID());
		
		sb.append(", data=");
		sb.append(getData());
	
		sb.append("]");

		return(sb.toString());
	}

	private long m_type;
	private Object m_data;
	static Class applicationEventClass;
	/**
	 * Wraps Class.forName so the static CLASS initializer needs no checked exception handling.
	 */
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
