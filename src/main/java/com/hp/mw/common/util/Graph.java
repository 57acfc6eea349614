package com.hp.mw.common.util;

import java.util.Iterator;
import java.util.List;

/**
 * A set of nodes joined by directed links from a parent to a child.
 */
public interface Graph
{
    /**
     * Creates a directed link from parent to child.
     */
    public void link(Object parent, Object child);

    /**
     * Removes the directed link from parent to child.
     */
    public void unlink(Object parent, Object child);

    /**
     * Returns true if there is a direct link from parent to child.
     */
    public boolean containsLink(Object parent, Object child);

    /**
     * Returns the nodes that link directly to the given node.
     */
    public Iterator getParents(Object node);

    /**
     * Returns the nodes the given node links directly to.
     */
    public Iterator getChildren(Object node);

    /**
     * Returns a path of linked nodes from one node to another, both included; the list is
     * empty when no path joins them.
     */
    public List findPath(Object from, Object to);
}
