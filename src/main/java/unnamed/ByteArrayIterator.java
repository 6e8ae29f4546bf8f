/*
 * Forward-only cursor over the bytes of a zzeg, offering a boxed next() and a primitive zza(). The
 * size is read once at construction and stays fixed for the cursor's life.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzeb;
import com.google.android.gms.internal.play_billing.zzeg;

/**
 * Iterates through the bytes of a wrapped {@code zzeg}.
 */
public final class ByteArrayIterator implements zzeb {
  public final zzeg bytes;
  public int position;
  public final int size;

  public ByteArrayIterator(zzeg bytes) {
    this.bytes = bytes;
    this.position = 0;
    this.size = bytes.zze();
  }

  @Override
  public final boolean hasNext() {
    return this.position < this.size;
  }

  @Override
  public final Object next() {
    return Byte.valueOf(zza());
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final byte zza() {
    int position = this.position;
    // The position advances only on a valid read. Past the end, CollectionErrors.noSuchElement is
    // called instead and the position stays unchanged.
    if (position < size) {
      this.position = position + 1;
      return this.bytes.zzb(position);
    }
    CollectionErrors.noSuchElement();
    return 0;
  }
}
