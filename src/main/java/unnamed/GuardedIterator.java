/*
 * Iterator wrapper that forwards hasNext, next and remove, tracking whether next has run so remove
 * can be checked first.
 */
package unnamed;

import java.util.Iterator;

public final class GuardedIterator implements Iterator {
    public final Iterator iterator;
    /**
     * True until the first next call; remove does not set it back.
     */
    public boolean canRemove;

    public GuardedIterator(Iterator iterator) {
        this.iterator = iterator;
        canRemove = true;
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        Object value = iterator.next();
        canRemove = false;
        return value;
    }

    @Override
    public final void remove() {
        // Passes false before any next call and true after one.
        ByteUtils.checkCanRemove(!canRemove);
        iterator.remove();
    }
}
