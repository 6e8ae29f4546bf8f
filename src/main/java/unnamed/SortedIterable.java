/*
 * Iterable that also exposes the Comparator its implementer reports.
 */
package unnamed;

import java.util.Comparator;

public interface SortedIterable extends Iterable {
    Comparator comparator();
}
