/*
 * Callback that, when a value change arrives, hides the balance button's menu if its controller
 * view is still attached to a window. Module 1 and every other module run the same steps. The
 * incoming value is cast to Boolean, so it must be a Boolean or null or the cast throws.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BalanceRButton;

public final class BalanceButtonListener implements ValueCallback2 {
    public final int module;
    public final BalanceRButton button;

    public BalanceButtonListener(BalanceRButton button, int module) {
        this.module = module;
        this.button = button;
    }
    @Override
    public final void onChanged(Object value) {
        switch (module) {
            default: {
                Boolean shown = (Boolean) value;
                ControllerButton target = this.button;
                // The null check and the attachment check keep hideMenu from running when there is
                // no controller or it has left the window.
                if (target.controller != null && target.controller.isAttachedToWindow()) {
                    target.hideMenu();
                }

                return;
            }

            case 1: {
                Boolean shown = (Boolean) value;
                ControllerButton target = this.button;
                if (target.controller != null && target.controller.isAttachedToWindow()) {
                    target.hideMenu();
                }

                return;
            }
        }
    }
}
