/*
 * Type traversal filter that drops interfaces. filter keeps, in order, only the inputs whose raw
 * type is not an interface, for example String and Object out of String, Comparable and Object,
 * then passes that list to the parent filter. successorsOf reports no successors for any type.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;

public final class NonInterfaceFilter extends ImmutableFilter {
   public final ImmutableList filter(ImmutableCollection types) {
      com.google.common.collect.ImmutableList.Builder builder = ImmutableList.builder();
      Iterator iterator = types.iterator();

      while(iterator.hasNext()) {
         Object type = iterator.next();
         if(!this.delegate.rawTypeOf(type).isInterface()) {
            builder.add(type);
         }
      }

      return super.filter(builder.build());
   }

   public final Iterable successorsOf(Object type) {
      return ImmutableSet.of();
   }

   public NonInterfaceFilter(TypeTraversal traversal) {
      super(traversal);
   }
}
