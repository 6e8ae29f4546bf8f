package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * The silence detection dialog's cancel button (kind 3): closes the dialog unless detection is
 * running.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final SilenceDetectDialog dialog;
    public final AlertDialog alertDialog;

    public ViewClickAction(int kind, SilenceDetectDialog dialog, AlertDialog alertDialog) {
        this.kind = kind;
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        if (!dialog.busy) {
            alertDialog.dismiss();
        }
    }
}
