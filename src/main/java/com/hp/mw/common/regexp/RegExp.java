package com.hp.mw.common.regexp;

/**
 * A compiled regular expression.
 */
public interface RegExp
{
    /**
     * Compiles <code>pattern</code> as this expression.
     *
     * @throws IllegalArgumentException if the pattern is not valid.
     */
    public void setPattern(String pattern);

    /**
     * Returns true if the whole of <code>input</code> matches.
     */
    public boolean isMatch(String input);

    /**
     * Returns <code>input</code> with its first match replaced by <code>replace</code>.
     */
    public String substitute(String input, String replace);

    /**
     * Returns <code>input</code> with every match replaced by <code>replace</code>.
     */
    public String substituteAll(String input, String replace);
}
