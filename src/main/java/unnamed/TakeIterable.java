/*
 * Pairs a sequence with a count and hands iteration to a new TakeIterator on each iterator call.
 */
package unnamed;

import java.util.Iterator;

public final class TakeIterable implements ElementSequence {
    public final int count;
    public final ElementSequence sequence;

    public TakeIterable(ElementSequence elementSequence, int i) {
        if (i >= 0) {
            this.sequence = elementSequence;
            this.count = i;
            return;
        }
        // A negative count ends construction with an exception, so no instance ever holds a
        // negative count.
        ProtoRegistryFunctions.throwIllegalArgumentWithChar(i, 46, "count must be non-negative, but was ");
        throw null;
    }

    @Override
    public final Iterator iterator() {
        return new TakeIterator(this);
    }
}
