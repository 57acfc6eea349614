package com.hp.mwlabs.common.naming.event;

import com.hp.mwlabs.common.naming.GenericBindings;
import com.hp.mwlabs.common.naming.directory.GenericDirContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.event.EventDirContext;
import javax.naming.event.NamingEvent;
import javax.naming.event.NamingExceptionEvent;
import javax.naming.event.NamingListener;

/**
 * A directory context implementation that notifies registered naming listeners of changes to its bindings.
 *
 * @see javax.naming.Context
 * @see javax.naming.directory.DirContext
 * @see javax.naming.event.EventDirContext
 */
public class GenericEventDirContext
extends GenericDirContext
implements EventDirContext
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = GenericEventDirContext.class.getName();

    /** The object responsible for managing registered naming listeners and for dispatching notifications */
    private DirNamingListenerSupport m_listenerSupport;

    /**
     * <p>Creates a new, empty context with the given environment and shares the same bindings as the original.</p>
     *
     * @param   name     the new context's base name
     * @param   bindings the bindings to share
     * @param   env      the context's environment
     *
     * @exception   NamingException if an error occurs
     */
    protected GenericEventDirContext(String name, GenericBindings bindings, Hashtable env)
    throws NamingException
    {
        super(name, bindings, env);
        // Every instance gets its own listener support. Contexts that share bindings through this
        // constructor still do not share listeners.
        m_listenerSupport = createListenerSupport();
    }

    /**
     * <p>Creates a new, empty context with the given environment.</p>
     *
     * @param   name    the new context's base name
     * @param   env     the context's environment
     *
     * @exception   NamingException if an error occurs
     */
    public GenericEventDirContext(String name, Hashtable env)
    throws NamingException
    {
        this(name, null, env);
    }

    /**
     * <p>Creates a new, empty context with the given environment and shares the same bindings as the original.</p>
     *
     * @param   bindings the bindings to share
     * @param   env      the context's environment
     *
     * @exception   NamingException if an error occurs
     */
    public GenericEventDirContext(GenericBindings bindings, Hashtable env)
    throws NamingException
    {
        this(null, bindings, env);
    }

    /**
     * <p>Creates a new context for the given name using the environment and bindings provided by the caller.</p>
     *
     * @param   name     the base name of the context
     * @param   bindings the bindings for the new context
     * @param   env      the context's environment
     *
     * @return  the new context
     *
     * @exception   NamingException if an error occurs
     */
    protected Context createContext(String name, GenericBindings bindings, Hashtable env)
    throws NamingException
    {
        // Each context created here starts with no listeners of its own.
        return new GenericEventDirContext(name, bindings, env);
    }

    /**
     * <p>Returns a new instance of <code>DirNamingListenerSupport</code>.</p>
     *
     * @return  a new instance of <code>DirNamingListenerSupport</code>
     */
    protected DirNamingListenerSupport createListenerSupport()
    {
        // This is called from the constructor, so an override runs before any subclass field
        // initializers have executed.
        return new DirNamingListenerSupport(getNameParser());
    }

    /**
     * Binds a name to an object. All intermediate contexts and the target context (that named by all but terminal atom
     * of name) must already exist.
     *
     * @param   name    the name to bind; may not be empty
     * @param   obj     the object to bind; possibly null
     *
     * @exception   NamingException if an error occurs
     */
    public void bind(Name name, Object obj)
    throws NamingException
    {
        // With no listeners, the operation goes straight to the superclass, with no lookups or
        // attribute snapshots.
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            SearchResult newResult;
            try
            {
                // The bind runs first and the attributes are then read back, so the event carries
                // what was actually stored. A failure in that read-back still reaches listeners as
                // an exception event and is rethrown, even though the bind itself succeeded.
                super.bind(name, obj);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                evt = new NamingEvent(this, NamingEvent.OBJECT_ADDED, newResult, null, null);
                m_listenerSupport.fireObjectAdded(evt);
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.bind(name, obj);
        }
    }

    /**
     * Binds a name to an object and associates the object with the given set of attributes. All intermediate contexts
     * and the target context (that named by all but terminal atom of name) must already exist.
     *
     * @param   name    the name to bind; may not be empty
     * @param   obj     the object to bind; possibly null
     * @param   attrs   the attributes to associate with the object; null indicates none
     *
     * @exception   NamingException if an error occurs
     */
    public void bind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            SearchResult newResult;
            try
            {
                super.bind(name, obj, attrs);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                evt = new NamingEvent(this, NamingEvent.OBJECT_ADDED, newResult, null, null);
                m_listenerSupport.fireObjectAdded(evt);
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.bind(name, obj, attrs);
        }
    }

    /**
     * Binds a name to an object, overwriting any existing binding. All intermediate contexts and the target context
     * (that named by all but terminal atom of name) must already exist.
     *
     * If the object is a <code>DirContext</code>, any existing attributes associated with the name are replaced with
     * those of the object. Otherwise, any existing attributes associated with the name remain unchanged.
     *
     * @param   name    the name to bind; may not be empty
     * @param   obj     the object to bind; possibly null
     *
     * @exception   NamingException if an error occurs
     */
    public void rebind(Name name, Object obj)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            SearchResult oldResult;
            SearchResult newResult;
            try
            {
                try
                {
                    // The old state must be captured before the overwrite. A NameNotFoundException
                    // here means nothing was bound, and the call is reported as an add instead of
                    // a change.
                    oldResult = new SearchResult(name.toString(), lookup(name), getAttributes(name));
                }
                catch (NameNotFoundException ex)
                {
                    oldResult = null;
                }
                // Any other failure from the lookup above propagates before this rebind runs, so
                // the binding is left untouched.
                super.rebind(name, obj);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                if (oldResult != null)
                {
                    evt = new NamingEvent(this, NamingEvent.OBJECT_CHANGED, newResult, oldResult, null);
                    m_listenerSupport.fireObjectChanged(evt);
                }
                else
                {
                    evt = new NamingEvent(this, NamingEvent.OBJECT_ADDED, newResult, null, null);
                    m_listenerSupport.fireObjectAdded(evt);
                }
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.rebind(name, obj);
        }
    }

    /**
     * Binds a name to an object, along with associated attributes, overwriting any existing binding. All intermediate
     * contexts and the target context (that named by all but terminal atom of name) must already exist.
     *
     * If obj is a DirContext, the supplied attributes replace any attributes associated with the object. Otherwise, the
     * supplied attributes replace any attributes currently associated with the named object.
     *
     * @param   name    the name to bind; may not be empty
     * @param   obj     the object to bind; possibly null
     * @param   attrs   the attributes to associate with the object; possibly null
     *
     * @exception   NamingException if an error occurs
     */
    public void rebind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            SearchResult oldResult;
            SearchResult newResult;
            try
            {
                try
                {
                    // The old state is captured before the overwrite; a missing name turns the
                    // event into an add.
                    oldResult = new SearchResult(name.toString(), lookup(name), getAttributes(name));
                }
                catch (NameNotFoundException ex)
                {
                    oldResult = null;
                }
                super.rebind(name, obj, attrs);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                if (oldResult != null)
                {
                    evt = new NamingEvent(this, NamingEvent.OBJECT_CHANGED, newResult, oldResult, null);
                    m_listenerSupport.fireObjectChanged(evt);
                }
                else
                {
                    evt = new NamingEvent(this, NamingEvent.OBJECT_ADDED, newResult, null, null);
                    m_listenerSupport.fireObjectAdded(evt);
                }
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.rebind(name, obj, attrs);
        }
    }

    /**
     * Binds a new name to the object bound to an old name, and unbinds the old name. Both names are relative to this
     * context. Any attributes associated with the old name become associated with the new name. Intermediate contexts
     * of the old name are not changed.
     *
     * @param   oldName the name of the existing binding; may not be empty
     * @param   newName the name of the new binding; may not be empty
     *
     * @exception   NamingException if an error occurs
     */
    public void rename(Name oldName, Name newName)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            Object obj;
            SearchResult oldResult;
            SearchResult newResult;
            Attributes attrs;
            try {
                // The object must be looked up before the rename, because the old name no longer
                // resolves afterwards. A missing old name fails here, before anything is changed.
                obj = lookup(oldName);
                super.rename(oldName, newName);
                // The attributes now live under the new name.
                attrs = getAttributes(newName);
                // Both results share one Attributes object, because a rename moves the attributes
                // unchanged.
                oldResult = new SearchResult(oldName.toString(), obj, attrs);
                newResult = new SearchResult(newName.toString(), obj, attrs);
                evt = new NamingEvent(this, NamingEvent.OBJECT_RENAMED, newResult, oldResult, null);
                m_listenerSupport.fireObjectRenamed(evt);
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.rename(oldName, newName);
        }
    }

    /**
     * Unbinds the named object. Removes the terminal atom of the name. Intermediate contexts are not changed.
     *
     * @param   name    the name to unbind; may not be empty
     *
     * @exception   NamingException if an error occurs
     */
    public void unbind(Name name)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            Object obj;
            SearchResult oldResult;
            Attributes attrs;
            try
            {
                // The object and its attributes are read before unbinding, since neither can be
                // read afterwards.
                try {
                    obj = lookup(name);
                    attrs = getAttributes(name);
                    super.unbind(name);
                    oldResult = new SearchResult(name.toString(), obj, attrs);
                    evt = new NamingEvent(this, NamingEvent.OBJECT_REMOVED, null, oldResult, null);
                    m_listenerSupport.fireObjectRemoved(evt);
                }
                catch (NameNotFoundException ex)
                {
                    // we don't need to issue a notification
                    super.unbind(name);
                }
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.unbind(name);
        }
    }

    /**
     * <p>Modifies the attributes of the named object as specified by the given modification item parameter.</p>
     *
     * @param   name    the name of the object whose attributes are to be modified
     * @param   modOp   the modification operation to apply
     * @param   attrs   the attributes on which to perform the modification
     *
     * @exception   NamingException if an error occurs
     */
    public void modifyAttributes(Name name, int modOp, Attributes attrs)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            Object obj;
            SearchResult oldResult;
            SearchResult newResult;
            try
            {
                // The lookup makes a missing name fail before any modification. The object is the
                // same in both results because only the attributes change.
                obj = lookup(name);
                oldResult = new SearchResult(name.toString(), obj, getAttributes(name));
                super.modifyAttributes(name, modOp, attrs);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                evt = new NamingEvent(this, NamingEvent.OBJECT_CHANGED, newResult, oldResult, null);
                m_listenerSupport.fireObjectChanged(evt);
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.modifyAttributes(name, modOp, attrs);
        }
    }

    /**
     * <p>Modifies the attributes of the named object as specified by the given modification item array.</p>
     *
     * @param   name    the name of the object whose attributes are to be modified
     * @param   mods    the modification items to apply
     *
     * @exception   NamingException if an error occurs
     */
    public void modifyAttributes(Name name, ModificationItem[] mods)
    throws NamingException
    {
        if (m_listenerSupport.getListenerCount() > 0)
        {
            NamingEvent evt;
            Object obj;
            SearchResult oldResult;
            SearchResult newResult;
            try
            {
                // The attributes are captured before and after the modification, so filter
                // listeners can match on either state.
                obj = lookup(name);
                oldResult = new SearchResult(name.toString(), obj, getAttributes(name));
                super.modifyAttributes(name, mods);
                newResult = new SearchResult(name.toString(), obj, getAttributes(name));
                evt = new NamingEvent(this, NamingEvent.OBJECT_CHANGED, newResult, oldResult, null);
                m_listenerSupport.fireObjectChanged(evt);
            }
            catch (NamingException ex)
            {
                m_listenerSupport.fireNamingExceptionThrown(new NamingExceptionEvent(this,ex));
                throw ex;
            }
        }
        else
        {
            super.modifyAttributes(name, mods);
        }
    }

