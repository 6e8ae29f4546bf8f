package jp.ne.telriro.ccice.evdafen.mark;

import java.util.function.Predicate;

/**
 * Position tests over marks, for streams in position order (kind 0 is used on the reversed
 * list): kind 0 passes a mark before position whose following range is played, kind 1 any mark
 * after position, kind 2 a mark after position whose following range is played. With
 * ignoreMarkStock the temporary type-1 mark never passes.
 */
public final class MarkTypeMatcher implements Predicate {
    public final int position;
    public final int kind;
    public final boolean ignoreMarkStock;

    public MarkTypeMatcher(int position, int kind, boolean ignoreMarkStock) {
        this.position = position;
        this.kind = kind;
        this.ignoreMarkStock = ignoreMarkStock;
    }

    @Override
    public final boolean test(Object o) {
        Mark m = (Mark) o;
        if (ignoreMarkStock && m.type == 1) {
            return false;
        }
        switch (kind) {
            case 0:
                return m.absolutePosition < position && m.followingRangeState == 1;
            case 1:
                return m.absolutePosition > position;
            default:
                return m.absolutePosition > position && m.followingRangeState == 1;
        }
    }
}
