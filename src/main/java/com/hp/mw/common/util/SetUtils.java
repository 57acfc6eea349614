package com.hp.mw.common.util;

import java.util.Iterator;
import java.util.Set;

/**
 * Provides assistance for manipulating {@link Set}s.
 */
public abstract class SetUtils
{
   public static final String CLASS = SetUtils.class.getName();

   /**
    * Intersects the supplied source {@link Set} with the specified
    * destination {@link Set}. That is, all items which are not found
    * in both sets will be removed from the destination set. After this
    * method executes, the destination set is guaranteed to only contain
    * elements which are in both the first and second set.
    * <p>
    * Note: This method does <i>not</i> destroy, disturb, or change
    * the source set.
    * <p>
    * Note: This method intersects elements <i>only</i> by their equality.
    * If the destination values are keyed from the source differently, this
    * method will <i>not</i> catch the difference! For example, consider a
    * mapping which specifies department names as values in a different
    * department URI key type. Just because both sets contain "Engineering"
    * does not mean they match.
    * <p>
    * Also note: If the source {@link Set} is null, the destination
    * set will be emptied.
    */
   public static void intersect(final Set src, final Set dst)
   {
      // A null dst throws NullPointerException on either branch.
      if (src != null)
      {
         // Removal must go through the iterator, so dst's iterator has to support remove. Calling
         // dst.remove inside this loop would throw ConcurrentModificationException for the
         // standard sets.
         Iterator iterator = dst.iterator();
         while (iterator.hasNext())
         {
            Object next = iterator.next();
            if (src.contains(next) == false)
               iterator.remove();
         }
      }
      else
         dst.clear();
   }

   /**
    * Intersects the supplied source {@link Set}s with the specified
    * destination {@link Set}. After this method executes, the destination
    * set is guaranteed to only contain elements which are in all of the
    * source sets.
    * <p>
    * Note: This method does <i>not</i> destroy, disturb, or change
    * the source sets.
    * <p>
    * Note: This method intersects elements <i>only</i> by their equality.
    * If the destination values are keyed from the source differently, this
    * method will <i>not</i> catch the difference! For example, consider a
    * mapping which specifies department names as values in a different
    * department URI key type. Just because both sets contain "Engineering"
    * does not mean they match.
    * <p>
    * Also note: If the array or any of its {@link Set}s is null, the
    * destination set will be emptied.
    */
   public static void intersect(final Set[] srcs, final Set dst)
   {
      // Always start empty.
      dst.clear();

      // A null or empty array leaves dst empty.
      if (srcs != null)
      {
         int loop = 0;
         int srcsLen = srcs.length;
         while (loop < srcsLen)
         {
            // Element 0 seeds dst and later elements narrow it. A null at any index empties dst.
            // Once dst is empty, the loop stops, and the remaining sets, including any nulls, are
            // not examined.
            Set src = srcs[loop];

            // None is easy
            if (src == null)
               dst.clear();
            else
               if (loop == 0)
                  // If it is the first one, we always add it.
                  dst.addAll(src);
               else
                  // Otherwise, we do the classic intersection
                  SetUtils.intersect(src, dst);

            // Always watch for a trivial solution of nothing intersection!
            if (dst.size() == 0)
               break;

            loop++;
         } // While we have sets left
      }
   }

   /**
    * Intersects the supplied source {@link Set}s with the specified
    * destination {@link Set}. That is, all items which are not found
    * in all sets will be removed from the destination set. After this
    * method executes, the destination set is guaranteed to only contain
    * elements which are in both the first and second set.
    * <p>
    * Note: This method does <i>not</i> destroy, disturb, or change
    * the source set.
    * <p>
    * Note: This method intersects elements <i>only</i> by their equality.
    * If the destination values are keyed from the source differently, this
    * method will <i>not</i> catch the difference! For example, consider a
    * mapping which specifies department names as values in a different
    * department URI key type. Just because both sets contain "Engineering"
    * does not mean they match.
    * <p>
    * Also note: If either supplied source {@link Set} is null, the destination
    * set will be emptied.
    */
   public static void intersect(final Set src1, final Set src2, final Set dst)
   {
      // Always start empty.
      dst.clear();

      // src1 is copied in and then filtered by src2, so dst ends with the elements of src1 that
      // src2 contains. Neither source is changed.
      if ((src1 != null) && (src2 != null))
      {
         // Always start with source 1 as the basis.
         dst.addAll(src1);

         // Do the intersection on the rest
         intersect(src2, dst);
      }
   }

   // Counts the elements the two sets have in common, iterating
   // over the smaller set. Returns 0 if either set is null.
   public static int commonality(Set src1, Set src2)
   {
      int found = 0;
      if ((src1 != null) && (src2 != null))
      {
         Object obj = null;
         Set src = null;
         Set dst = null;

         // The larger set is probed and the smaller one iterated, so sizes 10 and 3 cost 3
         // lookups. With equal sizes, src2 is iterated. The local names src and dst have the
         // opposite roles here from intersect.
         if (src1.size() >= src2.size())
         {
            src = src1; dst = src2;
         }
         else
         {
            src = src2; dst = src1;
         }

         Iterator iter = dst.iterator();
         while (iter.hasNext())
         {
            obj = iter.next();
            if (src.contains(obj))
               found++;
         }
      }
      // Neither set is changed; a null on either side gives 0.
      return found;
   }
}
