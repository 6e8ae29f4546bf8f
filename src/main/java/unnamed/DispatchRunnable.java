/*
 * Runs one small job per instance, chosen by the integer kind and applied to target, which each
 * case casts to the type that case expects. Jobs include loading an interstitial ad, routing a
 * player command to the audio service, toggling UI state, showing a snackbar, toast or progress
 * dialog, and incrementing a counter. The largest case carries out a file move, rename or delete.
 * It then updates MediaStore, the library database, playlists and marks, keeps the current song
 * playing if it was moved, and finally posts a finished progress state. A kind with no matching
 * case makes run do nothing.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.DelayedRefreshListener;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.filer.DirectoryPathView;
import jp.ne.telriro.ccice.evdafen.filer.FileOperation;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import kotlin.text.Regex;

// Runs one of several small tasks, selected by kind, on the given target.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; values such as 0, 1 or 10 match no case and leave run as a no-op.
     */
    public final int kind;
    /**
     * Cast by each case to one concrete type, so a kind paired with a target of another type
     * throws ClassCastException when run executes.
     */
    public final Object target;

    /**
     * Nothing checks that kind and target belong together; a mismatch only surfaces later, inside
     * run.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void run() {
        Object receiver = this.target;
        switch (kind) {
            case 2: {
                // Builds the request from the builder passed as target and starts the load; the
                // result is delivered to a new MultiTypeHelper created with 19.
                final AdRequest request = ((AdRequest.Builder)receiver).build();
                InterstitialAd.load(request, new MultiTypeHelper(19));
                break;
            }
            case 3: {
                final Intent cmdIntent = (Intent)receiver;
                // When the service is already running with a live instance, the command is handled
                // in-process by PlayerCommandHandler instead of being sent through the system
                // again.
                if (AudioPlaybackService.running && AudioPlaybackService.instance != null) {
                    PlayerCommandHandler.handleIntent(cmdIntent);
                } else {
                    // Makes the intent explicit so it starts AudioPlaybackService whatever
                    // component it named before.
                    cmdIntent.setClass(AppContext.context, AudioPlaybackService.class);

                    try {
                        // The platform may refuse a foreground-service start with either
                        // exception; it is recorded to Crashlytics and the command is dropped
                        // rather than crashing the caller.
                        ContextCompat.startForegroundService(AppContext.context, cmdIntent);
                    } catch (IllegalStateException | SecurityException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            }
            case 4: {
                PlayerViews binding = ((AudioWaveFragment)receiver).binding;
                ((WaveView) binding.waveView).setShouldAutoAnimate(true);
                break;
            }
            case 5: {
                final AudioFileStore store = (AudioFileStore) receiver;
                // Only last_position is written, so saveSongInfo resets the stored playback
                // position to 0 and leaves every other column untouched.
                final ContentValues initialValues = new ContentValues();
                initialValues.put("last_position", 0);
                store.saveSongInfo(initialValues);
                break;
            }
            case 6: {
                ((PlayerPrepareTask) ((TaskDispatcher) receiver).secondary).player.updateVisualizer();
                break;
            }
            case 7: {
                EvdafenPlayerMainActivity host = ((FragmentSwitchTask) receiver).activity;
                // Looks the fragment up by tag; if it is not attached, nothing happens.
                TutorialFragment fragment = (TutorialFragment) host.getSupportFragmentManager().findFragmentByTag("TutorialFragment");
                if (fragment != null) {
                    fragment.finishTutorial();
                }
                break;
            }
            case 8: {
                DelayedRefreshListener listener = (DelayedRefreshListener) receiver;
                EvdafenPlayerMainActivity activity = listener.activity;
                ActionClickListener2 action = new ActionClickListener2(1, listener);
                // The snackbar is built on a view looked up by resource id, anchored to a second
                // view so it appears above that view, and its action runs ActionClickListener2
                // with kind 1 and the listener.
                Snackbar snackbar = Snackbar.make(activity.findViewById(2131296488), 2131886368, 0);
                snackbar.setAnchorView(activity.findViewById(2131297086));
                snackbar.setAction(2131886432, action);
                snackbar.show();
                // The activity's field now points at this snackbar, replacing any earlier
                // reference.
                activity.snackbar = snackbar;
                break;
            }
            case 9: {
                final Handler handler = (Handler) receiver;
                final PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                // Only while playback is active does this broadcast a notification update and post
                // MobileAdsInitTask(11) on the same handler 500 ms later; when playback is
                // inactive nothing is scheduled.
                if (controller.isPlaybackActive()) {
                    PlaybackController.sendUpdateNotificationBroadcast();
                    Runnable delayedRefresh = new MobileAdsInitTask(11);
                    handler.postDelayed(delayedRefresh, 500L);
                }
                break;
            }
            case 14: {
                DirectoryPathView view = (DirectoryPathView)receiver;
                // The scroll direction is chosen by the locale's writing direction, so the path
                // view scrolls to one end for right-to-left locales and to the other end
                // otherwise.
                if (FileUtils.isRtlLocale()) {
                    view.fullScroll(17);
                } else {
                    view.fullScroll(66);
                }
                break;
            }
            case 16: {
                EffectorFragment fragment = (EffectorFragment)receiver;
                // Installs the fragment's stored spinnerListener on the preset spinner.
                fragment.presetSpinner.setOnItemSelectedListener(fragment.spinnerListener);
                break;
            }
            case 17: {
                final FileOperation op = (FileOperation) receiver;
                // collected is the operation's own targetFiles list, so directories expanded by
                // collectFilesRecursive and plain files are appended to it directly; it then names
                // every file the later index phase visits.
                ArrayList collected = op.targetFiles;
                for (File file : op.files) {
                    if (file.isDirectory()) {
                        FileLibraryUtil.collectFilesRecursive(collected, file, false);
                    } else {
                        collected.add(file);
                    }
                }
                SongListFileFragment.Mode mode = op.mode;
                if (mode == SongListFileFragment.Mode.MOVE) {
                    // Becomes true when any top-level item's name already exists in workDir,
                    // either as a plain file or as a document file.
                    boolean destinationTaken = false;
                    for (File file : op.files) {
                        File destination = new File(op.workDir.getAbsolutePath() + "/" + file.getName());
                        if (destination.exists()
                                || FileUtils.getDocumentFile(destination, false, false, false) != null) {
                            destinationTaken = true;
                            break;
                        }
                    }
                    // Both storage checks read only op.files[0], so the files array must be
                    // non-empty here.
                    final boolean bothExternal = FileMoveUtil.isExternalStorage(op.files[0].getAbsolutePath())
                            && FileMoveUtil.isExternalStorage(op.workDir.getAbsolutePath());
                    final boolean sameVolume = !FileMoveUtil.isExternalStorage(op.files[0].getAbsolutePath())
                            && WindowUtils.isSameStorage(op.files[0].getAbsolutePath(), op.workDir.getAbsolutePath());
                    // The one-step path needs no name clash and either both paths on external
                    // storage or a non-external source on the same storage as the destination.
                    if (!destinationTaken && (bothExternal || sameVolume)) {
                        // Whole files and folders can be moved in one step
                        int done = 0;
                        for (File file : op.files) {
                            FileUtils.move(file, new File(op.workDir.getAbsolutePath() + "/" + file.getName()));
                            done++;
                            // Progress here counts top-level items, not the individual files
                            // inside folders.
                            op.updateProgress(done, op.files.length, file.getName());
                        }
                    } else {
                        // Move file by file, then recreate the folders and remove emptied source folders
                        File destinationDir = op.workDir;
                        File sourceDir = op.target;
                        ArrayList movedFiles = op.targetFiles;
                        // The tree holds absolute path strings: folders are expanded by
                        // addDirectory, plain files are appended as-is.
                        FileTree tree = new FileTree(false, false);
                        File[] sources = op.files;
                        for (File file : sources) {
                            if (file.isDirectory()) {
                                tree.addDirectory(file);
                            } else {
                                ((ArrayList) tree.files).add(file.getAbsolutePath());
                            }
                        }
                        // Every collected file starts as false and flips to true only once it has
                        // actually been moved; the map later rebuilds targetFiles.
                        HashMap<String, Boolean> moved = new HashMap<>();
                        for (Object entry : movedFiles) {
                            moved.put(((File) entry).getAbsolutePath(), Boolean.FALSE);
                        }
                        int done = 0;
                        for (Object entry : (ArrayList) tree.files) {
                            String path = (String) entry;
                            // The source folder path is quoted and its first occurrence replaced,
                            // e.g. with source /a/src and destination /b, the path /a/src/x.mp3
                            // becomes /b/x.mp3.
                            Pattern sourcePattern = Pattern.compile(Pattern.quote(sourceDir.getAbsolutePath()));
                            String newPath = sourcePattern.matcher(path).replaceFirst(
                                    Matcher.quoteReplacement(destinationDir.getAbsolutePath()));
                            File newFile = new File(newPath);
                            // A file is moved only when nothing exists at its new path; because of
                            // the && order, the move is attempted before the map lookup, so a
                            // moved path missing from the map stays unrecorded.
                            if (!newFile.exists() && FileUtils.getDocumentFile(newFile, false, false, false) == null
                                    && (FileUtils.move(new File(path), new File(newPath))
                                            && moved.containsKey(path))) {
                                moved.put(path, Boolean.TRUE);
                            }
                            done++;
                            // Progress in this loop is measured against the number of file paths
                            // in the tree.
                            op.updateProgress(done, ((ArrayList) tree.files).size(), new File(path).getName());
                        }
                        // Recreates every source folder at the destination with the same prefix
                        // replacement, including folders that held no files.
                        for (Object entry : (ArrayList) tree.directories) {
                            String path = (String) entry;
                            Pattern sourcePattern = Pattern.compile(Pattern.quote(sourceDir.getAbsolutePath()));
                            String newPath = sourcePattern.matcher(path).replaceFirst(
                                    Matcher.quoteReplacement(destinationDir.getAbsolutePath()));
                            FileUtils.ensureDirectory(new File(newPath));
                        }
                        // Each source folder is rescanned; when no files remain in it and deleting
                        // it directly fails, its subfolders are deleted from the end of the list
                        // back to the start. Folders that still hold unmoved files are kept.
                        for (File file : sources) {
                            if (file.isDirectory()) {
                                ((ArrayList) tree.files).clear();
                                ((ArrayList) tree.directories).clear();
                                tree.addDirectory(file);
                                if (((ArrayList) tree.files).size() == 0 && !FileUtils.deleteFile(file)) {
                                    // Remove the leftover folders, deepest first
                                    for (int i = ((ArrayList) tree.directories).size() - 1; i >= 0; i--) {
                                        FileUtils.deleteFile(new File((String) ((ArrayList) tree.directories).get(i)));
                                    }
                                }
                            }
                        }
                        // targetFiles is replaced by only the moved files, in HashMap order, so
                        // the index phase below touches nothing that stayed behind.
                        movedFiles.clear();
                        for (Map.Entry<String, Boolean> entry : moved.entrySet()) {
                            if (entry.getValue()) {
                                movedFiles.add(new File(entry.getKey()));
                            }
                        }
                    }
                } else if (mode == SongListFileFragment.Mode.RENAME) {
                    // Rename treats op.target as the old file and op.workDir as the new one, and
                    // reports progress as 1 out of files.length.
                    FileUtils.renameFile(op.target, op.workDir);
                    op.updateProgress(1, op.files.length, op.workDir.getName());
                } else {
                    // Any mode other than MOVE or RENAME deletes each top-level item.
                    int done = 0;
                    for (File file : op.files) {
                        FileUtils.deleteFile(file);
                        done++;
                        op.updateProgress(done, op.files.length, file.getName());
                    }
                }
                ProgressState progress = op.progress;
                // The progress message is replaced before the per-file index phase starts.
                progress.message = AppContext.context.getString(2131887184);
                int count = op.targetFiles.size();
                int index = 0;
                while (index < count) {
                    File file = (File) op.targetFiles.get(index);
                    // A MarkStore is opened for every file, whichever branch then runs.
                    MarkStore marks = new MarkStore(AppContext.context, file.getAbsolutePath(), true);
                    SongListFileFragment.Mode fileMode = op.mode;
                    // MOVE and RENAME update indexes in the else branch; REMOVE clears marks and
                    // the MediaStore row; any other mode does nothing per file.
                    if (fileMode != SongListFileFragment.Mode.MOVE && fileMode != SongListFileFragment.Mode.RENAME) {
                        if (fileMode == SongListFileFragment.Mode.REMOVE) {
                            marks.checkAll();
                            Context context = AppContext.context;
                            String path = file.getAbsolutePath();
                            // An audio entry takes precedence: the video row is deleted only when
                            // the file has no track info.
                            MyAudioUtil$MediaInfo info = MediaUtil.getMediaInfo(context, path);
                            MyAudioUtil$TrackInfo trackInfo = info.trackInfo;
                            if (trackInfo != null) {
                                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        trackInfo.audioId);
                                context.getContentResolver().delete(uri, null, null);
                            } else {
                                MyVideoUtil.VideoInfo videoInfo = info.videoInfo;
                                if (videoInfo != null) {
                                    Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            videoInfo.videoId);
                                    context.getContentResolver().delete(uri, null, null);
                                }
                            }
                        }
                    } else {
                        // The new location is derived from the file's path relative to op.target
                        // and placed under op.workDir.
                        File newFile = FileMoveUtil.relocate(file, op.target, op.workDir);
                        MyAudioUtil$TrackInfo trackInfo = MediaUtil.getMediaInfo(AppContext.context,
                                file.getAbsolutePath()).trackInfo;
                        if (trackInfo != null) {
                            long audioId = trackInfo.audioId;
                            // A negative audio id is skipped, so MediaStore is updated only for
                            // files it already knows.
                            if (audioId >= 0L) {
                                MediaUtil.updateMediaPath(audioId, AppContext.context, newFile.getAbsolutePath());
                            }
                        }
                        String oldPath = file.getAbsolutePath();
                        String newPath = newFile.getAbsolutePath();
                        SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
                        // Library database work holds FileLibraryUtil.dbLock so it does not interleave
                        // with other index updates.
                        synchronized (FileLibraryUtil.dbLock) {
                            SQLiteDatabase db = helper.getWritableDatabase();
                            long libraryId = -1L;
                            try {
                                // The lookup uses the canonical parent and name of the old path;
                                // if canonicalization throws, libraryId stays -1 and no row is
                                // updated.
                                File canonicalFile = new File(oldPath).getCanonicalFile();
                                Cursor cursor = db.query("evdafen_library",
                                        new String[]{"_id", "file_dir", "file_name"},
                                        "file_dir=? AND file_name=?",
                                        new String[]{canonicalFile.getParent(), canonicalFile.getName()},
                                        null, null, null, null);
                                if (cursor.moveToFirst()) {
                                    // Only the first matching row is used, even if several share
                                    // the same folder and name.
                                    libraryId = cursor.getInt(cursor.getColumnIndex("_id"));
                                }
                                cursor.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The row is rewritten with the new path's parent and name, which are
                            // not canonicalized.
                            if (libraryId >= 0L) {
                                db.beginTransaction();
                                ContentValues values = new ContentValues();
                                File movedFile = new File(newPath);
                                values.put("file_dir", movedFile.getParent());
                                values.put("file_name", movedFile.getName());
                                db.update("evdafen_library", values, "_id=?", new String[]{"" + libraryId});
                                db.setTransactionSuccessful();
                                db.endTransaction();
                            }
                        }
                        // Playlist entries are repointed and marks copied to the new file after
                        // the library row changes.
                        PlayListDatabase.updateTrackPath(file.getAbsolutePath(), newFile.getAbsolutePath(), false);
                        marks.copyMarksTo(newFile);
                    }
                    index++;
                    // Progress in the index phase is measured against targetFiles.
                    op.updateProgress(index, op.targetFiles.size(), file.getName());
                }
                // Holds the top-level items, used below to test whether the current song or
                // playlist was affected.
                File[] handledFiles = op.files;
                Runnable onFinished = op.onFinished;
                // The completion callback runs before the playback check and before the final
                // progress post.
                if (onFinished != null) {
                    onFinished.run();
                }
                PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                ListPosition state = controller.getCurrentTrackPosition();
                TrackList playlist = state.playlist;
                if (playlist != null) {
                    // If the playing song was moved, a list of its new folder is built, the song
                    // is located in it, and playback resumes at the saved position with its
                    // previous playing state.
                    if (op.mode == SongListFileFragment.Mode.MOVE && state.path() != null
                            && FileMoveUtil.containsAny(handledFiles, new String[]{state.path()})) {
                        // Keep playing the moved song from its new place
                        boolean wasPlaying = controller.isPlaybackActive();
                        File movedSong = FileMoveUtil.relocate(new File(Objects.requireNonNull(state.path())),
                                op.target, op.workDir);
                        TrackList newList = MediaItemFactory.create(AppContext.context, 2,
                                new File(movedSong.getAbsolutePath()).getParent(), -1L);
                        int songIndex = newList.indexOfPath(movedSong.getAbsolutePath());
                        int position = controller.getCurrentPosition();
                        controller.playTrackSynced(newList, songIndex, new PlaylistCallback(controller, position, 2),
                                wasPlaying, false);
                    } else if (FileMoveUtil.containsAny(handledFiles, playlist.getPathList())) {
                        controller.reloadPlaylist(true);
                    }
                }
                ProgressState finalProgress = op.progress;
                // The finished flag is set before posting, so observers see completion in the same
                // update.
                finalProgress.finished = true;
                op.progressListener.post(finalProgress);
                break;
            }
            case 21: {
                // the effector page refreshes its controls on the main thread (its player listener)
                ((EffectorFragment) receiver).refreshUi();
                break;
            }
            case 22: {
                // The background task's target must be a FullFunctionPlayer; the toast uses that
                // player's context.
                final FullFunctionPlayer player2 = (FullFunctionPlayer) ((BackgroundTask) receiver).target;
                Context context2 = player2.context;
                Toast.makeText(context2, 2131886766, 0).show();
                break;
            }
            case 24: {
                InAppBillingActivity activity2 = (InAppBillingActivity)receiver;
                // The dialog is shown only while the activity is resumed and neither finishing nor
                // destroyed, because showing a dialog on a dead window can fail.
                if (activity2.resumed && !activity2.isFinishing() && !activity2.isDestroyed()) {
                    View view = new ProgressBar(activity2);
                    // 24 dp is converted to pixels, e.g. 48 px at a density of 2.0.
                    int padding = (int) FileUtils.dpToPx(activity2, 24.0F);
                    view.setPadding(padding, padding, padding, padding);
                    activity2.progressDialog = new AlertDialog.Builder(activity2).setMessage(2131886824).setView(view)
                            .setCancelable(false).create();
                    activity2.progressDialog.setCanceledOnTouchOutside(false);
                    activity2.progressDialog.show();
                }
                break;
            }
            case 25: {
                CounterHolder holder2 = (CounterHolder)receiver;
                // Each run of this kind adds exactly one to the holder's count.
                holder2.count++;
                break;
            }
        }
    }
}
