/*
 * Holder for a list and a map in final fields, with a shared EMPTY instance built from the JDK
 * empty list and empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ListMapPair {
  public static final ListMapPair EMPTY;

  static {
    EMPTY = new ListMapPair(Collections.EMPTY_LIST, Collections.EMPTY_MAP);
  }

  public final Map map;
  public final List list;

  public ListMapPair(List list, Map map) {
    this.map = map;
    this.list = list;
  }
}
