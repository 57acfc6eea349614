/*
 * Extends the internal-frame event with two extra event IDs, one for a frame being created and one
 * for it being destroyed; the constructor passes the ID it is given straight to the superclass.
 */
package com.hp.mw.common.swing;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;

public class InternalFrameLifecycleEvent extends InternalFrameEvent
{
    public static final String CLASS = InternalFrameLifecycleEvent.class.getName();

    public static final int INTERNAL_FRAME_CREATED = 25556;
    public static final int INTERNAL_FRAME_DESTROYED = 25557;

    public InternalFrameLifecycleEvent(JInternalFrame source, int id)
    {
        super(source, id);
    }
}
