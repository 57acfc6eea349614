package com.hp.mw.common.util.state;

/**
 * Called by a StateCoordinator when it enters a state.
 */
public interface StateHandler
{
    /**
     * Called once the new state is set. Throwing makes the entry fail.
     */
    public void handleEnterState(Object state) throws StateException;

    /**
     * Called when entering the state failed with the given Throwable. Returns true to roll back
     * to the previous state, false to stay in the new one.
     */
    public boolean handleEnterStateFailed(Object state, Throwable t);
}
