/*
 * Walks the bytes of a zzlg by index from 0 up to the zzc() value, which is read once at
 * construction; next() boxes the byte that zza() returns.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.internal.measurement.zzlg;

public final class ByteSourceIterator implements zzlc {
   public final zzlg source;
   public int index;
   public final int size;


   public ByteSourceIterator(zzlg source) {
      this.source = source;
      this.index = 0;
      this.size = source.zzc();
   }

   @Override
   public final boolean hasNext() {
      boolean hasMore;
      if(this.index < this.size) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public final Object next() {
      return Byte.valueOf(this.zza());
   }

   @Override
   public final void remove() {
      // The iterator is read-only, so remove always throws.
      throw new UnsupportedOperationException();
   }

   @Override
   public final byte zza() {
      // The index advances only on a successful read. Past the end, ErrorReporter.noSuchElement()
      // is called, and 0 is returned only if that call comes back normally.
      int current = this.index;
      byte value;
      if(current < this.size) {
         this.index = current + 1;
         value = this.source.zzb(current);
      } else {
         ErrorReporter.noSuchElement();
         value = 0;
      }

      return value;
   }
}
