package com.hp.mwlabs.common.naming.spi.url;

import com.hp.mwlabs.common.naming.event.GenericEventDirContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.event.EventDirContext;
import javax.naming.spi.ObjectFactory;

/**
 * <p>Base of the URL context factories, found by JNDI as
 * <code>&lt;package&gt;.&lt;scheme&gt;.&lt;scheme&gt;URLContextFactory</code>. The context it gives takes
 * names that start with "&lt;scheme&gt;:", drops that prefix and passes the call on to one root
 * <code>GenericEventDirContext</code> per scheme, shared by the whole process. So
 * <code>"java:a.b"</code> names <code>"a.b"</code> in the root of the "java" scheme, whichever
 * initial context it is looked up through, and listeners added through any URL context of a scheme
 * hear every change made through the URL contexts of that scheme.</p>
 */
public abstract class AbstractURLContextManager
implements ObjectFactory
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = AbstractURLContextManager.class.getName();

    /** Maps a scheme to its root context */
    private static final HashMap s_roots = new HashMap();

    public AbstractURLContextManager()
    {
    }

    /**
     * <p>Returns the URL scheme served, without the colon, e.g. "java".</p>
     *
     * @return  the scheme
     */
    public abstract String getScheme();

    /**
     * <p>Returns, for a null object, a context for the URLs of the scheme; for a URL string, the
     * object it names; for an array of URL strings, the object named by the first that can be
     * looked up. Any other object gives null.</p>
     *
     * @param   obj     null, a URL string or an array of URL strings
     * @param   name    unused
     * @param   nameCtx unused
     * @param   env     the environment; used for the scheme's root when it is first created
     *
     * @return  the URL context, the named object, or null
     *
     * @exception   NamingException if no URL can be looked up
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env)
    throws NamingException
    {
        Object result = null;

        if (obj == null)
        {
            result = getURLContext(env);
        }
        else if (obj instanceof String)
        {
            result = getURLContext(env).lookup((String)obj);
        }
        else if (obj instanceof String[])
        {
            String[] urls = (String[])obj;
            NamingException failure = new NamingException("No URL given");
            for (int ii=0; ii<urls.length; ii++)
            {
                try
                {
                    return getURLContext(env).lookup(urls[ii]);
                }
                catch (NamingException ex)
                {
                    failure = ex;
                }
            }
            throw failure;
        }
        return result;
    }

    /**
     * <p>Returns the root context of the scheme, created on first use.</p>
     */
    private EventDirContext getRoot(Hashtable env)
    throws NamingException
    {
        synchronized (s_roots)
        {
            EventDirContext root = (EventDirContext)s_roots.get(getScheme());
            if (root == null)
            {
                root = new GenericEventDirContext((String)null, env);
                s_roots.put(getScheme(), root);
            }
            return root;
        }
    }

    /**
     * <p>Returns a context whose methods strip the scheme prefix from their name arguments (those
     * declared as <code>String</code> or <code>Name</code>) and call the same method of the
     * scheme's root.</p>
     */
    private EventDirContext getURLContext(Hashtable env)
    throws NamingException
    {
        final EventDirContext root = getRoot(env);
        final String prefix = getScheme() + ":";
        InvocationHandler handler = new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
            {
                Class[] types = method.getParameterTypes();
                for (int ii=0; (args != null) && (ii<args.length); ii++)
                {
                    if ((types[ii] == String.class) && (args[ii] != null) &&
                        ((String)args[ii]).startsWith(prefix))
                    {
                        args[ii] = ((String)args[ii]).substring(prefix.length());
                    }
                    else if ((types[ii] == Name.class) && (args[ii] != null) && (((Name)args[ii]).size() > 0) &&
                             ((Name)args[ii]).get(0).startsWith(prefix))
                    {
                        Name stripped = (Name)((Name)args[ii]).clone();
                        String first = ((String)stripped.remove(0)).substring(prefix.length());
                        if (first.length() > 0)
                            stripped.add(0, first);
                        args[ii] = stripped;
                    }
                }
                try
                {
                    return method.invoke(root, args);
                }
                catch (InvocationTargetException ex)
                {
                    throw ex.getCause();
                }
            }
        };
        return (EventDirContext)Proxy.newProxyInstance(AbstractURLContextManager.class.getClassLoader(),
                                                       new Class[] { EventDirContext.class }, handler);
    }
}
