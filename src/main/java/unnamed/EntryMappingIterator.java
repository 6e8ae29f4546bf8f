/*
 * Turns an iterator of Map.Entry objects into keys (mode 0) or values (mode 1). Any other mode
 * wraps each entry with MutableClassToInstanceMap.checkedEntry, and the base class applies
 * transform to every element.
 */
package unnamed;

import com.google.common.collect.MutableClassToInstanceMap;

import java.util.Iterator;
import java.util.Map;

public final class EntryMappingIterator extends TransformingIterator {
   public final int mode;

   @Override
   public final Object transform(Object entry) {
      switch(this.mode) {
         case 0:
            return ((Map.Entry)entry).getKey();
         case 1:
            return ((Map.Entry)entry).getValue();
         default:
            return MutableClassToInstanceMap.checkedEntry((Map.Entry)entry);
      }
   }

   public EntryMappingIterator(Iterator iterator, int mode) {
      super(iterator);
      this.mode = mode;
   }
}
