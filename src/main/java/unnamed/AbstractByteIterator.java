package unnamed;

import java.util.Iterator;

public abstract class AbstractByteIterator implements Iterator {
    /**
     * Returns the next byte in the iteration.
     */
    public abstract byte nextByte();

    /**
     * Boxes each byte into a Byte on every call.
     */
    final public Object next() {
        return nextByte();
    }

    /**
     * Removal is never supported.
     */
    final public void remove() {
        throw new UnsupportedOperationException();
    }
}
