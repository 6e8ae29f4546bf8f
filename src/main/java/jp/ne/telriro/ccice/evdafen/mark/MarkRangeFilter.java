package jp.ne.telriro.ccice.evdafen.mark;

import java.util.function.IntPredicate;

/**
 * Passes the indexes of the store's marks that carry the given id.
 */
public final class MarkRangeFilter implements IntPredicate {
    public final MarkStore store;
    public final int id;

    public MarkRangeFilter(MarkStore store, int id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public final boolean test(int index) {
        return ((Mark) store.marks.get(index)).id == id;
    }
}
