/*
 * LiveData observer that hides the equalizer toggle button's menu whenever the observed value
 * changes. The value must be a Boolean, since the cast throws otherwise, but its content is never
 * read, and both modes behave the same.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;

public final class ToggleEqualizerListener
        implements Observer<Object> {
    public final int mode;
    public final ToggleEqualizerButton button;

    public ToggleEqualizerListener(ToggleEqualizerButton toggleEqualizerButton, int n) {
        this.mode = n;
        this.button = toggleEqualizerButton;
    }

    @Override
    public final void onChanged(Object object) {
        int n = this.mode;
        ControllerButton controllerButton = this.button;
        object = (Boolean) object;
        switch (n) {
            default: {
                View controller = controllerButton.view;
                // hideMenu runs only when the button's view is non-null and attached to a window;
                // otherwise the change is dropped.
                if (controller == null) return;
                if (!controller.isAttachedToWindow()) return;
                controllerButton.hideMenu();
                return;
            }
            case 0: {
                View controller = controllerButton.view;
                if (controller == null) return;
                if (!controller.isAttachedToWindow()) return;
                controllerButton.hideMenu();
            }
        }
    }
}
