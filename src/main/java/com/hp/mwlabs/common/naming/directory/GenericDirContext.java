package com.hp.mwlabs.common.naming.directory;

import com.hp.mwlabs.common.naming.GenericBindings;
import com.hp.mwlabs.common.naming.GenericNamingEnumeration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * <p>An in-memory directory context. Each context keeps its own bindings and the attributes of its
 * bound objects in a <code>GenericDirBindings</code>; a name of several components, such as
 * <code>"a.b"</code>, is resolved through the context bound to its first component.</p>
 * <p>Names use "." as separator, left to right. Names of any Name class are taken apart into their
 * components and parsed again, so <code>CompositeName("a.b")</code> and <code>"a.b"</code> name the
 * same object. The String forms of the methods parse the name and call the Name forms.</p>
 *
 * @see javax.naming.Context
 * @see javax.naming.directory.DirContext
 */
public class GenericDirContext
implements DirContext
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = GenericDirContext.class.getName();

    /** The name syntax: "." separates the components, read left to right */
    private static final Properties SYNTAX = new Properties();

    static
    {
        SYNTAX.put("jndi.syntax.direction", "left_to_right");
        SYNTAX.put("jndi.syntax.separator", ".");
    }

    /** The parser shared by all instances */
    private static final NameParser NAME_PARSER = new NameParser()
    {
        public Name parse(String name)
        throws NamingException
        {
            return new CompoundName(name, SYNTAX);
        }
    };

    /** The context's base name; may be null */
    private String m_name;

    /** The bindings and attributes of this context, possibly shared with other instances */
    private GenericDirBindings m_bindings;

    /** The context's environment */
    private Hashtable m_env;

    /**
     * <p>Creates a context with the given environment over the given bindings.</p>
     *
     * @param   name     the context's base name; may be null
     * @param   bindings the bindings to share, which must be a <code>GenericDirBindings</code>; null
     *                   for a new, empty context
     * @param   env      the context's environment; may be null
     *
     * @exception   NamingException if an error occurs
     */
    public GenericDirContext(String name, GenericBindings bindings, Hashtable env)
    throws NamingException
    {
        m_name = name;
        m_bindings = (bindings != null) ? (GenericDirBindings)bindings : new GenericDirBindings(name);
        m_env = (env != null) ? (Hashtable)env.clone() : new Hashtable();
    }

    /**
     * <p>Creates the context for a new sub-context, or a new instance of this context. Subclasses
     * override it to create their own class.</p>
     *
     * @param   name     the base name of the context
     * @param   bindings the bindings for the new context; null for new, empty bindings
     * @param   env      the context's environment
     *
     * @return  the new context
     *
     * @exception   NamingException if an error occurs
     */
    protected Context createContext(String name, GenericBindings bindings, Hashtable env)
    throws NamingException
    {
        return new GenericDirContext(name, bindings, env);
    }

    /**
     * <p>Returns the parser for the names of this context.</p>
     *
     * @return  the name parser
     */
    public NameParser getNameParser()
    {
        return NAME_PARSER;
    }

    /**
     * <p>Returns the search controls used where none are given: one level, no limits, all
     * attributes, no bound objects.</p>
     *
     * @return  a new <code>SearchControls</code> instance
     */
    public SearchControls getDefaultSearchControls()
    {
        return new SearchControls();
    }

/* Name handling */

    /**
     * <p>Returns the name in this context's syntax, each component of the given name parsed again.</p>
     */
    private Name normalize(Name name)
    throws NamingException
    {
        Name result = getNameParser().parse("");
        for (int ii=0; ii<name.size(); ii++)
            result.addAll(getNameParser().parse(name.get(ii)));
        return result;
    }

    /**
     * <p>Returns the name, normalized, and refuses the empty name.</p>
     */
    private Name nonEmpty(Name name)
    throws NamingException
    {
        Name n = normalize(name);
        if (n.isEmpty())
            throw new InvalidNameException("The name must not be empty");
        return n;
    }

    /**
     * <p>Returns the context bound to the first component of a name.</p>
     */
    private Context firstContext(Name name)
    throws NamingException
    {
        Object obj = m_bindings.lookup(name.getPrefix(1));
        if (!(obj instanceof Context))
            throw new NotContextException("'" + name.getPrefix(1) + "' is not a context");
        return (Context)obj;
    }

    /**
     * <p>Returns the directory context bound to the first component of a name.</p>
     */
    private DirContext firstDirContext(Name name)
    throws NamingException
    {
        Context ctx = firstContext(name);
        if (!(ctx instanceof DirContext))
            throw new NotContextException("'" + name.getPrefix(1) + "' is not a directory context");
        return (DirContext)ctx;
    }

    /**
     * <p>Returns the directory context a non-empty name is bound to.</p>
     */
    private DirContext targetDirContext(Name name)
    throws NamingException
    {
        Object obj = lookup(name);
        if (!(obj instanceof DirContext))
            throw new NotContextException("'" + name + "' is not a directory context");
        return (DirContext)obj;
    }

