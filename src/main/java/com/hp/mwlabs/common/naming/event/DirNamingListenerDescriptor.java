package com.hp.mwlabs.common.naming.event;

import com.hp.mwlabs.common.naming.directory.FilterUtils;

import javax.naming.Name;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.event.NamingListener;

/**
 * <p>Implementation of a naming listener descriptor customized for listeners listening to filter-based or
 * attribute-based changes to a directory context.</p>
 * <p>A <code>DirNamingListenerDescriptor</code> contains information about the target name of the notifications, one
 * filter expression for selecting changes to the directory structure, the search controls, as well as the actual
 * listener.</p>
 */
public class DirNamingListenerDescriptor extends NamingListenerDescriptor
{
    /** Specifies the class name of the implementation class */
    public static final String CLASS = DirNamingListenerDescriptor.class.getName();

    /** The filter with which the listener is registered */
    private String m_filter;

    /** The filter's arguments, if any */
    private Object[] m_filterArguments;

    /** <code>true</code> if the search results should include the value the object was bound to */
    private boolean m_returnObject;

    /** The list of attribute names to return */
    private String[] m_attributesToReturn;

    /**
     * <p>Creates a new descriptor instance.
     *
     * @param   target  the target (name)
     * @param   filter  the filter string
     * @param   args    the filter arguments
     * @param   ctls    the search controls
     * @param   l       the listener
     */
    public DirNamingListenerDescriptor(Name target, String filter, Object[] args, SearchControls ctls,
                                       NamingListener l)
    {
        // The scope is read from the search controls before any other check, so null controls
        // throw NullPointerException ahead of the filter check. GenericEventDirContext substitutes
        // default controls so that this cannot happen.
        super(target, ctls.getSearchScope(), l);
        
        // The filter must not be null.
        if (filter == null)
            throw new IllegalArgumentException("The specified filter is null.");

        // Save search parameter info.
        FilterUtils.getFilter(filter); // this is just to validate the filter
        // The filter was parsed above only to reject a malformed expression at registration. Only
        // the text is kept, and it is parsed again on every match in isInterestedIn.
        m_filter = filter;
        if (args != null)
        {
            // Later changes to the caller's array do not reach this descriptor.
            m_filterArguments = new Object[args.length];
            System.arraycopy(args, 0, m_filterArguments, 0, args.length);
        }
        else
        {
            // A null argument array is kept as null rather than as an empty array, and is passed
            // to isMatch as null.
            m_filterArguments = null;
        }
        // These two settings shape what getSearchResult returns to the listener. They are read
        // once here, so later changes to the controls object have no effect.
        m_returnObject = ctls.getReturningObjFlag();
        m_attributesToReturn = ctls.getReturningAttributes();
    }

    /**
     * <p>Returns <code>true</code> if the listener is listening to changes involving the given name and attributes.
     * Only changes that fall within the listener's search scope and that satisfy the listener's filter condition
     * qualify.</p>
     *
     * @param   name    the name that has changed
     * @param   attrs   the changed attributes
     *
     * @return  <code>true</code> if the listener is listening to changes involving the given name and attributes
     *          (i.e., the listener's search scope contains the name and the new attributes pass the listener's filter
     *          condition).
     *
     * @see com.hp.mwlabs.common.naming.event.NamingListenerDescriptor#isInterestedIn(javax.naming.Name)
     */
    public boolean isInterestedIn(Name name, Attributes attrs)
    {
        boolean flag;

        // With no attributes the filter cannot be evaluated, so a null attribute set never
        // qualifies, even when the name is within scope.
        if (attrs != null)
        {
            // First make sure the listener is listening to changes to the entry.
            flag = isInterestedIn(name);

            // Now evaluate the filter expression against the new attributes.
            if (flag)
                flag = FilterUtils.getFilter(m_filter).isMatch(attrs, m_filterArguments);
        }
        else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * <p>Returns a <code>SearchResult</code> instance for the given search result in accordance with this descriptor's
     * search controls.</p>
     *
     * @param   result  the original search result
     *
     * @return  a <code>SearchResult</code> instance for the given search result in accordance with this descriptor's
     *          search controls
     */
    public SearchResult getSearchResult(SearchResult result)
    {
        Object obj;
        String name;
        Attributes attrs;

        name = result.getName();
        // The bound object reaches the listener only when the returning-object flag was set.
        // Otherwise the result carries null.
        if (m_returnObject)
            obj = result.getObject();
        else
            obj = null;
        // A null list means every attribute is returned. Any other list, even an empty one,
        // narrows the result.
        if (m_attributesToReturn != null)
        {
            attrs = new BasicAttributes();
            for (int ii=0; ii<m_attributesToReturn.length; ii++)
            {
                Attribute attr;
                // Null entries and names the entry does not have are skipped, so the result may
                // hold fewer attributes than were requested, or none.
                if ((m_attributesToReturn[ii] != null) && (result.getAttributes() != null))
                {
                    attr = result.getAttributes().get(m_attributesToReturn[ii]);
                    if (attr != null)
                        attrs.put(attr);
                }
            }
        }
        else
        {
            // A clone, so that the event does not share the original result's Attributes object.
            attrs = (result.getAttributes() != null) ? (Attributes)result.getAttributes().clone() : null;
        }
        return new SearchResult(name, obj, attrs);
    }

    /**
     * <p>Determines whether this descriptor is equal to another object or not.
     *
     * @param   obj The object to compare this one with.
     *
     * @return  <code><b>true</b></code>if the other object is of the same class and if all their attributes have the
     *          same value, <code><b>false</b></code> otherwise.
     */
    public boolean equals(Object obj)
    {
        // The base comparison runs first. The only extra field compared here is the filter text.
        boolean result = super.equals(obj);

        if (result)
        {
            if (obj instanceof DirNamingListenerDescriptor)
            {
                DirNamingListenerDescriptor test = (DirNamingListenerDescriptor)obj;

                // Filter arguments and the returned-object and returned-attribute settings take no
                // part here. Two registrations that differ only in those count as equal, and
                // addNamingListener keeps just the first.
                result = m_filter.equals(test.m_filter);
            }
            else
            {
                result = false;
            }
        }
        return result;
    }
}
