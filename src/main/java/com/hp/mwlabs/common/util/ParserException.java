/*
 * Exception type that carries a base name, an integer key, an optional cause and up to ten extra
 * argument objects, and hands all of them unchanged and in the same order to ApplicationException.
 * The constructors come in two families: those whose third parameter is a Throwable pass it as the
 * cause, and those without one pass null in its place, so both families end in the same superclass
 * constructor shapes.
 */
package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.ApplicationException;

/**
 * An 'application' exception.
 *
 * @see  com.hp.mw.common.lang.ApplicationException
 */
public class ParserException
    extends ApplicationException
{
    /**
     * Fully qualified name of this class, found by loading it by name while the class initializes;
     * a missing class surfaces as NoClassDefFoundError from loadClass.
     */
    public static final String CLASS =
        loadClass("com.hp.mwlabs.common.util.ParserException").getName();

    /**
     * A call with three values whose third has static type Throwable, or is a literal null, binds
     * here rather than to the form taking arg0, because Throwable is the more specific parameter
     * type; the value then becomes the cause.
     */
    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable)
    {
        super(baseName, key, throwable);
    }

    /**
     * Same rule with one argument: a Throwable in third position is taken as the cause and the
     * fourth value as arg0, not as arg0 and arg1.
     */
    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0)
    {
        super(baseName, key, throwable, arg0);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1)
    {
        super(baseName, key, throwable, arg0, arg1);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2)
    {
        super(baseName, key, throwable, arg0, arg1, arg2);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7,
        Object     arg8)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Largest form with a cause, holding arg0 to arg9; a call with eleven values after the key
     * only compiles when the first of them is a Throwable, since no cause-free form takes eleven
     * arguments.
     */
    public ParserException(
        String  baseName,
        int     key,
        Throwable  throwable,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7,
        Object     arg8,
        Object     arg9)
    {
        super(baseName, key, throwable, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * No cause and no arguments; the superclass receives the same values as from the
     * three-parameter form given a null throwable.
     */
    public ParserException(
        String  baseName,
        int     key)
    {
        super(baseName, key, null);
    }

    /**
     * Single-argument form without a cause; reached only when the third value's static type is not
     * Throwable, per the overload rule on the cause forms.
     */
    public ParserException(
        String  baseName,
        int     key,
        Object     arg0)
    {
        super(baseName, key, null, arg0);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1)
    {
        super(baseName, key, null, arg0, arg1);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2)
    {
        super(baseName, key, null, arg0, arg1, arg2);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3)
    {
        super(baseName, key, null, arg0, arg1, arg2, arg3);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4)
    {
        // Without a cause the value list shifts left by one parameter relative to the cause forms,
        // so adding or removing a Throwable at a call site changes which value lands in arg0.
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5)
    {
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6)
    {
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7)
    {
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7,
        Object     arg8)
    {
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public ParserException(
        String  baseName,
        int     key,
        Object     arg0,
        Object     arg1,
        Object     arg2,
        Object     arg3,
        Object     arg4,
        Object     arg5,
        Object     arg6,
        Object     arg7,
        Object     arg8,
        Object     arg9)
    {
        // Largest form without a cause: ten arguments, with the cause slot filled by null here.
        super(baseName, key, null, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /** Cached class. */
    static Class cachedClass;

    /**
     * Load the class with the specified name.
     * @param  className  the name for the class to be loaded.
     * @return            the <code>Class</code> corresponding to the name.
     */
    static Class loadClass(String className) {
        // Class.forName also initializes the named class; a ClassNotFoundException is rethrown as
        // NoClassDefFoundError carrying only its message.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
