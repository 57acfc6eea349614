package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Abstraction to represent and manage a mimetype string.  MimeType objects
 * parse mime-type strings into a convenient set of values and ensure
 * that it contains values that are easily parsed (primary and subtypes
 * along with named parameters).
 */
public class MimeType
{
     /** The class' name. */
     public static final String CLASS = MimeType.class.getName();

     /* The mime-type string that is being maniupulated. */
     private String m_value;
  
     /* Remember the primary and sub type separately. */
     private String m_primaryType;
     /**
      * The types are kept exactly as written, so comparisons in equals are case-sensitive.
      */
     private String m_subType;
  
     /* A table of the named values if the mime-type. */
     private Hashtable m_parameters;

    /**
     * Constructs a mime-type in the format specified by the string value.
     *
     * @param value mime-type value.
     */
    public MimeType(String value)
    {
        // The full string is kept unchanged, parameters included, for getValue().
        m_value = value;
        // Parsing happens in the constructor, so an invalid string never yields an object. A null
        // value fails in StringTokenizer.
        this.initialize();
    }

    /**
     * Parse and setup the state of this object.
     */
    protected void initialize()
    {
        // Every ';' splits, including one inside a quoted parameter value.
        StringTokenizer st = new StringTokenizer(m_value, ";");
        String type;
        int pdx;

        // the 'type' token is (should) be the first non-whitespace item we find
        if (st.hasMoreTokens()) {
            type = st.nextToken();
            type = type.trim();
        }
        else type = null;

        // reduce the type to pieces
        if ( type == null || type.length() <= 0 ) {
            // type is a required qualifier!
            throw new LocalizedIllegalArgumentException(MimeType.CLASS, 1, m_value);
        }
        else {
            pdx = type.indexOf('/');
            // The rule is exactly one '/', neither first nor last. "text/html" passes, while
            // "/html", "text/" and "a/b/c" are rejected.
            if (pdx <= 0 || type.length() < 3 || pdx == type.length()-1 || pdx != type.lastIndexOf('/')) {
                // type is a required qualifier!
                throw new LocalizedIllegalArgumentException(MimeType.CLASS, 1, m_value);
            }
            else {
                m_primaryType = type.substring(0, pdx);
                m_subType = type.substring(pdx+1);

                // walk the list..
                m_parameters = null;
                String param;
                String name, value;
                while (st.hasMoreTokens()) {
                    param = st.nextToken();
                    param = param.trim();

                    pdx = param.indexOf('=');
                    // A name before '=' is required. "=x", "charset" and the empty token from a
                    // trailing ";;" are all rejected.
                    if (pdx <= 0) {
                        throw new LocalizedIllegalArgumentException(MimeType.CLASS, 2, param);
                    }

                    name = param.substring(0, pdx);
                    name = name.trim();

                    if (m_parameters == null) {
                        m_parameters = new Hashtable();
                    }
                    // Duplicate names are rejected. The check is case-sensitive, so "a" and "A"
                    // are distinct.
                    if (m_parameters.containsKey(name) == true) {
                        throw new LocalizedIllegalArgumentException(MimeType.CLASS, 3, name);
                    }

                    value = param.substring(pdx+1);
                    value = value.trim();
                    // One pair of surrounding quotes is stripped, so "\"utf-8\"" becomes utf-8.
                    // The length check keeps a lone quote from being stripped.
                    if (value.startsWith("\"") && value.length() >= 2 && value.endsWith("\"")) {
                        value = value.substring(1,value.length()-1);
                    }

                    m_parameters.put(name, value);
                }
            }
        }
    }

    /* PUBLIC ACCESSIBLE METHODS BEWLOW *************************************/
  
    /**
     * Mime-type string.
     *
     * @return mime-type string.
     */
    public String getValue() { return m_value; }
  
    /**
     * Mime-type primary identifier (ex. text, image)
     *
     * @return type.
     */
    public String getPrimaryType() { return m_primaryType; }
  
    /**
     * Mime-type sub identifier (ex. html, gif)
     *
     * @return sub-type.
     */
    public String getSubType() { return m_subType; }

    /**
     * "PrimaryType/SubType" of mime-type string for this object.
     *
     * @return type.
     */
    public String getType()
    { return m_primaryType + "/" + m_subType; }

    /**
     * Does the mime-type have the named value?
     *
     * @param name value to test for.
     *
     * @return <code>true</code> if the name exists; <code>false</code>
     *      otherwise.
     */
    public boolean hasValue(String name)
    {
        boolean has = false;
        if (m_parameters != null) has = m_parameters.containsKey(name);
        return has;
    }
  
    /**
     * Obtain the named mime-type value.
     *
     * @param name value to return
     *
     * @return value of named attribute, <code>null</code> if no such value exists.
     */
    public String getParameter(String name)
    {
        String obj = null;
        if (m_parameters != null) obj = (String)m_parameters.get(name);
        return obj;
    }

    /**
     * Tests whether another MimeType is equal to this one.  "Equal" here 
     * means that the primary and sub types of the two are the same.  (i.e.
     * the parameters of the mime-type is -not- considered when using this
     * method)
     *
     * @param obj used in compare, either String or MimeType
     *
     * @return equals
     */
    public boolean equals(Object obj)
    {
        // Only the primary type and subtype are compared. A String argument is parsed first.
        boolean equal = this == obj;
        if (!equal) {
            if (obj instanceof MimeType) {
                MimeType mt = (MimeType)obj;
                equal = m_primaryType.equals(mt.m_primaryType) && m_subType.equals(mt.m_subType);
            }
            else if (obj instanceof String) {
                try {
                    // A string that does not parse leaves equal false instead of throwing.
                    MimeType mt = new MimeType((String)obj);
                    equal = m_primaryType.equals(mt.m_primaryType) && m_subType.equals(mt.m_subType);
                }
                catch(Throwable t) {
                    // the String isn't a valid mime-type so they can't be equal.
                }
            }
        }

        return equal;
    }

    /**
     * Hash code consistent with equals; based on the primary and sub types only.
     *
     * @return hash code.
     */
    public int hashCode()
    {
        return getType().hashCode();
    }

    /**
     * To String data for this class
     *
     * @return value of class to string.
     */
    public String toString()
    {
        // Parameters are dropped; getValue() returns the full string.
        return getType();
    }
}
