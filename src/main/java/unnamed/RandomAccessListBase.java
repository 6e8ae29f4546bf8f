/*
 * Abstract list base that marks its subclasses as supporting fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends BaseList implements RandomAccess, IndexedCollection {}
