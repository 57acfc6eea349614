package com.hp.mwlabs.common.naming.event;

import java.util.ArrayList;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.event.NamespaceChangeListener;
import javax.naming.event.NamingEvent;
import javax.naming.event.NamingListener;
import javax.naming.event.ObjectChangeListener;

/**
 * <p>Supporting class to implement naming listeners as well as notifications dispatch.  This class is customized for
 * directory contexts, supporting filter-based attribute-based notifications.</p>
 */
public class DirNamingListenerSupport extends NamingListenerSupport
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = DirNamingListenerSupport.class.getName();

    /**
     * <p>Creates a new, empty instance
     *
     * @param   nameParser  the naming context's name parser
     */
    public DirNamingListenerSupport(NameParser nameParser)
    {
        super(nameParser);
    }

    /**
     * <p>Registers descriptor for the given listener under the provided name, filter, search controls, and listener.</p>
     *
     * @param   target      the name (target) to which to add the listener
     * @param   filter      the filter expression
     * @param   args        the filter arguments (can be null)
     * @param   searchCtls  the search controls
     * @param   l           the listener
     */
    public void addNamingListener(Name target, String filter, Object[] args, SearchControls searchCtls,
                                  NamingListener l)
    {
        // The descriptor is built outside the lock. A null filter or malformed filter therefore
        // throws before the list is touched.
        ArrayList list = getDescriptors();
        NamingListenerDescriptor descriptor = new DirNamingListenerDescriptor(target, filter, args, searchCtls, l);

        // The contains check and the add run under the same lock, so two concurrent equal
        // registrations cannot both be added.
        synchronized (list)
        {
            if (!list.contains(descriptor))
                list.add(descriptor);
        }
    }

    /**
     * <p>Dispatches the given naming event to appropriate listeners of type <code>ObjectChangeListener</code>.</p>
     *
     * @param   evt     the naming event to dispatch
     *
     * @exception   NamingException if an exception occurs (e.g., the <code>NameParser</code> encounters an error while
     *                              parsing a name or a listener is throwing an exception)
     */
    public void fireObjectChanged(NamingEvent evt)
    throws NamingException
    {
        ArrayList list = null;
        SearchResult oldResult;
        SearchResult newResult;
        Name oldName = null;
        Name newName = null;

        oldResult = (SearchResult)evt.getOldBinding();
        newResult = (SearchResult)evt.getNewBinding();
        // A change needs both the old and the new binding. An event missing either is dropped
        // without notifying anyone.
        if ((oldResult != null) && (newResult != null))
        {
            list = getDescriptors();
            for (int ii=0; ii<list.size(); ii++)
            {
                NamingListener l;
                NamingListenerDescriptor desc = (NamingListenerDescriptor)list.get(ii);
                l = desc.getListener();
                // Only ObjectChangeListener instances hear about changes. Namespace listeners are
                // skipped.
                if (l instanceof ObjectChangeListener)
                {
                    boolean flag;
                    // Each name is parsed once, and only when the first interested listener type
                    // is met. Parsing sits outside the try, so a parse failure propagates as
                    // NamingException and stops delivery to the remaining listeners.
                    if (oldName == null)
                        oldName = getNameParser().parse(oldResult.getName());
                    if (newName == null)
                        newName = getNameParser().parse(newResult.getName());
                    // Anything thrown while matching or by the listener is swallowed. One failing
                    // listener therefore does not stop delivery to the others.
                    try
                    {
                        flag = false;
                        NamingEvent out = evt;
                        if (desc instanceof DirNamingListenerDescriptor)
                        {
                            // Either state qualifying is enough, so a listener hears about an
                            // entry that enters or leaves its filter. Example: old attributes fail
                            // the filter and new ones pass, so it is delivered.
                            flag = (((DirNamingListenerDescriptor)desc).isInterestedIn(oldName, oldResult.getAttributes()) ||
                                    ((DirNamingListenerDescriptor)desc).isInterestedIn(newName, newResult.getAttributes()));
                            if (flag)
                            {
                                // The event is rebuilt with results trimmed to this descriptor's
                                // controls. NamingEvent takes the new binding before the old one.
                                out = new NamingEvent(evt.getEventContext(), NamingEvent.OBJECT_CHANGED,
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(newResult),
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(oldResult),
                                                      null);
                            }
                        }
                        else
                        {
                            // A plain descriptor is matched by name and scope alone; attributes
                            // are ignored.
                            flag = (desc.isInterestedIn(oldName) || desc.isInterestedIn(newName));
                        }
                        if (flag)
                            out.dispatch((ObjectChangeListener)l);
                    }
                    catch (Throwable t)
                    {
                        //unable to dispatch event thrown
                    }
                } // end if
            } // end for
        }
    }

    /**
     * <p>Dispatches the given naming event to appropriate listeners of type <code>NamespaceChangeListener</code>.</p>
     *
     * @param   evt     the naming event to dispatch
     *
     * @exception   NamingException if an exception occurs (e.g., the <code>NameParser</code> encounters an error while
     *                              parsing a name or a listener is throwing an exception)
     */
    public void fireObjectAdded(NamingEvent evt)
    throws NamingException
    {
        ArrayList list = null;
        SearchResult newResult;
        Name name = null;

        newResult = (SearchResult)evt.getNewBinding();
        // An add carries only a new binding; without one nothing is dispatched.
        if (newResult != null)
        {
            list = getDescriptors();
            for (int ii=0; ii<list.size(); ii++)
            {
                NamingListener l;
                NamingListenerDescriptor desc = (NamingListenerDescriptor)list.get(ii);
                l = desc.getListener();
                if (l instanceof NamespaceChangeListener)
                {
                    boolean flag;
                    if (name == null)
                        name = getNameParser().parse(newResult.getName());
                    try
                    {
                        flag = false;
                        NamingEvent out = evt;
                        if (desc instanceof DirNamingListenerDescriptor)
                        {
                            // Only the added entry's attributes are tested, since there is no
                            // prior state.
                            flag = ((DirNamingListenerDescriptor)desc).isInterestedIn(name, newResult.getAttributes());
                            if (flag)
                            {
                                out = new NamingEvent(evt.getEventContext(), NamingEvent.OBJECT_ADDED,
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(newResult),
                                                      null, null);
                            }
                        }
                        else
                        {
                            flag = desc.isInterestedIn(name);
                        }
                        if (flag)
                            out.dispatch((NamespaceChangeListener)l);
                    }
                    catch (Throwable t)
                    {
                        //unable to dispatch event thrown
                    }
                } // end if
            } // end for
        }
    }

    /**
     * <p>Dispatches the given naming event to appropriate listeners of type <code>NamespaceChangeListener</code>.</p>
     *
     * @param   evt     the naming event to dispatch
     *
     * @exception   NamingException if an exception occurs (e.g., the <code>NameParser</code> encounters an error while
     *                              parsing a name or a listener is throwing an exception)
     */
    public void fireObjectRemoved(NamingEvent evt)
    throws NamingException
    {
        ArrayList list = null;
        SearchResult oldResult;
        Name name = null;

        oldResult = (SearchResult)evt.getOldBinding();
        // A removal carries only the old binding; the entry is tested against the attributes it
        // had before removal.
        if (oldResult != null)
        {
            list = getDescriptors();
            for (int ii=0; ii<list.size(); ii++)
            {
                NamingListener l;
                NamingListenerDescriptor desc = (NamingListenerDescriptor)list.get(ii);
                l = desc.getListener();
                if (l instanceof NamespaceChangeListener)
                {
                    boolean flag;
                    if (name == null)
                        name = getNameParser().parse(oldResult.getName());
                    try
                    {
                        flag = false;
                        NamingEvent out = evt;
                        if (desc instanceof DirNamingListenerDescriptor)
                        {
                            flag = ((DirNamingListenerDescriptor)desc).isInterestedIn(name, oldResult.getAttributes());
                            if (flag)
                            {
                                out = new NamingEvent(evt.getEventContext(), NamingEvent.OBJECT_REMOVED, null,
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(oldResult),
                                                      null);
                            }
                        }
                        else
                        {
                            flag = desc.isInterestedIn(name);
                        }
                        if (flag)
                            out.dispatch((NamespaceChangeListener)l);
                    }
                    catch (Throwable t)
                    {
                        //unable to dispatch event thrown
                    }
                } // end if
            } // end for
        }
    }

    /**
     * <p>Dispatches the given naming event to appropriate listeners of type <code>NamespaceChangeListener</code>.</p>
     *
     * @param   evt     the naming event to dispatch
     *
     * @exception   NamingException if an exception occurs (e.g., the <code>NameParser</code> encounters an error while
     *                              parsing a name or a listener is throwing an exception)
     */
    public void fireObjectRenamed(NamingEvent evt)
    throws NamingException
    {
        ArrayList list = null;
        SearchResult oldResult;
        SearchResult newResult;
        Name oldName = null;
        Name newName = null;

        oldResult = (SearchResult)evt.getOldBinding();
        newResult = (SearchResult)evt.getNewBinding();
        // A rename needs both bindings. As with changes, a match on either the old or the new name
        // and attributes is enough.
        if ((oldResult != null) && (newResult != null))
        {
            list = getDescriptors();
            for (int ii=0; ii<list.size(); ii++)
            {
                NamingListener l;
                NamingListenerDescriptor desc = (NamingListenerDescriptor)list.get(ii);
                l = desc.getListener();
                // Renames go to NamespaceChangeListener instances, not ObjectChangeListener
                // instances.
                if (l instanceof NamespaceChangeListener)
                {
                    boolean flag;
                    if (oldName == null)
                        oldName = getNameParser().parse(oldResult.getName());
                    if (newName == null)
                        newName = getNameParser().parse(newResult.getName());
                    try
                    {
                        flag = false;
                        NamingEvent out = evt;
                        if (desc instanceof DirNamingListenerDescriptor)
                        {
                            flag = (((DirNamingListenerDescriptor)desc).isInterestedIn(oldName, oldResult.getAttributes()) ||
                                    ((DirNamingListenerDescriptor)desc).isInterestedIn(newName, newResult.getAttributes()));
                            if (flag)
                            {
                                out = new NamingEvent(evt.getEventContext(), NamingEvent.OBJECT_RENAMED,
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(newResult),
                                                      ((DirNamingListenerDescriptor)desc).getSearchResult(oldResult),
                                                      null);
                            }
                        }
                        else
                        {
                            flag = (desc.isInterestedIn(oldName) || desc.isInterestedIn(newName));
                        }
                        if (flag)
                            out.dispatch((NamespaceChangeListener)l);
                    }
                    catch (Throwable t)
                    {
                        //unable to dispatch event thrown
                    }
                } // end if
            } // end for
        }
    }
}
