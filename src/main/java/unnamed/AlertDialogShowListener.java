/*
 * Installs the dialog's button handlers once it is shown: the negative button (-2) gets a
 * ViewClickAction with code 3, and the positive button (-1) a DialogClickListener with code 1,
 * both tied to the same SilenceDetectDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final SilenceDetectDialog controller;

    public AlertDialogShowListener(AlertDialog alertDialog, SilenceDetectDialog silenceDetectDialog) {
        this.alertDialog = alertDialog;
        this.controller = silenceDetectDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Setting a listener on the Button itself replaces AlertDialog's default handling, so a
        // click no longer dismisses the dialog on its own.
        this.alertDialog.getButton(-2).setOnClickListener(new ViewClickAction(3, this.controller, this.alertDialog));
        this.alertDialog.getButton(-1).setOnClickListener(new DialogClickListener(this.controller, 1));
    }
}
