/*
 * Wraps a source sequence, passing 3 and that sequence to the base class; each iterator call wraps
 * the stored sequence in a new SourceSequenceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class WindowedSequence extends AbstractSourceIterable {
    public final SourceSequence sequence;

    public WindowedSequence(SourceSequence sequence) {
        super(3, sequence);
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return new SourceSequenceIterator(sequence);
    }
}
