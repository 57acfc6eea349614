/*
 * Tests StateGraph on three states linked in a cycle: idle to running to done to idle. setUp
 * installs a handler that records each entry and can be made to fail, through m_failOn and
 * m_failure, plus a listener that records each change; both write to m_log, so the tests check the
 * order of calls. The handler's answer to a failure, m_rollBack, decides whether the graph returns
 * to the old state. JUnit runs setUp before every test, so all fields start afresh.
 */
package com.hp.mw.common.util.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class StateGraphTest
{
    private StateGraph m_graph;
    private List m_log;
    /**
     * The state whose entry the handler fails; null means no entry fails.
     */
    private Object m_failOn;
    /**
     * What a failing entry throws; it must be a StateException or a RuntimeException.
     */
    private Throwable m_failure;
    private boolean m_rollBack;

    @Before
    public void setUp()
    {
        m_log = new ArrayList();
        m_rollBack = true;
        m_graph = new StateGraph();
        m_graph.addState("idle");
        m_graph.addState("running");
        m_graph.addState("done");
        m_graph.linkStates("idle", "running");
        m_graph.linkStates("running", "done");
        m_graph.linkStates("done", "idle");
        m_graph.setStateHandler(new StateHandler() {
            public void handleEnterState(Object state) throws StateException {
                m_log.add("enter " + state);
                if (state.equals(m_failOn)) {
                    if (m_failure instanceof StateException) {
                        throw (StateException)m_failure;
                    }
                    throw (RuntimeException)m_failure;
                }
            }

            public boolean handleEnterStateFailed(Object state, Throwable t) {
                m_log.add("failed " + state + " " + t.getClass().getSimpleName());
                // The graph goes back to the old state only when this returns true.
                return m_rollBack;
            }
        });
        m_graph.addStateListener(new StateListener() {
            public void stateChanged(StateEvent e) {
                // The event source must be the graph itself.
                assertSame(m_graph, e.getSource());
                m_log.add(e.getOldState() + " > " + e.getNewState());
            }
        });
    }

    @Test
    public void movesBetweenLinkedStatesCallingHandlerAndListeners() throws Exception
    {
        // From no state at all, the first change is reported as coming from null.
        m_graph.setState("idle");
        m_graph.setState("running");
        assertTrue(m_graph.isInState("running"));
        // From running, the route back to idle goes through done, so both entries and both changes
        // appear in the log.
        m_graph.transitionState("idle");
        assertEquals("idle", m_graph.getState());
        // For each step the handler runs before the listeners.
        assertEquals(Arrays.asList("enter idle", "null > idle", "enter running", "idle > running",
                                   "enter done", "running > done", "enter idle", "done > idle"), m_log);
    }

    @Test
    public void failedEntryRollsBackUnlessTheHandlerSaysNo() throws Exception
    {
        m_graph.setState("idle");
        m_log.clear();
        m_failOn = "running";
        // A StateException is passed through as the same instance, and the graph stays in the old
        // state.
        m_failure = new StateException(StateGraph.CLASS, 4, null, "running", "running");
        try {
            m_graph.setState("running");
            fail();
        }
        catch (StateException e) {
            assertSame(m_failure, e);
        }
        assertEquals("idle", m_graph.getState());

        // Any other exception is wrapped in a StateException that keeps it as root cause and
        // carries bundle text.
        m_failure = new IllegalArgumentException("boom");
        try {
            m_graph.setState("running");
            fail();
        }
        catch (StateException e) {
            assertSame(m_failure, e.getRootCause());
            assertEquals("Entering state running from state idle failed.", e.getMessage());
        }
        assertEquals("idle", m_graph.getState());

        // With rollback refused, the exception is still thrown but the graph stays in the new
        // state.
        m_rollBack = false;
        try {
            m_graph.setState("running");
            fail();
        }
        catch (StateException e) {
        }
        assertEquals("running", m_graph.getState());
        // Each failed entry calls the handler once, and no listener hears of a change that was
        // rolled back.
        assertEquals(Arrays.asList("enter running", "failed running StateException",
                                   "enter running", "failed running IllegalArgumentException",
                                   "enter running", "failed running IllegalArgumentException"), m_log);
    }

    @Test
    public void onlyLinkedStatesCanBeEntered() throws Exception
    {
        m_graph.setState("idle");
        // Setting the current state again does nothing: no second entry appears in the log.
        m_graph.setState("idle");
        try {
            // Idle has no link to done, so a direct move fails with an IllegalStateException whose
            // text comes from the bundle.
            m_graph.setState("done");
            fail();
        }
        catch (IllegalStateException e) {
            assertFalse(e.getMessage(), e.getMessage().contains("not found in bundle"));
        }
        m_graph.unlinkStates("running", "done");
        try {
            // With running to done cut, no route leads from idle to done.
            m_graph.transitionState("done");
            fail();
        }
        catch (IllegalStateException e) {
            assertFalse(e.getMessage(), e.getMessage().contains("not found in bundle"));
        }
        // The failed moves called neither the handler nor the listener.
        assertEquals(Arrays.asList("enter idle", "null > idle"), m_log);
    }
}
