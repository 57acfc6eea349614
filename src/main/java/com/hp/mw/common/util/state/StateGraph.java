/*
 * Tracks one current state over a directed graph of states held in a TreeSetGraph and moves it
 * only along links. setState checks that the target is a valid start (when none is current) or a
 * direct successor, stores it, lets the StateHandler react (by default the object itself) and then
 * notifies registered StateListeners. transitionState walks a path found by the graph one hop at a
 * time through setState. Only the listener list is accessed under a lock.
 */
package com.hp.mw.common.util.state;

import com.hp.mw.common.lang.LocalizedIllegalStateException;
import com.hp.mw.common.util.TreeSetGraph;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses may override handleEnterState and handleEnterStateFailed.
 */
public class StateGraph
implements StateCoordinator, StateHandler
{
    public static final String CLASS = (StateGraph.stateGraphClass == null ? (StateGraph.stateGraphClass = classForName("com.hp.mw.common.util.state.StateGraph")) : StateGraph.stateGraphClass).getName();

    private LogChannel m_channel = LogChannelFactory.getChannel();



    private TreeSetGraph m_graph = new TreeSetGraph();
    private Object m_state = null;
    /**
     * Defaults to this, so handleEnterState and handleEnterStateFailed below apply unless a
     * subclass overrides them or another handler is set.
     */
    private StateHandler m_handler = this;
    private ArrayList m_listeners = new ArrayList();



    public StateGraph() {
    }



    public TreeSetGraph getStateGraph() {
        return m_graph;
    }

    public void setStateGraph(TreeSetGraph graph) {
        m_graph = graph;
    }

    public void addState(Object state) {
        m_graph.add(state);
    }

    public void removeState(Object state) {
        m_graph.remove(state);
        // Removing the current state leaves no current state, after which any remaining state may
        // be entered directly.
        if (state != null && state.equals(m_state)) {
            m_state = null;
        }
    }

    public void removeAllStates() {
        m_graph.clear();
        m_state = null;
    }

    public void linkStates(Object from, Object to) {
        m_graph.link(from, to);
    }

    public void unlinkStates(Object from, Object to) {
        m_graph.unlink(from, to);
    }

    public boolean containsLink(Object from, Object to) {
        return m_graph.containsLink(from, to);
    }

    public void setStateHandler(StateHandler handler) {
        m_handler = handler;
    }

    public StateHandler getStateHandler() {
        return m_handler;
    }



    public void addStateListener(StateListener listener) {
        if (listener != null) {
            synchronized (m_listeners) {
                if (!m_listeners.contains(listener)) {
                    m_listeners.add(listener);
                }
            }
        }
    }

    public void removeStateListener(StateListener listener) {
        if (listener != null) {
            synchronized (m_listeners) {
                if (m_listeners.contains(listener)) {
                    m_listeners.remove(listener);
                }
            }
        }
    }



    public void setState(Object state) throws StateException {
        Throwable throwable = null;
        boolean opResult = true;
        Object oldState = null;
        // Null clears the current state without a link check, handler call or event.
        if (state == null) {
            m_state = null;
            return;
        }
        // Re-entering the current state does nothing: no handler call and no event.
        if (m_state != null && m_state.equals(state)) {
            return;
        }
        // An unreachable target throws before m_state changes.
        if (!canEnterState(state)) {
            throw new LocalizedIllegalStateException(CLASS, 1, m_state, state);
        }
        try {
            oldState = m_state;
            // m_state is updated before the handler runs, so the handler sees the new state
            // through getState; a non-StateException failure is wrapped with the old and new state
            // as parameters.
            m_state = state;
            m_handler.handleEnterState(m_state);
        } catch (StateException e) {
            opResult = false;
            throwable = e;
            throw e;
        } catch (Throwable t) {
            opResult = false;
            throwable = t;
            throw new StateException(CLASS, 4, t, oldState, state);
        } finally {
            // the handler decides whether a failed entry rolls back to the previous state
            if (!opResult && m_handler.handleEnterStateFailed(state, throwable)) {
                m_state = oldState;
            }
        }
        // Reached only on success; a failed entry throws and fires no event, even when the handler
        // chose to keep the new state.
        fireStateChanged(new StateEvent(this, oldState, m_state));
    }

    public Object getState() {
        return m_state;
    }

    public void transitionState(Object state) throws StateException {
        List p = m_graph.findPath(getState(), state);
        if (p == null || p.size() == 0) {
            throw new LocalizedIllegalStateException(CLASS, 3, getState(), state);
        }
        // A one-element path means the target is already current.
        if (p.size() == 1) {
            return;
        }
        Iterator i0 = p.iterator();
        Object node = null;
        // the first path element is the current state
        if (i0.hasNext()) {
            i0.next();
        }
        // Example: with links A->B->C and current state A, the path [A, B, C] yields setState(B)
        // then setState(C), two handler calls and two events; a failure entering C leaves B
        // applied.
        while (i0.hasNext()) {
            node = i0.next();
            setState(node);
        }
    }

    public boolean isInState(Object state) {
        boolean result = false;
        if (m_state != null) {
            result = m_state.equals(state);
        } else {
            result = state == null;
        }
        return result;
    }



    protected void fireStateChanged(StateEvent e) {
        Object[] listeners;
        synchronized (m_listeners) {
            // Listeners are copied under the lock and notified outside it, so a listener may add
            // or remove listeners without affecting this dispatch.
            listeners = m_listeners.toArray();
        }
        for (int i0 = 0; i0 < listeners.length; i0++) {
            StateListener l = (StateListener)listeners[i0];
            e.dispatch(l);
        }
    }

    protected boolean canEnterState(Object state) {
        boolean result = false;
        if (state != null) {
            // With no current state any state in the graph is a valid start; otherwise a direct
            // link from the current state is required.
            if (getState() == null) {
                result = m_graph.contains(state);
            } else {
                result = m_graph.containsLink(getState(), state);
            }
        } else {
            m_channel.log(LogConstants.LOG_LEVEL_DEBUG, CLASS, 2, state);
        }
        return result;
    }

    public String toString() {
        return getClass().getName() + "[state=" + getState() + "]";
    }



    public void handleEnterState(Object state) throws StateException {
    }

    /**
     * Returning true makes setState roll m_state back to the previous state after a failed entry.
     */
    public boolean handleEnterStateFailed(Object state, Throwable t) {
        return true;
    }
    static Class stateGraphClass;
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
