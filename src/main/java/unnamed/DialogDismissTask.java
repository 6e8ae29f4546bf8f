/*
 * Runnable that acts on a ProgressDialog by action code: code 1 disables the dialog's negative
 * button when it exists, and code 0 or any other code dismisses the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogDismissTask implements Runnable {
	public final ProgressDialog dialog;
	public final int action;

	public DialogDismissTask(final ProgressDialog dialog, final int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		switch (this.action) {
			case 0:
				this.dialog.dismiss();
				break;

			case 1:
				View btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				if (btn != null) btn.setEnabled(false);
				break;

			default:
				this.dialog.dismiss();
				break;
		}
	}
}
