/*
 * Handles a file that has been made available for import, in one of two ways chosen by the kind
 * passed at construction. Kind 0 passes the file on to the StoragePermissionTask flow. Any other
 * kind imports the file, builds a track list from the imported copy's folder and starts playing
 * that copy. On that second path a CannotLoadException is reported to the user and to Crashlytics
 * rather than thrown.
 */
package jp.ne.telriro.ccice.evdafen;

import android.net.Uri;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

import unnamed.AckResultListener;
import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.MediaItemFactory;
import unnamed.MediaUtil;
import unnamed.TrackList;

public final class ImportFileHandler {
    /**
     * Selects the branch in handleFile and how target is cast: 0 expects a StoragePermissionTask,
     * any other value a DelayedRefreshListener; a mismatched pair fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ImportFileHandler(int kind, Object data) {
        this.kind = kind;
        this.target = data;
    }

    public final void handleFile(File file) {
        switch (this.kind) {
            case 0: {
                final StoragePermissionTask runnable = (StoragePermissionTask) this.target;
                final EvdafenPlayerMainActivity$25$2 callback = new EvdafenPlayerMainActivity$25$2(runnable, file);
                // Hands the file to EvdafenPlayerMainActivity$25$2 through
                // FileUtils.runWithCallback on the task's activity.
                FileUtils.runWithCallback(runnable.activity, callback);
                return;
            }
            default: {
                // Only the listener's activity is used here, to dismiss its snackbar after
                // playback starts.
                final EvdafenPlayerMainActivity activity = ((DelayedRefreshListener) this.target).activity;
                // Metadata is read from the imported file before import and passed to
                // importFile.
                final MyAudioUtil$MediaInfo mi = MediaUtil.readMediaMetadata(null, null, Uri.fromFile(file));
                try {
                    // importFile returns the destination path; every later step works on that
                    // copy, not on the original file.
                    final String dstPath = RecieveActionViewIntentActivity.importFile(file, file.getName(), mi);
                    TrackList tl = MediaItemFactory.create(AppContext.context, 2, new File(dstPath).getParent(), -1L);
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    // The index comes from tl, while playback gets a second list built with the
                    // same arguments from PlaybackController.appContext; that index points at the
                    // same track only if both builds list the folder in the same order.
                    int index = tl.indexOfPath(dstPath);
                    controller.playTrackSynced(MediaItemFactory.create(PlaybackController.appContext, 2, new File(dstPath).getParent(), -1L), index, null, true, true);
                    if (activity.snackbar != null) {
                        activity.snackbar.dismiss();
                    }
                }
                catch (RecieveActionViewIntentActivity.CannotLoadException e) {
                    // Duration 0 is Toast.LENGTH_SHORT; the exception is also kept in Crashlytics
                    // and the app log.
                    Toast.makeText(AppContext.context, 2131886539, 0).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AckResultListener.logException(e);
                }
            }
        }
    }
}
