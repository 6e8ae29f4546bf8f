package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Set;

/**
 * A map whose keys are fixed by an ImmutableMap from key to index. Values are read and written by
 * index through the subclass.
 */
public abstract class ImmutableMapView extends EntryIteratorMap {

  public final ImmutableMap map;

  public ImmutableMapView(ImmutableMap map) {
    this.map = map;
  }

  @Override
  public final Iterator iterator() {
    // Iterates by index over map.size() entries.
    return new IndexedElementView(map.size(), 1, this);
  }

  @Override
  public final boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  @Override
  public final Object get(Object key) {
    // An absent key gives null, just as a stored null value does.
    Integer index = (Integer) map.get(key);
    return (index == null) ? null : getValueAt(index);
  }

  @Override
  public final boolean isEmpty() {
    return map.isEmpty();
  }

  @Override
  public final Set keySet() {
    return map.keySet();
  }

  @Override
  public Object put(Object key, Object value) {
    // put can only replace values of existing keys. An unknown key throws, naming getName() and
    // the full key set.
    Integer index = (Integer) map.get(key);
    if (index != null) {
      return setValueAt(index, value);
    } else {
      throw new IllegalArgumentException(getName() + " " + key + " not in " + map.keySet());
    }
  }

  @Override
  public final Object remove(Object key) {
    // The key set is fixed by the ImmutableMap, so removal and clearing are unsupported.
    throw new UnsupportedOperationException();
  }

  @Override
  public final int size() {
    return map.size();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  /** Gets the name of the keys, used in exception messages. */
  public abstract String getName();

  /** Gets the value at the given index. */
  public abstract Object getValueAt(int index);

  /** Sets the value at the given index. */
  public abstract Object setValueAt(int index, Object value);
}