/* Local operations on this context's bindings; they call no overridable method */

    private void bindLocal(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        m_bindings.bind(name, obj);
        if (attrs != null)
            m_bindings.modifyAttributes(name, ADD_ATTRIBUTE, attrs);
    }

    private void rebindLocal(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        m_bindings.rebind(name, obj);
        if (attrs != null)
        {
            m_bindings.modifyAttributes(name, REMOVE_ATTRIBUTE, null);
            m_bindings.modifyAttributes(name, ADD_ATTRIBUTE, attrs);
        }
    }

    private void bindAny(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        if (name.size() > 1)
            firstDirContext(name).bind(name.getSuffix(1), obj, attrs);
        else
            bindLocal(name, obj, attrs);
    }

    private void unbindAny(Name name)
    throws NamingException
    {
        if (name.size() > 1)
            firstContext(name).unbind(name.getSuffix(1));
        else
            m_bindings.unbind(name);
    }

/* Context */

    public Object lookup(Name name)
    throws NamingException
    {
        Name n = normalize(name);
        if (n.isEmpty())
            return createContext(m_name, m_bindings, m_env);
        if (n.size() > 1)
            return firstContext(n).lookup(n.getSuffix(1));
        return m_bindings.lookup(n);
    }

    public Object lookup(String name)
    throws NamingException
    {
        return lookup(getNameParser().parse(name));
    }

    public Object lookupLink(Name name)
    throws NamingException
    {
        return lookup(name);
    }

    public Object lookupLink(String name)
    throws NamingException
    {
        return lookupLink(getNameParser().parse(name));
    }

    public void bind(Name name, Object obj)
    throws NamingException
    {
        Name n = nonEmpty(name);
        if (n.size() > 1)
            firstContext(n).bind(n.getSuffix(1), obj);
        else
            bindLocal(n, obj, null);
    }

    public void bind(String name, Object obj)
    throws NamingException
    {
        bind(getNameParser().parse(name), obj);
    }

    /**
     * <p>Binds a name, replacing any object bound to it. The attributes of the name stay.</p>
     */
    public void rebind(Name name, Object obj)
    throws NamingException
    {
        Name n = nonEmpty(name);
        if (n.size() > 1)
            firstContext(n).rebind(n.getSuffix(1), obj);
        else
            rebindLocal(n, obj, null);
    }

    public void rebind(String name, Object obj)
    throws NamingException
    {
        rebind(getNameParser().parse(name), obj);
    }

    /**
     * <p>Removes a binding with its attributes. Succeeds when the last component is not bound, but
     * throws <code>NameNotFoundException</code> when an intermediate context is missing.</p>
     */
    public void unbind(Name name)
    throws NamingException
    {
        unbindAny(nonEmpty(name));
    }

    public void unbind(String name)
    throws NamingException
    {
        unbind(getNameParser().parse(name));
    }

    /**
     * <p>Binds the object and attributes of the old name to the new name and unbinds the old name.
     * The new name must not be bound. Both names may lie in different sub-contexts.</p>
     */
    public void rename(Name oldName, Name newName)
    throws NamingException
    {
        Name o = nonEmpty(oldName);
        Name n = nonEmpty(newName);
        if ((o.size() > 1) && (n.size() > 1) && o.get(0).equals(n.get(0)))
        {
            firstContext(o).rename(o.getSuffix(1), n.getSuffix(1));
        }
        else if ((o.size() == 1) && (n.size() == 1))
        {
            Object obj = m_bindings.lookup(o);
            m_bindings.bind(n, obj);
            Map attributes = m_bindings.getAttributes();
            Object attrs = attributes.remove(o);
            if (attrs != null)
                attributes.put(n, attrs);
            m_bindings.unbind(o);
        }
        else
        {
            Object obj = lookup(o);
            Attributes attrs = getAttributes(o);
            bindAny(n, obj, (attrs.size() > 0) ? attrs : null);
            unbindAny(o);
        }
    }

    public void rename(String oldName, String newName)
    throws NamingException
    {
        rename(getNameParser().parse(oldName), getNameParser().parse(newName));
    }

    /**
     * <p>Lists the names bound in the named context with the class names of their objects.</p>
     */
    public NamingEnumeration list(Name name)
    throws NamingException
    {
        Name n = normalize(name);
        if (!n.isEmpty())
            return targetDirContext(n).list("");
        return listLocal(false);
    }

    public NamingEnumeration list(String name)
    throws NamingException
    {
        return list(getNameParser().parse(name));
    }

    /**
     * <p>Lists the bindings of the named context.</p>
     */
    public NamingEnumeration listBindings(Name name)
    throws NamingException
    {
        Name n = normalize(name);
        if (!n.isEmpty())
            return targetDirContext(n).listBindings("");
        return listLocal(true);
    }

    /**
     * <p>Lists this context's bindings, as <code>Binding</code> or as <code>NameClassPair</code>.</p>
     */
    private NamingEnumeration listLocal(boolean withObjects)
    {
        ArrayList result = new ArrayList();
        Iterator iter = m_bindings.getValues().entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            String key = entry.getKey().toString();
            Object obj = entry.getValue();
            if (withObjects)
                result.add(new Binding(key, obj));
            else
                result.add(new NameClassPair(key, (obj != null) ? obj.getClass().getName() : null));
        }
        return new GenericNamingEnumeration(result.iterator());
    }

    public NamingEnumeration listBindings(String name)
    throws NamingException
    {
        return listBindings(getNameParser().parse(name));
    }

    /**
     * <p>Unbinds an empty sub-context. Succeeds when the last component is not bound.</p>
     *
     * @exception   NotContextException if the name is bound to an object that is not a context
     * @exception   ContextNotEmptyException if the context still holds bindings
     */
    public void destroySubcontext(Name name)
    throws NamingException
    {
        Name n = nonEmpty(name);
        boolean bound = true;
        Object obj = null;
        try
        {
            obj = lookup(n);
        }
        catch (NameNotFoundException ex)
        {
            // unbind reports a missing intermediate context, or does nothing
            bound = false;
        }
        if (bound)
        {
            if (!(obj instanceof Context))
                throw new NotContextException("'" + n + "' is not a context");
            if (((Context)obj).list("").hasMore())
                throw new ContextNotEmptyException("'" + n + "' is not empty");
        }
        unbind(n);
    }

    public void destroySubcontext(String name)
    throws NamingException
    {
        destroySubcontext(getNameParser().parse(name));
    }

    public Context createSubcontext(Name name)
    throws NamingException
    {
        return createSubcontext(name, null);
    }

    public Context createSubcontext(String name)
    throws NamingException
    {
        return createSubcontext(getNameParser().parse(name));
    }

    public NameParser getNameParser(Name name)
    throws NamingException
    {
        return getNameParser();
    }

    public NameParser getNameParser(String name)
    throws NamingException
    {
        return getNameParser();
    }

    public Name composeName(Name name, Name prefix)
    throws NamingException
    {
        Name result = normalize(prefix);
        result.addAll(normalize(name));
        return result;
    }

    public String composeName(String name, String prefix)
    throws NamingException
    {
        return composeName(getNameParser().parse(name), getNameParser().parse(prefix)).toString();
    }

    public Object addToEnvironment(String propName, Object propVal)
    throws NamingException
    {
        return m_env.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName)
    throws NamingException
    {
        return m_env.remove(propName);
    }

    public Hashtable getEnvironment()
    throws NamingException
    {
        return (Hashtable)m_env.clone();
    }

    /**
     * <p>Does nothing: the bindings live on in the other contexts that share them.</p>
     */
    public void close()
    throws NamingException
    {
    }

    public String getNameInNamespace()
    throws NamingException
    {
        return (m_name != null) ? m_name : "";
    }

