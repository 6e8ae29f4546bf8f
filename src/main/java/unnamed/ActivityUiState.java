/*
 * Mutable per-activity holder for the yes and cancel labels, a touch start point and last
 * distance, a dirty flag, and the current mode, pointer, settings, title and label objects.
 */
package unnamed;

import android.app.Activity;

import jp.ne.telriro.ccice.evdafen.R;

public final class ActivityUiState {
    public final Activity activity;
    public final String cancelText;
    public final String confirmText;
    public boolean dirty;
    public float lastDistance;
    public LoopSpeedupDialogListener mode;
    public DialogClickHandler2 pointer;
    public BrowserConfig settings;
    public float startX;
    public float startY;
    public String title;
    public String label;

    public ActivityUiState(Activity activity) {
        this.activity = activity;
        // Both button labels are read once, here, from AppContext.context. That context must
        // already be set when this object is constructed.
        this.confirmText = AppContext.context.getString(R.string.yes);
        this.cancelText = AppContext.context.getString(R.string.cancel);
    }
}
