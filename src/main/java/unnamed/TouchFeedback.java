package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a controller button while it is pressed. It never consumes the event, so the click and
 * long-click listeners still run.
 */
public final class TouchFeedback implements View.OnTouchListener {
    public final int kind;

    public TouchFeedback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0f);
        }
        return false;
    }
}