/* Event support methods */

    /**
     * <p>Adds a new <code>NamingListener</code> to the context to receive notification of changes to the target of
     * a name.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   scope   the scope to monitor (OBJECT_SCOPE, ONELEVEL_SCOPE)
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(Name target, int scope, NamingListener l)
    throws NamingException
    {
        // Add the listener to this context.
        m_listenerSupport.addNamingListener(target, scope, l);
    }

    /**
     * <p>Adds a new <code>NamingListener</code> to the context to receive notification of changes to the target of
     * a name.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   scope   the scope to monitor (OBJECT_SCOPE, ONELEVEL_SCOPE)
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(String target, int scope, NamingListener l)
    throws NamingException
    {
        // Parse the target name and invoke that method.
        addNamingListener(getNameParser().parse(target), scope, l);
    }

    /**
     * <p>Registers a listener for the specified filter-based attribute change notification.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   filter  the filter expression with which to filter changes within the context
     * @param   args    the filter arguments (can be null)
     * @param   ctls    the search controls
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(Name target, String filter, Object[] args, SearchControls ctls, NamingListener l)
    throws NamingException
    {
        // Null controls are replaced by the context defaults, because the descriptor reads the
        // scope and flags from them directly.
        SearchControls actual;

        // Make sure there's a set of search controls.
        actual = (ctls!=null) ? ctls : getDefaultSearchControls();

        // Add the listener to this context.
        m_listenerSupport.addNamingListener(target, filter, args, actual, l);
    }

    /**
     * <p>Registers a listener for the specified filter-based attribute change notification.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   filter  the filter expression with which to filter changes within the context
     * @param   ctls    the search controls
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(Name target, String filter, SearchControls ctls, NamingListener l)
    throws NamingException
    {
        // No filter arguments; the descriptor keeps them as null.
        addNamingListener(target, filter, null, ctls, l);
    }

    /**
     * <p>Registers a listener for the specified filter-based attribute change notification.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   filter  the filter expression with which to filter changes within the context
     * @param   args    the filter arguments (can be null)
     * @param   ctls    the search controls
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(String target, String filter, Object[] args, SearchControls ctls, NamingListener l)
    throws NamingException
    {
        // Parse the target name and invoke that method.
        addNamingListener(getNameParser().parse(target), filter, args, ctls, l);
    }

    /**
     * <p>Registers a listener for the specified filter-based attribute change notification.</p>
     *
     * @param   target  the name (target) to monitor
     * @param   filter  the filter expression with which to filter changes within the context
     * @param   ctls    the search controls
     * @param   l       the listener
     *
     * @exception   NamingException if an exception occurs; <i>see the JNDI API documentation</i>
     */
    public void addNamingListener(String target, String filter, SearchControls ctls, NamingListener l)
    throws NamingException
    {
        // Parse the target name and invoke that method.
        addNamingListener(getNameParser().parse(target), filter, ctls, l);
    }

    /**
     * Removes this listener from the context's list of listeners. The listener is removed from this naming context's
     * (and its namespace's) list of listeners; it is not removed from other naming contexts' lists of listeners.
     *
     * @param   l   The listener to remove
     *
     * @exception   NamingException if an exception occurs; see EventContext documentation
     */
    public void removeNamingListener(NamingListener l)
    throws NamingException
    {
        // Removal goes through the list's own equality checks; this method does not compare
        // targets or filters.
        m_listenerSupport.removeNamingListener(l);
    }

    /**
     * <p>Indicates whether the context requires the named target to exist in order to complete the method's operation.
     * Returns <code>false</code> allowing notifications to be triggered prior to the existence of the named target.
     *
     * @return  <code>false</code>, indicating that the named target does not have to exist in order for notifications to
     *          be triggered
     */
    public boolean targetMustExist()
    {
        // Registration on a name that is not yet bound is accepted. Matching is by name when later
        // events fire.
        return false;
    }
}
