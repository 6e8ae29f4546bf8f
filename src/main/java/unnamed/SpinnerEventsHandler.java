package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

/** The effector tab's preset spinner events: opening the list needs no action. */
public final class SpinnerEventsHandler implements CustomSpinner.OnSpinnerEventsListener {
    public final int kind;

    public SpinnerEventsHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSpinnerOpened() {
    }
}
