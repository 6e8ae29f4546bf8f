/*
 * Forwards a dialog cancel to the owning DialogFragment's onCancel, passing the fragment's own
 * current dialog rather than the dialog that raised the event.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // When the fragment holds no dialog, the cancel is dropped.
        if (this.fragment.mDialog != null) {
            this.fragment.onCancel(this.fragment.mDialog);
        }
    }
}
