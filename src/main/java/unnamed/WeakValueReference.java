/*
 * Entry whose key goes to the superclass with its hash and reference queue, while the value is
 * kept in a separate volatile field.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public class WeakValueReference extends WeakKeyMapEntry {
  /**
   * Volatile, so a value assigned on one thread is seen by getValue on others; it stays null until
   * assigned.
   */
  public volatile Object value = null;

  public WeakValueReference(int hash, Object key, ReferenceQueue queue) {
    super(hash, key, queue);
  }

  @Override
  public final Object getValue()
  {
    return value;
  }
}
