package com.hp.mw.common.swing;

/**
 * The types and ids of the application events. A type is a bit that listener masks select; an id
 * tells the events of one type apart.
 */
public interface ApplicationEventConstants
{
    /**
     * Type of status events, sent when a component's "$STATUS$" client property changes.
     */
    public static final long STATUS_EVENT = 1L;

    /**
     * Type of progress events, sent while an application starts.
     */
    public static final long PROGRESS_EVENT = 2L;

    /**
     * Id of a status event that sets the status; its data is the new status.
     */
    public static final int STATUS_SET = 1;

    /**
     * Id of a status event that clears the status; it has no data.
     */
    public static final int STATUS_CLEARED = 2;

    /**
     * Id of a progress event; its data is the progress message.
     */
    public static final int PROGRESS_MESSAGE = 3;
}
