/*
 * Declares an abstract list base that joins BaseList with the RandomAccess marker and
 * IndexedCollection, adding no members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends BaseList implements RandomAccess, IndexedCollection {
}
