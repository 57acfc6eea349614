/*
 * Exception type for the state package that carries a class name plus either a numeric message id
 * or a string key, an optional cause and up to ten message parameters p0 to p9, all handed
 * unchanged to WrapperException. The constructors form four families: int id with cause, int id
 * without cause, string key with cause and string key without cause. Each causeless constructor
 * delegates to the cause-taking one with the same parameters and a null cause. CLASS holds this
 * type's fully qualified name for use as the cls argument.
 */
package com.hp.mw.common.util.state;

import com.hp.mw.common.lang.WrapperException;

public class StateException
extends WrapperException
{
    /**
     * Base of the int-id family: cls and id name the message and cause is the wrapped throwable,
     * which may be null; the causeless id constructors reach WrapperException through these.
     */
    public StateException(String cls, int id, Throwable cause) {
        super(cls, id, cause);
    }

    public StateException(String cls, int id, Throwable cause, Object p0) {
        super(cls, id, cause, p0);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1) {
        super(cls, id, cause, p0, p1);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2) {
        super(cls, id, cause, p0, p1, p2);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3) {
        super(cls, id, cause, p0, p1, p2, p3);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4) {
        super(cls, id, cause, p0, p1, p2, p3, p4);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(cls, id, cause, p0, p1, p2, p3, p4, p5);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(cls, id, cause, p0, p1, p2, p3, p4, p5, p6);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(cls, id, cause, p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(cls, id, cause, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    /**
     * Largest arity: ten message parameters, p0 to p9; no constructor here takes more.
     */
    public StateException(String cls, int id, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(cls, id, cause, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * Because Throwable is more specific than Object, new StateException(CLASS, 3, someException)
     * binds to the cause-taking constructor, so an exception meant as message parameter p0 becomes
     * the cause instead; cast it to Object to pass it as p0.
     */
    public StateException(String cls, int id) {
        // The cast makes the null land in the cause slot of the matching cause-taking constructor.
        this(cls, id, (Throwable)null);
    }

    /**
     * Same pattern for each parameter count up to p9: a null cause is inserted and the parameters
     * keep their order.
     */
    public StateException(String cls, int id, Object p0) {
        this(cls, id, (Throwable)null, p0);
    }

    public StateException(String cls, int id, Object p0, Object p1) {
        this(cls, id, (Throwable)null, p0, p1);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2) {
        this(cls, id, (Throwable)null, p0, p1, p2);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4, p5);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4, p5, p6);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public StateException(String cls, int id, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        this(cls, id, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * Key family: the same shapes as the id family, but the message is named by a String key; the
     * type of the second argument, String or int, decides which family a call binds to.
     */
    public StateException(String cls, String key, Throwable cause) {
        super(cls, key, cause);
    }

    public StateException(String cls, String key, Throwable cause, Object p0) {
        super(cls, key, cause, p0);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1) {
        super(cls, key, cause, p0, p1);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2) {
        super(cls, key, cause, p0, p1, p2);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3) {
        super(cls, key, cause, p0, p1, p2, p3);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4) {
        super(cls, key, cause, p0, p1, p2, p3, p4);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(cls, key, cause, p0, p1, p2, p3, p4, p5);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(cls, key, cause, p0, p1, p2, p3, p4, p5, p6);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(cls, key, cause, p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(cls, key, cause, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public StateException(String cls, String key, Throwable cause, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(cls, key, cause, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * The overload rule of the id family holds here too: a lone Throwable after the key becomes
     * the cause, not p0.
     */
    public StateException(String cls, String key) {
        this(cls, key, (Throwable)null);
    }

    public StateException(String cls, String key, Object p0) {
        this(cls, key, (Throwable)null, p0);
    }

    public StateException(String cls, String key, Object p0, Object p1) {
        this(cls, key, (Throwable)null, p0, p1);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2) {
        this(cls, key, (Throwable)null, p0, p1, p2);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4, p5);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4, p5, p6);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    public StateException(String cls, String key, Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        this(cls, key, (Throwable)null, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * Filled during static initialization through classForName, which caches the Class in
     * stateExceptionClass; the qualified name is needed because that field is declared further
     * down, and since it has no initializer the cached value is not reset when initialization
     * reaches it.
     */
    public static final String CLASS = (StateException.stateExceptionClass == null ? (StateException.stateExceptionClass = classForName("com.hp.mw.common.util.state.StateException")) : StateException.stateExceptionClass).getName();
    static Class stateExceptionClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the lookup
     * can run inside a field initializer that cannot throw checked exceptions.
     */
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
