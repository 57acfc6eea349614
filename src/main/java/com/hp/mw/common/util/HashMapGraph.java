package com.hp.mw.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HashMapGraph
  implements Graph, Map
{
//-----------------------------------------------------------------------------------------------

/**
  Class name constant for logging and messages.
*/
public static final String CLASS = loadClass("com.hp.mw.common.util.HashMapGraph").getName();

// Instance members.
private Map  m_map   = new HashMap();
/**
 * Links are kept apart from the stored values: a key may have links without a map entry, and put()
 * or putAll() create no links.
 */
private Map  m_links = new HashMap();

// Static members.
private static Map s_emptyMap = new HashMap();

// Map method implementations.
public int size()
{ return m_map.size(); }

public boolean isEmpty()
{ return m_map.isEmpty(); }

public boolean containsKey(Object key)
{ return m_map.containsKey(key); }

public boolean containsValue(Object value)
{ return m_map.containsValue(value); }

public Object get(Object key)
{ return m_map.get(key); }

public Object put(Object key, Object value)
{ return m_map.put(key, value); }

public Object remove(Object key)
{
  // Remove from store.
  Object value = m_map.remove(key);

  // Remove any links associated with this key.
  Links links = (Links)m_links.remove(key);

  // Removing a key drops its own link record and erases it from each neighbour's record. Neighbour
  // records are kept even when they become empty.
  if (links != null)
  {
	// Remove ourself from parents.
	Object parentKey = null;
    Object parents[] = null;
	Iterator iterator = links.getParents();
	while (iterator.hasNext())
	{
	  parentKey = iterator.next();
	  // For a key linked to itself, its own record was already removed above, so this lookup
	  // returns null.
	  Links parent = this.getLinks(parentKey);
      if (parent != null)
        parent.removeChild(key);
	}
	  
	// Remove ourself from children.
	Object childKey = null;
    Object children[] = null;
    iterator = links.getChildren();
	while (iterator.hasNext())
	{
	  childKey = iterator.next();
	  Links child = this.getLinks(childKey);
      if (child != null)
        child.removeParent(key);
	}
  }

  return value;
}

public void putAll(Map map)
{ m_map.putAll(map); }

public void clear()
{
  m_map.clear();
  m_links.clear();
}

public Set keySet()
{ return m_map.keySet(); }

public Collection values()
{ return m_map.values(); }

public Set entrySet()
{ return m_map.entrySet(); }

// Graph method implementations.
public void link(Object parent, Object child)
{
  // Link parent to and from child.
  this.makeLinks(parent).addChild(child);
  // Both ends get a link record, creating it if absent, so every link is held from both sides.
  this.makeLinks(child).addParent(parent);
}

public void unlink(Object parent, Object child)
{
  // Remove link from parent to and from child.
  this.makeLinks(parent).removeChild(child);
  // makeLinks() creates an empty record for a key that had none. After that the key counts as
  // known to findPath().
  this.makeLinks(child).removeParent(parent);
}

public boolean containsLink(Object parent, Object child)
{
  boolean containsLink = false;
  Links links = this.getLinks(parent);
  if (links != null)
    containsLink = links.containChild(child);
  return containsLink;
}

public Iterator getParents(Object key)
{
  Iterator parents = null;
  Links links = this.getLinks(key);
  if (links != null)
	parents = links.getParents();
  // Never returns null; a key without links yields an empty iterator.
  if (parents == null)
	parents = s_emptyMap.keySet().iterator();
  return parents;
}

public Iterator getChildren(Object key)
{
  Iterator children = null;
  Links links = this.getLinks(key);
  if (links != null)
	children = links.getChildren();
  if (children == null)
	children = s_emptyMap.keySet().iterator();
  return children;
}

/**
 * Returns an empty list when either key has no link record or when no path is found. A found path
 * includes both ends. Example: A to C through B gives [A, B, C]; from equal to to gives [from].
 */
public List findPath(Object from, Object to)
{
  ArrayList fromStack = new ArrayList();
  HashSet visited = new HashSet();

  // Determine if known objects.
  Links fromLinks = this.getLinks(from);
  Links toLinks = this.getLinks(to);

  // If we know both pieces, then look for path.
  if (fromLinks != null && toLinks != null)
  {
	// If from and to same, then this is trivial case.
    if (from.equals(to))
      fromStack.add(from);

	// Otherwise we need to explore children and measure path.
	else
	{
	  // The visited set holds from and the nodes on the path being searched.
	  visited.add(from);

	  Iterator children = this.getChildren(from);
	  if (children != null)
	  {
		Object child = null;
		ArrayList childStack = null;
		while (children.hasNext())
		{
		  childStack = new ArrayList();
		  childStack.add(from);
		  this.findPath(children.next(), to, childStack, fromStack, visited);
		}
	  }
	}
  }

  return fromStack;
}

/**
 * A branch is extended only while no path is known or the current stack is shorter than the best
 * path. bestPath is filled in place.
 */
protected void findPath(Object next, Object to, ArrayList stack, ArrayList bestPath,
                        HashSet visited)
{
  // Measure this relative to best path.
  if (bestPath.size() == 0 || bestPath.size() > stack.size())
  {
	stack.add(next);

	// Less computation if we are at last stop now.
	if (next.equals(to))
	{
	  bestPath.clear();
	  bestPath.addAll(stack);
	}

	else
	{
	  visited.add(next);

	  Iterator children = this.getChildren(next);
	  if (children != null)
	  {
	    Object child = null;
	    while (children.hasNext())
	    {
    	  child = children.next();
    	  if (!visited.contains(child))
    	  {
      		// Each branch gets its own copy of the stack, so siblings do not see each other's
      		// nodes.
      		this.findPath(child, to, (ArrayList)stack.clone(), bestPath, visited);
	        // Once a child is the target, the remaining siblings at this level are not explored.
	        if (bestPath.size() == stack.size() + 1)
    	      break;
    	  }
	    }
	  }
	  visited.remove(next);
	}
  }
}

public Links getLinks(Object key)
{ return (Links)m_links.get(key); }

public Links makeLinks(Object key)
{
  Links links = (Links)m_links.get(key);
  if (links == null)
  {
	links = new Links();
	m_links.put(key, links);
  }
  return links;
}


/**
  Wraps Class.forName and traps ClassNotFoundException (for cases where we should always
  have our class in core location).

  @param  className Name of class to load.
  @return Class instance loaded.
  @exception NoClassDefFoundError Thrown if we cannot find class.
*/
static Class loadClass(String className)
{
  Class aClass = null;

  try
  {
    aClass = Class.forName(className);
  }
  catch (ClassNotFoundException e)
  {
    throw new NoClassDefFoundError(e.getMessage());
  }

  return aClass;
}

//
//  Class :   Links
//
/**
  Internal class for linking.
*/
class Links
{
/**
 * Sets are created on first add and set back to null when emptied; the getters return an empty
 * iterator for null.
 */
private HashSet m_parents  = null;
private HashSet m_children = null;

protected Iterator getParents()
{ return m_parents != null ? m_parents.iterator() : s_emptyMap.keySet().iterator(); }

protected void addParent(Object parent)
{
  if (m_parents == null)
    m_parents = new HashSet();
  m_parents.add(parent);
}

protected void removeParent(Object parent)
{
  if (m_parents != null)
  {
  	m_parents.remove(parent);
  	if (m_parents.size() == 0)
  	  m_parents = null;
  }
}

protected Iterator getChildren()
{ return m_children != null ? m_children.iterator() : s_emptyMap.keySet().iterator(); }

protected void addChild(Object child)
{
  if (m_children == null)
    m_children = new HashSet();
  m_children.add(child);
}

protected void removeChild(Object child)
{
  if (m_children != null)
  {
  	m_children.remove(child);
  	if (m_children.size() == 0)
  	  m_children = null;
  }
}

protected boolean containChild(Object child)
{
  boolean contains = false;
  if (m_children != null)
    contains = m_children.contains(child);
  return contains;
}

} // END Links.

} // END HashMapGraph.
