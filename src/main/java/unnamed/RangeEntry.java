/*
 * Map entry whose key is a Guava Range and whose value is held in a final field; MapEntryBase is
 * constructed with 0.
 */
package unnamed;

import com.google.common.collect.Range;

public final class RangeEntry extends MapEntryBase {
   public final Range range;
   public final Object value;


   public RangeEntry(Range range, Object value) {
      super(0);
      this.range = range;
      this.value = value;
   }

   @Override
   public final Object getKey() {
      return this.range;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

}
