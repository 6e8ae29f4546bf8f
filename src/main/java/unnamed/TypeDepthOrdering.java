/*
 * Ranks types by depth in their hierarchy. computeDepth walks the direct supertypes and the outer
 * type through three abstract accessors, which subclasses supply. It stores each result in the map
 * the caller passes in. sortByDepth fills one map for a collection and returns the map's keys with
 * the deepest first.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TypeDepthOrdering {
   public static final DepthStrategy FIRST_STRATEGY = new DepthStrategy(0);
   public static final DepthStrategy SECOND_STRATEGY = new DepthStrategy(1);

   // Depth is one more than the deepest supertype; interfaces start one level deeper.
   public final int computeDepth(Map map, Object anObject) {
      // A hit in the map returns at once, so each type is computed once per map even when several
      // paths reach it.
      Integer cached = (Integer)map.get(anObject);
      if (cached != null) {
         return cached;
      } else {
         int interfaceDepth = this.getRawType(anObject).isInterface() ? 1 : 0;
         Iterator supertypes = this.getDirectSupertypes(anObject).iterator();

         int depth;
         // The loop body is empty; the update step folds each supertype's depth into depth by
         // taking the max.
         for(depth = interfaceDepth; supertypes.hasNext(); depth = Math.max(depth, this.computeDepth(map, supertypes.next()))) {
         }

         Object outer = this.getOuterType(anObject);
         if (outer != null) {
            depth = Math.max(depth, this.computeDepth(map, outer));
         }

         // Example: a class with no supertypes or outer type gets 0 + 1 = 1, an interface with
         // none gets 2, and a class whose only supertype is that interface gets 3.
         int result = depth + 1;
         map.put(anObject, result);
         return result;
      }
   }

   public abstract Iterable getDirectSupertypes(Object object);

   public abstract Class getRawType(Object object);

   public abstract Object getOuterType(Object object);

   /**
    * The result is every key in the map, so supertypes and outer types reached along the way
    * appear too, not only the input types.
    */
   public ImmutableList sortByDepth(ImmutableCollection types) {
      HashMap depths = Maps.newHashMap();
      Iterator iterator = types.iterator();

      while(iterator.hasNext()) {
         this.computeDepth(depths, iterator.next());
      }

      // Reversed natural order on depth puts the deepest types first.
      Ordering reverse = Ordering.natural().reverse();
      DepthOrdering ordering = new DepthOrdering(reverse, depths);
      return ordering.immutableSortedCopy(depths.keySet());
   }
}
