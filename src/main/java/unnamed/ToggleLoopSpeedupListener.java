/*
 * Observer that refreshes a ToggleLoopSpeedupButton when a watched value changes, but only while
 * the button's view is attached.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;

public final class ToggleLoopSpeedupListener implements ValueCallback2 {
    public final int kind;
    public final ToggleLoopSpeedupButton button;

    public ToggleLoopSpeedupListener(ToggleLoopSpeedupButton toggleLoopSpeedupButton, int i) {
        this.kind = i;
        this.button = toggleLoopSpeedupButton;
    }

    @Override
    public final void onChanged(Object obj) {
        ToggleLoopSpeedupButton button = this.button;
        // The cast throws ClassCastException for a non-Boolean value, although the value is not
        // used after it.
        Boolean value = (Boolean) obj;
        // Both kinds act alike: they refresh only when the view exists and is attached to a
        // window, so changes before it is attached or after it is detached are skipped.
        switch (this.kind) {
            case 0: {
                View buttonView = button.view;
                if (buttonView != null && buttonView.isAttachedToWindow()) {
                    button.refresh();
                }
                return;
            }
            default: {
                View buttonView = button.view;
                if (buttonView != null && buttonView.isAttachedToWindow()) {
                    button.refresh();
                }
                return;
            }
        }
    }
}
