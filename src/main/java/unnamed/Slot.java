/*
 * Immutable triple that binds a key, a value and an integer index.
 */
package unnamed;

public final class Slot {
  public final SlotKey key;
  public final mh1 value;
  public final int index;

  public Slot(SlotKey key, mh1 value, int index) {
    this.key = key;
    this.value = value;
    this.index = index;
  }
}
