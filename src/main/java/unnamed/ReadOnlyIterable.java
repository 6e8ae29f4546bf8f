/*
 * Shows an Iterable as a FluentIterable whose iterators reject remove(). Each iterator() call
 * reads the wrapped Iterable afresh, so later changes to it appear, and toString delegates to it.
 */
package unnamed;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterators;

import java.util.Iterator;

public final class ReadOnlyIterable extends FluentIterable {
    public final Iterable iterable;

    public ReadOnlyIterable(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override // java.lang.Iterable, com.google.common.collect.FluentIterable
    public final Iterator iterator() {
        return Iterators.unmodifiableIterator(this.iterable.iterator());
    }

    @Override // java.lang.Object, com.google.common.collect.FluentIterable
    public final String toString() {
        return this.iterable.toString();
    }
}
