package com.hp.mw.common.util.state;

import java.util.EventListener;

/**
 * Told by a StateCoordinator each time it has entered a new state.
 */
public interface StateListener
extends EventListener
{
    /**
     * Called after the state has changed.
     */
    public void stateChanged(StateEvent e);
}
