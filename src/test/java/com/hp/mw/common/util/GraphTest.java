/*
 * Runs the same directed-graph scenarios against every Graph implementation that graphs() lists,
 * naming the failing class in each assertion. Links go one way only; findPath returns the nodes
 * from start to end inclusive, or an empty list when no route exists. Some implementations are
 * Maps that hold a value per node and others are Collections of nodes, so the node tests branch
 * with instanceof. The counted variant gets its own test because a link there must be removed as
 * often as it was added.
 */
package com.hp.mw.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GraphTest
{
    /**
     * Returns new instances on each call so no test sees links left by another.
     */
    private static Graph[] graphs()
    {
        return new Graph[] { new HashMapGraph(), new HashSetGraph(), new HashSetGraphCounted(),
                             new TreeMapGraph(), new TreeSetGraph() };
    }

    /**
     * Drains an iterator into a list so that parent and child results can be compared with equals.
     */
    private static List list(Iterator i)
    {
        List l = new ArrayList();
        while (i.hasNext()) {
            l.add(i.next());
        }
        return l;
    }

    @Test
    public void everyGraphLinksUnlinksAndFindsAPath()
    {
        for (Graph g : graphs()) {
            String name = g.getClass().getSimpleName();
            g.link("a", "b");
            g.link("b", "c");
            // The three links form a cycle a to b to c to a, so some path exists between any two
            // nodes.
            g.link("c", "a");

            assertTrue(name, g.containsLink("a", "b"));
            // Links are directed: a to b does not imply b to a.
            assertFalse(name, g.containsLink("b", "a"));
            assertEquals(name, Arrays.asList("a"), list(g.getParents("b")));
            assertEquals(name, Arrays.asList("c"), list(g.getChildren("b")));
            assertEquals(name, Arrays.asList("a", "b", "c"), g.findPath("a", "c"));
            // From c the only way to b goes through a, via the link that closes the cycle.
            assertEquals(name, Arrays.asList("c", "a", "b"), g.findPath("c", "b"));
            // A path from a node to itself is that node alone.
            assertEquals(name, Arrays.asList("b"), g.findPath("b", "b"));

            g.unlink("b", "c");
            assertFalse(name, g.containsLink("b", "c"));
            // With b to c cut, the remaining links a to b and c to a give no route from a to c.
            assertEquals(name, Collections.emptyList(), g.findPath("a", "c"));
            // An unknown end node yields an empty list, not an exception.
            assertEquals(name, Collections.emptyList(), g.findPath("a", "unknown"));
        }
    }

    @Test
    public void findPathGivesTheShortestPathWhenALongerOneIsMetFirst()
    {
        for (Graph g : graphs()) {
            g.link("s", "a");
            g.link("a", "b");
            g.link("b", "c");
            g.link("c", "t");
            g.link("a", "c");
            // The chain s, a, b, c, t is linked before the shortcut a to c, yet the 4-node route
            // must win over the 5-node one.
            assertEquals(g.getClass().getSimpleName(), Arrays.asList("s", "a", "c", "t"), g.findPath("s", "t"));
        }
    }

    @Test
    public void removeAllRemovesEveryMember()
    {
        for (Graph g : graphs()) {
            if (g instanceof Collection) {
                Collection c = (Collection)g;
                c.addAll(Arrays.asList("b", "c"));
                // removeAll reports a change although "x" was never a member; the members present
                // are removed.
                assertTrue(g.getClass().getSimpleName(), c.removeAll(Arrays.asList("x", "b", "c")));
                assertTrue(g.getClass().getSimpleName(), c.isEmpty());
            }
        }
    }

    @Test
    public void removingANodeDropsItsLinks()
    {
        for (Graph g : graphs()) {
            String name = g.getClass().getSimpleName();
            // Map graphs take a value per node, set graphs take the node alone.
            if (g instanceof Map) {
                ((Map)g).put("b", "value");
            }
            else {
                ((Collection)g).add("b");
            }
            g.link("a", "b");
            g.link("b", "c");
            if (g instanceof Map) {
                assertEquals(name, "value", ((Map)g).remove("b"));
            }
            else {
                assertTrue(name, ((Collection)g).remove("b"));
            }
            // Removing b must drop both its incoming and outgoing links, so c loses its only
            // parent and a has no route to c.
            assertFalse(name, g.containsLink("a", "b"));
            assertFalse(name, g.getParents("c").hasNext());
            assertEquals(name, Collections.emptyList(), g.findPath("a", "c"));
        }
    }

    @Test
    public void countedLinkStaysUntilUnlinkedAsOftenAsLinked()
    {
        HashSetGraphCounted g = new HashSetGraphCounted();
        g.link("a", "b");
        g.link("a", "b");
        // Two links between the same pair still list the child once.
        assertEquals(Arrays.asList("b"), list(g.getChildren("a")));
        g.unlink("a", "b");
        // The first unlink only lowers the count, so the link is still there.
        assertTrue(g.containsLink("a", "b"));
        g.unlink("a", "b");
        assertFalse(g.containsLink("a", "b"));
        assertFalse(g.getParents("b").hasNext());
        g.add("b");
        g.link("a", "b");
        g.link("a", "b");
        g.link("b", "c");
        g.link("b", "c");
        // Removing the node drops its links at once, whatever their counts.
        g.remove("b");
        assertFalse(g.containsLink("a", "b"));
        assertFalse(g.getParents("c").hasNext());
    }
}
