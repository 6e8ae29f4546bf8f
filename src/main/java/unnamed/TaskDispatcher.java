/*
 * Multiplexes many unrelated callbacks onto one class: each constructor records an integer kind
 * and fills two untyped slots, and each interface method or helper casts those slots to the
 * objects its role needs. The largest path runs when a player finishes preparing. It restores
 * saved position, speed, pitch and A-B loop bounds, arms a history timer, notifies listeners, may
 * start playback and checks the file against the library table. The failure path of the same
 * preparation either skips ahead, retries on another engine or reports the error. Other roles
 * cover span filtering, seek bar drawable tiling, work state propagation, dependency queries, a
 * file lock and favorite-directory edits. Some methods fill a slot lazily, so one instance carries
 * state across calls.
 */
package unnamed;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.os.CancellationSignal;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$PlayerType;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

/**
 * Each instance handles one of several roles, picked by its constructor and recorded in kind.
 * primary and secondary hold that role's objects, and every method casts them to the types its
 * role expects. Calling a method on an instance built by a different constructor fails with a
 * ClassCastException. The library roles that need library internals are in
 * TaskDispatcherLibraryCases, out of the build.
 */
public class TaskDispatcher
        implements BasePlayer.PrepareListener, FullFunctionPlayer.FadeTask.FadeCallback, ViewCallback, PreferenceChangeListener, CancellationSignal.OnCancelListener, ResultCallback2, StringListener, FidListenerHandle {

    /**
     * The order matters: applySeekBarDrawables reads index 0 as the indeterminate drawable and
     * index 1 as the progress drawable.
     */
    public static final int[] progressAttrs = {
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Published constants for the work-state role; propagateResult completes its future only for
     * SUCCESS and FAILURE values.
     */
    public static final Operation.State.SUCCESS SUCCESS = Operation.SUCCESS;
    /**
     * The int constructor's default branch passes this value first, so a new work-state instance
     * starts in progress with its future still incomplete.
     */
    public static final Operation.State.IN_PROGRESS PENDING = Operation.IN_PROGRESS;

    /**
     * Read only by onEvent and onPreferenceChange to pick a branch; every other method goes by the
     * slot types alone.
     */
    public final int kind;
    /**
     * Its meaning depends on the constructor: an editor, a seek bar, a database, a file channel, a
     * span holder, a color array and so on.
     */
    public Object primary;
    /**
     * The partner object for primary, such as the prepare task, the lock, the future or the first
     * bitmap seen; some roles leave it null.
     */
    public Object secondary;

    /**
     * Kind 20: attaches a text watcher to the editor and installs a process-wide editable factory
     * on it.
     */
    public TaskDispatcher(EditText editText) {
        this.kind = 20;
        this.primary = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        secondary = watcher;
        editText.addTextChangedListener(watcher);
        // The shared editable factory is created lazily, once per process
        if (WatcherEditableFactory.instance == null) {
            // Double-checked creation: the outer test skips the lock once the factory exists, and
            // the inner test stops two racing threads from each building one.
            Object lock = WatcherEditableFactory.LOCK;
            synchronized (lock) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        // The platform class is looked up without being initialized; if the lookup
                        // throws, the Throwable is dropped and the factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    // The factory is published only after the class lookup, so this thread hands
                    // out an instance whose lookup has already run.
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        // Runs on every construction, including when another thread created the shared factory.
        editText.setEditableFactory(WatcherEditableFactory.instance);
    }

    /**
     * Removes the listener in primary from the FirebaseInstallations instance in secondary.
     */
    @Override
    public void unregister() {
        FirebaseInstallations fi = (FirebaseInstallations) secondary;
        // Locks the FirebaseInstallations object during removal, so the removal is serialized with
        // any other code that synchronizes on that same instance.
        synchronized (fi) {
            fi.fidListeners.remove((FidListener) primary);
        }
    }

    /**
     * Prepare callback: secondary is a PlayerPrepareTask whose controller and path drive every
     * step, and primary is an optional SongEntry that decides whether speed and pitch are applied
     * now or only stored.
     */
    @Override
    public void onPrepared(BasePlayer player) {
        // The focus flag is cleared and the last track position is set to -1 before any restore
        // work runs.
        PlaybackController ctrl = ((PlayerPrepareTask) this.secondary).player;
        ctrl.isAudioFocusGranted = false;
        ctrl.lastTrackPos = -1L;

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String filePath = ((PlayerPrepareTask) this.secondary).path;
        crashlytics.log("onPrepared: filetype=".concat(FileUtils.getFileExtension(new File(filePath))));

        // Read once here and reused for the long-track restore rule and the default loop end.
        int duration = ((PlayerPrepareTask) this.secondary).player.player.getDuration();

        PlayerPrepareTask task = (PlayerPrepareTask) this.secondary;
        // The media info is stored on the controller before the song record is built, because the
        // builder reads it from there.
        MyAudioUtil$MediaInfo info = MyAudioUtil.getMediaInfo(PlaybackController.appContext, task.path);
        task.player.mediaInfo = info;

        PlaybackController target = ((PlayerPrepareTask) this.secondary).player;
        AudioFileStore conn = target.playbackRecorder;
        MyAudioUtil$MediaInfo mediaInfo = target.mediaInfo;
        // A null media info throws here, so no song info is saved and the rest of the prepare work
        // is skipped.
        if (mediaInfo == null) throw new NullPointerException();
        // The store's secondary slot holds the recorded path; when it is null, no song row is
        // written.
        String recordedPath = (String) conn.secondary;
        if (recordedPath != null) {
            SongInfo song = SongInfoBuilder.build(recordedPath, mediaInfo);
            ContentValues cv = new ContentValues();
            cv.put("artist", song.artist);
            cv.put("album", song.album);
            cv.put("title", song.title);
            cv.put("duration", song.duration);
            cv.put("filesize", song.fileSize);
            cv.put("hash", song.hash);
            conn.saveSongInfo(cv);
        }

        FirebaseCrashlytics.getInstance().log("onPrepared: duration=" + duration);

        // The controller is marked ready and the crossfade is applied before any position is
        // restored.
        PlaybackController ctrl2 = ((PlayerPrepareTask) this.secondary).player;
        ctrl2.isReady = true;
        ctrl2.applyCrossfade();

        // Set when a saved position is restored; when it stays false, the first mark with id -1
        // supplies the start position further down.
        boolean mustSeek = false;

        // With isRunning set, values come from the LAST_* preferences; the flag is cleared at the
        // end of this branch, so later prepares take the stored-song branch.
        if (((PlayerPrepareTask) this.secondary).player.isRunning) {
            Context ctx2 = PlaybackController.appContext;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx2);
            // The setting is parsed as an integer with "1" as the default; a non-numeric stored
            // value makes parseInt throw.
            String modeVal = prefs.getString(PlaybackController.appContext.getString(2131886886), "1");
            // Any nonzero mode restores the saved position, but only when the current path equals
            // both the first prepared path and the saved path; for example, a saved position of
            // 42000 for the same file seeks to 42000.
            if (Integer.parseInt(modeVal) != 0) {
                String lastPath = prefs.getString("LAST_POSITION_SAVED_FILE_PATH", "");
                PlaybackController controller = ((PlayerPrepareTask) this.secondary).player;
                if (controller.currentPath.equals(controller.firstPreparedPath)) {
                    controller = ((PlayerPrepareTask) this.secondary).player;
                    if (controller.currentPath.equals(lastPath)) {
                        int pos = prefs.getInt("LAST_PLAYED_POSITION", 0);
                        PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
                        controller2.seekTo(pos);
                        mustSeek = true;
                    }
                }
            }

            if (((PlayerPrepareTask) this.secondary).player.isEqualizerOnFlag()) {
                // The stored speed is inverted before use: a stored 2.0 gives 0.5, the default 1
                // gives 1, and a stored 0 gives Infinity under float division.
                float lastSpeed = prefs.getFloat("LAST_PLAYED_SPEED", 1f);
                SongEntry ps = (SongEntry) this.primary;
                // With no SongEntry, or one whose speed is not marked valid, the speed is applied
                // at once; otherwise it is only stored with the isSeeking flag set.
                if (ps == null || !ps.speedValid) {
                    PlaybackController controller3 = ((PlayerPrepareTask) this.secondary).player;
                    controller3.setPlaybackSpeed(1.0f / lastSpeed, true);
                } else {
                    PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
                    controller2.isSeeking = true;
                    controller2.speed = 1.0f / lastSpeed;
                }
                float lastPitch = prefs.getFloat("LAST_PLAYED_PITCH", 0f);
                SongEntry ps2 = (SongEntry) this.primary;
                // Same choice for pitch: apply it now, or set isPaused and keep the value in
                // fadeVolume.
                if (ps2 == null || !ps2.pitchValid) {
                    PlaybackController controller4 = ((PlayerPrepareTask) this.secondary).player;
                    controller4.setPitch(lastPitch);
                } else {
                    PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
                    controller2.isPaused = true;
                    controller2.fadeVolume = lastPitch;
                }
            }
            ((PlayerPrepareTask) this.secondary).player.isRunning = false;
        } else {
            Context ctx2 = PlaybackController.appContext;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx2);
            String modeVal = prefs.getString(PlaybackController.appContext.getString(2131886886), "1");
            // Mode 3 restores the stored song position for every track; mode 2 does so only when
            // the duration exceeds 360000, so 400000 restores and 300000 does not; other modes
            // skip it.
            int restoreMode = Integer.parseInt(modeVal);
            if (restoreMode == 3 || (restoreMode == 2 && duration > 360000)) {
                PlaybackController controller5 = ((PlayerPrepareTask) this.secondary).player;
                // With no stored song state, nothing is sought and mustSeek stays false.
                SongEntry ps2 = (SongEntry) controller5.playbackRecorder.payload;
                if (ps2 != null) {
                    int pos = ps2.lastPosition;
                    PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
                    controller2.seekTo(pos);
                    mustSeek = true;
                }
            }
        }

        // A zero saved end means no end mark is kept, so the loop end defaults to the full
        // duration.
        if (ctrl2.savedAbEnd == 0) {
            ctrl2.setLoopEndMark(duration);
        }

        ((PlayerPrepareTask) this.secondary).player.loopController.resetLoop();

        if (!mustSeek) {
            Mark m = ((PlayerPrepareTask) this.secondary).player.markStore.findFirstMarkById(-1);
            if (m != null) {
                PlaybackController controller = ((PlayerPrepareTask) this.secondary).player;
                int markPos = m.getPosition();
                controller.seekTo(markPos);
            }
        }

        PlaybackController controller7 = ((PlayerPrepareTask) this.secondary).player;
        AudioFileStore ps3 = controller7.playbackRecorder;
        if (ps3 != null) {
            SongEntry state = (SongEntry) ps3.payload;
            if (state != null) {
                // The stored A and B points override the loop bounds; a B of 0 means unset and
                // falls back to the controller's duration.
                int loopStart = state.lastAPosition;
                PlaybackController yetAnother = ((PlayerPrepareTask) this.secondary).player;
                yetAnother.setLoopStart(loopStart);
                int loopEnd = state.lastBPosition;
                PlaybackController anotherController = ((PlayerPrepareTask) this.secondary).player;
                if (loopEnd != 0) {
                    anotherController.setLoopEndMark(loopEnd);
                } else {
                    anotherController.setLoopEndMark(controller7.getDuration());
                }
            }
        }

        ((PlayerPrepareTask) this.secondary).player.updateLoopRangeAtCurrent();

        PlaybackController controller8 = ((PlayerPrepareTask) this.secondary).player;
        // A new Timer replaces the field under focusLock and fires a SongHistoryTask once after
        // 3000 ms.
        controller8.statusCode = 0;
        synchronized (controller8.focusLock) {
            controller8.prepareTimer = new Timer();
            controller8.prepareTimer.schedule(new SongHistoryTask(), 3000L);
        }

        int queueSize = ((PlayerPrepareTask) this.secondary).player.pendingQueue.size();
        // The callback, per-listener notification and effector update happen only when no entries
        // are pending in the queue.
        if (queueSize == 0) {
            ViewCallback cb = ((PlayerPrepareTask) this.secondary).callback;
            if (cb != null) {
                cb.onPrepared(player);
            }
            for (Map.Entry entry : (Set<Map.Entry>) ((PlayerPrepareTask) this.secondary).player.listeners.entrySet()) {
                ChildTask ct = (ChildTask) entry.getValue();
                ct.onPlayerPrepared(((PlayerPrepareTask) this.secondary).player);
            }
            ((PlayerPrepareTask) this.secondary).player.effectorLive.postValue(Boolean.TRUE);
        }

        ((PlayerPrepareTask) this.secondary).player.updateProgressDisplay();

        // Reads a stored boolean that is off by default; when it is on, a DispatchRunnable built
        // with 6 and this instance is posted.
        if (Prefs.getBoolean2("PREF_KEY_SHOW_WAVE_VIEW", false)) {
            AppContext.post(new DispatchRunnable(6, this));
        }

        PlaybackController controller9 = ((PlayerPrepareTask) this.secondary).player;
        // With auto-advance, auto-play and the previous flag all set, the loop timer starts; with
        // auto-play alone, playback starts and auto-play is cleared once the queue is empty.
        if (controller9.autoAdvance && controller9.autoPlayAfterPrepare && controller9.isPreviousEnabled) {
            controller9.loopController.startTimer();
        } else if (controller9.autoPlayAfterPrepare) {
            controller9.startPlayback(true);
            if (((PlayerPrepareTask) this.secondary).player.pendingQueue.size() == 0) {
                ((PlayerPrepareTask) this.secondary).player.autoPlayAfterPrepare = false;
            }
        }

        PlaybackController controller10 = ((PlayerPrepareTask) this.secondary).player;
        // Prepare-state flags are cleared, then notify under pauseLock wakes one thread waiting on
        // that monitor for preparation to finish.
        controller10.isPrepared = false;
        controller10.autoAdvance = false;
        synchronized (controller10.pauseLock) {
            PlaybackController controller11 = ((PlayerPrepareTask) this.secondary).player;
            controller11.isSuspended = false;
            controller11.pauseLock.notify();
        }

        AppContext.setState(0);

        PlaybackController controller12 = ((PlayerPrepareTask) this.secondary).player;
        // For a FullFunctionPlayer that needs a playback range, the next track's path is queued as
        // its next data source; a null path is reported as a non-fatal exception instead.
        if (controller12.player instanceof FullFunctionPlayer && controller12.isPlaybackRangeRequired()) {
            ListPosition nextEntry = ((PlayerPrepareTask) this.secondary).player.findNextTrack(false);
            if (nextEntry != null) {
                TrackList nextList = (TrackList) nextEntry.playlist;
                int nextIdx = nextEntry.index;
                String nextPath = nextList.getPath(nextIdx);
                if (nextPath != null) {
                    ((FullFunctionPlayer) ((PlayerPrepareTask) this.secondary).player.player).setNextDataSource(nextPath);
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("next data source is null"));
                }
            }
        }

        PlayerPrepareTask t3 = (PlayerPrepareTask) this.secondary;
        // The library check runs only for directory playlists and plain file paths; URI strings
        // are skipped.
        if (t3.player.currentPlaylist instanceof MediaDirectoryList) {
            if (!FileUtils.isUriString(t3.path)) {
                boolean inLibrary;
                String path2 = ((PlayerPrepareTask) this.secondary).path;
                // Under the library lock, the canonical path is split into directory and file name
                // and matched against both columns; any matching row counts as being in the
                // library.
                synchronized (EvdafenLibrary.lock) {
                    SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
                    SQLiteDatabase db = helper.getWritableDatabase();
                    try {
                        File file = new File(path2);
                        File canonical = file.getCanonicalFile();
                        String dirPath = canonical.getParent();
                        String name = canonical.getName();
                        String[] args = new String[]{dirPath, name};
                        String[] cols = new String[]{"file_dir", "file_name"};
                        Cursor cur = db.query("evdafen_library", cols, "file_dir=? AND file_name=?", args, null, null, null, null);
                        inLibrary = cur.moveToFirst();
                        cur.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        inLibrary = false;
                    }
                }
                EvdafenLibrary.StoredDBType storedType = inLibrary ? EvdafenLibrary.StoredDBType.EvdafenLibrary : EvdafenLibrary.StoredDBType.None;
                if (storedType == EvdafenLibrary.StoredDBType.None) {
                    // A scan is started only for files not found in the library; one already
                    // running takes no second request.
                    EvdafenLibrary.startScan(false);
                }
            }
        }

        LogUtil.log("PREPARE_SUCCESS");
    }

    /**
     * Failure callback for the same PlayerPrepareTask role; waiters on pauseLock are released
     * first so no thread stays blocked on a failed prepare.
     */
    @Override
    public void onPrepareFailed(PrepareError err) {
        String msg = "PREPARE_FAILED: " + err;
        ExecutorService executor = AppContext.executor;
        LogUtil.log(msg);
        PlaybackController controller = ((PlayerPrepareTask) this.secondary).player;
        controller.isReady = false;
        synchronized (controller.pauseLock) {
            PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
            controller2.isSuspended = false;
            controller2.pauseLock.notify();
        }
        // A missing file posts a ClassRunnable built with 7 and this instance to the main thread,
        // then pauses or skips depending on autoLoop and the repeat mode.
        if (err == PrepareError.FILE_NOT_FOUND) {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new ClassRunnable(7, this));
            PlayerPrepareTask t = (PlayerPrepareTask) this.secondary;
            if (t.autoLoop) {
                t.player.pausePlayback();
            } else {
                int rmode = t.player.repeatMode;
                // Repeat modes 0 and 2 skip to the next index unless the current one is last: with
                // 5 tracks, index 3 plays 4 and index 4 does nothing; other modes pause.
                if (rmode == 0 || rmode == 2) {
                    TrackList list = (TrackList) PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition().playlist;
                    if (list == null) {
                        // A missing playlist returns before the callback is told of the failure.
                        return;
                    }
                    if (((PlayerPrepareTask) this.secondary).player.currentIndex < list.getCount() - 1) {
                        PlaybackController controller4 = ((PlayerPrepareTask) this.secondary).player;
                        int newIndex = controller4.currentIndex + 1;
                        controller4.playTrackAt(newIndex, null, controller4.isPlaybackActive(), false);
                    }
                } else {
                    ((PlayerPrepareTask) this.secondary).player.pausePlayback();
                }
            }
            ViewCallback cb = ((PlayerPrepareTask) this.secondary).callback;
            if (cb != null) {
                cb.onPrepareFailed(err);
            }
            return;
        }
        PlayerPrepareTask t2 = (PlayerPrepareTask) this.secondary;
        PlaybackController ctrl = t2.player;
        // Other errors on a non-MediaPlayerEngine player trigger a retry: the player type is
        // switched and the same index is prepared again with the same callback, auto-play and
        // autoLoop, so the callback is not told of this failure.
        if (!(ctrl.player instanceof MediaPlayerEngine)) {
            ctrl.isAudioFocusGranted = true;
            TaskRunner stateTask = ctrl.stateListener;
            if (stateTask != null) {
                stateTask.run();
            }
            ((PlayerPrepareTask) this.secondary).player.setPlayerType(EvdafenPlayer$PlayerType.EvdafenMediaPlayer);
            PlaybackController controller2 = ((PlayerPrepareTask) this.secondary).player;
            String fallbackPath = controller2.currentPlaylist.getPath(controller2.currentIndex);
            PlayerPrepareTask t3 = (PlayerPrepareTask) this.secondary;
            PlaybackController controller3 = t3.player;
            int idx = controller3.currentIndex;
            controller2.prepareTrack(null, fallbackPath, idx, t3.callback, controller3.autoPlayAfterPrepare, t3.autoLoop);
        } else {
            // When the engine in use is already a MediaPlayerEngine, the failure is reported to
            // the callback and every listener.
            ctrl.isAudioFocusGranted = false;
            ViewCallback cb = t2.callback;
            if (cb != null) {
                cb.onPrepareFailed(err);
            }
            for (Map.Entry e : (Set<Map.Entry>) ((PlayerPrepareTask) this.secondary).player.listeners.entrySet()) {
                ((ChildTask) e.getValue()).onPlayerPrepareFailed();
            }
            PlayerPrepareTask t4 = (PlayerPrepareTask) this.secondary;
            PlaybackController controller2 = t4.player;
            // After the report, an auto-play prepare outside autoLoop is paused for repeat modes 0
            // and 2; other modes leave playback as it is.
            if (controller2.autoPlayAfterPrepare && !t4.autoLoop) {
                if (controller2.repeatMode == 0) {
                    controller2.pausePlayback();
                } else if (controller2.repeatMode == 2) {
                    controller2.pausePlayback();
                }
            }
        }
    }

    /**
     * Span filter role: marks the range start to end on a lazily created holder and returns true
     * in every case.
     */
    @Override
    public boolean filter(CharSequence src, int start, int end, FilterContext ctx) {
        // With bit value 4 set in the context flags, the text is accepted without any span being
        // added.
        if ((ctx.flags & 4) > 0) {
            return true;
        }
        // The holder is built from the first source seen; later calls add their spans to that same
        // holder whatever text they pass.
        if ((SpannableHolder) primary == null) {
            Spannable sp = src instanceof Spannable ? (Spannable) src : new SpannableString(src);
            primary = new SpannableHolder(sp);
        }
        ((SpanFactory) secondary).getClass();
        FilterSpan span = new FilterSpan(ctx);
        ((SpannableHolder) primary).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public Object getResult() {
        // Null if filter has not yet reached the point of creating a holder.
        return (SpannableHolder) primary;
    }

    /**
     * Kind 6: the old player's fade-out has ended, so it is stopped and released.
     */
    @Override
    public void onFadeFinished(FullFunctionPlayer.FadeTask task, boolean trackUnavailable, boolean cancelled) {
        stopAndRelease();
    }

    /**
     * Pause and release run while holding the controller's pauseLock, so they cannot interleave
     * with the prepare handlers that notify on that monitor.
     */
    public void stopAndRelease() {
        PlaybackController ctrl = (PlaybackController) secondary;
        synchronized (ctrl.pauseLock) {
            FullFunctionPlayer ffp = (FullFunctionPlayer) primary;
            ffp.pause();
            ffp.release();
        }
    }

    @Override
    public void onCancel() {
        // Ending the animator jumps it to its final state and runs its end listeners.
        Animator a = (Animator) primary;
        a.end();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(secondary);
        }
    }

    /**
     * Rebuilds a drawable so its bitmaps tile: layer lists are copied layer by layer, bitmaps
     * become rounded tiled shapes, and anything else is returned unchanged.
     */
    public Drawable wrapDrawableForProgress(Drawable drawable, boolean isProgress) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable original = (LayerDrawable) drawable;
            int count = original.getNumberOfLayers();
            Drawable[] children = new Drawable[count];
            for (int j = 0; j < count; ++j) {
                int id = original.getId(j);
                // Recursion passes isProgress as true only for the progress and secondary-progress
                // layers, so only those become clip drawables.
                children[j] = wrapDrawableForProgress(original.getDrawable(j),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newLayer = new LayerDrawable(children);
            // Each layer's id, gravity, size and insets are copied after construction, since the
            // new LayerDrawable starts with defaults.
            for (int j = 0; j < count; ++j) {
                newLayer.setId(j, original.getId(j));
                newLayer.setLayerGravity(j, original.getLayerGravity(j));
                newLayer.setLayerWidth(j, original.getLayerWidth(j));
                newLayer.setLayerHeight(j, original.getLayerHeight(j));
                newLayer.setLayerInsetLeft(j, original.getLayerInsetLeft(j));
                newLayer.setLayerInsetRight(j, original.getLayerInsetRight(j));
                newLayer.setLayerInsetTop(j, original.getLayerInsetTop(j));
                newLayer.setLayerInsetBottom(j, original.getLayerInsetBottom(j));
                newLayer.setLayerInsetStart(j, original.getLayerInsetStart(j));
                newLayer.setLayerInsetEnd(j, original.getLayerInsetEnd(j));
            }
            return newLayer;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bmp = bd.getBitmap();
            // The first bitmap met is kept in secondary and later bitmaps do not replace it.
            if ((Bitmap) secondary == null) {
                secondary = bmp;
            }
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            // The bitmap repeats horizontally and clamps vertically, and the original paint's
            // color filter is carried over.
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shape.getPaint().setShader(shader);
            shape.getPaint().setColorFilter(bd.getPaint().getColorFilter());
            // A progress layer is wrapped in a ClipDrawable so its level controls how much of the
            // tiled bitmap shows.
            return isProgress ? new ClipDrawable(shape, 3, 1) : shape;
        }
        return drawable;
    }

    /**
     * Work-state role: the observable value is updated on every call before the future is
     * considered.
     */
    public void propagateResult(Operation.State result) {
        SettableFuture batcher = (SettableFuture) secondary;
        BooleanState bs = (BooleanState) primary;
        bs.setValue(result);
        // Values other than SUCCESS and FAILURE, such as PENDING, only update the state.
        if (result instanceof Operation.State.SUCCESS) {
            Operation.State.SUCCESS out = (Operation.State.SUCCESS) result;
            // SettableFuture honors only its first completion, so a later SUCCESS or FAILURE does
            // not change an already-completed future.
            batcher.set(out);
        } else if (result instanceof Operation.State.FAILURE) {
            Operation.State.FAILURE out = (Operation.State.FAILURE) result;
            batcher.setException(out.getThrowable());
        }
    }

    /**
     * Seek bar role: reads the two progress attributes and swaps in tiled versions of the
     * drawables.
     */
    public void applySeekBarDrawables(AttributeSet attrs, int defStyleAttr) {
        AbsSeekBar seekBar = (AbsSeekBar) primary;
        Context context = seekBar.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                progressAttrs, defStyleAttr, 0);

        Drawable indeterminate = a.getDrawableIfKnown(0);
        if (indeterminate != null) {
            // An animated indeterminate drawable is rebuilt frame by frame with the same durations
            // and one-shot setting; any other indeterminate drawable is used as it is.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable original = (AnimationDrawable) indeterminate;
                int count = original.getNumberOfFrames();
                AnimationDrawable newDrawable = new AnimationDrawable();
                newDrawable.setOneShot(original.isOneShot());
                for (int j = 0; j < count; ++j) {
                    Drawable frame = wrapDrawableForProgress(original.getFrame(j), true);
                    // Level 10000 is the top of the drawable level range, so the clip wrapper
                    // shows each frame in full.
                    frame.setLevel(10000);
                    newDrawable.addFrame(frame, original.getDuration(j));
                }
                newDrawable.setLevel(10000);
                indeterminate = newDrawable;
            }
            seekBar.setIndeterminateDrawable(indeterminate);
        }

        Drawable progress = a.getDrawableIfKnown(1);
        if (progress != null) {
            // The top-level progress drawable is not clipped itself; only its progress layers are,
            // through the recursion.
            seekBar.setProgressDrawable(wrapDrawableForProgress(progress, false));
        }
        // Recycled after both reads, since the typed array must not be used once recycled.
        a.recycle();
    }

    /** Counts the groups of {@code groupSize} needed for {@code count} items, plus one for a trailing partial group. */
    public static int countGroups(int count, int groupSize) {
        int inGroup = 0;
        int groups = 0;
        for (int i = 0; i < count; i++) {
            if (++inGroup == groupSize) {
                groups++;
                inGroup = 0;
            } else if (inGroup > groupSize) {
                groups++;
                inGroup = 1;
            }
        }
        // inGroup is reset whenever it reaches groupSize, so a nonzero inGroup left over means a
        // trailing partial group, and this check adds one for it. Count 5 with groupSize 2 gives 3,
        // and count 6 gives 3. For groupSize 0 or less, every item adds a group and the check adds
        // one more, so count 3 gives 4. Count 0 with groupSize 2 gives 0.
        return inGroup > 0 ? groups + 1 : groups;
    }

    /**
     * Takes an exclusive lock on a file in the app's files directory and returns a kind-16
     * instance holding the channel in primary and the lock in secondary, or null on failure.
     */
    public static TaskDispatcher acquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
            channel = randomAccessFile.getChannel();
            // Blocks until the lock is granted; an OverlappingFileLockException means this process
            // already holds an overlapping lock.
            lock = channel.lock();
            return new TaskDispatcher(16, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException ignored) {
        }
        // On failure, whatever was acquired is released and closed, with close errors dropped.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored2) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored2) {
            }
        }
        return null;
    }

    /**
     * Dependency-query role: returns the ids of work specs that depend on the given prerequisite.
     */
    public ArrayList getDependentWorkIds(String prerequisiteId) {
        WorkDatabase db = (WorkDatabase_Impl) primary;
        RoomSQLiteQuery stmt = RoomSQLiteQuery.acquire(
                "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prerequisiteId == null) {
            // A null id binds SQL NULL, which "=" matches against no row, so the result is empty.
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, prerequisiteId);
        }
        db.assertNotSuspendingTransaction();
        // The transaction check runs before the query, and the finally block closes the cursor and
        // releases the pooled statement even when reading throws.
        Cursor cursor = db.query(stmt);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            stmt.release();
        }
    }

    public void clear() {
        ((SparseIntArray) primary).clear();
    }

    /**
     * The lock is released before its channel is closed; an IOException from release skips the
     * close.
     */
    public void releaseLock() {
        try {
            FileLock lock = (FileLock) secondary;
            lock.release();
            FileChannel ch = (FileChannel) primary;
            ch.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Kind 23 adds the directory in primary as a favorite named by the input; every other kind
     * renames the first entry of the list in primary.
     */
    @Override
    public void onEvent(String param) {
        int selector = this.kind;
        switch (selector) {
            case 23: {
                String input = param;
                FavoriteDirStore store = FavoriteDirStore.getInstance();
                new File((String) primary);
                String path = (String) primary;
                SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
                // Insert runs in a transaction under the store lock, and index_in_fav is the
                // current favorite count, so the new entry goes last: with 3 favorites it gets
                // index 3.
                synchronized (FavoriteDirStore.LOCK) {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.beginTransaction();
                    ContentValues cv = new ContentValues();
                    File f1 = new File(path);
                    cv.put("path", f1.getAbsolutePath());
                    cv.put("name", input);
                    cv.put("index_in_fav", Integer.valueOf(FavoriteDirStore.getFavoriteDirs().size()));
                    db.insert("favorite_dir", null, cv);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                // The fragment's list is reloaded from the store rather than patched, so it
                // matches the database after the insert.
                DirectoryListFragment fragment = (DirectoryListFragment) secondary;
                fragment.items.clear();
                fragment.items.addAll(FavoriteDirStore.getFavoriteDirs());
                fragment.adapter.notifyDataSetChanged();
                Context ctx = (Context) fragment.getActivity();
                Toast.makeText(ctx, 2131887065, Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                String p2 = param;
                ArrayList list = (ArrayList) primary;
                // Only the first selected entry is renamed, then pushed to the store as a one-item
                // update.
                DirEntry entry = (DirEntry) list.get(0);
                entry.name = p2;
                FavoriteDirStore store2 = FavoriteDirStore.getInstance();
                ArrayList<DirEntry> update = new ArrayList<>();
                update.add(entry);
                FavoriteDirStore.updateFavoriteDirs(update);
                MultiChoiceCallback host = (MultiChoiceCallback) secondary;
                // The action mode is finished before the adapter refresh.
                host.actionMode.finish();
                host.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returning false rejects the new value, so the preference keeps its old one.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        int selector = this.kind;
        switch (selector) {
            default: {
                java.io.File newDir = new java.io.File(value.toString());
                // Default kinds accept the value only when it names an existing directory;
                // otherwise a long toast is shown and the value is rejected.
                if (newDir.isDirectory()) {
                    return true;
                }
                Context ctx = (Context) primary;
                String msg = ((EvdafenPreferenceFragment) secondary).getString(2131887118);
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
                return false;
            }
            case 8: {
                ListPreference listPref = (ListPreference) secondary;
                Context ctx = (Context) primary;
                // Kind 8 posts a TaskRunner built with 6 to run 100 ms later on the main looper,
                // whatever the new value is.
                Handler handler = new Handler(ctx.getMainLooper());
                TaskRunner updateRunnable = new TaskRunner(6);
                handler.postDelayed(updateRunnable, 100L);
                boolean checked = (Boolean) value;
                // The value must be a Boolean; when it is true, the list is set to "2" and shows
                // its third entry as summary, so the list needs at least three entries.
                if (checked) {
                    listPref.setValue("2");
                    listPref.setSummary(listPref.getEntries()[2]);
                }
                return true;
            }
        }
    }

    /**
     * The slot arguments come in the reverse order from the three-argument constructor: secondary
     * first, then primary.
     */
    public TaskDispatcher(int kind, Object secondary, Object primary, boolean unused) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Both slots stay null, so only methods that do not read them can be used.
     */
    public TaskDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 18 keeps the database for getDependentWorkIds and stores a DependencyAdapter built on
     * it in secondary.
     */
    public TaskDispatcher(WorkDatabase_Impl db) {
        this.kind = 18;
        this.primary = db;
        this.secondary = new DependencyAdapter(db, 0);
    }

    public TaskDispatcher(int kind) {
        this.kind = kind;
        // Kind 29 gets two empty SparseIntArrays; every other kind becomes a work-state holder
        // whose future is still pending after construction.
        switch (kind) {
            case 29:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                return;
            default:
                primary = new BooleanState();
                secondary = SettableFuture.create();
                propagateResult(PENDING);
                return;
        }
    }

    /**
     * Kind 0: secondary stays null until wrapDrawableForProgress records the first bitmap.
     */
    public TaskDispatcher(AbsSeekBar seekBar) {
        this.kind = 0;
        this.primary = seekBar;
    }

    /**
     * Both animation constructors use kind 26 but fill opposite slots, so code reading these
     * instances must check which slot is set.
     */
    public TaskDispatcher(Animation animation) {
        this.kind = 26;
        this.primary = animation;
        this.secondary = null;
    }

    public TaskDispatcher(Animator animator) {
        this.kind = 26;
        this.primary = null;
        this.secondary = animator;
    }

    /**
     * Kind 28 copies parallel color and position lists; positions must be at least as long as
     * colors, and a null element throws on unboxing.
     */
    public TaskDispatcher(ArrayList colors, ArrayList positions) {
        this.kind = 28;
        int size = colors.size();
        primary = new int[size];
        secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) primary)[i] = (Integer) colors.get(i);
            ((float[]) secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Two stops at positions 0 and 1.
     */
    public TaskDispatcher(int startColor, int endColor) {
        this.kind = 28;
        primary = new int[]{startColor, endColor};
        secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three stops evenly placed at 0, 0.5 and 1.
     */
    public TaskDispatcher(int startColor, int centerColor, int endColor) {
        this.kind = 28;
        primary = new int[]{startColor, centerColor, endColor};
        secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * General constructor used by acquireLock and the other roles; the caller must pass slot types
     * matching the methods that role calls.
     */
    public TaskDispatcher(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

}
