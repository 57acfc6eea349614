package com.hp.mwlabs.common.naming.event;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Iterator;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.event.NamingExceptionEvent;
import javax.naming.event.NamingListener;

/**
 * <p>Supporting class to implement naming listeners: keeps the registered listener descriptors of a
 * context and dispatches exception notifications. Callers that walk the descriptor list lock it.</p>
 */
public class NamingListenerSupport
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = NamingListenerSupport.class.getName();

    /** The naming context's name parser, used to parse the names carried by events */
    private NameParser m_nameParser;

    /** The registered descriptors */
    private ArrayList m_descriptors = new ArrayList();

    /**
     * <p>Creates a new, empty instance
     *
     * @param   nameParser  the naming context's name parser
     */
    public NamingListenerSupport(NameParser nameParser)
    {
        m_nameParser = nameParser;
    }

    /**
     * <p>Returns the live list of <code>NamingListenerDescriptor</code> instances.</p>
     *
     * @return  the list of descriptors
     */
    public ArrayList getDescriptors()
    {
        return m_descriptors;
    }

    /**
     * <p>Returns the naming context's name parser.</p>
     *
     * @return  the name parser
     */
    public NameParser getNameParser()
    {
        return m_nameParser;
    }

    /**
     * <p>Registers a descriptor for the given name, scope and listener, unless an equal one is
     * registered already.</p>
     *
     * @param   target  the name (target) to which to add the listener
     * @param   scope   the scope
     * @param   l       the listener
     */
    public void addNamingListener(Name target, int scope, NamingListener l)
    {
        NamingListenerDescriptor descriptor = new NamingListenerDescriptor(target, scope, l);

        synchronized (m_descriptors)
        {
            if (!m_descriptors.contains(descriptor))
                m_descriptors.add(descriptor);
        }
    }

    /**
     * <p>Removes every registration of the listener.</p>
     *
     * @param   l   the listener to remove
     */
    public void removeNamingListener(NamingListener l)
    {
        synchronized (m_descriptors)
        {
            for (Iterator iter = m_descriptors.iterator(); iter.hasNext(); )
            {
                if (((NamingListenerDescriptor)iter.next()).getListener().equals(l))
                    iter.remove();
            }
        }
    }

    /**
     * <p>Returns the number of registrations.</p>
     *
     * @return  the number of registered descriptors
     */
    public int getListenerCount()
    {
        synchronized (m_descriptors)
        {
            return m_descriptors.size();
        }
    }

    /**
     * <p>Dispatches the exception event once to every registered listener, whatever its target and
     * scope. Listeners stay registered; an exception thrown by a listener is ignored.</p>
     *
     * @param   evt     the naming exception event to dispatch
     */
    public void fireNamingExceptionThrown(NamingExceptionEvent evt)
    {
        LinkedHashSet listeners = new LinkedHashSet();

        synchronized (m_descriptors)
        {
            for (int ii=0; ii<m_descriptors.size(); ii++)
                listeners.add(((NamingListenerDescriptor)m_descriptors.get(ii)).getListener());
        }
        for (Iterator iter = listeners.iterator(); iter.hasNext(); )
        {
            try
            {
                evt.dispatch((NamingListener)iter.next());
            }
            catch (Throwable t)
            {
                //unable to dispatch event thrown
            }
        }
    }
}
