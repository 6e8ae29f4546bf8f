/*
 * Each instance stores a kind code and three untyped slots (target, payload, extra), and run casts
 * the slots to the types that kind expects before doing its task. The tasks are: loading a banner
 * ad, exporting marks, sharing files, playing one uri, finishing an imported file, and writing and
 * sharing a JSON backup. Several kinds hand work to the main thread. Kind 13 posts a kind 14
 * instance there, and kinds 11 and 13 post DialogDismissTask instances so the progress dialog is
 * dismissed there.
 */
package unnamed;


import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;


import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.Backup;
import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.ButtonLayout;
import jp.ne.telriro.ccice.evdafen.ButtonLayoutBakcup;
import jp.ne.telriro.ccice.evdafen.ImportFileHandler;
import jp.ne.telriro.ccice.evdafen.OrderDataBackup;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.StoragePermissionTask;
import jp.ne.telriro.ccice.evdafen.filer.FileOrderStore;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;


// Runs one of several deferred tasks, selected by kind.
public final class DispatchRunnable2 implements Runnable {
    /**
     * Picks the case in run. The constructor that takes SimpleProcessingActivity always sets it to
     * 15.
     */
    public final int kind;
    /**
     * Each case casts these to its own types, so slots that do not match the kind fail with
     * ClassCastException when run executes.
     */
    public final Object target, payload, extra;

