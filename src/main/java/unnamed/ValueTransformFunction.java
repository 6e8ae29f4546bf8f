/*
 * Guava function that turns an input map into a lazy view whose values pass through mapping.b.
 * Every mode value, 0, 1 or any other, gives the same result.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.Maps;

import java.util.Map;

public final class ValueTransformFunction implements Function {

   public final com.google.common.collect.z4 mapping;
   public final int mode;

   public ValueTransformFunction(com.google.common.collect.z4 mapping, int mode) {
      this.mode = mode;
      this.mapping = mapping;
   }

   public Object apply(Object fromKey) {
      switch (this.mode) {
      case 0:
      default:
         // fromKey must be a Map, or the cast throws ClassCastException. Later changes to it show
         // through the returned view.
         return Maps.transformValues((Map)fromKey, mapping.b);
      case 1:
         return Maps.transformValues((Map)fromKey, mapping.b);
      }
   }
}
