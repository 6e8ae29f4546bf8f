/*
 * Closes the bass-boost button's menu whenever the observed value changes, but only while the
 * button's view exists and is attached to a window. Kind 0 and every other kind run the same
 * steps, so the Boolean that arrives does not change what happens.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleBassBoostButton;

public final class BassBoostVisibilityListener implements ValueCallback2 {
    public final int kind;
    public final ToggleBassBoostButton button;

    public BassBoostVisibilityListener(ToggleBassBoostButton toggleBassBoostButton, int i) {
        this.kind = i;
        this.button = toggleBassBoostButton;
    }

    @Override // unnamed.ValueCallback2
    public final void onChanged(Object obj) {
        int i = this.kind;
        ControllerButton controllerButton = this.button;
        // A value that is not a Boolean makes this cast throw ClassCastException before the view
        // is checked.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                View view = controllerButton.view;
                if (view != null && view.isAttachedToWindow()) {
                    controllerButton.hideMenu();
                }
                return;
            default:
                View view2 = controllerButton.view;
                if (view2 != null && view2.isAttachedToWindow()) {
                    controllerButton.hideMenu();
                }
                return;
        }
    }
}
