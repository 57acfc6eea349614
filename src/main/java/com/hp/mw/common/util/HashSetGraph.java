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
public class HashSetGraph
    implements Graph, Set
{
    //====================================================================
    // constants

    /** This class' name. */
    public static final String CLASS = HashSetGraph.class.getName();

    //====================================================================
    // data members
    private static HashSet s_emptySet = new HashSet();
    /**
     * Only this set decides membership. Links live apart in m_links, so add() creates no links,
     * and link() can join nodes that were never added.
     */
    private HashSet m_set = null;
    /**
     * Maps each node to its Links. An entry is created on first use by makeLinks and is dropped
     * only by remove(o) or clear().
     */
    private HashMap m_links = null;

    //====================================================================
    // operations

    /**
     * Construct an empty HashSetGraph instance.
     */
    public HashSetGraph()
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
        // The node's own entry is taken out first. Each neighbour then drops its reference to o,
        // so no other node still lists o as a parent or child.
        Links links = (Links)m_links.remove(o);
        if (links != null) {
            Links pl, cl;
            pl = cl = null;
            for (Iterator it=links.getParents();  it.hasNext(); ) {
                // getLinks can be null here for a self-link: after link(o, o), o is its own
                // parent, and its entry was already removed above.
                pl = getLinks(it.next()); if (pl != null) pl.removeChild(o);
            }
            for (Iterator it=links.getChildren(); it.hasNext(); ) {
                cl = getLinks(it.next()); if (cl != null) cl.removeParent(o);
            }
        }
        // The result reports only set membership. A node that had links but was never added
        // returns false.
        return m_set.remove(o);
    }

    public boolean removeAll(Collection c)
    {
        boolean ok = false;
        if (c != null) {
            // Every element is removed. The result is true only if the set changed, so a null or
            // empty collection returns false.
            for (Iterator it=c.iterator(); it.hasNext(); ) ok |= remove(it.next());
        }

        return ok;
    }

    public boolean retainAll(Collection c){ throw new UnsupportedOperationException(); }
    /**
     * Both structures are cleared together so no links outlive the members.
     */
    public void clear(){ m_set.clear(); m_links.clear(); }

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
        // Both sides are updated so the parent and child views stay symmetric.
        makeLinks(a).addChild(b);
        makeLinks(b).addParent(a);
    }

    /**
     * Remove the directed link from 'a' to 'b'.
     */
    public void unlink(Object a, Object b)
    {
        // makeLinks is used even here, so unlinking nodes that have no links still creates empty
        // entries for both.
        makeLinks(a).removeChild(b);
        makeLinks(b).removeParent(a);
    }

    /**
     * Is there a direct relationship between objects 'a' and 'b'.
     */
    public boolean containsLink(Object a, Object b)
    {
        boolean link = false;
        Links links  = getLinks(a);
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
            // A shared static empty set supplies the iterator, so callers never receive null.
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
        // An empty list is returned when there is no path or when either node has no links entry.
        ArrayList bestPath = new ArrayList();
        HashSet visited = new HashSet();

        // nothing to search unless both nodes have links
        if (getLinks(sourceNode) != null && getLinks(targetNode) != null) {
            if (sourceNode.equals(targetNode)) {
                bestPath.add(sourceNode);
            }
            else {
                // The source is marked first so that a cycle leading back to it is not followed.
                visited.add(sourceNode);
                Iterator children = getChildren(sourceNode);
                if (children != null) {
                    ArrayList path = null;
                    while(children.hasNext()) {
                        path = new ArrayList();
                        path.add(sourceNode);
                        // Each child starts a fresh path holding only the source. bestPath and
                        // visited are shared by all children; visited holds only the nodes on the
                        // current path.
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
            // Reached only while this path is shorter than the best one. For example, with a best
            // path of 3 nodes and 3 nodes so far, the branch is skipped.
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
                            // The path is cloned so that sibling branches do not see each other's
                            // additions.
                            findPath(child, target, (ArrayList)(pathSoFar.clone()), bestPath, visited);
                            if (bestPath.size() == pathSoFar.size() + 1) {
                                // Remaining siblings are not scanned once a direct child is the
                                // target, as no shorter path exists from here.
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
        // Creates an empty Links on first access. Parent and child sets inside it stay null until
        // something is added.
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
        private HashSet m_parents=null;

        // Object -> Child
        private HashSet m_children=null;

        //-------------------------------------------------------------
        // parent methods

        /**
         * Get pointers to all parents.
         *
         * @retruns iterator -- never null!
         */
        protected Iterator getParents()
        {
            Iterator itr=null;
            if (m_parents!=null) {
                itr = m_parents.iterator();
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
            // The set is allocated lazily. Together with the reset to null in removeParent, a node
            // without parents holds no set.
            if (m_parents == null) {
                m_parents = new HashSet();
            }
            m_parents.add(o);
        }

        /**
         * Remove a parent of an object.
         */
        protected void removeParent(Object o)
        {
            if (m_parents != null) {
                m_parents.remove(o);
                if (m_parents.size() == 0) {
                    // The empty set is released so getParents falls back to the shared empty
                    // iterator.
                    m_parents = null;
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
                itr = m_children.iterator();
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
                m_children = new HashSet();
            }
            m_children.add(o);
        }

        /**
         * Remove a child of an object.
         */
        protected void removeChild(Object o)
        {
            if (m_children != null) {
                m_children.remove(o);
                if (m_children.size() == 0) {
                    // The empty set is released so getChildren falls back to the shared empty
                    // iterator.
                    m_children = null;
                }
            }
        }

        protected boolean containsChild(Object o)
        {
            boolean contains = false;
            if (m_children != null) {
                contains = m_children.contains(o);
            }
            return contains;
        }
    }
}
