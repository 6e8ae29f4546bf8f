/*
 * Iterator over exactly one value: hasNext stays true until next has returned the value once.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzeb;

public final class SingletonIterator extends zzeb {
  public final Object value;
  public boolean consumed;

  public SingletonIterator(Object value) {
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    if (!consumed) {
      return true;
    }
    return false;
  }

  @Override
  public final Object next() {
    if (!consumed) {
      consumed = true;
      return this.value;
    }
    // Any later call goes to Performance.throwNoSuchElement instead of returning the value again.
    Performance.throwNoSuchElement();
    return null;
  }
}
