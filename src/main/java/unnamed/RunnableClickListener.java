/*
 * Dialog click listener that runs a stored Runnable when a button is pressed. The type number
 * picks a switch case, but every case, including default, runs the runnable the same way. Neither
 * the type nor the clicked button index changes the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable, int i) {
        // The type is used only to select the switch case in onClick.
        this.type = i;
        this.runnable = runnable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                this.runnable.run();
                return;
            }
            case 1: {
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                this.runnable.run();
                return;
            }
            case 2: {
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                this.runnable.run();
                return;
            }
            default: {
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                this.runnable.run();
                return;
            }
        }
    }
}
