package unnamed;

import java.util.function.Predicate;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleShowWaveViewButton;

/**
 * Kind 1: the control buttons that show or hide the wave view.
 */
public final class ItemPredicate implements Predicate {
    public final int kind;

    public ItemPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object button) {
        return button instanceof ToggleShowWaveViewButton;
    }
}
