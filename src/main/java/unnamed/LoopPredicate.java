package unnamed;

import java.util.function.Predicate;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;

/**
 * Kind 7: the control buttons that set the speed-up per loop.
 */
public final class LoopPredicate implements Predicate {
    public final int kind;

    public LoopPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object button) {
        return button instanceof ToggleLoopSpeedupButton;
    }
}
