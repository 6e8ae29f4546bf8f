/*
 * Change callback that closes a ToggleReverbButton's menu whenever its view exists and is attached
 * to a window; position 0 and every other position do the same thing.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleReverbButton;

public final class ReverbToggleCallback implements ValueCallback2 {
    public final int position;
    public final ToggleReverbButton button;

    public ReverbToggleCallback(ToggleReverbButton button2, int position2) {
        this.position = position2;
        this.button = button2;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-Boolean argument throws ClassCastException before any branch runs.
        Boolean value = (Boolean) obj;
        switch (this.position) {
            case 0:
                ToggleReverbButton button2 = this.button;
                // With a null or detached view, the change is ignored.
                if (button2.view != null && button2.view.isAttachedToWindow()) {
                    button2.hideMenu();
                    return;
                }
                return;
            default:
                ToggleReverbButton button3 = this.button;
                if (button3.view != null && button3.view.isAttachedToWindow()) {
                    button3.hideMenu();
                    return;
                }
                return;
        }
    }
}
