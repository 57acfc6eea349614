package com.hp.mw.common.util;

import javax.security.auth.Subject;

/**
 * An ExecutionContext that holds its subject; it names no intent.
 */
public class BasicExecutionContext implements ExecutionContext
{
    private Subject m_subject = null;

    public BasicExecutionContext() {}

    public Subject getSubject() { return m_subject; }

    public void setSubject( Subject subject ) { m_subject = subject; }

    public Object getIntent() { return null; }
}
