package com.hp.mw.common.swing;

import java.util.EventListener;

/**
 * Receives the application events whose type matches the mask it was added with.
 *
 * @see ApplicationEventDispatcher#addApplicationEventListener(ApplicationEventListener, long)
 */
public interface ApplicationEventListener
    extends EventListener
{
    /**
     * Called once for each dispatched event that matches this listener's mask.
     *
     * @param evt the dispatched event
     */
    public void applicationEventDispatched(ApplicationEvent evt);
}
