package com.hp.mw.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A {@link Graph} that can be implemented as a {@link java.util.TreeMap}.
 */
public class TreeMapGraph implements Graph, Map
{
   /**
    * The content {@link java.util.TreeMap}.
    */
   private TreeMap m_map = new TreeMap();

   /**
    * The linkage map.
    */
   private TreeMap m_links = new TreeMap();

   /**
    * The class name.
    */
   public static final String CLASS = TreeMapGraph.class.getName();

   /**
    * An empty {@link java.util.TreeMap}, used as a performance saving
    * measure.
    */
   private static TreeMap s_emptyTreeMap = new TreeMap();

   /**
    * The Map methods act on the content map only. Links live in m_links and are kept apart, except
    * that remove and clear update both.
    */
   public int size()
   {
      return m_map.size();
   }

   public boolean isEmpty()
   {
      return m_map.isEmpty();
   }

   public boolean containsKey(Object key)
   {
      return m_map.containsKey(key);
   }

   public boolean containsValue(Object value)
   {
      return m_map.containsValue(value);
   }

   public Object get(Object key)
   {
      return m_map.get(key);
   }

   /**
    * Adding an entry creates no Links entry. A key becomes a graph node only through link, unlink
    * or makeLinks, and link works on keys that have no content entry.
    */
   public Object put(Object key, Object value)
   {
      return m_map.put(key, value);
   }

   public Object remove(Object key)
   {
      Object value = null;
      Object childKey = null;

      value = m_map.remove(key);

      // The entry is taken out of m_links before its neighbours are updated. Because of this, a
      // self-link such as link(a, a) finds no entry for key in the loops below, and the sets being
      // iterated are never changed.
      Links links = (Links)m_links.remove(key);
      if (links != null)
      {
         Links otherLinks = null;

         Iterator iter = links.getParents();
         while (iter.hasNext())
         {
            otherLinks = getLinks(iter.next());
            // A neighbour's set may become empty here, but its Links entry stays in m_links.
            if (otherLinks != null)
               otherLinks.removeChild(key);
         }

         iter = links.getChildren();
         while (iter.hasNext())
         {
            childKey = iter.next();
            otherLinks = getLinks(childKey);
            if (otherLinks != null)
               otherLinks.removeParent(key);
         }

      } // found linkages

      // Returns the content value or null. A key with links but no content still has its links
      // removed.
      return value;
   }

   public void putAll(Map map)
   {
      m_map.putAll(map);
   }

   public void clear()
   {
      m_map.clear();
      m_links.clear();
   }

   /**
    * keySet, values and entrySet are views of the content map, so removals through them leave
    * links in place.
    */
   public Set keySet()
   {
      return m_map.keySet();
   }

   public Collection values()
   {
      return m_map.values();
   }

   public Set entrySet()
   {
      return m_map.entrySet();
   }

   // data pump methods
   public void link(Object parent, Object child)
   {
      // Both directions are recorded. Keys go into a TreeMap and TreeSets with natural ordering,
      // so they must be mutually Comparable and non-null.
      makeLinks(parent).addChild(child);
      makeLinks(child).addParent(parent);
   }

   public void unlink(Object parent, Object child)
   {
       // makeLinks creates empty entries for keys that were never linked, so after unlink both
       // keys count as nodes for findPath.
       makeLinks(parent).removeChild(child);
       makeLinks(child).removeParent(parent);
   }

   public boolean containsLink(Object parent, Object child)
   {
      boolean result = false;
      // Uses getLinks rather than makeLinks, so a query adds no entries.
      Links links = getLinks(parent);
      if (links != null)
         result = links.containsChild(child);

      return result;
   }

   // returns an iterator. values retrieved from this
   // iterator are keys to parent elements
   public Iterator getParents(Object key)
   {
      // Returns null for a key that was never linked, but an empty iterator for a key whose links
      // were all removed. Callers must handle both.
      Iterator result = null;
      Links links = getLinks(key);
      if (links != null)
         result = links.getParents();

      return result;
   }

   // returns an iterator. values retrieved from this
   // iterator are keys to child elements
   public Iterator getChildren(Object key)
   {
      Iterator result = null;
      Links links = getLinks(key);
      if (links != null)
         result = links.getChildren();

      return result;
   }

   public List findPath(Object from, Object to)
   {
      ArrayList path = new  ArrayList();
      HashSet seen = new HashSet();

      // Returns an empty list when either end has no Links entry, and [from] when from equals to.
      // A found path lists both ends; for example, A to C through B gives [A, B, C].
      if ((getLinks(from) != null) && (getLinks(to) != null))
      {
         if (from.equals(to))
         {
            path.add(from);
         }
         else
         {
            // seen holds from and the nodes on the path being searched.
            seen.add(from);

            Iterator iter = getChildren(from);
            if (iter != null)
            {
               Object next = null;
               ArrayList current = null;

               while (iter.hasNext())
               {
                  next = iter.next();
                  // create the path
                  current = new  ArrayList();
                  // Each top-level child starts its own path holding only from.
                  current.add(from);

                  // delegate to the real method
                  findPath(next, to, current, path, seen);
               }
            }
         }
      }
      return path;
   }

