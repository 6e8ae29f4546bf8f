package unnamed;

import java.util.function.Predicate;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;

/**
 * Stream predicate whose test depends on kind: kind 0 asks the MarkFilter target whether a mark
 * passes; kind 3 takes the equalizer preset whose id is the ToggleEqualizerButton target's.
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
            case 3:
                return ((PlayerState) o).id == ((ToggleEqualizerButton) target).presetId;
            default:
                throw new IllegalStateException("MarkPredicate kind " + kind);
        }
    }
}
