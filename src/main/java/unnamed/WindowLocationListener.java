/*
 * Global layout callback that stores the text view's window x position and width in the owner and
 * shows the popup again through the owner whenever either has changed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Repositions the popup when the text view's position or width in the window changes.
 */
public final class WindowLocationListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PopupPositioner owner;
    public final TextView textView;
    public final PointF touchPoint;
    public final Activity activity;
    public final View anchorView;

    public WindowLocationListener(PopupPositioner owner, TextView textView, PointF touchPoint, Activity activity, View anchorView) {
        this.owner = owner;
        this.textView = textView;
        this.touchPoint = touchPoint;
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onGlobalLayout() {
        int[] location = new int[2];
        this.textView.getLocationInWindow(location);
        // An x of 0 is skipped; otherwise a change in x or width, say x moving from 40 to 60,
        // updates the stored values and re-shows the popup.
        if (location[0] != 0 && (this.owner.lastTextX != location[0] || this.owner.lastTextWidth != this.textView.getWidth())) {
            // Stored before showPopup, so a later layout pass with the same position and width
            // does nothing.
            this.owner.lastTextX = location[0];
            this.owner.lastTextWidth = this.textView.getWidth();
            float x = this.touchPoint.x;
            this.owner.showPopup(
                this.activity,
                this.anchorView,
                this.touchPoint,
                true
            );
        }
    }
}
