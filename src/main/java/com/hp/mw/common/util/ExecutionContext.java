package com.hp.mw.common.util;

import javax.security.auth.Subject;

/**
 * The context an Executable runs in: on whose behalf, and for what.
 */
public interface ExecutionContext
{
    /**
     * Returns the subject the work is done for, or null.
     */
    public Subject getSubject();

    /**
     * Returns what the work is for, or null.
     */
    public Object getIntent();
}
