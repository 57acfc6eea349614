/*
 * Decides whether a string is a regular expression or plain text by looking for operator
 * substrings and bracket pairs, and hands out pattern objects cached by their text. Each hasX
 * check stands alone, and isPattern chains them, stopping at the first hit. getRegExp builds an
 * instance of a class loaded by name. isMatch, substitute and substituteAll all go through
 * getRegExp, so a pattern is set up once for as long as it stays in the shared cache.
 */
package com.hp.mw.common.regexp;

import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.HashCache;

public abstract class RegExpUtils
{
	/**
	 * Resolves the class once through classForName and keeps it in regExpUtilsClass before taking
	 * its name.
	 */
	public static final String CLASS = ((RegExpUtils.regExpUtilsClass != null) ? RegExpUtils.regExpUtilsClass : (RegExpUtils.regExpUtilsClass = classForName("com.hp.mw.common.regexp.RegExpUtils"))).getName();

    /**
     * Maps pattern text to its RegExp instance; getRegExp locks on this object for both the lookup
     * and the insert.
     */
    private static HashCache s_expressions = new HashCache(47, 0.75f, 60000L, 10000L);
	/**
	 * Substrings whose mere presence marks a string as a regular expression in hasOperator.
	 */
	private static String[] s_operators = 
	{
		"^", "$", "\\A", "\\Z", "\\d", "\\D", "\\n", "\\r", "\\s", "\\S", "\\t", "\\w", "\\W",
		"[:alnum:]", "[:alpha:]", "[:blank:]", "[:cntrl:]", "[:digit:]", "[:graph:]",
		"[:lower:]", "[:print:]", "[:punct:]", "[:space:]", "[:upper:]", "[:xdigit:]"
	};
    static Class regExpUtilsClass;
    static Class regExpClass;

    public static boolean hasOperator(String s, boolean wildcard)
    {
        var hasOps = false;

        if((s != null) && (s.length() > 0))
        {
            for(int i = 0;(i < s_operators.length) && !hasOps;i++)
            {
                hasOps = ((s.indexOf(s_operators[i])) >= 0);
            }

            if(!hasOps)
            {
                // Needs a ']' after the character that follows '[': "[ab]" gives 3 > 1, true,
                // while "[]" gives 1 > 1, false. With no '[' the right side is 0, so any ']' past
                // the first character counts.
                hasOps = ((s.indexOf(']')) > (s.indexOf('[') + 1));
            }

            if(!hasOps && wildcard)
            {
                hasOps = ((s.indexOf('.')) >= 0);
            }
        }

        return(hasOps);
    }

    public static boolean hasSubexpression(String s, boolean wildcard)
    {
        var hasSub = false;

        if((s != null) && (s.length() > 0))
        {
            // Same rule as for brackets: "(x)" gives 2 > 1, true, while "()" gives 1 > 1, false.
            hasSub = ((s.indexOf(')')) > (s.indexOf('(') + 1));
        }

        return(hasSub);
    }

    public static boolean hasBranch(String s, boolean wildcard)
    {
        var hasBranch = false;

        if((s != null) && (s.length() > 0))
        {
            // The test is greater than zero, so a '|' in the first position is not a branch: "a|b"
            // is one, "|b" is not.
            hasBranch = ((s.indexOf('|')) > 0);
        }

        return(hasBranch);
    }

    public static boolean hasRepeating(String s, boolean wildcard)
    {
        var hasRep = false;

        if((s != null) && (s.length() > 0))
        {
            hasRep = ((s.indexOf('}')) > (s.indexOf('{') + 1));

            if(!hasRep && wildcard)
            {
                hasRep = ((s.indexOf('?')) >= 0) || ((s.indexOf('*')) >= 0) || ((s.indexOf('+')) >= 0);
            }
        }

        return(hasRep);
    }

    public static boolean isPattern(String s, boolean wildcard)
    {
        var ok = hasOperator(s, wildcard);

        if(!ok)
        {
            ok = hasSubexpression(s, wildcard);

            if(!ok)
            {
                ok = hasBranch(s, wildcard);

                if(!ok)
                {
                    ok = hasRepeating(s, wildcard);
                }
            }
        }

        return(ok);
    }

    public static RegExp getRegExp(String pattern)
    {
        synchronized(s_expressions)
        {
            var rp = (RegExp)s_expressions.get(pattern);

            if(rp == null)
            {
                try
                {
                    var regExpInterface = ((regExpClass != null) ? regExpClass : (regExpClass = classForName("com.hp.mw.common.regexp.RegExp")));
                    var regExpImplClass = ClassUtils.loadClass(regExpInterface, "com.hp.mwlabs.common.regexp.RegExpImpl");
                    rp = (RegExp)regExpImplClass.newInstance();
                    rp.setPattern(pattern);
                    s_expressions.put(pattern, rp);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                    // A failed pattern is not cached, so the next call for it tries to build it
                    // again.
                    rp = null;
                }
            }

            return(rp);
        }
    }

    public static boolean isMatch(String pattern, String input)
    {
        var rx = getRegExp(pattern);

        return(rx.isMatch(input));
    }

    public static String substitute(String pattern, String substPattern, String input)
    {
        var rx = getRegExp(pattern);

        // The instance takes the input first and then the substitution pattern, the reverse of
        // this method's order.
        return(rx.substitute(input, substPattern));
    }

    public static String substituteAll(String pattern, String substPattern, String input)
    {
        var rx = getRegExp(pattern);

        return(rx.substituteAll(input, substPattern));
    }
    
	static Class classForName(String name) 
	{
		try
		{	        
	      	return Class.forName(name);
	   	}
	   	catch (ClassNotFoundException e) 
	   	{
	      	// Turned into an unchecked Error so it can be called from static field initializers,
	      	// which cannot throw checked exceptions.
	      	throw new NoClassDefFoundError(e.getMessage());
	   	}
	}    
}