   // This algorithm walks the data graph given in this object
   // (remember it is a graph not a tree!) to find a path,
   // pruning traversals that are no shorter than the best path
   // found so far. The basic algorithm is:
   //
   // 1. Determine if the best (shortest) path is empty or the
   // current path is shorter than it. If both are false
   // then the algorithm has determined that this traversal
   // isn't worth further pursuit.
   // 2. Add the node to the current path. If this node is
   // the one we want to get to, then we assign the
   // best path to it and sign off.
   // 3. Add this node to the "seen" list. We keep this
   // list because in the case of cycles, we could
   // very well loop forever. By remembering where
   // we've been we can stop a cycle from recurring.
   // 4. Next iterate over the list of children from
   // this node and recursively call this method.
   protected void findPath(Object current,
                           Object destination,
                           ArrayList existingPath,
                           ArrayList bestPath,
                           HashSet seen)
   {
      // The size test uses existingPath before current is added. With bestPath [A, B, C], a path
      // of 2 may continue and end with 3 nodes, while a path of 3 is cut off.
      Object child = null;
      Iterator iter = null;

      // 1. Determine if the best (shortest) path is empty or
      // the current path is shorter than it. If both are false
      // then the algorithm has determined that this traversal
      // isn't worth further pursuit.
      if ((bestPath.size() == 0) ||
         (bestPath.size() > existingPath.size()))
      {
         // 2. Add the node to the current path. If this node is
         // the one we want to get to, then we assign the
         // best path to it and sign off.
         existingPath.add(current);
         if (current.equals(destination))
         {
            // We clear the list then add all the elements.
            // This allows us to avoid doing a 'new ArrayList()'.
            bestPath.clear();
            // bestPath is the list the public findPath returns, so it is refilled in place rather
            // than replaced.
            bestPath.addAll(existingPath);
         }
         else
         {
            // 3. Add this node to the "seen" list. We keep this
            // list because in the case of cycles, we could
            // very well loop forever. By remembering where
            // we've been we can stop a cycle from recurring.
            seen.add(current);

            // 4. Next iterate over the list of children from
            // this node and recursively call this method. If a
            // child is the destination, then no shorter path
            // exists from here.
            iter = getChildren(current);
            if (iter != null)
            {
               while (iter.hasNext())
               {
                  // Each child gets its own copy of existingPath, so nodes appended in one branch
                  // never appear in a sibling's path.
                  child = iter.next();

                  // Only if we haven't seen it before, then we
                  // can search down deeper in the tree.
                  if (!seen.contains(child))
                  {
                     // 5. A recursive call on self once again!
                     findPath(child, destination, (ArrayList)existingPath.clone(), bestPath, seen);
                     // Once a child is the destination, the remaining children at this level are
                     // skipped.
                     if (bestPath.size() == existingPath.size() + 1)
                        break;
                  }
               } // loop over children
            } // children
            seen.remove(current);
         }
      } // length ==0 || > existingPath.length
   } // findPath

   public Links getLinks(Object key)
   {
      return (Links)m_links.get(key);
   }

   public Links makeLinks(Object key)
   {
      // Creates and stores an empty entry on first use; getLinks never does this.
      Links result = (Links)m_links.get(key);
      if (result == null)
      {
         result = new Links();
         m_links.put(key, result);
      }
      return result;
   }
   // inner class containing parent
   // and child haystack references
   class Links
   {
      /**
       * Each set is allocated on the first add and set back to null when emptied, so an empty set
       * is never kept.
       */
      private TreeSet m_parents = null;
      private TreeSet m_children = null;

      protected Iterator getParents()
      {
         Iterator iter = null;
         // Without a set, an iterator over the shared static map's keys is returned. That map must
         // never receive entries, because every instance shares it.
         if (m_parents != null)
         {
            iter = m_parents.iterator();
         }
         else
            iter = s_emptyTreeMap.keySet().iterator();

         return iter;
      }

      protected void addParent(Object key)
      {
         if (m_parents == null)
            m_parents = new  TreeSet();

         m_parents.add(key);
      }

      protected void removeParent(Object key)
      {
         if (m_parents != null)
         {
            m_parents.remove(key);
            if (m_parents.size() == 0)
               m_parents = null;
         }
      }

      protected Iterator getChildren()
      {
         Iterator iter = null;
         if (m_children != null)
         {
            iter = m_children.iterator();
         }
         else
            iter = s_emptyTreeMap.keySet().iterator();

         return iter;
      }

      protected void addChild(Object key)
      {
         if (m_children == null)
            m_children = new TreeSet();

         m_children.add(key);
      }

      protected void removeChild(Object key)
      {
         if (m_children != null)
         {
            m_children.remove(key);
            if (m_children.size() == 0)
               m_children = null;
         }
      }

      protected boolean containsChild(Object key)
      {
         boolean result = false;
         if (m_children != null)
            result = m_children.contains(key);

         return result;
      }
   } // inner class
}
