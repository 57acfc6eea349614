package com.hp.mwlabs.common.naming.event;

import javax.naming.Name;
import javax.naming.event.EventContext;
import javax.naming.event.NamingListener;

/**
 * <p>Describes one listener registration: the target name, the scope and the listener.</p>
 * <p>Names are compared component by component, so a target and an event name of different Name
 * classes still match when their components are equal.</p>
 */
public class NamingListenerDescriptor
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = NamingListenerDescriptor.class.getName();

    /** The name (target) the listener is registered for */
    private Name m_target;

    /** The scope: OBJECT_SCOPE, ONELEVEL_SCOPE or SUBTREE_SCOPE */
    private int m_scope;

    /** The listener */
    private NamingListener m_listener;

    /**
     * <p>Creates a new descriptor instance.
     *
     * @param   target  the target (name)
     * @param   scope   the scope, one of the <code>EventContext</code> scope constants
     * @param   l       the listener
     */
    public NamingListenerDescriptor(Name target, int scope, NamingListener l)
    {
        m_target = target;
        m_scope = scope;
        m_listener = l;
    }

    /**
     * <p>Returns the listener.</p>
     *
     * @return  the listener
     */
    public NamingListener getListener()
    {
        return m_listener;
    }

    /**
     * <p>Returns <code>true</code> if a change to the given name falls within the listener's scope:
     * the target itself for OBJECT_SCOPE, the target's direct children for ONELEVEL_SCOPE, the
     * target and everything below it for SUBTREE_SCOPE.</p>
     *
     * @param   name    the name that has changed, relative to the same context as the target
     *
     * @return  <code>true</code> if the listener is listening to changes to the name
     */
    public boolean isInterestedIn(Name name)
    {
        boolean flag;
        int size = m_target.size();

        switch (m_scope)
        {
            case EventContext.OBJECT_SCOPE:
                flag = (name.size() == size) && startsWithTarget(name);
                break;
            case EventContext.ONELEVEL_SCOPE:
                flag = (name.size() == size + 1) && startsWithTarget(name);
                break;
            case EventContext.SUBTREE_SCOPE:
                flag = (name.size() >= size) && startsWithTarget(name);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * <p>Returns <code>true</code> if the first components of the name equal those of the target.</p>
     */
    private boolean startsWithTarget(Name name)
    {
        for (int ii=0; ii<m_target.size(); ii++)
        {
            if (!m_target.get(ii).equals(name.get(ii)))
                return false;
        }
        return true;
    }

    /**
     * <p>Determines whether this descriptor is equal to another object or not.
     *
     * @param   obj The object to compare this one with.
     *
     * @return  <code><b>true</b></code> if the other object is of the same class, with the same
     *          target components, scope and listener, <code><b>false</b></code> otherwise.
     */
    public boolean equals(Object obj)
    {
        boolean result = false;

        if ((obj != null) && (obj.getClass() == getClass()))
        {
            NamingListenerDescriptor test = (NamingListenerDescriptor)obj;

            result = (m_scope == test.m_scope) && m_listener.equals(test.m_listener) &&
                     (m_target.size() == test.m_target.size()) && startsWithTarget(test.m_target);
        }
        return result;
    }

    /**
     * <p>Returns a hash code that agrees with <code>equals</code>.</p>
     *
     * @return  the hash code
     */
    public int hashCode()
    {
        int hash = m_scope * 31 + m_listener.hashCode();
        for (int ii=0; ii<m_target.size(); ii++)
            hash = hash * 31 + m_target.get(ii).hashCode();
        return hash;
    }
}
