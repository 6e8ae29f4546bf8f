/*
 * Long-click listener that forwards every long press to the activity's handleLongClick.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;

public final class InAppBillingLongClickListener implements View.OnLongClickListener {
    public final InAppBillingActivity activity;

    public InAppBillingLongClickListener(InAppBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (InAppBillingActivity.initialized) {

        }
        activity.handleLongClick();
        // Returning true marks the long click as consumed, so no click handling follows it.
        return true;
    }
}