/* DirContext */

    /**
     * <p>Returns copies of the attributes of the named object; the empty name gives no attributes.</p>
     */
    public Attributes getAttributes(Name name)
    throws NamingException
    {
        return getAttributes(name, null);
    }

    public Attributes getAttributes(String name)
    throws NamingException
    {
        return getAttributes(getNameParser().parse(name));
    }

    public Attributes getAttributes(Name name, String[] attrIds)
    throws NamingException
    {
        Name n = normalize(name);
        if (n.isEmpty())
            return new BasicAttributes();
        if (n.size() > 1)
            return firstDirContext(n).getAttributes(n.getSuffix(1), attrIds);
        m_bindings.lookup(n);
        return m_bindings.getAttributes(n, attrIds);
    }

    public Attributes getAttributes(String name, String[] attrIds)
    throws NamingException
    {
        return getAttributes(getNameParser().parse(name), attrIds);
    }

    public void modifyAttributes(Name name, int modOp, Attributes attrs)
    throws NamingException
    {
        Name n = nonEmpty(name);
        if (n.size() > 1)
        {
            firstDirContext(n).modifyAttributes(n.getSuffix(1), modOp, attrs);
        }
        else
        {
            m_bindings.lookup(n);
            m_bindings.modifyAttributes(n, modOp, attrs);
        }
    }

    public void modifyAttributes(String name, int modOp, Attributes attrs)
    throws NamingException
    {
        modifyAttributes(getNameParser().parse(name), modOp, attrs);
    }

    public void modifyAttributes(Name name, ModificationItem[] mods)
    throws NamingException
    {
        Name n = nonEmpty(name);
        if (n.size() > 1)
        {
            firstDirContext(n).modifyAttributes(n.getSuffix(1), mods);
        }
        else
        {
            m_bindings.lookup(n);
            m_bindings.modifyAttributes(n, mods);
        }
    }

    public void modifyAttributes(String name, ModificationItem[] mods)
    throws NamingException
    {
        modifyAttributes(getNameParser().parse(name), mods);
    }

    public void bind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        bindAny(nonEmpty(name), obj, attrs);
    }

    public void bind(String name, Object obj, Attributes attrs)
    throws NamingException
    {
        bind(getNameParser().parse(name), obj, attrs);
    }

    /**
     * <p>Binds a name, replacing any object bound to it. Non-null attributes replace all the
     * attributes of the name; null attributes leave them as they are.</p>
     */
    public void rebind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        Name n = nonEmpty(name);
        if (n.size() > 1)
            firstDirContext(n).rebind(n.getSuffix(1), obj, attrs);
        else
            rebindLocal(n, obj, attrs);
    }

    public void rebind(String name, Object obj, Attributes attrs)
    throws NamingException
    {
        rebind(getNameParser().parse(name), obj, attrs);
    }

    /**
     * <p>Creates a sub-context through <code>createContext</code> and binds it with the given
     * attributes through <code>bind</code>.</p>
     */
    public DirContext createSubcontext(Name name, Attributes attrs)
    throws NamingException
    {
        Name n = nonEmpty(name);
        String fullName = (m_name != null && m_name.length() > 0) ? m_name + "." + n : n.toString();
        DirContext ctx = (DirContext)createContext(fullName, null, m_env);
        if (attrs != null)
            bind(n, ctx, attrs);
        else
            bind(n, ctx);
        return ctx;
    }

    public DirContext createSubcontext(String name, Attributes attrs)
    throws NamingException
    {
        return createSubcontext(getNameParser().parse(name), attrs);
    }

    public DirContext getSchema(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException("No schema");
    }

    public DirContext getSchema(String name)
    throws NamingException
    {
        return getSchema(getNameParser().parse(name));
    }

    public DirContext getSchemaClassDefinition(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException("No schema");
    }

    public DirContext getSchemaClassDefinition(String name)
    throws NamingException
    {
        return getSchemaClassDefinition(getNameParser().parse(name));
    }

    /**
     * <p>Searches the named context for objects that have all the given attribute values.</p>
     */
    public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn)
    throws NamingException
    {
        Name n = normalize(name);
        if (!n.isEmpty())
            return targetDirContext(n).search("", matchingAttributes, attributesToReturn);
        return m_bindings.search(n, matchingAttributes, attributesToReturn);
    }

    public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn)
    throws NamingException
    {
        return search(getNameParser().parse(name), matchingAttributes, attributesToReturn);
    }

    public NamingEnumeration search(Name name, Attributes matchingAttributes)
    throws NamingException
    {
        return search(name, matchingAttributes, null);
    }

    public NamingEnumeration search(String name, Attributes matchingAttributes)
    throws NamingException
    {
        return search(getNameParser().parse(name), matchingAttributes);
    }

    public NamingEnumeration search(Name name, String filter, SearchControls cons)
    throws NamingException
    {
        return search(name, filter, null, cons);
    }

    public NamingEnumeration search(String name, String filter, SearchControls cons)
    throws NamingException
    {
        return search(getNameParser().parse(name), filter, cons);
    }

    /**
     * <p>Searches with an LDAP filter. OBJECT_SCOPE tests the named object itself; the other
     * scopes search the named context, whose sub-contexts are searched too for SUBTREE_SCOPE. Null
     * controls mean the default search controls.</p>
     */
    public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons)
    throws NamingException
    {
        Name n = normalize(name);
        SearchControls actual = (cons != null) ? cons : getDefaultSearchControls();
        if (actual.getSearchScope() == SearchControls.OBJECT_SCOPE)
        {
            if (n.size() > 1)
                return firstDirContext(n).search(n.getSuffix(1), filterExpr, filterArgs, actual);
        }
        else if (!n.isEmpty())
        {
            return targetDirContext(n).search("", filterExpr, filterArgs, actual);
        }
        return m_bindings.search(n, filterExpr, filterArgs, actual);
    }

    public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons)
    throws NamingException
    {
        return search(getNameParser().parse(name), filterExpr, filterArgs, cons);
    }
}
