package jp.ne.telriro.ccice.evdafen.mark;

import java.util.function.Function;

/**
 * Kind 0 maps a mark to its id as text (for an SQL id list), kind 1 to its position (for
 * sorting).
 */
public final class MarkComparatorKeyMapper implements Function {
    public final int kind;

    public MarkComparatorKeyMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        Mark m = (Mark) o;
        if (kind == 0) {
            return String.valueOf(m.id);
        }
        return m.absolutePosition;
    }
}
