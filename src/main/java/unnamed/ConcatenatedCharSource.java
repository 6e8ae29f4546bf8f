/*
 * Presents several character sources as one, whose text is each source read in iteration order.
 * Emptiness and length walk the sources again on every call, so `sources` must allow repeated
 * iteration. Reading is done by a `MultiReader` built from a fresh iterator.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.io.CharSource;

import java.io.Reader;
import java.util.Iterator;

public final class ConcatenatedCharSource extends CharSource {
    public final Iterable<? extends CharSource> sources;

    @Override
    public final boolean isEmpty() {
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            // Stops at the first non-empty source, so later sources are not queried.
            if (!((CharSource) it.next()).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final long length() {
        long length = 0;
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            length += ((CharSource) it.next()).length();
        }
        return length;
    }

    @Override
    public final Optional<Long> lengthIfKnown() {
        long result = 0;
        Iterator it = this.sources.iterator();
        while (it.hasNext()) {
            Optional<Long> lengthIfKnown = ((CharSource) it.next()).lengthIfKnown();
            // One unknown length makes the total unknown, so it returns absent at once instead of
            // a partial sum.
            if (!lengthIfKnown.isPresent()) {
                return Optional.absent();
            }
            result += lengthIfKnown.get().longValue();
        }
        return Optional.of(result);
    }

    public ConcatenatedCharSource(Iterable<? extends CharSource> sources) {
        // A null iterable is rejected here, so later methods never see a null `sources`.
        this.sources = (Iterable) Preconditions.checkNotNull(sources);
    }

    @Override
    public final Reader openStream() {
        // A new iterator per call means each opened reader starts again from the first source.
        return new MultiReader(this.sources.iterator());
    }

    @Override
    public final String toString() {
        return "CharSource.concat(" + this.sources + ")";
    }
}
