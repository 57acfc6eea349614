package com.hp.mw.common.lang;

/**
 * An application that is started with its command-line arguments and then executed.
 */
public interface Application
{
    /**
     * Execute this application.
     */
    public void execute() throws ApplicationException;
}
