/*
 * Navigable key-set view that answers every query by delegating to the backing map's key methods.
 * The map passed in must be a NavigableMap, because map() casts to it. The navigation methods and
 * views come straight from that map, so changes write through. The SortedSet overloads use
 * lower-inclusive, upper-exclusive bounds.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public class MapNavigableKeySet extends SortedMapKeySet implements NavigableSet {
  public MapNavigableKeySet(Map map) {
    super(map);
  }

  @Override
  public NavigableMap<Object, Object> map() {
    // A map that is not a NavigableMap throws ClassCastException here on the first query.
    return (NavigableMap)map;
  }

  @Override 
  public Object lower(Object key) {
    // For keys {1, 3, 5}: lower(3) is 1, floor(3) is 3, ceiling(4) is 5, and higher(5) is null.
    return map().lowerKey(key);
  }

  @Override 
  public Object floor(Object key) {
    return map().floorKey(key);
  }

  @Override public Object ceiling(Object key) {
    return map().ceilingKey(key);
  }

  @Override public Object higher(Object key) {
    return map().higherKey(key);
  }

  @Override public Object pollFirst() {
    // Removes the first entry from the map; Maps.keyOrNull turns an empty map's null entry into a
    // null result.
    return Maps.keyOrNull(map().pollFirstEntry());
  }

  @Override public Object pollLast() {
    return Maps.keyOrNull(map().pollLastEntry());
  }

  @Override
  public NavigableSet<Object> descendingSet() {
    return map().descendingKeySet();
  }

  @Override public Iterator<Object> descendingIterator() {
    return descendingSet().iterator();
  }

  @Override
  public NavigableSet<Object> subSet(
      Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
    // The returned set is the submap's key view, so adding through it fails and removing deletes
    // the entry from this map.
    return map().subMap(fromElement, fromInclusive, toElement, toInclusive).navigableKeySet();
  }

  @Override
  public NavigableSet<Object> headSet(Object toElement, boolean inclusive) {
    return map().headMap(toElement, inclusive).navigableKeySet();
  }

  @Override
  public NavigableSet<Object> tailSet(Object fromElement, boolean inclusive) {
    return map().tailMap(fromElement, inclusive).navigableKeySet();
  }

  @Override public SortedSet<Object> subSet(Object fromElement, Object toElement) {
    // Following the SortedSet rule, from is inclusive and to is exclusive: on {1, 3, 5}, subSet(1,
    // 5) gives {1, 3}.
    return subSet(fromElement, true, toElement, false);
  }

  @Override public SortedSet<Object> headSet(Object toElement) {
    // The bound is excluded, so headSet(3) on {1, 3, 5} gives {1}.
    return headSet(toElement, false);
  }

  @Override public SortedSet<Object> tailSet(Object fromElement) {
    // The bound is included, so tailSet(3) on {1, 3, 5} gives {3, 5}.
    return tailSet(fromElement, true);
  }
}
