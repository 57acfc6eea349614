package com.hp.mw.common.util.state;

import java.util.EventObject;

/**
 * A change from one state to another; the source is the StateCoordinator that changed.
 */
public class StateEvent
extends EventObject
{
    private Object m_oldState;
    private Object m_newState;

    public StateEvent(Object source, Object oldState, Object newState) {
        super(source);
        m_oldState = oldState;
        m_newState = newState;
    }

    /**
     * Returns the state left, or null if there was none.
     */
    public Object getOldState() {
        return m_oldState;
    }

    /**
     * Returns the state entered.
     */
    public Object getNewState() {
        return m_newState;
    }

    /**
     * Hands this event to the listener.
     */
    public void dispatch(StateListener listener) {
        listener.stateChanged(this);
    }
}
