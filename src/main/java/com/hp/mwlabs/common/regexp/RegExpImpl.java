package com.hp.mwlabs.common.regexp;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.regexp.RegExp;

import gnu.regexp.RE;
import gnu.regexp.REException;

/**
 * RegExp backed by a gnu.regexp RE. The compiled RE is null until a pattern is set.
 */
public class RegExpImpl implements RegExp
{

    //------------------------------------------------------------------------
    // Class Constants
    //------------------------------------------------------------------------

    /**
     * The fully qualified name of this class.
     */
    public static final String CLASS = classForName(
        "com.hp.mwlabs.common.regexp.RegExpImpl").getName();

    //------------------------------------------------------------------------
    // Instance Fields
    //------------------------------------------------------------------------

    /**
     * The regular expression.
     */
    private RE m_re = null;

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    /**
     * Creates a regular expression with the specified pattern.
     *
     * @param pattern      the pattern to be set
     */
    public RegExpImpl(String pattern)
    {
        // handle pattern
        if (pattern != null)
        {
            // A null pattern leaves the RE unset. setPattern must then be called before any match
            // or substitution, or those calls dereference null.
            setPattern(pattern);
        }
    }

    /**
     * Creates a new, uninitialized regular expression. The pattern may be set
     * with {@link #setPattern(String)}
     */
    public RegExpImpl()
    {
        // Gives an instance with no pattern, which equals any other instance that has none.
        this(null);
    }

    //------------------------------------------------------------------------
    // Public Instance Methods
    //------------------------------------------------------------------------

    //--------------------------------------------------------------------
    // RegExp
    //--------------------------------------------------------------------

    /**
     * @see RegExp#setPattern(String)
     */
    public void setPattern(String pattern)
    {
        try
        {
            // m_re is replaced only when compilation succeeds, so an invalid pattern keeps the
            // previous one.
            m_re = new RE(pattern);
        }
        catch (REException e)
        {
            // An invalid pattern is reported as an unchecked exception keyed by this class name,
            // message id 1 and the pattern. The REException itself is not kept.
            throw new LocalizedIllegalArgumentException(CLASS, 1, pattern);
        }
    }

    /**
     * @see RegExp#isMatch(String)
     */
    public boolean isMatch(String input)
    {
        // Requires a pattern to have been set.
        return m_re.isMatch(input);
    }

    /**
     * @see RegExp#substitute(String, String)
     */
    public String substitute(String input, String replace)
    {
        // Replaces only the first match. substituteAll replaces every match.
        return m_re.substitute(input, replace);
    }

    /**
     * @see RegExp#substituteAll(String, String)
     */
    public String substituteAll(String input, String replace)
    {
        return m_re.substituteAll(input, replace);
    }

    //--------------------------------------------------------------------
    // Object
    //--------------------------------------------------------------------

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        // Identity is checked first. Otherwise the result rests on RE.equals, and two instances
        // without a pattern count as equal.
        boolean equals = super.equals(obj);
        
        if (!equals && obj instanceof RegExpImpl)
        {
            RegExpImpl regexp = (RegExpImpl)obj;

            if (getRE() != null)
            {
                equals = getRE().equals(regexp.getRE());
            }
            else
            {
                equals = (regexp.getRE() == null);
            }
        }


        return equals;
    }

    /**
     * @see Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // class name
        sb.append(this.getClass().getName());

        // regexp
        sb.append("[re=");
        // An unset RE appends as "null".
        sb.append(getRE());
        sb.append("]");
        
        return sb.toString();
    }

    //------------------------------------------------------------------------
    // Protected Instance Methods
    //------------------------------------------------------------------------

    /**
     * Returns the underlying <code>RE</code>.
     *
     * @return the regular expression
     */
    protected RE getRE()
    {
        // May return null when no pattern has been set.
        return this.m_re;
    }

    //------------------------------------------------------------------------
    // Private Class Methods
    //------------------------------------------------------------------------

    /**
     * Wraps <code>Class.forName(String)</code> and converts the checked
     * <code>ClassNotFoundException</code> to an unchecked <code>
     * NoClassDefFoundError</code>.
     *
     * @param  className  The name of the class to find.
     *
     * @return The class.
     *
     * @exception NoClassDefFoundError can be thrown if the specified class
     *            cannot be found.
     */
    private static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
