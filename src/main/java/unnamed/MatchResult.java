/*
 * Exposes the groups of a regex match as a collection read from the Matcher in store.primary. Size
 * counts group 0 plus every capturing group, so it is never empty. Iteration maps the indices 0
 * through size-1 to getGroup, which yields null for a group that did not take part.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchResult extends AbstractCollectionBase {
    public final AudioFileStore store;

    public MatchResult(AudioFileStore audioFileStore) {
        this.store = audioFileStore;
    }

    public final MatchGroup getGroup(int i) {
        AudioFileStore audioFileStore = this.store;
        Matcher matcher = (Matcher) audioFileStore.primary;
        IndexRange b = RangeUtils.until(matcher.start(i), matcher.end(i));
        // A group that did not take part in the match has a negative start
        if (b.first >= 0) {
            // A group that took part has a non-null text, so requireNonNull documents that
            // invariant.
            String group = matcher.group(i);
            Objects.requireNonNull(group);
            return new MatchGroup(group, b);
        }
        return null;
    }

    /**
     * Example: for the pattern "(a)|(b)" matching "b", groupCount is 2, so the size is 3 and group
     * 1 comes back null.
     */
    @Override
    public final int getSize() {
        return ((Matcher) this.store.primary).groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-MatchGroup object can never be an element. Null is let through, because absent
        // groups appear as null.
        if (obj != null && !(obj instanceof MatchGroup)) {
            return false;
        }
        return super.contains((MatchGroup) obj);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        // For two capturing groups, the range is 0 to 2.
        IndexRange indices = new IndexRange(0, getSize() - 1, 1);
        RangeSequence indexSeq = new RangeSequence(0, indices);
        GroupMapper mapper = new GroupMapper(1, this);
        MappingSequence seq = new MappingSequence(indexSeq, mapper, 2);
        return new MappedIterator(seq);
    }
}
