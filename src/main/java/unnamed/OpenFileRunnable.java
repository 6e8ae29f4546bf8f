package unnamed;

import android.app.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;

/**
 * Opens a shared file on the main thread: kind 0 offers to import a playlist (.m3u8) or backup
 * (.apbak), kind 1 adds an audio file to the library and plays it.
 */
public final class OpenFileRunnable implements Runnable {
    public final RecieveActionViewIntentActivity activity;
    public final String path;
    public final ProgressDialog dialog;
    public final int kind;

    public OpenFileRunnable(RecieveActionViewIntentActivity activity, String path, ProgressDialog dialog, int kind) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (kind == 0) {
            ArrayList<File> files = new ArrayList<>(Arrays.asList(new File(path)));
            PlaylistFragment.showImportDialog(activity, files, path.endsWith(".apbak") ? 101 : 100, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(activity.createMainActivityIntent());
                    activity.finish();
                }
            });
            return;
        }
        activity.addFileToLibrary(path);
        activity.startActivity(activity.createMainActivityIntent());
        activity.finish();
    }
}
