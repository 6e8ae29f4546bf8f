/*
 * Map-like contract over untyped keys and values, with set views and iteration from a seed.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public interface MapView {
    Set entrySet();
    Set keySet();
    Set valueSet();
    Object get(Object object);
    Object remove(Object obj);

    Object put(Object key, Object obj);

    void discard(Object object);

    Iterator iterator(Object seed);

    void replace(Object first, Object second);
}
