/*
 * Walks a zzdv list in both directions from a starting position, reading each element by index
 * through get.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzdj;
import com.google.android.gms.internal.consent_sdk.zzdv;
import com.google.android.gms.internal.consent_sdk.zzec;

public final class ListIndexIterator extends zzec {

  /**
   * Size is read once in the constructor, so hasNext checks this snapshot, not the list's current
   * size.
   */
  public final int size;
  public int cursor;
  public final zzdv list;

  public ListIndexIterator(zzdv list,int cursor) {
    super();
    int size = list.size();
    zzdj.zzb(cursor, size, "index");
    this.size =  size;
    this.cursor = cursor;
    this.list = list;
  }

  public final Object getElement(int i) {
    return this.list.get(i);
  }

  @Override
  public final boolean hasNext() {
    return this.cursor < this.size;
  }

  @Override
  public final boolean hasPrevious() {
    return this.cursor > 0;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      // Post-increment returns the element at the cursor, then advances: cursor 0 yields element 0
      // and leaves cursor 1.
      return this.getElement(this.cursor++);
    }
    ErrorReporter.noSuchElement();
    return null;
  }

  @Override
  public final int nextIndex() {
    return this.cursor;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      // Pre-decrement steps back first: cursor 2 yields element 1 and leaves cursor 1.
      return this.getElement(--this.cursor);
    }
    ErrorReporter.noSuchElement();
    return null;
  }

  @Override
  public final int previousIndex() {
    return this.cursor - 1;
  }
}
