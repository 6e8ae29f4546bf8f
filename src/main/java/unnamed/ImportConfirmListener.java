package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * OK of the playlist import dialog: keeps the "overwrite" choice and imports the chosen files, M3U
 * lists (request 100) or a backup (request 101), then runs onFinished.
 */
public final class ImportConfirmListener implements DialogInterface.OnClickListener {
    public final CheckBoxDialogBuilder dialog;
    public final int requestCode;
    public final Activity activity;
    public final ArrayList files;
    public final Runnable onFinished;

    public ImportConfirmListener(CheckBoxDialogBuilder dialog, int requestCode, Activity activity, ArrayList files, Runnable onFinished) {
        this.dialog = dialog;
        this.requestCode = requestCode;
        this.activity = activity;
        this.files = files;
        this.onFinished = onFinished;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean overwrite = dialog.isChecked();
        Prefs.setBoolean("LAST_OVERWRITE_CHECKBOX_STATE_FOR_M3U_IMPORT", overwrite, true);
        PlaylistImportTask task = new PlaylistImportTask(activity, overwrite);
        if (requestCode == 101) {
            Object file = files.get(0);
            task.playlistFile = file instanceof File ? (File) file : new File((String) file);
        } else {
            task.files = files;
        }
        task.onFinished = onFinished;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