    public DispatchRunnable2(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds the backup task: the target activity's UI thread gets the last step, the payload maps
     * Backup.Type keys to Boolean choices, and the extra is the progress dialog.
     */
    public DispatchRunnable2(SimpleProcessingActivity target, SimpleProcessingActivity activity, HashMap payload, ProgressDialog extra) {
        this.kind = 15;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kinds 0, 1, 3, 4 and 11 to 15 run here; any other kind does nothing (the library kinds are in
     * DispatchRunnable2LibraryCases, out of the build).
     */
    @Override
    public final void run() {
        String message;
        // Set only by kind 15, to the folder the backup file goes in.
        String dirPath;

        switch (this.kind) {
            // The request is loaded only while the activity is neither finishing nor destroyed, so
            // a delayed post that arrives after the screen has closed does nothing.
            // ColorRangeHelper(18) is passed as the load callback.
            case 0:
                Activity activity = (Activity) this.target;
                AdView adView = (AdView) this.payload;
                BannerAdRequest request = (BannerAdRequest) this.extra;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                adView.loadAd(request, new ColorRangeHelper(18));
                return;
            // Same as kind 0, except the request is built from the builder when the task runs
            // rather than when it is queued.
            case 1:
                Activity activity2 = (Activity) this.target;
                AdView adView2 = (AdView) this.payload;
                BannerAdRequest.Builder builder = (BannerAdRequest.Builder) this.extra;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                adView2.loadAd(builder.build(), new ColorRangeHelper(18));
                return;
            // Exports the callback's checked files as marks in the given format, using the
            // fragment's activity as context.
            case 3:
                MarkSelectionCallback callback = (MarkSelectionCallback) this.target;
                MarkFileFragment fragment = (MarkFileFragment) this.payload;
                SimpleProcessingActivity.MarkFormat markFormat = (SimpleProcessingActivity.MarkFormat) this.extra;
                callback.getCheckedFilesAsMinMarks();
                SimpleProcessingActivity.exportMarks(fragment.getActivity(), callback.getCheckedFilesAsMinMarks(), markFormat);
                return;
            // Shares the listed files through the task's main activity, then dismisses the
            // progress dialog.
            case 4:
                StoragePermissionTask storagePermissionTask = (StoragePermissionTask) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                Dialog dialog = (ProgressDialog) this.extra;
                EvdafenPlayerMainActivity evdafenPlayerMainActivity = storagePermissionTask.activity;
                EvdafenPlayerMainActivity evdafenPlayerMainActivity2 = EvdafenPlayerMainActivity.instance;
                FileUtils.shareFiles(evdafenPlayerMainActivity, arrayList);
                dialog.dismiss();
                return;
            // Plays a single uri. It first tries to open the uri, then posts the dialog dismissal,
            // rewrites the queue playlist with removeTracks and then addTrackFromUri, and starts
            // playing its first track.
            case 11:
                BaseFragment baseFragment = (BaseFragment) this.target;
                Uri uri = (Uri) this.payload;
                ProgressDialog progressDialog = (ProgressDialog) this.extra;
                baseFragment.getClass();
                Context context = AppContext.context;
                // The open check is skipped when the app context or the uri is null, and playback
                // still goes ahead.
                if (context != null && uri != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    // Opens the uri and closes it right away; failures are ignored
                    try {
                        InputStream stream = contentResolver.openInputStream(uri);
                        try {
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (Exception e2) {
                        } catch (Throwable th5) {
                            throw th5;
                        }
                    } catch (Exception e3) {
                    }
                }
                AppContext.postToMainThread(new DialogDismissTask(progressDialog, 1));
                PlayListDatabase.removeTracks(StandardPlayList.QUEUE_LIST_ID, null);
                PlayListDatabase.addTrackFromUri(StandardPlayList.QUEUE_LIST_ID, uri, 1);
                TrackList playList = MediaItemFactory.create(baseFragment.requireContext(), 3, null, StandardPlayList.QUEUE_LIST_ID);
                PlaybackController playbackController = PlaybackController.getInstance(AppContext.context);
                // Index 0 is the first track of the rewritten queue. The AudioFileStore of kind 8
                // holding the fragment, controller and dialog is passed as the callback argument.
                playbackController.playTrackSynced(playList, 0, new AudioFileStore(8, baseFragment, playbackController, progressDialog), false, true);
                return;
            // Acts only while the fragment's getActivity is non-null. When it is null, nothing
            // starts and the dialog is left open.
            case 12:
                AudioFileStore audioFileStore = (AudioFileStore) this.target;
                PlaybackController playbackController2 = (PlaybackController) this.payload;
                Dialog dialog2 = (ProgressDialog) this.extra;
                BaseFragment baseFragment2 = (BaseFragment) audioFileStore.payload;
                if (baseFragment2.getActivity() != null) {
                    playbackController2.startPlayback();
                    androidx.fragment.app.FragmentActivity hostActivity = baseFragment2.requireActivity();
                    Intent intent = new Intent(hostActivity, EvdafenPlayerMainActivity.class);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the player activity already
                    // runs in the task, the activities above it are finished instead of a new one
                    // being stacked.
                    intent.setFlags(67108864);
                    baseFragment2.launchActivity(intent);
                    dialog2.dismiss();
                    return;
                }
                return;
            // Calls Thread.sleep, so it must run off the main thread. All UI work is posted back
            // to the main thread.
            case 13:
                String expectedUri = (String) this.target;
                ProgressDialog dialog3 = (ProgressDialog) this.payload;
                ImportFileHandler importFileHandler = (ImportFileHandler) this.extra;
                PayloadHolder pending = RecieveActionViewIntentActivity.pendingResult;
                // Waits up to 20 seconds while the copy is still running
                if (((Boolean) RecieveActionViewIntentActivity.importRunning.d()).booleanValue()) {
                    int waited = 0;
                    // waited counts 100 ms sleeps. The loop ends when the flag clears or when
                    // waited reaches 200, because 200 × 100 = 20000.
                    while (((Boolean) RecieveActionViewIntentActivity.importRunning.d()).booleanValue() && waited * 100 < 20000) {
                        try {
                            Thread.sleep(100L);
                            waited++;
                        } catch (InterruptedException e4) {
                            FirebaseCrashlytics.getInstance().recordException(e4);
                            return;
                        }
                    }
                }
                // Succeeds only when a pending result exists, the copy has finished, and the
                // result's uri string equals expectedUri. The copied file then goes to kind 14 on
                // the main thread.
                if (pending != null && !((Boolean) RecieveActionViewIntentActivity.importRunning.d()).booleanValue() && ((Uri) pending.state).toString().equals(expectedUri)) {
                    AppContext.postToMainThread(new DispatchRunnable2(14, importFileHandler, (File) pending.payload, dialog3));
                    return;
                }
                // A timeout also lands here, because the flag is still true. The user sees a
                // toast, the dialog is dismissed, and the failure is reported.
                AppContext.postToMainThread(() -> Toast.makeText(AppContext.context, jp.ne.telriro.ccice.evdafen.R.string.file_not_found, Toast.LENGTH_SHORT).show());
                AppContext.postToMainThread(new DialogDismissTask(dialog3, 2));
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Failed To Copy Imported File"));
                return;
            // Hands the copied file to the import handler, then dismisses the dialog.
            case 14:
                ImportFileHandler importFileHandler2 = (ImportFileHandler) this.target;
                File file = (File) this.payload;
                Dialog dialog4 = (ProgressDialog) this.extra;
                PayloadHolder pending2 = RecieveActionViewIntentActivity.pendingResult;
                importFileHandler2.handleFile(file);
                dialog4.dismiss();
                return;
            // Each section is built only when the map holds TRUE for its Backup.Type. Missing keys
            // default to FALSE, so unselected sections stay null in BackupData.
            case 15:
                Activity activity3 = (Activity) this.target;
                HashMap map = (HashMap) this.payload;
                ProgressDialog progressDialog2 = (ProgressDialog) this.extra;
                int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
                EvdafenMarkInfo markInfo = ColorMath.areEqual(map.getOrDefault(Backup.Type.Mark, Boolean.FALSE), Boolean.TRUE) ? new Backup().buildMarkInfo(MarkStore.getAllMinMarks()) : null;
                // Each playlist record becomes a StandardPlayList built from its offset and label.
                PlaylistStorage playlistInfo = ColorMath.areEqual(map.getOrDefault(Backup.Type.Playlist, Boolean.FALSE), Boolean.TRUE) ? new Backup().buildPlaylistBackup(new ArrayList((Collection) AudioLibrary.getInstance(AppContext.context).getPlaylists(null, true, true).stream().map(record -> new StandardPlayList(((EntryRecord) record).offset, AppContext.context, ((EntryRecord) record).label)).collect(Collectors.toList()))) : null;
                OrderDataBackup orderDataBackup = null;
                if (ColorMath.areEqual(map.getOrDefault(Backup.Type.OrderOfFiles, Boolean.FALSE), Boolean.TRUE)) {
                    orderDataBackup = new OrderDataBackup();
                    orderDataBackup.setOrderData(new FileOrderStore(Objects.requireNonNull(AppContext.context)).loadAllOrderedDirs());
                }
                ButtonLayoutBakcup buttonLayoutBackup = null;
                if (ColorMath.areEqual(map.getOrDefault(Backup.Type.ButtonLayout, Boolean.FALSE), Boolean.TRUE)) {
                    buttonLayoutBackup = new ButtonLayoutBakcup();
                    ButtonLayout buttonLayout = new ButtonLayout();
                    buttonLayout.setColumnCount(Prefs.getIntByKey(6, "PREF_KEY_COL_NUM"));
                    buttonLayout.setButtons((ArrayList) Prefs.deserialize("pref_key_control_buttons", new ArrayList()));
                    buttonLayoutBackup.getLayouts().add(buttonLayout);
                    buttonLayout.refresh();
                }
                // The name is the timestamp as year, month, day, underscore, then hours, minutes
                // and seconds, which keeps successive backups apart to the second.
                String fileName = "evdafen_backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".json";
                String json = new Gson().toJson(new BackupData(markInfo, playlistInfo, orderDataBackup, buttonLayoutBackup), BackupData.class);
                // Below API 30 the file goes to the shared external storage folder. From API 30 on
                // it goes to the app's external cache folder. Both use a Mark subfolder.
                if (Build.VERSION.SDK_INT < 30) {
                    dirPath = AppContext.getExternalStorageDir().getAbsolutePath() + "/Mark";
                } else {
                    dirPath = AppContext.context.getExternalCacheDir().getAbsolutePath() + "/Mark";
                }
                File backupDir = new File(dirPath);
                String path = backupDir.getAbsolutePath() + "/" + fileName;
                File backupFile = new File(path);
                FileUtils.writeTextFile(backupFile, json);
                SimpleProcessingActivity.shareFile(backupFile);
                // SwitchRunnable kind 7 gets the activity and dialog on the UI thread after the
                // file has been written and shared.
                activity3.runOnUiThread(new SwitchRunnable(7, activity3, progressDialog2));
                return;
            default:
                // Kinds 2, 5 to 10, 16, 17 and the rest are in DispatchRunnable2LibraryCases.
                return;
        }
    }
}
