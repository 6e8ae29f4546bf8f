package unnamed;

import android.view.View;

/**
 * Click listener of a controller button: a tap runs the button's action (onRelease).
 */
public final class TapListener implements View.OnClickListener {
    public final int kind;
    public final ControllerButton button;

    public TapListener(int kind, ControllerButton button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        button.onRelease();
    }
}
