package com.hp.mw.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A {@link Graph} that can be implemented as a {@link java.util.TreeSet}.
 */
public class TreeSetGraph implements Graph, SortedSet
{
   /**
    * The content {@link SortedSet}.
    */
   private TreeSet m_set = null;

   /**
    * The linkage map.
    */
   private TreeMap m_links = null;

   /**
    * The class name.
    */
   public static final String CLASS = TreeSetGraph.class.getName();

   /**
    * An empty {@link java.util.TreeSet}, used as a performance saving
    * measure when obtaining empty iterators.
    */
   private static TreeSet s_emptyTreeSet = new TreeSet();

   /**
    * Constructs a basic {@link TreeSetGraph}.
    */
   public TreeSetGraph()
   {
      // With natural ordering, elements and link keys must be mutually Comparable and non-null.
      m_set = new TreeSet();
      m_links = new TreeMap();
   }

   /**
    * Constructs a basic {@link TreeSetGraph}.
    * @param comparator
    *    the {@link java.util.Comparator} by which to order this graph's
    *    elements.
    */
   public TreeSetGraph(Comparator comparator)
   {
      // The comparator orders both the content set and the link map. The parent and child sets
      // inside Links still use natural ordering.
      m_set = new TreeSet(comparator);
      m_links = new TreeMap(comparator);
   }

   public int size()
   {
      return m_set.size();
   }

   public boolean isEmpty()
   {
      return m_set.isEmpty();
   }

   public boolean contains(Object obj)
   {
      return m_set.contains(obj);
   }

   public boolean containsAll(Collection collection)
   {
      return m_set.containsAll(collection);
   }

   public boolean add(Object obj)
   {
      // not associated with links
      return m_set.add(obj);
   }

   public boolean addAll(Collection collection)
   {
      // Like add, this creates no Links entries; link and unlink work on objects that were never
      // added.
      return m_set.addAll(collection);
   }

   public boolean remove(Object obj)
   {
      // Remove all links first.
      Links links = (Links)m_links.remove(obj);
      // The entry is taken out of m_links first, so a self-link finds no entry in the loops below
      // and the sets being iterated are not changed. The return value reflects only the content
      // set: it is true only when obj was an element, even if links were removed.
      if (links != null)
      {
         Links otherLinks = null;

         // Remove all linkages to other elements in our own
         // parent set.
         Iterator iter = links.getParents();
         while (iter.hasNext())
         {
            otherLinks = getLinks(iter.next());
            if (otherLinks != null)
               otherLinks.removeChild(obj);
         }

         // Remove all linkages to other elements in our own
         // child set.
         iter = links.getChildren();
         while (iter.hasNext())
         {
            otherLinks = getLinks(iter.next());
            if (otherLinks != null)
               otherLinks.removeParent(obj);
         }
      }

      // Then remove the bulk of its existence.
      return m_set.remove(obj);
   }

   public boolean removeAll(Collection collection)
   {
      // Every element is removed. The result is true only if the set changed, so a null or empty
      // collection returns false.
      boolean result = false;
      Iterator iter = null;

      if (collection != null)
      {
         iter = collection.iterator();
         while (iter.hasNext())
            result = remove(iter.next()) || result;
      }

      return result;
   }

   public boolean retainAll(Collection collection)
   {
      // Always throws. Elements must be dropped through remove or removeAll.
      throw new UnsupportedOperationException();
   }

   // set operations
   public Comparator comparator()
   {
      return m_set.comparator();
   }

   public Object first()
   {
      return m_set.first();
   }

   public Object last()
   {
      return m_set.last();
   }

   public SortedSet headSet(Object toElement)
   {
      // headSet, tailSet and subSet are views of the content set. Removals through them, or
      // through iterator(), leave links in place.
      return m_set.headSet(toElement);
   }

   public SortedSet tailSet(Object fromElement)
   {
      return m_set.tailSet(fromElement);
   }

   public SortedSet subSet(Object fromElement, Object toElement)
   {
      return m_set.subSet(fromElement, toElement);
   }

   public void clear()
   {
      m_set.clear();
      // The content set and the links are cleared together.
      m_links.clear();
   }

   public Iterator iterator()
   {
      return m_set.iterator();
   }

   public Object[] toArray()
   {
      return m_set.toArray();
   }

   public Object[] toArray(Object[] objArray)
   {
      return m_set.toArray(objArray);
   }

   // data pump methods
   public void link(Object parent, Object child)
   {
      // Both directions are recorded: the parent's child set and the child's parent set.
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
         // Without a set, an iterator over the shared static empty set is returned. That set must
         // never receive elements, because every instance shares it.
         if (m_parents != null)
         {
            iter = m_parents.iterator();
         }
         else
            iter = s_emptyTreeSet.iterator();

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
            iter = s_emptyTreeSet.iterator();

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
} // TreeSetGraph
