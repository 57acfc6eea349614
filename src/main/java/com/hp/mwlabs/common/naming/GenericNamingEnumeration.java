package com.hp.mwlabs.common.naming;

import java.util.Collections;
import java.util.Iterator;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A <code>NamingEnumeration</code> over the elements of an iterator. After <code>close</code> the
 * enumeration holds no more elements.
 */
public class GenericNamingEnumeration
implements NamingEnumeration
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = GenericNamingEnumeration.class.getName();

    /** The iterator that supplies the elements */
    private Iterator m_iterator;

    /**
     * <p>Creates an enumeration over the remaining elements of the iterator.</p>
     *
     * @param   iterator    the iterator that supplies the elements
     */
    public GenericNamingEnumeration(Iterator iterator)
    {
        m_iterator = iterator;
    }

    public boolean hasMore()
    throws NamingException
    {
        return m_iterator.hasNext();
    }

    public Object next()
    throws NamingException
    {
        return m_iterator.next();
    }

    public boolean hasMoreElements()
    {
        return m_iterator.hasNext();
    }

    public Object nextElement()
    {
        return m_iterator.next();
    }

    public void close()
    throws NamingException
    {
        m_iterator = Collections.EMPTY_LIST.iterator();
    }
}
