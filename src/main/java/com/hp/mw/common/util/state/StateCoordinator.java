package com.hp.mw.common.util.state;

/**
 * Holds a current state and moves between states along the links allowed between them, calling
 * a StateHandler on each entry and telling StateListeners of each change.
 */
public interface StateCoordinator
{
    public void addState(Object state);

    public void removeState(Object state);

    public void removeAllStates();

    /**
     * Allows moving directly from one state to another.
     */
    public void linkStates(Object from, Object to);

    public void unlinkStates(Object from, Object to);

    public boolean containsLink(Object from, Object to);

    public void setStateHandler(StateHandler handler);

    public StateHandler getStateHandler();

    public void addStateListener(StateListener listener);

    public void removeStateListener(StateListener listener);

    /**
     * Enters a state linked directly from the current one.
     */
    public void setState(Object state) throws StateException;

    public Object getState();

    /**
     * Moves to a state through the linked states between it and the current one.
     */
    public void transitionState(Object state) throws StateException;

    public boolean isInState(Object state);
}
