/*
 * Iterates one of two sources chosen by constructor: a zzae, read by size zzh() and element
 * zzl(i), or an ob3, read from its array a up to its count b. The cursors differ. For a zzae,
 * index is the next position to read and starts at 0. For an ob3, index is the last position
 * returned, starts at -1 and is advanced before reading.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzae;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
   // 0 iterates a zzae, any other value an ob3
   public final int type;
   public final Object source;
   public int index;

   @Override
   public final boolean hasNext() {
      int type = this.type;
      boolean result = false;
      Object source = this.source;
      switch (type) {
         case 0:
            zzae array = (zzae)source;
            // With zzh() returning 3, indices 0, 1 and 2 report true and 3 reports false.
            if (this.index < array.zzh()) {
               result = true;
            }

            return result;
         default:
            ads_mobile_sdk.ob3 list = (ads_mobile_sdk.ob3)source;
            // With b of 2, index -1 and 0 report true and 1 reports false, since index names the
            // last element returned.
            if (this.index + 1 < list.b) {
               result = true;
            }

            return result;
      }
   }

   @Override
   public final Object next() {
      int type = this.type;
      Object source = this.source;
      switch (type) {
         case 0:
            zzae array = (zzae)source;
            int current = this.index;
            int size = array.zzh();
            int position = this.index;
            if (current < size) {
               this.index = position + 1;
               return array.zzl(position);
            } else {
               // Capacity is the digit count of the position plus the 21 characters of the fixed
               // prefix.
               StringBuilder message = new StringBuilder(String.valueOf(position).length() + 21);
               message.append("Out of bounds index: ");
               message.append(position);
               throw new NoSuchElementException(message.toString());
            }
         default:
            ads_mobile_sdk.ob3 list = (ads_mobile_sdk.ob3)source;
            if (this.hasNext()) {
               Object[] elements = list.a;
               // Pre-increment: from -1, the first call reads element 0.
               int nextIndex = this.index + 1;
               this.index = nextIndex;
               Object element = elements[nextIndex];
               // A null slot inside the count is passed to ErrorReporter.unexpectedElement before
               // the element is returned.
               if (element == null) {
                  ErrorReporter.unexpectedElement();
               }
               return element;
            } else {
               ErrorReporter.noSuchElement();
            }

            // Reached only if ErrorReporter.noSuchElement returns instead of throwing.
            return null;
      }
   }

   public IndexedIterator(zzae source) {
      this.type = 0;
      this.source = source;
      this.index = 0;
   }

   public IndexedIterator(ads_mobile_sdk.ob3 source) {
      this.type = 1;
      this.source = source;
      this.index = -1;
   }
}
