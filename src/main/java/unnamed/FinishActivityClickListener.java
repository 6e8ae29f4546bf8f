/*
 * Dialog button listener that closes the given processing activity. Both switch branches call
 * finish, so neither the variant value nor the button that was clicked changes the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final SimpleProcessingActivity activity;

    public FinishActivityClickListener(SimpleProcessingActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
