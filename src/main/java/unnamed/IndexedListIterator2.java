/*
 * Walks a zzbs list in both directions with one cursor, index, that sits between elements: next
 * reads at the cursor and then moves it up, while previous moves it down and then reads. The size
 * is read once in the constructor, so the bounds do not follow later changes to the list.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbf;
import com.google.android.gms.internal.play_billing.zzbs;
import com.google.android.gms.internal.play_billing.zzch;

public final class IndexedListIterator2 extends zzch {
  public final int size;
  public int index;
  public final zzbs list;

  public IndexedListIterator2(zzbs list, int start) {
    super();

    int size = list.size();
    zzbf.zzb(
        start, size, "index");
    this.size = size;
    this.index = start;
    this.list = list;
  }

  public final Object getElement(int index) {
    return this.list.get(index);
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.size;
  }

  @Override
  public final boolean hasPrevious() {
    return this.index > 0;
  }

  /**
   * Example: with index 2, next returns element 2 and leaves index at 3; a previous call after it
   * drops index back to 2 and returns element 2 again.
   */
  @Override
  public final Object next() {
    if (hasNext()) {
      return getElement(this.index++);
    }
    ErrorReporter.noSuchElement();
    return null;
  }

  @Override
  public final int nextIndex() {
    return this.index;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      return getElement(--this.index);
    }
    ErrorReporter.noSuchElement();
    return null;
  }

  @Override
  public final int previousIndex() {
    return this.index - 1;
  }
}
