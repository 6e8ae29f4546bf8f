package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;

/**
 * A shared file could not be imported (SharedUriImportTask's codes: 1 unreadable, 2 empty, 3 not
 * enough free space, 4 not resolvable, 5 no path): the user is told and the main screen opens.
 * Code 5 only closes the progress, because a choice list or a message already shows.
 */
public final class ImportErrorRunnable implements Runnable {
    public final RecieveActionViewIntentActivity activity;
    public final ProgressDialog dialog;
    public final int code;

    public ImportErrorRunnable(RecieveActionViewIntentActivity activity, ProgressDialog dialog, int code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (code == 5) {
            return;
        }
        Toast.makeText(activity, code == 3 ? R.string.notEnoughFreeSpace : R.string.openFileFailed, Toast.LENGTH_LONG).show();
        activity.startActivity(activity.createMainActivityIntent());
        activity.finish();
    }
}
