/*
 * Runs off the main thread after an import request, waiting until RecieveActionViewIntentActivity
 * no longer reports an import in progress. It then checks whether the import's pending result
 * belongs to the URI this task was started for. On a match, the imported file goes to
 * EvdafenPlayerMainActivity$25$3 through a DispatchRunnable2 posted to the main thread together
 * with the progress dialog. Otherwise a "file not found" toast is shown and the dialog is
 * dismissed. All UI work is posted to the main thread.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import unnamed.AckResultListener;
import unnamed.AppContext;
import unnamed.DialogDismissTask;
import unnamed.DispatchRunnable2;
import unnamed.PayloadHolder;

public final class PendingFileCheckTask implements Runnable {
    /**
     * The path string captured when the import was requested, compared against the result's
     * Uri.toString().
     */
    public final String expectedUri;
    public final ProgressDialog progressDialog;
    public final StoragePermissionTask owner;

    public PendingFileCheckTask(StoragePermissionTask o, String expectedUri, ProgressDialog progressDialog) {
        this.owner = o;
        this.expectedUri = expectedUri;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // The Boolean is unboxed directly, so importRunning must hold a non-null value whenever
        // this runs.
        final boolean importRunning = (Boolean) RecieveActionViewIntentActivity.importRunning.getValue();
        if (importRunning) {
            // The flag is checked again every 100 ms; a flag that stays true keeps this executor
            // thread here indefinitely.
            while ((Boolean) RecieveActionViewIntentActivity.importRunning.getValue()) {
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException e) {
                    AckResultListener.logException(e);
                    // On interrupt the task returns at once, so neither branch below runs.
                    return;
                }
            }
        }
        final PayloadHolder result = RecieveActionViewIntentActivity.pendingResult;
        final ProgressDialog dialog = this.progressDialog;
        // A missing result or a result for another URI both take the "not found" path; a match
        // requires state to be a Uri and payload a File.
        if (result != null && ((Uri) result.state).toString().equals(this.expectedUri)) {
            final File file = (File) result.payload;
            final StoragePermissionTask owner = this.owner;
            final EvdafenPlayerMainActivity$25$3 handler = new EvdafenPlayerMainActivity$25$3(owner, file);
            AppContext.postToMainThread(new DispatchRunnable2(4, owner, handler, dialog));
        }
        else {
            AppContext.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                }
            });
            AppContext.postToMainThread(new DialogDismissTask(dialog, 0));
        }
    }
}
