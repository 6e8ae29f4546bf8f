package unnamed;

import java.util.function.Predicate;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * Stream predicate whose test depends on kind: kind 0 asks the MarkFilter target whether a mark
 * passes. The other kinds belong to the areas that create them.
 */
public final class MarkPredicate implements Predicate {
    public final int kind;
    public final Object target;

    public MarkPredicate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0:
                return ((MarkFilter) target).matches((Mark) o);
            default:
                throw new IllegalStateException("MarkPredicate kind " + kind);
        }
    }
}
