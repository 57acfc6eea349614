package com.hp.mw.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *  Simple directed hash-set graph.
 */
public class HashSetGraphCounted
    implements Graph, Set
{
    //====================================================================
    // constants

    /** This class' name. */
    public static final String CLASS = HashSetGraphCounted.class.getName();

    //====================================================================
    // data members
    private static HashSet s_emptySet = new HashSet();
    /**
     * Only this set decides membership. Links are kept apart in m_links and are not created by
     * add().
     */
    private HashSet m_set   = null;
    /**
     * Maps each node to its Links, which counts how many times each link was made.
     */
    private HashMap m_links = null;

    //====================================================================
    // operations

    /**
     * CONSTRUCTOR.
     */
    public HashSetGraphCounted()
    {
        m_set   = new HashSet();
        m_links = new HashMap();
    }

    //====================================================================
    // Set interface

    public int size(){ return m_set.size(); }
    public boolean isEmpty(){ return m_set.isEmpty(); }

    public boolean contains(Object o){ return m_set.contains(o); }
    public boolean containsAll(Collection c){ return m_set.containsAll(c); }

    public boolean add(Object o){ return m_set.add(o); }
    public boolean addAll(Collection c){ return m_set.addAll(c); }

    public boolean remove(Object o)    
    {
        // The node's own entry goes first. Then o is dropped from each parent's children and each
        // child's parents, whatever its count.
        Links links = (Links)m_links.remove(o);
        if (links != null) {
            Links pl, cl;
            pl = cl = null;
            for (Iterator it=links.getParents();  it.hasNext(); ) {
                // getLinks can be null here for a self-link: after link(o, o), o's own entry was
                // already removed above.
                pl = getLinks(it.next());
                if (pl != null) {
                    while (pl.containsChild(o)) {
                        pl.removeChild(o);
                    }
                }
            }
            for (Iterator it=links.getChildren(); it.hasNext(); ) {
                cl = getLinks(it.next());
                if (cl != null) {
                    while ((cl.m_parents != null) && cl.m_parents.containsKey(o)) {
                        cl.removeParent(o);
                    }
                }
            }
        }

        // The result reports only set membership, not whether links existed.
        return m_set.remove(o);
    }

    public boolean removeAll(Collection c)
    {
        boolean ok = false;
        if (c != null) {
            for (Iterator it=c.iterator(); it.hasNext(); ) {
                // Every element is removed. Returns true if any element was a member.
                ok = remove(it.next()) || ok;
            }
        }

        return ok;
    }

    public boolean retainAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    public void clear()
    {
        m_set.clear();
        m_links.clear();
    }

    public Iterator iterator(){ return m_set.iterator(); }

    public Object[] toArray(){ return m_set.toArray(); }
    public Object[] toArray(Object[] a){ return m_set.toArray(a); }

    //====================================================================
    // graph interface

    /**
     * Create a directed link from 'a' to 'b'.
     */
    public void link(Object a, Object b)
    {
        // Each call adds one to the count on both sides. A pair linked twice stays linked until it
        // has been unlinked twice.
        makeLinks(a).addChild(b);
        makeLinks(b).addParent(a);
    }

    /**
     * Remove the directed link from 'a' to 'b'.
     */
    public void unlink(Object a, Object b)
    {
        // makeLinks creates empty entries for nodes that had none. A link survives while its count
        // stays above zero.
        makeLinks(a).removeChild(b);
        makeLinks(b).removeParent(a);
    }

    /**
     * Is there a direct relationship between objects 'a' and 'b'.
     */
    public boolean containsLink(Object a, Object b)
    {
        boolean link = false;
        Links links = getLinks(a);
        if (links != null) {
            link = links.containsChild(b);
        }
        return link;
    }

    /**
     * Returns all objects directly 'above' the 'node'.
     */
    public Iterator getParents(Object node)
    {
        Iterator iterator = null;

        Links links = getLinks(node);
        if (links != null) {
            iterator = links.getParents();
        }

        // return and empty iterator instead of returning null
        if (iterator == null) {
            iterator = s_emptySet.iterator();
        }

        return iterator;
    }

    /**
     * Returns all objects directly 'below' the 'node'.
     */
    public Iterator getChildren(Object node)
    {
        Iterator iterator = null;

        Links links = getLinks(node);
        if (links != null) {
            iterator = links.getChildren();
        }

        // return and empty iterator instead of returning null
        if (iterator == null) {
            iterator = s_emptySet.iterator();
        }

        return iterator;
    }

    //====================================================================
    // path finding

    /**
     * Given 2 objects, find one of the paths in the graph which connects them
     * that is the shortest.
     */
    public List findPath(Object sourceNode, Object targetNode)
    {
        ArrayList bestPath = new ArrayList();
        HashSet visited = new HashSet();

        // nothing to search unless both nodes have links
        if (getLinks(sourceNode) != null && getLinks(targetNode) != null) {
            if (sourceNode.equals(targetNode)) {
                bestPath.add(sourceNode);
            }
            else {
                // The source is marked first so that a cycle back to it is not followed.
                visited.add(sourceNode);
                Iterator children = getChildren(sourceNode);
                if (children != null) {
                    ArrayList path = null;
                    while(children.hasNext()) {
                        path = new ArrayList();
                        path.add(sourceNode);
                        // Each child starts a fresh path holding only the source. bestPath is
                        // shared; visited holds the source and the nodes on the current path.
                        findPath( children.next(), targetNode, path, bestPath, visited);
                    }
                }
            }
        }

        return bestPath;
    }

    /**
     * Helper to find the shortest path between two objets.
     *
     * @param node current node being tested
     * @param target node we are trying to locate.
     * @param pathSoFar collected values of potential path to target.
     * @param bestPath the best path found thus far path to target.
     */
    protected void findPath(Object node, Object target, ArrayList pathSoFar, ArrayList bestPath, HashSet visited)
    {
        // make sure we have not already located a better path
        if (bestPath.size() == 0 || bestPath.size() > pathSoFar.size()) {
            // Reached only while this path is shorter than the best one found so far.
            pathSoFar.add(node);
            if (node.equals(target)) {
                // we have found a shorter list!
                bestPath.clear();
                bestPath.addAll(pathSoFar);
            }
            else {
                //----------------------------------------
                // keep track of what we visited so we don't have a loop
                visited.add(node);

                //----------------------------------------
                // start marching down all the children open nodes
                Iterator children = getChildren(node);
                if (children != null) {
                    Object child = null;
                    while (children.hasNext()) {
                        child = children.next();
                        if (visited.contains(child) == false) {
                            // The path is cloned so that sibling branches do not share additions.
                            findPath(child, target, (ArrayList)(pathSoFar.clone()), bestPath, visited);
                            if (bestPath.size() > 0 && bestPath.size() <= pathSoFar.size() + 1) {
                                // Remaining siblings are not scanned once no sibling can give a
                                // shorter path.
                                break;
                            }
                        }
                    }
                }
                visited.remove(node);
            }
        }
    }

    //====================================================================
    // helpers

    protected Links getLinks(Object key){ return (Links)(m_links.get(key)); }

    protected Links makeLinks(Object key)
    {
        // Creates an empty Links on first access, so both maps start out null.
        Links links = (Links)(m_links.get(key));
        if (links == null) {
            links = new Links();
            m_links.put(key, links);
        }

        return links;
    }

    //====================================================================
    // help classes
    class Links
    {
        // Object -> Parent
        private HashMap m_parents=null;

        // Object -> Child
        private HashMap m_children=null;

        //-------------------------------------------------------------
        // parent methods

        /**
         * Get pointers to all parents.
         *
         * @retruns iterator -- never null!
         */
        protected Iterator getParents()
        {
            Iterator itr = null;
            if (m_parents!=null) {
                itr = m_parents.keySet().iterator();
            }
            else {
                itr = s_emptySet.iterator();
            }

            return itr;
        }

        /**
         * Add a parent of an object.
         */
        protected void addParent(Object o)
        {
            if (m_parents == null) {
                m_parents = new HashMap();
            }

            // The count is held in a one-element array so it can be bumped in place without
            // putting it back into the map.
            int count[] = (int[])(m_parents.get(o));
            if (count == null) {
                count = new int[1];
                count[0] = 1;

                m_parents.put(o, count);
            }
            else {
                count[0] += 1;
            }
        }

        /**
         * Remove a parent of an object.
         */
        protected void removeParent(Object o)
        {
            if (m_parents != null) {
                int count[] = (int[])(m_parents.get(o));
                // A count above 1 is decremented. At 1 or absent the entry goes. For example,
                // linking twice gives 2: the first unlink leaves 1, the second removes the parent.
                if (count != null && count[0] > 1) {
                    count[0] -= 1;
                }
                else {
                    m_parents.remove(o);
                    if (m_parents.size() == 0) {
                        // The empty map is released so getParents falls back to the shared empty
                        // iterator.
                        m_parents = null;
                    }
                }
            }
        }

        //-------------------------------------------------------------
        // children methods

        /**
         * Get pointers to all children.
         *
         * @returns iterator -- never null!
         */
        protected Iterator getChildren()
        {
            Iterator itr = null;
            if (m_children != null) {
                // Only the keys are exposed, so each child appears once whatever its count.
                itr = m_children.keySet().iterator();
            }
            else {
                itr = s_emptySet.iterator();
            }

            return itr;
        }

        /**
         * Add a child of an object.
         */
        protected void addChild(Object o)
        {
            if (m_children == null) {
                m_children = new HashMap();
            }

            int count[] = (int[])(m_children.get(o));
            if (count == null) {
                count = new int[1];
                count[0] = 1;

                m_children.put(o, count);
            }
            else {
                count[0] += 1;
            }
        }

        /**
         * Remove a child of an object.
         */
        protected void removeChild(Object o)
        {
            if (m_children != null) {
                int count[] = (int[])(m_children.get(o));
                // Same rule as removeParent: decrement above 1, otherwise drop the entry and
                // release an empty map.
                if (count != null && count[0] > 1) {
                    count[0] -= 1;
                }
                else {
                    m_children.remove(o);
                    if (m_children.size() == 0) {
                        m_children = null;
                    }
                }
            }
        }

        protected boolean containsChild(Object o)
        {
            boolean contains = false;
            if (m_children != null) {
                // Any count of at least 1 counts as a link.
                contains = m_children.containsKey(o);
            }

            return contains;
        }
    }
}
