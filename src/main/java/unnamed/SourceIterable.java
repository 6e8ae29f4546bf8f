/*
 * Iterable wrapper in which each iterator() call builds a fresh IterableSourceIterator over the
 * same source, so every loop gets its own iterator.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable implements Iterable, MappedCollectionMarker {

    public final IterableSource source;

    public SourceIterable(IterableSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new IterableSourceIterator(this.source);
    }
}
