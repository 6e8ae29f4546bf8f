/*
 * An empty ValueReference: get and getEntry return null and clear does nothing, while enqueueTo
 * throws ClassCastException for any queue and entry.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/** Value reference that holds nothing. */
public final class NullReference implements ValueReference {

  public NullReference() {}

  @Override
  public final Object get() {
    return null;
  }

  @Override
  public final HashNode getEntry() {
    return null;
  }

  @Override
  public final ValueReference enqueueTo(
      ReferenceQueue queue, ReferenceEntry entry) {
    throw new ClassCastException();
  }

  @Override
  public final void clear() {}
}
