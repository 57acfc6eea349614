package com.hp.mwlabs.common.naming;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * The bindings of one naming context: a map from atomic Name to bound object, kept under the
 * context's root name. Names are compared with <code>equals</code>, so the context must hand in
 * names of one Name class and syntax. A name may be bound to null.
 */
public class GenericBindings
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = GenericBindings.class.getName();

    /** The name of the context these bindings belong to; may be null */
    private String m_rootName;

    /** Maps Name to the bound object */
    private HashMap m_values = new HashMap();

    /**
     * <p>Creates a new, empty set of bindings.</p>
     *
     * @param   rootName    the name of the context the bindings belong to; may be null
     */
    public GenericBindings(String rootName)
    {
        m_rootName = rootName;
    }

    /**
     * <p>Returns the name of the context the bindings belong to.</p>
     *
     * @return  the root name given to the constructor
     */
    public String getRootName()
    {
        return m_rootName;
    }

    /**
     * <p>Binds a name that is not yet bound.</p>
     *
     * @param   name    the name to bind
     * @param   obj     the object to bind; possibly null
     *
     * @exception   NameAlreadyBoundException if the name is already bound
     */
    public void bind(Name name, Object obj)
    throws NamingException
    {
        if (m_values.containsKey(name))
            throw new NameAlreadyBoundException("Name '" + name + "' is already bound in '" + m_rootName + "'");
        m_values.put(name, obj);
    }

    /**
     * <p>Binds a name, replacing any object already bound to it.</p>
     *
     * @param   name    the name to bind
     * @param   obj     the object to bind; possibly null
     *
     * @exception   NamingException if an error occurs
     */
    public void rebind(Name name, Object obj)
    throws NamingException
    {
        m_values.put(name, obj);
    }

    /**
     * <p>Removes the binding of a name. A name that is not bound is left as it is.</p>
     *
     * @param   name    the name to unbind
     *
     * @exception   NamingException if an error occurs
     */
    public void unbind(Name name)
    throws NamingException
    {
        m_values.remove(name);
    }

    /**
     * <p>Returns the object bound to a name.</p>
     *
     * @param   name    the name to look up
     *
     * @return  the bound object; possibly null
     *
     * @exception   NameNotFoundException if the name is not bound
     */
    public Object lookup(Name name)
    throws NamingException
    {
        if (!m_values.containsKey(name))
            throw new NameNotFoundException("Name '" + name + "' is not bound in '" + m_rootName + "'");
        return m_values.get(name);
    }

    /**
     * <p>Returns <code>true</code> if the name is bound, even to null.</p>
     *
     * @param   name    the name to test
     *
     * @return  <code>true</code> if the name is bound
     */
    public boolean contains(Name name)
    {
        return m_values.containsKey(name);
    }

    /**
     * <p>Returns <code>true</code> if the object bound to the name is a directory context.</p>
     *
     * @param   name    the name to test
     *
     * @return  <code>true</code> if the bound object is a <code>DirContext</code>
     *
     * @exception   NameNotFoundException if the name is not bound
     */
    public boolean isDirContext(Name name)
    throws NamingException
    {
        return (lookup(name) instanceof DirContext);
    }

    /**
     * <p>Returns the live map of bindings, keyed by Name.</p>
     *
     * @return  the map from Name to bound object
     */
    public Map getValues()
    {
        return m_values;
    }

    /**
     * <p>Removes every binding.</p>
     */
    public void clear()
    {
        m_values.clear();
    }
}
