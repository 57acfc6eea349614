package com.hp.mwlabs.common.naming.spi;

import com.hp.mwlabs.common.naming.directory.GenericDirBindings;
import com.hp.mwlabs.common.naming.event.GenericEventDirContext;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * <p>The initial context factory of the in-memory directory. Every initial context gets its own
 * <code>GenericEventDirContext</code> with the caller's environment, over one set of root bindings
 * shared by the whole process, so all initial contexts see the same names and attributes. Naming
 * listeners belong to the context they are added to: they hear the changes made through that
 * context.</p>
 */
public class GenericDirContextFactory
implements InitialContextFactory
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = GenericDirContextFactory.class.getName();

    /** The root bindings shared by every initial context */
    private static final GenericDirBindings s_bindings = new GenericDirBindings(null);

    public GenericDirContextFactory()
    {
    }

    /**
     * <p>Returns a new directory context over the shared root bindings.</p>
     *
     * @param   env the environment of the initial context; may be null
     *
     * @return  a <code>GenericEventDirContext</code>
     *
     * @exception   NamingException if an error occurs
     */
    public Context getInitialContext(Hashtable env)
    throws NamingException
    {
        return new GenericEventDirContext(s_bindings, env);
    }
}
