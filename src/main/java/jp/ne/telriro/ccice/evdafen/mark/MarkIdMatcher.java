package jp.ne.telriro.ccice.evdafen.mark;

import java.util.function.Predicate;

/**
 * MarkTypeMatcher's position tests with the temporary type-1 mark always left out; the store's
 * callers pass positions.
 */
public final class MarkIdMatcher implements Predicate {
    public final MarkTypeMatcher matcher;

    public MarkIdMatcher(int position, int kind) {
        this.matcher = new MarkTypeMatcher(position, kind, true);
    }

    @Override
    public final boolean test(Object o) {
        return matcher.test(o);
    }
}
