package unnamed;

import java.util.function.Predicate;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * Kind 8: the regular marks (type 2), whose following range the range button can switch.
 */
public final class FrsMarkFilter implements Predicate {
    public final int kind;

    public FrsMarkFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object mark) {
        return ((Mark) mark).type == 2;
    }
}
