/*
 * Closes a SimpleProcessingActivity when a dialog is dismissed. The mode chosen at construction
 * decides whether closing depends on the activity's initialized flag.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final SimpleProcessingActivity activity;

    public ActivityDismissListener(SimpleProcessingActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int mode = this.mode;
        SimpleProcessingActivity self = this.activity;
        switch (mode) {
            // Mode 0 finishes the activity only while it is not yet initialized. Any other mode
            // finishes it unconditionally.
            case 0: {
                if (!self.initialized) {
                    self.finish();
                }
                break;
            }
            default: {
                self.finish();
                break;
            }
        }
    }
}
