/*
 * Runs the main activity's file access for the current track through FileUtils.runWithCallback. If
 * that throws SecurityException, it asks RecieveActionViewIntentActivity to import the current
 * path, with an ImportFileHandler of kind 0 pointing back here. It then shows an indeterminate
 * progress dialog and hands the wait to a PendingFileCheckTask on AppContext.executor. Because it
 * builds and shows a dialog, run must be called on the main thread.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.ProgressDialog;

import unnamed.AppContext;
import unnamed.FileUtils;

public final class StoragePermissionTask implements Runnable {
    public final EvdafenPlayerMainActivity activity;

    public StoragePermissionTask(EvdafenPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final EvdafenPlayerMainActivity activity = this.activity;
        try {
            final EvdafenPlayerMainActivity$25$1 handler = new EvdafenPlayerMainActivity$25$1(this);
            FileUtils.runWithCallback(activity, handler);
        }
        catch (SecurityException e) {
            // The path is read once, so the import request and the later result check compare the
            // same string.
            final String expectedPath = activity.player.currentPath;
            RecieveActionViewIntentActivity.requestImport(activity, expectedPath, new ImportFileHandler(0, this));
            // The dialog is built on the static EvdafenPlayerMainActivity.instance rather than on
            // this task's activity field.
            final ProgressDialog progressDialog = new ProgressDialog(EvdafenPlayerMainActivity.instance);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage((CharSequence)activity.getString(2131886172));
            progressDialog.show();
            AppContext.executor.execute(new PendingFileCheckTask(this, expectedPath, progressDialog));
        }
    }
}
