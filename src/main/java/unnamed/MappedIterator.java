/*
 * Read-only iterator over the iterable inside a MultiIterable's source, which returns each element
 * after passing it through the sequence's Transform. Elements are therefore mapped lazily, one per
 * next() call.
 */
package unnamed;

import java.util.Iterator;

public final class MappedIterator
        implements Iterator,
        MappedCollectionMarker {
    public final MultiIterable source;
    public final Iterator delegate;

    public MappedIterator(MultiIterable transformingSequence) {
        this.source = transformingSequence;
        this.delegate = ((Iterable) ((IterableWrapper) transformingSequence.source).iterable).iterator();
    }

    @Override
    public final void remove() {
        // remove always throws, so the underlying iterable cannot be changed through this
        // iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return ((Transform) this.source.function).invoke(this.delegate.next());
    }
}
