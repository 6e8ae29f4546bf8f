/*
 * Runs music playback as a single shared player object that wraps one exchangeable BasePlayer,
 * which is either a FullFunctionPlayer or a LoopMediaPlayer. It also tracks the current SongList,
 * shuffle and repeat state, a loop range built from marks or from A/B points, and equalizer and
 * effect settings, which it saves to SharedPreferences and the effector database. playSource
 * records the list, index and path and queues a PrepareRequest. The PrepareWorker thread runs only
 * the request whose path still equals dataSource: it picks the player type, applies per-song pitch
 * and speed, and calls prepare. startPlayback gains audio focus, starts the player and the
 * foreground AudioPlaybackService, and schedules a PositionSaver every 500 ms. Seeks pass through
 * seekTo2, refreshLoopAtPosition, applyLoop and seekToPosition into initLoopManager, which binds
 * the shared LoopManager to the active player, and every state change is reported to the
 * PlayerObserver map.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.evdafen.ui.AudioFocusHelper;
import app.evdafen.ui.EvdafenDbHelper;
import app.evdafen.ui.EffectorDatabase;
import app.evdafen.ui.SongEntry;
import app.evdafen.ui.WaveDataCreator;
import app.library.player.AudioFocusHandler;
import app.library.player.CantOpenToast;
import app.library.player.ClassSerializerA;
import app.library.player.ClassSerializerB;
import app.library.player.ClassSerializerC;
import app.library.player.DeferredSeekAction;
import app.library.player.EffectChain;
import app.library.player.EqualizerPreset;
import app.library.player.FeatureTimeLimitTask;
import app.library.player.FunctionRunner;
import app.library.player.HistoryRecorder;
import app.library.player.LoopCompletionListener;
import app.library.player.LoopManager;
import app.library.player.LoopMediaPlayer;
import app.library.player.PauseAndReleaseOnStop;
import app.library.player.PauseOnFadeEnd;
import app.library.player.PlaybackCompletionHandler;
import app.library.player.PlaybackEndChecker;
import app.library.player.PlayerFlags;
import app.library.player.PlayerObserver;
import app.library.player.PlayerPrepareListener;
import app.library.player.PositionSaver;
import app.library.player.SaveMarkLoopModeTask;
import app.library.player.SaveRepeatModeTask;
import app.library.player.SeekOnPrepared;
import app.library.player.TimeLimitToast;
import app.library.player.TrackItem;
import app.library.playlist.SongList;
import app.model.MarkStore;
import app.model.SongInfo;
import app.model.SongInfoStore;
import app.util.DisplayUtils;
import app.widget.ControlWidgetUpdater42;
import app.widget.SpeedPitchWidget;
import app.widget.WidgetUpdater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.MusicFocusable;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;
import jp.ne.telriro.ccice.utils.MyAudioUtil;

import unnamed.LoopCallback;

/**
 * Each BasePlayer that the constructor, switchPlayer or recreatePlayer creates gets this object as
 * its state listener, so the active player reports its state changes back here.
 */
public class EvdafenPlayer implements BasePlayer.StateListener
{

    /**
     * Static and overwritten by every constructor call; MarkStore, AudioFocusHelper and the
     * loop-position preference keys all use it.
     */
    public static Context appContext;
    /**
     * The three widget listeners are static and shared by all instances; the constructor puts them
     * into observers under fixed keys, so widgets receive the same callbacks as any other
     * observer.
     */
    public static WidgetUpdater widgetProviderListener = new ClassSerializerA(PlayerControlWidgetProvider.class);
    public static ControlWidgetUpdater42 widgetProvider42Listener = new ClassSerializerB(PlayerControlWidgetProvider42.class);
    public static SpeedPitchWidget widgetProvider43Listener = new ClassSerializerC(PlayerControlWidgetProvider43.class);
    /**
     * Guards the lazy creation in getInstance(Context); forceStop sets instance to null without
     * holding it.
     */
    public static Object instanceLock = new Object();

    public SharedPreferences prefs;

    /**
     * Set by the constructor to an AudioFocusHandler wrapping this player, and handed to the
     * AudioFocusHelper that startPlayback creates on its first focus request.
     */
    public static MusicFocusable musicFocusable = null;

    /**
     * Singleton reference filled by getInstance(Context) and cleared by forceStop, so the next
     * getInstance call builds a new player, thread and observer map.
     */
    public static EvdafenPlayer instance;

    public static boolean debugMode;

    public int prepareState;

    /**
     * Held by seekToPosition for the whole LoopManager re-initialisation, so two threads cannot
     * rebind the loop at the same time.
     */
    public Object seekLock = new Object();

    public long lastPositionValue;
    public long lastPositionTime;

    /**
     * Maps each FeatureType to the time it was last enabled by a non-premium user; markFeatureUsed
     * writes it and schedules a FeatureTimeLimitTask for 60 seconds later.
     */
    public HashMap<FeatureType, Long> featureUsage = new HashMap<>();


    public b.q.q<double[]> waveLive = new b.q.q<>();
    public b.q.q<Boolean> playingLive = new b.q.q<>();
    public b.q.q<Integer> positionLive = new b.q.q<>();
    public b.q.q<String> pathLive = new b.q.q<>();
    public b.q.q<Boolean> playStateLive = new b.q.q<>();
    public b.q.q<ArrayList<Mark>> marksLive = new b.q.q<>();
    public b.q.q<ArrayList<Mark>> marksChangedLive = new b.q.q<>();
    public b.q.q<Boolean> muteLive = new b.q.q<>();
    public b.q.q<Integer> seekLive = new b.q.q<>();
    public b.q.q<Mark> markLive = new b.q.q<>();
    public b.q.q<Boolean> speedLive = new b.q.q<>();
    public b.q.q<Boolean> pitchLive = new b.q.q<>();

    /**
     * Becomes true as the last step before the effector, wave and widget setup at the end of the
     * constructor.
     */
    public boolean initComplete;
    public boolean shuffleEnabled;
    /**
     * Holds the first non-null path passed to playSource; it is written only while it is still
     * empty.
     */
    public String firstDataSource = "";

    /**リピートモード  0:リピートしない 1:一曲 2:リスト*/
    public int repeatMode;

    /**
     * Wall-clock time of the last accepted seekTo2; recreatePlayer compares it with the current
     * time to decide whether the old player needs a fade-out.
     */
    public long lastSeekTime;

    /**
     * Both media fields are filled through MyAudioUtil; playSource replaces trackInfo for each new
     * data source.
     */
    public MyAudioUtil.MediaInfo mediaInfo;
    public MyAudioUtil.TrackInfo trackInfo;

    /**
     * Index into songList of the track being played; -1 after refreshSongList finds an empty list.
     */
    public int currentIndex;
    /**
     * A random permutation of the indexes 0..count-1 of songList; getNextItem and getPreviousItem
     * walk through it when shuffle is on.
     */
    public ArrayList<Integer> shuffledList;
    /**
     * Position in shuffleHistory of the permutation currently held in shuffledList.
     */
    public int shuffleHistoryIndex;
    /**
     * Every permutation that buildShuffledList creates is appended here, so stepping back past the
     * head of the current permutation can return to the previous one; playSource and setShuffle
     * clear it.
     */
    public ArrayList<ArrayList<Integer>> shuffleHistory = new ArrayList<>();

    /**
     * Final but assigned late in the constructor, before restoreLastTrack queues the first
     * request, because PrepareRequest.run reads it on the prepare thread.
     */
    public final WaveDataCreator waveDataCreator;
    /**
     * Number of waveform samples requested from waveDataCreator; the constructor restores it from
     * preferences with 1500 as the default.
     */
    public int waveNum;

    /**
     * The effective loop bounds are base + offset; setLoopStartBase and setLoopEnd reset the
     * offsets to 0, and getLoopStartPosition clamps a negative sum to 0 while getLoopEndPosition
     * does not.
     */
    public int loopStartBase;
    public int loopStartOffset;
    public int loopEndBase;
    public int loopEndOffset;

    /**
     * True while pauseWithFade waits for a fade-out to finish before pausing; startPlayback clears
     * it.
     */
    public boolean fadePauseActive;
    /**
     * Written under pauseLock by setPauseRequested; playSource and resumeFromPause clear it
     * directly.
     */
    public boolean pauseRequested;
    /**
     * Set by playSource when the previous track was playing or keepPlaying was passed; the
     * immediate-pause branch of pauseWithFade clears it.
     */
    public boolean fadeInOnPrepare;
    /**
     * Pitch in semitones, kept within -12..12 by setPitch; PrepareRequest puts it back after a
     * song with its own pitch.
     */
    public float pitch;

    /**
     * Read from preferences in the constructor and passed to the first FullFunctionPlayer;
     * setSpeedUpType stores a new value and rebuilds the player.
     */
    public BasePlayer.SpeedUpType speedUpType;

    public Object pauseLock = new Object();

    /**
     * Reads and writes of songList and currentIndex in playSource, getCurrentItem and
     * refreshSongList happen under songListLock.
     */
    public SongList songList;
    /**
     * Path of the track most recently requested; PrepareWorker prepares only queued requests whose
     * path equals it, and forceStop empties it.
     */
    public String dataSource = "";

    /**
     * The active player; it is replaced, not mutated, when switching type or when recreatePlayer
     * builds a fresh FullFunctionPlayer.
     */
    public BasePlayer basePlayer;

    /**
     * Set under stateLock when a PrepareRequest starts; forceStop waits on stateLock for as long
     * as it stays true.
     */
    public boolean preparingTrack;
    public boolean loadingTrack;
    /**
     * Cleared by playSource and PrepareRequest.run; while false, getPosition returns -1 and
     * seekTo2 and initLoopManager do nothing.
     */
    public boolean prepared;
    /**
     * Playback-rate multiplier, kept within 0.25..4 by setSpeed.
     */
    public double speed = 1.0;
    public double savedSpeed = 1.0;
    /**
     * savedSpeed and savedPitch hold the user's own values while a song's stored SongInfo
     * overrides them; these two flags record whether an override is in effect, so the user's value
     * is saved once and restored when a song without an override follows.
     */
    public boolean speedOverridden;
    public boolean pitchOverridden;
    public float savedPitch;

    /**
     * Ends the PrepareWorker loop and makes a PrepareRequest that starts afterwards return at
     * once.
     */
    public boolean forceStop = false;

    /**
     * When true, every file other than .mid and .amr is played through a FullFunctionPlayer.
     */
    public boolean useFullFunctionPlayer = true;

    /**
     * Takes effect only through isGaplessActive, which also needs insertSilenceBetweenTrack to be
     * false.
     */
    public boolean gaplessEnabled;

    public Object stateLock = new Object();

    /**
     * playSource cancels this timer, and a cancelled java.util.Timer cannot schedule again, so
     * startLoopTimer creates a new one each time.
     */
    public Timer trackTimer = new Timer();

    public Object timerLock = new Object();
    /**
     * Created or replaced by startPlayback under timerLock, and cancelled by forceStop.
     */
    public Timer positionTimer;

    /**
     * Read only by isTimerActive here.
     */
    public boolean timerSuspended;

    /**
     * Replaced for each path in playSource; the constructor starts with a store for the empty path
     * so computeLoopRange always has one.
     */
    public MarkStore markStore;
    public Mark currentMark = null;

    /**
     * Run by PrepareRequest after it switches to LoopMediaPlayer for a .mid or .amr file, if one
     * is set.
     */
    public Runnable fallbackRunnable = null;


    /**
     * FIFO of pending PrepareRequests; playSource appends under the prepareWorker monitor and
     * PrepareWorker polls under the same monitor.
     */
    public LinkedList<PrepareRequest> prepareQueue = new LinkedList<>();

    /**
     * Both are created and started once in the constructor; the thread exits when forceStop is set
     * and the worker has been woken.
     */
    public PrepareWorker prepareWorker;
    public Thread prepareThread;

    /**
     * Observers keyed by name, so a second put under the same key replaces the first; a
     * ConcurrentHashMap iterator does not throw ConcurrentModificationException if an observer is
     * added during a notification loop.
     */
    public ConcurrentHashMap<String, PlayerObserver> observers;


    /**
     * The constructor overwrites these four flags from preferences, and forces them all off for
     * users who are neither purchased nor premium.
     */
    public boolean crossFadeEnabled = true;
    public boolean fadeOnPausePlay = true;
    public boolean fadeOnManualChange = true;
    public boolean crossFadeOnStart;

    /**
     * Guards songList and currentIndex as a pair, so getCurrentItem never sees a list from one
     * call with an index from another.
     */
    public Object songListLock = new Object();

    /**
     * Set by playPreviousItem before it jumps into another list; playSource then builds the new
     * permutation with the target index last, so further backward steps continue from the end.
     */
    public boolean shuffleRebuildPending;

    /**
     * Attached to each new player in the constructor, switchPlayer and recreatePlayer, and
     * detached by passing null before an old player is released.
     */
    public BasePlayer.CompletionListener completionListener = new PlaybackCompletionHandler(this);


    /**set loopStart base position and clear its offset*/
    public void setLoopStartBase(int base) {
        setLoopStartBasePosition(base);
        loopStartOffset = 0;
    }

    /**
     * Unlike setLoopStartBase, this leaves loopStartOffset as it is.
     */
    public void setLoopStartBasePosition(int pos) {
        String message = "setLoopStartBasePosition=" + pos;
        loopStartBase = pos;
    }

    /**
     * Clearing the offset makes getLoopEndPosition return exactly end.
     */
    public void setLoopEnd(int end) {
        loopEndBase = end;
        loopEndOffset = 0;
    }

    /**
     * Stops the player and then sends onPlayerResumed to every observer, the same callback the
     * immediate-pause path uses; playStateLive gets false once per observer, so nothing reaches it
     * when the map is empty.
     */
    public void stopPlayback() {
        basePlayer.stop();
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerResumed(this);
            playStateLive.a(false);
        }
    }

    /**
     * Written only by setMarkLoopMode; resolveLoopRange and refreshLoopAtPosition choose how the
     * loop range is derived from it.
     */
    public MarkLoopMode markLoopMode;


    /**
     * Its int value is saved under "PREF_KERY_STOPMODE" by setStopMode and read back in the
     * constructor through fromValue.
     */
    public enum StopMode {
        NONE(0),
        ONE_MARK_STOP(1),
        ONE_STOP(2),
        LIST_STOP(3);

        public int value;

        StopMode(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value outside 0..3, for example 7, gives NONE.
         */
        public static StopMode fromValue(int val) {
            switch (val) {
                case 0:
                    return NONE;
                case 1:
                    return ONE_MARK_STOP;
                case 2:
                    return ONE_STOP;
                case 3:
                    return LIST_STOP;
            }
            return NONE;
        }

        /** Returns the mode that follows the given one. */
        public static StopMode mapMode(StopMode stopModeOfPreviousPiroirity) {
            // The order wraps round: LIST_STOP is followed by NONE, so repeated calls cycle
            // through all four modes.
            switch (stopModeOfPreviousPiroirity) {
                case NONE:
                    return ONE_MARK_STOP;
                case ONE_MARK_STOP:
                    return ONE_STOP;
                case ONE_STOP:
                    return LIST_STOP;
                case LIST_STOP:
                    return NONE;
            }
            return NONE;
        }
    }

    /**
     * Copied into loopManager.stopMode by initLoopManager; a change makes the next non-forced
     * seekToPosition rebind the loop manager.
     */
    public StopMode stopMode;


    /**
     * Its int value is saved by SaveMarkLoopModeTask and restored in the constructor through
     * fromValue; AB_LOOP keeps the user's A/B points, while the other two derive the range from
     * the marks around the position.
     */
    public enum MarkLoopMode {
        NONE(0),
        MARK_LOOP(1),
        AB_LOOP(2);

        public int value;

        MarkLoopMode(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }

        public static MarkLoopMode fromValue(int val) {
            switch (val) {
                case 0:
                    return NONE;
                case 1:
                    return MARK_LOOP;
                case 2:
                    return AB_LOOP;
            }
            return NONE;
        }

        /** Returns the mode that follows the given one. */
        public MarkLoopMode mapMode(MarkLoopMode modeOfPreviousPiroirity) {
            // An instance method, unlike StopMode.mapMode, so it is called on some constant; the
            // receiver is ignored and the result depends only on the argument, cycling NONE,
            // MARK_LOOP, AB_LOOP.
            switch (modeOfPreviousPiroirity) {
                case NONE:
                    return MARK_LOOP;
                case MARK_LOOP:
                    return AB_LOOP;
                case AB_LOOP:
                    return NONE;
            }
            return NONE;
        }
    }


    /**
     * A single LoopManager reused for every track; initLoopManager rewrites its range, modes and
     * callbacks instead of making a new one.
     */
    public LoopManager loopManager = new LoopManager();
    public long startTimestamp = 0L;
    public long endTimestamp = 0L;


    /**
     * Read here only by isTimerActive.
     */
    public Timer loopTimer;

    /**
     * Snapshot of the effect state taken by captureEffectorState before a player is discarded;
     * while it is null, applyEffectorToPlayer does nothing.
     */
    public PlayerFlags playerFlags;

    public boolean loopTimerRunning;
    public boolean stopPending;
    /**
     * When true, isGaplessActive is false whatever gaplessEnabled says.
     */
    public boolean insertSilenceBetweenTrack;

    public EqualizerPreset equalizerPreset = new EqualizerPreset();

    /**
     * The range applyLoop last broadcast; setMarkLoopMode compares against it to skip a refresh
     * when neither the mode nor the range changed.
     */
    public int savedLoopStart;
    public int savedLoopEnd;


    /**
     * Switches playback to path; a non-null songList also replaces the current list and its
     * shuffle history, while null keeps them and only moves currentIndex. Preparation runs on the
     * prepare thread, so a true result means the request was queued, not that the file opened. It
     * returns false for an empty list or a null path, and true even after the caught
     * IllegalArgumentException or IllegalStateException.
     */
    public final boolean playSource(SongList songList, String path, int index, BasePlayer.PreparedListener listener, boolean keepPlaying, boolean autoPlay) {
        try {
            synchronized (songListLock) {
                if (songList != null) {
                    this.songList = songList;
                    // Right after the assignment only an empty list can reach this branch; the
                    // user sees the cannot-open toast and nothing else changes.
                    if (this.songList == null || this.songList.getCount() == 0) {
                        App.runOnMainThread(new CantOpenToast(this));
                        return false;
                    }
                    shuffleHistory.clear();
                    shuffleHistoryIndex = 0;
                    // Going backwards into a new list puts index last in the new permutation,
                    // while the usual forward case puts it first.
                    if (shuffleRebuildPending) {
                        buildShuffledList(-1, index);
                    } else {
                        buildShuffledList(index, -1);
                    }
                    // The cached next item belonged to the previous list and would point at a
                    // wrong track.
                    cachedNextItem = null;
                    shuffleRebuildPending = false;
                }
                // Set even when songList is null, which is how playIndex moves within the current
                // list.
                currentIndex = index;
            }

            // Read before prepared is cleared, because isPlaying2 reports from the loop manager
            // and player only while prepared is true.
            boolean destinationIsPlaying = isPlaying2();

            prepared = false;
            pauseRequested = false;
            if (path == null) {
                return false;
            }
            // Only the first non-null path is kept; later calls leave firstDataSource untouched.
            if (firstDataSource.length() == 0) {
                firstDataSource = path;
            }
            dataSource = path;
            // Marks are loaded per path now, so loop ranges computed before preparation finishes
            // already use the new track's marks.
            markStore = new MarkStore(appContext, path);
            PrepareRequest request = new PrepareRequest();
            request.path = path;
            request.autoPlay = autoPlay;
            String message = "datasource = " + request.path;
            request.listener = listener;
            // Cancels the pending history record for the previous track; startLoopTimer has to
            // create a new Timer afterwards.
            trackTimer.cancel();
            // A track that replaces one that was playing, or a caller asking to keep playing, is
            // flagged to fade in once prepared.
            if (destinationIsPlaying || keepPlaying) {
                fadeInOnPrepare = true;
            }

            // The add and the notify in wake happen under the monitor PrepareWorker waits on, so
            // the worker cannot check the queue, find it empty and then miss this wake-up.
            synchronized (prepareWorker) {
                prepareQueue.add(request);
                prepareWorker.wake();
            }
            // Runs on the calling thread while the prepare thread may already be working on the
            // request.
            trackInfo = MyAudioUtil.queryTrackInfo(App.getContext(), dataSource, true, -1L);

            String state = "_currentIndex=" + currentIndex + " ,mShuffledList.indexOf(Integer.valueOf(__currentIndex)="
                    + shuffledList.indexOf(Integer.valueOf(currentIndex)) + " ,mShuffledListHistoryIndex="
                    + shuffleHistoryIndex + " ,mShuffledListHistory.size()=" + shuffleHistory.size();
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Observers hear about the new path through onPlayerPaused after the request is queued,
        // including when an exception was caught above.
        pathLive.a(path);
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerPaused(this);
        }

        return true;
    }

    /**
     * Installs the buffer from waveDataCreator for waveNum samples at once; only when the
     * show-wave-on-seek-bar setting, read with true as the default, is on does it clear the wave
     * data and start a LoadTask for the current path on the creator's executor.
     */
    public void refreshWaveform() {
        WaveDataCreator.setWaveData(waveDataCreator.obtainWaveBuffer(waveNum));
        boolean showWave = b.w.O.a(App.getContext().getString(R.string.pref_key_show_wave_on_seek_bar), true);
        if (showWave) {
            WaveDataCreator creator = waveDataCreator;
            String path = dataSource;
            int num = waveNum;
            creator.path = path;
            WaveDataCreator.setWaveData(new double[0]);
            creator.executor.execute(creator.new LoadTask(path, num));
        }
    }

    /**
     * switchPlayer handles EvdafenMediaPlayer, which it maps to LoopMediaPlayer, and
     * FullFunctionPlayer; SpeedChangeablePlayer takes neither branch there.
     */
    public enum PlayerType {
        EvdafenMediaPlayer,
        SpeedChangeablePlayer,
        FullFunctionPlayer
    }

    /**
     * Restores the playerFlags snapshot onto the current player, which must be a
     * FullFunctionPlayer because of the cast; the callers call it right after creating one. Each
     * flag goes back through the setter matching the getter captureEffectorState read it from, for
     * example muted holds isBalancerEnabled and goes to setBalancerEnabled, so the two methods
     * must change together. Balance, preamp and band gains come from the shared equalizerPreset
     * object.
     */
    public final void applyEffectorToPlayer() {
        if (playerFlags == null)
            return;

        FullFunctionPlayer player = (FullFunctionPlayer) basePlayer;
        EqualizerPreset equalizer = playerFlags.equalizer;
        player.setLrBalance(equalizer.level);
        player.setBalancerEnabled(playerFlags.muted);
        player.setEqualizerEnabled(playerFlags.loopEnabled);
        player.setPreampEnabled(playerFlags.autoPlay);
        player.setPreAmpGain(equalizer.preampGain);
        for (int i = 0; i < equalizer.bandGains.length; i++) {
            player.setEqualizerGain(i, equalizer.bandGains[i]);
        }
        player.setBassBoostEnabled(playerFlags.bassBoost);
        player.setEffectSlot(playerFlags.effectSlot);
        player.setLRDiffEnabled(playerFlags.reverbEnabled);
        player.setReverbEnabled(playerFlags.reversed);
        player.setReverbPreset(playerFlags.reverb);
        player.setStereo(playerFlags.stereo);
        player.setReversed(playerFlags.normalize);

    }


    /**
     * playerを切り替える
     *
     * @param playerType
     */
    public void switchPlayer(PlayerType playerType) {
        // Moving to LoopMediaPlayer snapshots the effects first, while the old player still
        // exists; both branches detach completionListener by passing null before release, so the
        // discarded player cannot report a completion. The final seekToPosition(getPosition(),
        // true) forces the loop manager to bind to whichever player is now active; before
        // preparation it returns at once.
        if (playerType == PlayerType.EvdafenMediaPlayer &&
                !(basePlayer instanceof LoopMediaPlayer)) {
            captureEffectorState();
            basePlayer.setDataSourceWithCallback("EvdafenPlayer", null);
            basePlayer.pause();
            basePlayer.flushBuffers();
            basePlayer.release();
            basePlayer = new LoopMediaPlayer();
            basePlayer.flushBuffers();
            basePlayer.setDataSourceWithCallback("EvdafenPlayer", completionListener);
            basePlayer.setStateListener(this);
        } else if (playerType == PlayerType.FullFunctionPlayer) {
            if (!(basePlayer instanceof FullFunctionPlayer)) {
                basePlayer.setDataSourceWithCallback("EvdafenPlayer", null);
                basePlayer.release();
                basePlayer = new FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified);
                basePlayer.flushBuffers();
                basePlayer.setDataSourceWithCallback("EvdafenPlayer", completionListener);
                basePlayer.setStateListener(this);
                applyEffectorToPlayer();
            }
        }
        seekToPosition(getPosition(), true);
    }

    /**
     * repeatMode 2 lets getNextItem and getPreviousItem wrap within the list, while 0 and 1 let
     * premium users continue into a neighbouring SongList, and 1 also bypasses cachedNextItem. The
     * value is saved on a new thread so preference I/O does not block the caller, and observers
     * hear of it through onPlayerDetached. An unchanged mode returns early, so the constructor's
     * call with a stored 0 does nothing.
     */
    public void setRepeatMode(int mode) {
        if (repeatMode == mode) return;
        repeatMode = mode;
        Thread thread = new Thread(new SaveRepeatModeTask(this, mode));
        thread.start();


        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerDetached(this);
        }
    }

    /**
     * lrDiff in the preset is updated for any player type, but the player change, the observer
     * callbacks, the saved state and the usage record happen only with a FullFunctionPlayer;
     * commit writes the preference synchronously. Only enabling counts as feature use.
     */
    public void setVocalRemover(boolean b) {
        equalizerPreset.lrDiff = (b) ? 1.f : 0.f;
        if (basePlayer instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer)basePlayer).setLRDiffEnabled(b);

            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onReset();
            }

        } else {
            return;
        }
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        ed.putBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", b);
        ed.commit();
        if (b) {
            markFeatureUsed(FeatureType.VocalRemover);
        }
    }

    /**
     * Takes pauseLock so the flag is not written while another holder of that lock is using it.
     */
    public void setPauseRequested(boolean requested) {
        synchronized (pauseLock) {
            pauseRequested = requested;
        }
    }

    /**
     * The constructor runs inside instanceLock, so concurrent first callers share one player; the
     * return is outside the lock and can see null if forceStop runs in between.
     */
    public static EvdafenPlayer getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new EvdafenPlayer(context);
            }
        }
        return instance;
    }

    /**
     * Uses the application context from App, so it is for callers that do not have a Context at
     * hand.
     */
    public static EvdafenPlayer getInstance() {
        return getInstance(App.getContext());
    }

    /**
     * The order matters: the prepare thread and observer map must exist before any call that
     * queues a request or notifies, and waveDataCreator must be set before restoreLastTrack queues
     * the first request.
     */
    public EvdafenPlayer(Context context) {
        appContext = context;
        forceStop = false;
        // Static flag on FullFunctionPlayer, set before the first instance is built.
        FullFunctionPlayer.available = true;
        speedUpType = BasePlayer.SpeedUpType.fromValue(b.w.O.a(App.getContext().getString(R.string.pref_key_speed_up_type), 0));
        basePlayer = new FullFunctionPlayer(speedUpType);

        // Users who are neither purchased nor premium start with bass boost and reverb off.
        if (!App.isPurchased() && !App.checkPremium()) {
            ((FullFunctionPlayer)basePlayer).setBassBoostEnabled(false);
            ((FullFunctionPlayer)basePlayer).setReverbEnabled(false);
        }

        // The worker is created before anything can reach playSource, whose synchronized
        // (prepareWorker) block would throw NullPointerException on a null worker.
        prepareWorker = new PrepareWorker();
        observers = new ConcurrentHashMap<>();

        prepareThread = new Thread(prepareWorker, "PrepareThread");
        prepareThread.start();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // initialize loop manger
        loopManager.timerDelay = prefs.getInt(context.getString(R.string.pref_key_silence_duration), 3) * 1000;
        // timerDelay was set just above from a stored whole number of seconds times 1000: the
        // default 3 gives 3000 ms.
        loopManager.enabled = prefs.getBoolean(context.getString(R.string.pref_key_insert_silence_at_mark), false);
        loopManager.markLoopEnabled = prefs.getBoolean(context.getString(R.string.pref_key_insert_silence_at_the_loop_end), false);
        loopManager.countLoops = prefs.getBoolean(context.getString(R.string.pref_key_enable_markloopcount), false);
        // The loop counter starts at 1 and initLoopManager resets it to 1 for every new range.
        loopManager.loopCount = 1;
        loopManager.loopCountLimit = prefs.getInt(context.getString(R.string.pref_key_limited_markloopcount), 3);
        loopManager.speedAdjust = prefs.getBoolean("PREF_KEY_CHANGE_SPEED_AT_LOOP_END", false);
        loopManager.speedOffset = prefs.getFloat("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", 0.f);
        loopManager.volume = prefs.getFloat("PREF_KEY_SPEED_IN_FIRST_LOOP", 1.f);
        insertSilenceBetweenTrack = b.w.O.a(App.getContext().getString(R.string.pref_key_insert_silence_between_track), false);

        // These calls run before any track is prepared, so the loop range is 0 to 0: with a
        // restored mode other than NONE, applyLoop takes its pause branch, otherwise it stores 0
        // as the loop start and end.
        setMarkLoopMode(MarkLoopMode.fromValue(prefs.getInt(
                context.getResources().getString(R.string.pref_repeat_mark_new), 0)));
        setStopMode(StopMode.fromValue(prefs.getInt("PREF_KERY_STOPMODE", 0)));

        // Older stored values may be booleans; getInt then throws ClassCastException and true maps
        // to repeat mode 1.
        int loopMode;
        try {
            loopMode = prefs.getInt(context.getResources().getString(R.string.pref_repeat), 0);
        } catch (ClassCastException e) {
            loopMode = prefs.getBoolean(context.getResources().getString(R.string.pref_repeat), false) ? 1 : 0;
        }
        boolean shuffleMode = prefs.getBoolean(context.getResources().getString(R.string.pref_shuffle_mode), false);
        setRepeatMode(loopMode);
        // Shuffle is restored only for purchased or premium users, so others keep the default off.
        if (App.isPurchased() || App.checkPremium()) {
            setShuffle(shuffleMode);
        }

        markStore = new MarkStore(appContext, "");
        prepared = false;

        // Sets up the first player the same way switchPlayer and recreatePlayer set up new ones:
        // flush, rate, volume, completion callback, state listener.
        basePlayer.flushBuffers();
        basePlayer.setPlaybackRate(speed);
        basePlayer.setVolume(basePlayer.getVolume());
        basePlayer.setDataSourceWithCallback("EvdafenPlayer", completionListener);
        basePlayer.setStateListener(this);
        musicFocusable = new AudioFocusHandler(this);


        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerAttached(instance);
        }

        initComplete = true;

        EffectorDatabase db = new EffectorDatabase(appContext);
        SharedPreferences preferences = prefs;
        // The last effector row id defaults to 0, which is the id the unsaved preset uses.
        long lastSelectedId = preferences.getLong(LAST_SELECTED_EFFECTOR_PARAMETER, 0L);
        boolean enabled = (App.isPurchased() || App.checkPremium()) && preferences.getBoolean(LAST_EFFECTOR_STATUS_IS_ENABLED, false);
        // Integer.parseInt throws NumberFormatException if the stored cross-fade length is not a
        // whole number; the default is "5000" ms.
        crossFadeMs = (Integer.parseInt(prefs.getString(App.getContext().getString(R.string.pref_key_xfade_length), "5000")));
        // Users who are neither purchased nor premium get fades, cross-fade and gapless switched
        // off here, whatever was stored.
        if (!App.isPurchased() && !App.checkPremium()) {
            fadeOnPausePlay = false;
            crossFadeEnabled = false;
            fadeOnManualChange = false;
            gaplessEnabled = false;
            b.w.O.a(App.getContext().getString(R.string.pref_key_list_xfade_gapless), "2", false);
            b.w.O.a(App.getContext().getString(R.string.pref_key_xfade), false, false);
            b.w.O.a(App.getContext().getString(R.string.pref_key_xfade_playpause), false, false);
            b.w.O.a(App.getContext().getString(R.string.pref_key_xfade_manual_songchange), false, true);
        } else {
            // The stored string selects one mode: "0" cross-fade, "1" gapless, anything else
            // (including the default "2") neither.
            int xfadeGaplessMode = Integer.parseInt(prefs.getString(App.getContext().getString(R.string.pref_key_list_xfade_gapless), "2"));

            if (xfadeGaplessMode == 0) {
                crossFadeEnabled = true;
                gaplessEnabled = false;
            } else if (xfadeGaplessMode == 1) {
                crossFadeEnabled = false;
                gaplessEnabled = true;
            } else {
                crossFadeEnabled = false;
                gaplessEnabled = false;
            }

            fadeOnPausePlay = prefs.getBoolean(App.getContext().getString(R.string.pref_key_xfade_playpause), false);
            fadeOnManualChange = prefs.getBoolean(App.getContext().getString(R.string.pref_key_xfade_manual_songchange), false);

        }

        // Looping on the player follows gapless mode, the same rule setGaplessEnabled applies.
        basePlayer.setLooping(isGaplessActive());
        basePlayer.setStopAtEnd(prefs.getBoolean(App.getContext().getString(R.string.pref_key_cut_silence_of_ends_in_gapless_mode), true));
        ArrayList<EqualizerPreset> presets = db.queryEffectors("_id=?", new String[]{lastSelectedId + ""});
        EqualizerPreset preset;
        // An id with no row gives a new default EqualizerPreset.
        if (presets.size() > 0) {
            preset = presets.get(0);
        } else {
            preset = new EqualizerPreset();
        }
        // Preset id 0 keeps its preamp gain apart from the database; a value at or below 0.05, for
        // example 0.0, is replaced with EqualizerPreset.defaultGain.
        if (preset.presetId == 0L) {
            preset.preampGain = b.w.O.a("last_set_preamp_gain_in_id0", 1.0F);
            if (preset.preampGain <= 0.05) {
                preset.preampGain = EqualizerPreset.defaultGain;
            }
        }
        // The preamp is always enabled here; the equalizer bands are enabled only when the stored
        // status and the purchase check both allow it.
        applyEffectorParameter(preset);
        setPreampAndEqualizer(true, enabled);
        // A level of 50 is treated as centred: the balancer is enabled only for other restored
        // values, for example 62.5.
        if (b.w.O.a(PREF_KEY_REMEMBER_BALANCE, false)) {

            float balance = b.w.O.a(PREF_KEY_LAST_SAVED_BALANCE, 50.0F);
            setBalance(balance);
            setBalancerEnabled(!(balance == 50.0F));
        }

        // The vocal remover is restored only for purchased or premium users; otherwise it is
        // explicitly set off.
        setVocalRemover((App.isPurchased() || App.checkPremium()) &&
                prefs.getBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", false));
        waveDataCreator = new WaveDataCreator();

        waveNum = b.w.O.a(PREF_KEY_LAST_SAVED_WAVE_NUM, 1500);

        // The widget observers are added only now, so the callbacks earlier in the constructor
        // reach an empty map.
        observers.put("PlayerControlWidgetProvider", widgetProviderListener);
        observers.put("PlayerControlWidgetProvider42", widgetProvider42Listener);
        observers.put("PlayerControlWidgetProvider43", widgetProvider43Listener);

        // A NullPointerException while restoring the last track is logged to Crashlytics instead
        // of aborting construction.
        try {
            restoreLastTrack();
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }

    }


    /**
     * Reopens the most recently used entry of song_history, ordered by last_used descending. A
     * launch-failure counter guards it: counts 0 and 1 allow the restore and are raised to 1 and 2
     * before playback is attempted, and at 2 or more the restore is skipped. It also needs the
     * READ_EXTERNAL_STORAGE permission; a result of 0 is PackageManager.PERMISSION_GRANTED.
     */
    public void restoreLastTrack() {
        SongEntry entry = null;
        App.getContext();
        SQLiteOpenHelper dbhelper = EvdafenDbHelper.getInstance();
        dbhelper.getWritableDatabase();
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("song_history");
        String[] projection = new String[]{
                "_id",
                "filepath",
                "list_source",
                "list_type",
                "index_in_list",
                "list_id",
        };
        Cursor c = builder.query(db, projection, null, null, null, null, "last_used DESC");
        // An empty history leaves entry null, which skips the restore below.
        if (c.moveToFirst()) {
            entry = new SongEntry();
            entry.path = c.getString(c.getColumnIndex("filepath"));
            entry.listSource = c.getString(c.getColumnIndex("list_source"));
            entry.listType = c.getInt(c.getColumnIndex("list_type"));
            entry.indexInList = c.getInt(c.getColumnIndex("index_in_list"));
            entry.listId = c.getLong(c.getColumnIndex("list_id"));
            entry.id = c.getLong(c.getColumnIndex("_id"));
        }
        c.close();

        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(App.instance);
        final int lastFailCount = defaultPref.getInt(App.instance.getString(R.string.pref_key_launch_fail_count), 0);
        if (lastFailCount <= 1 && entry != null && ContextCompat.checkSelfPermission(App.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            String message = "save fail count" + (lastFailCount + 1);
            App.putIntPref(R.string.pref_key_launch_fail_count, lastFailCount + 1);
            // For list type 1 with no stored list id (-1), the id is filled from the file's album
            // id when its track info can be read.
            if (entry.listType == 1 && entry.listId == -1L) {

                MyAudioUtil.TrackInfo info = MyAudioUtil.getMediaInfo(App.getContext(), entry.path).trackInfo;
                if (info != null) {

                    entry.listId = info.albumId;
                }
            }

            playFromQuery(entry.listType, entry.listSource, entry.listId, entry.indexInList, null, false, true);
        }
    }


    /**
     * Schedules the cross-fade at max(duration - crossFadeMs, duration / 2): a 180000 ms track
     * with 5000 ms starts fading at 175000, while an 8000 ms track starts at 4000 rather than
     * 3000, so a fade never begins before the middle. crossFadeEnd runs when the fade finishes;
     * nothing happens unless cross-fade is on, the player is a FullFunctionPlayer and the track is
     * prepared.
     */
    public final void startCrossFade() {
        if (!crossFadeEnabled) return;
        if (basePlayer instanceof FullFunctionPlayer && prepared) {
            int duration = getDuration2();
            ((FullFunctionPlayer) basePlayer).startCrossFade("XFade", Math.max(duration - crossFadeMs, duration / 2), crossFadeEnd, true);
        }
    }

    /**
     * Called when playback reaches the loop end and decides where to continue. ONE_MARK_STOP
     * repeats the range while a loop mode is on, otherwise it jumps to the end. In a mark loop
     * with counting on, the jump to the end happens once loopCount reaches loopCountLimit (for
     * example 3 of 3), otherwise it goes back to the start and counts. Other modes jump to the
     * end. On a FullFunctionPlayer the restart waits for the silence timer; other players restart
     * at once.
     */
    public void onStopAtLoopEnd() {
        LoopManager manager = loopManager;
        String message = "onStopAtLoopEnd! {" + manager.startTime + "} - {" + manager.endTime + "}";
        EvdafenPlayer player = getInstance();
        if (manager.stopMode == StopMode.ONE_MARK_STOP) {
            if (manager.markLoopMode != MarkLoopMode.NONE) {
                player.seekTo2(manager.startTime);
                manager.incrementLoopCount();
                manager.applySpeedOffset();
            } else {
                player.seekTo2(manager.endTime);
            }
        } else if (manager.isMarkLoopActive()) {
            if (manager.isLoopCountEnabled() && manager.loopCount >= manager.loopCountLimit) {
                player.seekTo2(manager.endTime);
            } else {
                player.seekTo2(manager.startTime);
                manager.incrementLoopCount();
                manager.applySpeedOffset();
            }
            if (manager.player instanceof FullFunctionPlayer) {
                manager.startSilenceTimer();
            } else {
                player.startPlayback(false);
            }
        } else if (manager.isPlainLoop()) {
            player.seekTo2(manager.endTime);
            if (manager.player instanceof FullFunctionPlayer) {
                manager.startSilenceTimer();
            } else {
                player.startPlayback(false);
            }
        }
        // Any fade-out in progress is cancelled so the jump above plays at full volume.
        FullFunctionPlayer.cancelFadeOut(FullFunctionPlayer.FadeType.FadeOut);
        // Uses the player's own stopMode, not the manager's copy; in one-mark-stop mode observers
        // are told playback stopped.
        if (stopMode == StopMode.ONE_MARK_STOP) {
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onPlayerResumed(this);
                playStateLive.a(false);
            }
        }
    }

    /**
     * Turning off scheduleTimer and stopping the loop timer keeps a pending silence gap from
     * restarting playback after the pause. With fade-on-pause and a FullFunctionPlayer the pause
     * happens in PauseOnFadeEnd after pauseFadeMs (500 by default); otherwise the player pauses at
     * once and observers are notified here.
     */
    public void pauseWithFade() {
        loopManager.scheduleTimer = false;
        loopManager.stopTimer();
        if (basePlayer instanceof FullFunctionPlayer && fadeOnPausePlay) {
            fadePauseActive = true;
            ((FullFunctionPlayer) basePlayer).startFade(pauseFadeMs, FullFunctionPlayer.FadeType.FadeOut, new PauseOnFadeEnd(this));
        } else {
            FullFunctionPlayer.cancelFadeOut(FullFunctionPlayer.FadeType.FadeOut);
            basePlayer.pause();
            fadeInOnPrepare = false;
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onPlayerResumed(this);
                playStateLive.a(false);
            }
        }
    }

    public void resumeFromPause() {
        pauseRequested = false;
        startPlayback(false);
    }

    /**
     * Gapless is in effect only when it is enabled and no silence is inserted between tracks.
     */
    public final boolean isGaplessActive() {
        return gaplessEnabled && !insertSilenceBetweenTrack;
    }

    /**
     * In NONE and MARK_LOOP the range comes from the marks around position; in AB_LOOP it is the
     * stored A/B pair, unless position lies past B, for example A 10000, B 20000 and position
     * 25000, in which case the surrounding marks are used.
     */
    public final LoopRange resolveLoopRange(int position) {
        switch (markLoopMode) {
            case NONE:
                return computeLoopRange(position);
            case MARK_LOOP:
                return computeLoopRange(position);
            case AB_LOOP:
                LoopRange estimatedNewLoop;
                estimatedNewLoop = new LoopRange(getLoopStartPosition(), getLoopEndPosition());
                if (estimatedNewLoop.end < position) {
                    return computeLoopRange(position);
                }
                return estimatedNewLoop;
        }
        return null;
    }

    /**
     * Runs when the end-of-track cross-fade scheduled by startCrossFade completes.
     */
    public Runnable crossFadeEnd = new PlaybackEndChecker(this);

    /**
     * Fade lengths in milliseconds: the cross-fade length is replaced by the constructor from
     * preferences, the start fade is used for manual track changes, and the pause fade for pause
     * and resume.
     */
    public int crossFadeMs = 5000;
    public int startFadeMs = 700;
    public int pauseFadeMs = 500;


    /**
     * Starts or resumes playback, returning without doing anything when audio focus is not
     * granted. The loop is refreshed before start so the loop-end callback is bound to the current
     * range. A fade-in is applied only on a change from stopped to playing, and crossFade asks for
     * the cross-fade length when cross-fade is enabled. The position timer is replaced at the end,
     * since a cancelled Timer cannot be reused.
     */
    public void startPlayback(boolean crossFade) {
        int position = basePlayer.getCurrentPosition();
        loopManager.scheduleTimer = true;
        boolean wasGrantedFocus;
        // Focus is requested only when no helper holds it; abandonAudioFocus clears hasFocus, so
        // the next start requests it again.
        if (audioFocusHelper != null && audioFocusHelper.hasFocus) {
            wasGrantedFocus = true;
        } else {
            if (audioFocusHelper == null) {
                audioFocusHelper = new AudioFocusHelper(appContext, musicFocusable);
            }
            AudioFocusHelper helper = audioFocusHelper;
            wasGrantedFocus = helper.audioManager.requestAudioFocus(helper, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (wasGrantedFocus) {
                helper.hasFocus = true;
            }
            getInstance(appContext);
        }

        if (!wasGrantedFocus) {
            return;
        }
        // Captured before start so the fade and the observer callbacks below run only on an actual
        // change from stopped to playing.
        final boolean wasPlayed = isPlaying2();
        playbackStarted = true;
        refreshLoopAtPosition();


        basePlayer.start();

        ContextCompat.startForegroundService(App.getContext(), new Intent(appContext, AudioPlaybackService.class));

        fadePauseActive = false;

        String state = "wasPlayed=" + wasPlayed + "isPlaying()=" + isPlaying2();
        if (!wasPlayed && isPlaying2()) {
            if (basePlayer instanceof FullFunctionPlayer) {
                if (crossFade && crossFadeEnabled) {
                    int fadeTime;
                    // The fade-in lasts crossFadeMs when crossFadeOnStart is set, otherwise
                    // startFadeMs (700 by default); tempo is set to 0 before the fade starts.
                    if (crossFadeOnStart) {
                        fadeTime = crossFadeMs;
                    } else {
                        fadeTime = startFadeMs;
                    }
                    basePlayer.setTempo(0.0F);
                    ((FullFunctionPlayer) basePlayer).startFade(fadeTime, FullFunctionPlayer.FadeType.FadeIn, null);
                } else if (fadeOnPausePlay) {
                    basePlayer.setTempo(0.0F);
                    ((FullFunctionPlayer) basePlayer).startFade(pauseFadeMs, FullFunctionPlayer.FadeType.FadeIn, null);
                }
            }

            // Playing observers are notified through onPlayerDestroyed, and playStateLive gets
            // true once per observer.
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onPlayerDestroyed(this);
                playStateLive.a(true);
            }
        }
        // Polls at most 100 times at 5 ms intervals, about half a second, for the position to move
        // away from the one read on entry.
        if (basePlayer instanceof LoopMediaPlayer) {
            // wait until the position starts moving
            for (int i = 0; i < 100; i++) {
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (basePlayer.getCurrentPosition() != position) break;
            }
        }
        String message = "start from=" + basePlayer.getCurrentPosition();

        startPlaybackService();

        // Each start replaces the PositionSaver schedule: first run after 500 ms, then every 500
        // ms, with the duration read at this moment.
        synchronized (timerLock) {
            if (positionTimer != null) {
                positionTimer.cancel();
                positionTimer = new Timer();
            } else {
                positionTimer = new Timer();
            }
            SharedPreferences preferences = prefs;
            int duration = getDuration2();
            positionTimer.schedule(new PositionSaver(this, preferences, duration), 500L, 500L);
        }
    }

    /**
     * Static so it can be called without an instance; it uses the application context from App.
     */
    public static void startPlaybackService() {
        ContextCompat.startForegroundService(App.getContext(), new Intent(App.getContext(), AudioPlaybackService.class));
    }


    /**
     * Lets getNextItem and getPreviousItem carry an index that is present only when a track was
     * found.
     */
    class IndexHolder {
        public int index;
    }

    /**
     * Takes the snapshot that applyEffectorToPlayer restores; basePlayer must be a
     * FullFunctionPlayer or the cast throws. flags.equalizer refers to the same equalizerPreset
     * object, so later changes to it also appear in the snapshot.
     */
    public final void captureEffectorState() {
        PlayerFlags flags = new PlayerFlags();
        FullFunctionPlayer player = ((FullFunctionPlayer) basePlayer);
        flags.loopEnabled = player.isFrequencyGainEnabled();
        String message = "isEqualizerFrequencyGainEnabled=" + player.isFrequencyGainEnabled();
        flags.autoPlay = player.isPreampEnabled();
        flags.muted = player.isBalancerEnabled();
        flags.equalizer = equalizerPreset;
        flags.bassBoost = player.isBassBoostEnabled();
        flags.effectSlot = player.getEffectSlot();
        flags.reverbEnabled = player.isLRDiffEnabled();
        flags.normalize = player.isNormalize();
        flags.reverb = player.isRemoveGapSilence();
        flags.stereo = player.isGaplessEnabled();
        flags.reversed = player.getReverbEnabled();
        playerFlags = flags;

    }

    /**
     * Uses the current position, which is -1 before preparation; applyLoop then replaces it with
     * getPosition again.
     */
    public void refreshLoopAtPosition() {
        refreshLoopAtPosition(getPosition());
    }

    /**
     * Every mode except AB_LOOP, including a null mode, recomputes the loop bounds from the marks
     * around position; AB_LOOP keeps the user's A/B points. Both then go through applyLoop.
     */
    public void refreshLoopAtPosition(int position) {
        MarkLoopMode mode = markLoopMode;
        if (mode == MarkLoopMode.MARK_LOOP) {
            getCurrentLoop(position);
        } else if (mode != MarkLoopMode.AB_LOOP) {
            getCurrentLoop(position);
        }
        applyLoop(position);
    }

    /**
     * A negative position means the current one. A range shorter than 10 ms, for example 5000 to
     * 5005, pauses playback instead of looping while a loop mode is on. Otherwise the loop manager
     * is rebound only when the range or modes changed, and the range is broadcast and saved with
     * commit.
     */
    public void applyLoop(int position) {
        if (position < 0) {
            position = getPosition();
        }
        int start = getLoopStartPosition();
        int end = getLoopEndPosition();
        if (Math.abs(start - end) < 10 && markLoopMode != MarkLoopMode.NONE) {
            pauseWithFade();
            return;
        }
        seekToPosition(position, false);
        savedLoopStart = start;
        savedLoopEnd = end;
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onLoopRangeChanged(start, end);
        }
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(appContext.getString(R.string.pref_key_loop_start_position), getLoopStartPosition());
        ed.putInt(appContext.getString(R.string.pref_key_loop_end_position), getLoopEndPosition());
        String message = "savedPosition=" + getLoopEndPosition();
        ed.commit();
    }

    /**
     * Replaces the FullFunctionPlayer with a new one, detaching the old player's completion
     * callback first. The old player is stopped without a fade when a seek happened in the last
     * 500 ms and its position is within 500 ms times the time scale of the start (250 ms at speed
     * 2), or when fadeTime is 0; otherwise it fades out over fadeTime and PauseAndReleaseOnStop
     * finishes it. The new player uses SpeedUpType.NotSpecified, not the stored speedUpType.
     */
    public void recreatePlayer(int fadeTime) {
        FullFunctionPlayer old = (FullFunctionPlayer) basePlayer;
        old.setDataSourceWithCallback("EvdafenPlayer", null);
        captureEffectorState();
        boolean pauseOld = !(System.currentTimeMillis() - lastSeekTime <= 500L
                && old.getCurrentPosition() <= (int) (getTimeScale() * 500.0));
        if (pauseOld && fadeTime > 0) {
            old.startFade(fadeTime, FullFunctionPlayer.FadeType.FadeOut, new PauseAndReleaseOnStop(this, old));
        } else {
            old.pause();
            old.release();
        }

        basePlayer = new FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified);
        seekToPosition(getPosition(), true);
        String message = "create player=" + basePlayer;
        basePlayer.flushBuffers();
        basePlayer.setDataSourceWithCallback("EvdafenPlayer", completionListener);
        basePlayer.setStateListener(this);
        applyEffectorToPlayer();

    }

    /**
     * Each reported position reaches positionLive.
     */
    public void notifyPosition(int position) {
        positionLive.a(position);
    }

    /**
     * Synchronizes on the Timer object current at entry, replaces it, and records the track in
     * history once, 3000 ms later, unless playSource cancels it first.
     */
    public void startLoopTimer() {
        synchronized (trackTimer) {
            trackTimer = new Timer();
            trackTimer.schedule(new HistoryRecorder(this), 3000L);
        }
    }



    /**
     * hasFocus is cleared only when abandoning is granted, so startPlayback asks for focus again
     * on the next start.
     */
    public void abandonAudioFocus() {
        AudioFocusHelper helper = audioFocusHelper;
        if (helper != null && helper.audioManager.abandonAudioFocus(helper) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            helper.hasFocus = false;
        }
    }

    /**
     * Created on the first startPlayback and kept afterwards, including its hasFocus state.
     */
    public AudioFocusHelper audioFocusHelper;

    /**
     * Does not move the playback position; it rebinds the loop manager to the range around
     * seekPos, and forceInitilize rebuilds it even when nothing changed.
     */
    public final void seekToPosition(int seekPos, boolean forceInitilize) {
        synchronized (seekLock) {
            initLoopManager(seekPos, forceInitilize);
        }
    }

    /**
     * Preference keys; the balance keys are private to this class, the others are public.
     */
    public static final String LAST_SELECTED_EFFECTOR_PARAMETER = "LAST_SELECTED_EFFECTOR_PARAMETER";
    public static final String LAST_EFFECTOR_STATUS_IS_ENABLED = "LAST_EFFECTOR_STATUS_IS_ENABLED";
    private static final String PREF_KEY_REMEMBER_BALANCE = "PREF_KEY_REMEMBER_BALANCE";
    private static final String PREF_KEY_LAST_SAVED_BALANCE = "PREF_KEY_LAST_SAVED_BALANCE";
    public static final String PREF_KEY_LAST_SAVED_WAVE_NUM = "PREF_KEY_LAST_SAVED_WAVE_NUM";


    /**
     * Taken under songListLock so list and index come from the same update.
     */
    public TrackItem getCurrentItem() {
        synchronized (songListLock) {
            return new TrackItem(songList, currentIndex);
        }
    }

    /**
     * Does nothing until a track is prepared. Without forceInitilize, an unchanged range, loop
     * mode and stop mode only refresh the manager's player binding. Otherwise the manager takes
     * the new range and modes, resets loopCount to 1 and installs loop-end callbacks on the active
     * player: a FullFunctionPlayer gets a loop listener and a loop-end action at end, while other
     * players get startCrossFade at end.
     */
    public final void initLoopManager(int pos, boolean forceInitilize) {
        if (!prepared) {
            return;
        }

        LoopRange estimatedNewLoop = resolveLoopRange(pos);

        if (!forceInitilize) {
            LoopManager current = loopManager;
            if (current != null &&
                    current.startTime == estimatedNewLoop.start &&
                    current.endTime == estimatedNewLoop.end &&
                    current.markLoopMode == markLoopMode &&
                    current.stopMode == stopMode) {
                current.updatePlayer();
                return;
            }
        }

        // set up the loop manager for the new range
        LoopManager manager = loopManager;
        // The player captured here is the one the callbacks are installed on and the one stored as
        // manager.player.
        BasePlayer player = basePlayer;
        int start = estimatedNewLoop.start;
        int end = estimatedNewLoop.end;
        String message = "init LoopManager: {" + start + "} - {" + end + "}";
        // Computed before the range is overwritten; only a real change of range triggers the speed
        // adjustment below.
        boolean rangeChanged = !(manager.startTime == start && manager.endTime == end);
        manager.startTime = start;
        manager.endTime = end;
        manager.markLoopMode = markLoopMode;
        manager.stopMode = stopMode;
        manager.loopCount = 1;
        LoopManager$init$runnable$1 runnable = new LoopManager$init$runnable$1(manager);
        boolean fullFunction = player instanceof FullFunctionPlayer;
        if (fullFunction) {
            ((FullFunctionPlayer) player).setLoopListener(new FunctionRunner(runnable));
        }
        if (fullFunction) {
            ((FullFunctionPlayer) player).setLoopEndAction(manager.callbackTag, end, new LoopCallback(0, manager), false);
        } else {
            player.startCrossFade(manager.callbackTag, end, new LoopCallback(1, manager), true);
        }
        player.setLoopAction(new LoopCallback(2, manager));
        manager.player = player;
        EvdafenPlayer evdafenPlayer = getInstance();
        // With speed adjustment on and a new range under a loop mode, speed is set to 1 /
        // manager.volume: the default 1.0 gives 1.0 and 1.25 gives 0.8, and setSpeed then keeps it
        // within 0.25..4.
        if (rangeChanged && manager.markLoopMode != MarkLoopMode.NONE && manager.speedAdjust) {
            evdafenPlayer.setSpeed(1.0 / manager.volume, false);
        }
        // The completion callback is registered under the manager's tag prefixed with six spaces,
        // apart from the "EvdafenPlayer" registration of completionListener.
        player.setDataSourceWithCallback("      " + manager.tag, new LoopCompletionListener(manager));
        loopManager.updatePlayer();
        // updatePlayer is called both before and after onLoopEnd is replaced with a
        // DeferredSeekAction.
        loopManager.onLoopEnd = new DeferredSeekAction(this);
        loopManager.updatePlayer();
    }

    /**
     * 指定位置の前後のマークからループ範囲を設定する
     */
    public final void getCurrentLoop(int pos) {
        // Without a mark store the loop bounds keep their current values; otherwise both bases are
        // set and both offsets are cleared.
        if (markStore == null) {
            return;
        }
        LoopRange estimatedNewLoop = computeLoopRange(pos);
        setLoopStartBase(estimatedNewLoop.start);
        setLoopEnd(estimatedNewLoop.end);
        String message = "setMarkLooping on : " + pos + " ," + estimatedNewLoop.start + " - " + estimatedNewLoop.end;
    }

    /**
     * A start and end in milliseconds within the track; end may be below start only if the mark
     * store returns marks out of order.
     */
    public static class LoopRange {
        public int start;
        public int end;

        public LoopRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * 指定された位置を含む1つ前のマークから1つ後ろのマークまでの範囲を取得する
     *
     * @param pos : 範囲を取得したい曲内での位置
     * @return
     */
    public final LoopRange computeLoopRange(int pos) {
        // Without a mark store the whole track is the range, with the duration clamped at 0.
        // Otherwise, for marks at 30000 and 60000 and pos 45000, the range is 30000 to 60000.
        if (markStore == null) return new LoopRange(0, getDuration2());
        Mark estimatedNewLoopEnd = null;
        Mark nextMark = markStore.getNextMark(pos + 1);
        // marks of type 1 are skipped
        if (nextMark != null && nextMark.type == 1) {
            nextMark = markStore.getNextMark(nextMark.getAbsolutePosition());
        }
        estimatedNewLoopEnd = nextMark;
        int estimatedNewLoopStart = 0;
        // With no previous mark the start stays 0, the beginning of the track.
        Mark estimatedNewLoopStartMark = markStore.getPrevMark(pos + 1);
        if (estimatedNewLoopStartMark != null && estimatedNewLoopStartMark.type == 1) {
            estimatedNewLoopStartMark = markStore.getPrevMark(estimatedNewLoopStartMark.getAbsolutePosition());
        }
        if (estimatedNewLoopStartMark != null) {
            estimatedNewLoopStart = estimatedNewLoopStartMark.getAbsolutePosition();
        } else {
            String message = "prev mark " + pos + "=null";
        }
        // With no next mark the end is the player's raw getDuration, not the clamped getDuration2.
        int loopEnd = (estimatedNewLoopEnd != null) ? estimatedNewLoopEnd.getAbsolutePosition() : basePlayer.getDuration();
        return new LoopRange(estimatedNewLoopStart, loopEnd);
    }

    /**
     * The track's own list is passed, so playSource replaces songList and rebuilds shuffle even
     * when it is the same list.
     */
    public boolean playItem(TrackItem currentTrack, BasePlayer.PreparedListener prepareListener, boolean destinationcheck, boolean autoPlay) {
        return playListIndex(currentTrack.list, currentTrack.index, prepareListener, destinationcheck, autoPlay);
    }

    /**
     * Synchronized on this, the same monitor seekTo2 uses, so a track change and a seek do not
     * interleave.
     */
    public synchronized boolean playListIndex(SongList songList, int index, BasePlayer.PreparedListener prepareListener, boolean destinationcheck, boolean autoPlay) {
        return playSource(songList, songList.getPathAt(index), index, prepareListener, destinationcheck, autoPlay);
    }

    /**
     * destinableCheck is passed on as keepPlaying, which decides whether the new track fades in.
     */
    public boolean playFromQuery(int source, String path, long id, int index, BasePlayer.PreparedListener prepareListener, boolean destinableCheck, boolean autoPlay) {
        return playListIndex(b.w.O.a(appContext, source, path, id), index, prepareListener, destinableCheck, autoPlay);
    }

    /**
     * Passes null as the list so playSource keeps the current list and shuffle history; an empty
     * or missing list shows the cannot-open toast and returns false.
     */
    public boolean playIndex(int index, BasePlayer.PreparedListener listener, boolean isPlayed, boolean autoPlay) {
        SongList list = songList;
        if (list != null && list.getCount() != 0) {
            return playSource(null, songList.getPathAt(index), index, listener, isPlayed, autoPlay);
        }
        App.runOnMainThread(new CantOpenToast(this));
        return false;
    }

    /**
     * A previous track in another list sets shuffleRebuildPending, so that list's permutation ends
     * with the chosen index; with no previous track, only shuffle mode shows the head-of-list
     * toast.
     */
    public void playPreviousItem(boolean autoPlay) {
        TrackItem item = getPreviousItem();
        if (item != null) {
            if (item.list != songList) {
                shuffleRebuildPending = true;
                playItem(item, null, isPlaying2(), autoPlay);
            } else {
                playIndex(item.index, null, isPlaying2(), autoPlay);
            }
        } else if (shuffleEnabled) {
            App.showThrottledToast(R.string.head_of_shuffled_list, true);
        }

    }

    /**
     * 再生位置を次のマーク位置にジャンプする
     */
    public void seekToMark() {
        // In AB_LOOP, an A or B point lying ahead of the position and nearer than the next mark
        // wins: at 5000 with A 8000 and the next mark at 12000 the jump goes to 8000, and
        // observers receive null instead of a mark.
        int pos = getPosition();
        Mark mark = markStore.getNextMark(pos);
        Mark notifiedMark = null;
        if (mark != null) {
            if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopStartPosition() > pos
                    && mark.getAbsolutePosition() - pos > getLoopStartPosition() - pos) {
                seekTo2(getLoopStartPosition());
            } else if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopEndPosition() > pos
                    && mark.getAbsolutePosition() - pos > getLoopEndPosition() - pos) {
                seekTo2(getLoopEndPosition());
            } else {
                seekTo2(mark.getAbsolutePosition());
                notifiedMark = mark;
            }
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onMarkAdded(notifiedMark);
                markLive.a(notifiedMark);
            }
        } else if (markLoopMode == MarkLoopMode.AB_LOOP) {
            if (pos < getLoopStartPosition()) {
                seekTo2(getLoopStartPosition());
            } else if (pos < getLoopEndPosition()) {
                seekTo2(getLoopEndPosition());
            }
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onMarkAdded(null);
                markLive.a(null);
            }
        }
    }

    /**
     * 再生位置を前のマーク位置にジャンプする
     */
    public void seekToPrevMark(int delta, boolean filtered) {
        // While playing, the search starts delta plus 300 / speed ms back, for example 300 ms at
        // speed 1 and 600 ms at 0.5, so the mark just passed is skipped; when paused it starts at
        // the position itself.
        int offset = isPlaying2() ? delta + (int) (300.0 / speed) : 0;
        int pos = getPosition() - offset;
        Mark mark;
        // filtered uses findPrevMark with its two flags, the other case the plain getPrevMark
        // lookup.
        if (filtered) {
            mark = markStore.findPrevMark(pos, false, true);
        } else {
            mark = markStore.getPrevMark(pos);
        }
        Mark notifiedMark = null;
        if (mark != null) {
            // In AB_LOOP, a B or A point behind the position and nearer than the found mark wins,
            // B checked first; only a real mark is reported to observers.
            if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopEndPosition() < pos
                    && pos - mark.getAbsolutePosition() > pos - getLoopEndPosition()) {
                seekTo2(getLoopEndPosition());
            } else if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopStartPosition() < pos
                    && pos - mark.getAbsolutePosition() > pos - getLoopStartPosition()) {
                seekTo2(getLoopStartPosition());
            } else {
                seekTo2(mark.getAbsolutePosition());
                notifiedMark = mark;
            }
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onMarkAdded(notifiedMark);
                markLive.a(notifiedMark);
            }
        } else {
            if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopEndPosition() < pos) {
                seekTo2(getLoopEndPosition());
            } else if (markLoopMode == MarkLoopMode.AB_LOOP && getLoopStartPosition() < pos) {
                seekTo2(getLoopStartPosition());
            } else {
                // With no earlier mark outside AB_LOOP the jump goes to 0, and observers get a new
                // Mark of type 1 instead of null.
                notifiedMark = new Mark();
                notifiedMark.type = 1;
                seekTo2(0);
            }
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onMarkAdded(notifiedMark);
                markLive.a(notifiedMark);
            }
        }
    }

    /**
     * For speed 2.0 this is 0.5; recreatePlayer uses it to scale its 500 ms threshold.
     */
    public double getTimeScale() {
        return 1.0 / speed;
    }


    /**
     * Synchronized on this together with playListIndex. Negative targets become 0, requests before
     * preparation are ignored, and so is any target within 100 ms of the end: at 180000 ms, 179950
     * does nothing. When the target falls in another loop range, the old loop is cleared before
     * seeking so its end callback cannot fire. A pending silence gap is cancelled and the loop
     * player restarted.
     */
    public void seekTo2(int position) {
        synchronized (this) {
            if (position < 0) {
                position = 0;
            }
            if (!prepared) {
                return;
            }
            // The extra getDuration2 call result is not used; the method simply returns.
            if (position > getDuration2() - 100) {
                getDuration2();
                return;
            }
            lastSeekTime = System.currentTimeMillis();

            String message = "getLoopStartPosition1=" + getLoopStartPosition();
            LoopManager manager = loopManager;
            LoopRange estimatedNewLoop = resolveLoopRange(position);
            if (manager.startTime != estimatedNewLoop.start || manager.endTime != estimatedNewLoop.end) {
                BasePlayer loopPlayer = manager.player;
                if (loopPlayer != null) {
                    loopPlayer.clearLoop();
                }
            }
            basePlayer.seekTo(position);
            refreshLoopAtPosition(position);

            LoopManager current = loopManager;
            if (current.timerActive) {
                current.stopTimer();
                BasePlayer loopPlayer = current.player;
                if (loopPlayer != null) {
                    loopPlayer.start();
                }
            }

            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onPositionChanged(position);
                seekLive.a(position);
            }
        }
    }

    /**
     * Reused by getNextItem unless it is asked to ignore the cache or repeatMode is 1; playSource
     * clears it on a list change and playNextItem clears it for auto-play.
     */
    public TrackItem cachedNextItem;


    /**
     * Finds the track after the current one; a null list or the end of the list without repeat 2
     * gives null, unless a premium user in repeat 0 or 1 can move on to the next SongList. With
     * shuffle on, a wrap under repeat 2 also advances shuffleHistoryIndex and may build a new
     * permutation, so even a look-ahead call such as the one in setGaplessEnabled changes shuffle
     * state.
     */
    public TrackItem getNextItem(boolean ignoreInfinite) {
        if (!ignoreInfinite && repeatMode != 1) {
            TrackItem cached = cachedNextItem;
            if (cached != null) {
                return cached;
            }
        }
        SongList list = songList;
        if (list == null) return null;
        IndexHolder result = null;
        boolean found = true;
        int nextPosition = currentIndex + 1;
        if (shuffleEnabled) {
            // A currentIndex missing from the permutation gives indexOf -1, so the next position
            // is 0, the first shuffled track.
            int nextPositionShuffled = shuffledList.indexOf(Integer.valueOf(currentIndex)) + 1;
            if (nextPositionShuffled >= shuffledList.size()) {
                if (repeatMode != 2) {
                    found = false;
                } else {
                    shuffleHistoryIndex++;
                    if (shuffleHistoryIndex >= shuffleHistory.size()) {
                        // Past the newest permutation a fresh one is built; buildShuffledList(-1,
                        // -1) also appends it to history and moves the current track away from the
                        // front.
                        buildShuffledList(-1, -1);
                    } else {
                        shuffledList = shuffleHistory.get(shuffleHistoryIndex);
                    }
                    nextPosition = shuffledList.get(0);
                }
            } else {
                nextPosition = shuffledList.get(nextPositionShuffled);
            }
        } else if (nextPosition >= list.getCount()) {
            if (repeatMode != 2) {
                found = false;
            } else {
                nextPosition = 0;
            }
        }
        if (found) {
            result = new IndexHolder();
            list.getPathAt(nextPosition);
            result.index = nextPosition;
        }
        if (result != null) {
            return new TrackItem(songList, result.index);
        }
        if (App.isPurchased() || App.checkPremium()) {
            if (repeatMode == 1 || repeatMode == 0) {
                SongList nextSondList = songList.getNext();
                if (nextSondList != null) {
                    if (shuffleEnabled) {
                        // In the next list, shuffle picks a random index from 0 to count - 1,
                        // otherwise the first track.
                        return new TrackItem(nextSondList, (int) (Math.random() * nextSondList.getCount()));
                    }
                    return new TrackItem(nextSondList, 0);
                }
            }
        }

        return null;
    }

    /**
     * The mirror of getNextItem: shuffle steps back through the permutation and, at its head, to
     * the previous permutation in history, ending on its last entry. Without shuffle, index 0
     * wraps to the last track only for repeat 2.
     */
    public TrackItem getPreviousItem() {
        SongList list = songList;
        if (list == null) return null;
        IndexHolder result = null;
        boolean found = true;
        int prevPosition = currentIndex - 1;
        if (shuffleEnabled) {
            int prevPositionShuffled = shuffledList.indexOf(Integer.valueOf(currentIndex)) - 1;
            if (prevPositionShuffled < 0) {
                // At the head of the first permutation there is nothing earlier, so the premium
                // fallback below is tried.
                if (shuffleHistoryIndex <= 0 || shuffleHistory.size() <= 0) {
                    found = false;
                } else {
                    shuffleHistoryIndex--;
                    shuffledList = shuffleHistory.get(shuffleHistoryIndex);
                    prevPosition = shuffledList.get(shuffledList.size() - 1);
                }
            } else {
                prevPosition = shuffledList.get(prevPositionShuffled);
            }
        } else if (prevPosition < 0) {
            if (repeatMode != 2) {
                found = false;
            } else {
                prevPosition = list.getCount() - 1;
            }
        }
        if (found) {
            result = new IndexHolder();
            list.getPathAt(prevPosition);
            result.index = prevPosition;
        }
        if (result != null) {
            return new TrackItem(songList, result.index);
        }
        TrackItem item = null;
        if (App.isPurchased() || App.checkPremium()) {
            if (repeatMode == 1 || repeatMode == 0) {
                SongList prevSongList = songList.getPrevious();
                if (prevSongList != null) {
                    if (shuffleEnabled) {
                        return new TrackItem(prevSongList, (int) (Math.random() * prevSongList.getCount()));
                    }
                    // In the previous list the last track is chosen, or a random one with shuffle.
                    item = new TrackItem(prevSongList, prevSongList.getCount() - 1);
                }
            }
        }
        return item;
    }

    /**
     * Depending on the setting (default true), it either stops AudioPlaybackService and cancels
     * its notification, or sends the service an intent with the cancel-notification action
     * instead.
     */
    public static void clearNotification() {
        boolean remove = b.w.O.a(App.getContext().getString(R.string.pref_key_remove_notification_after_a_while_when_playback_paused), true);
        if (remove) {
            App.getContext().stopService(new Intent(App.getContext(), AudioPlaybackService.class));
            NotificationManagerCompat.from(App.getContext()).cancel(AudioPlaybackService.notificationId);
        } else {
            ContextCompat.startForegroundService(App.getContext(), new Intent(App.getContext(), AudioPlaybackService.class).setAction("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION_IMPL"));
        }
    }

    public EffectChain getEffectChain() {
        return basePlayer.getEffectChain();
    }

    /**
     * getDuration()が負の値を返すことがあるのでその時は0を返す。
     *
     * @return
     */
    public int getDuration2() {
        // A negative duration from the player, for example -1, becomes 0.
        int duration = basePlayer.getDuration();
        return duration < 0 ? 0 : duration;

    }

    /**
     * Posts to the main handler so a toast can be shown from any thread.
     */
    public void showTimeLimitToast(String featureName) {
        DisplayUtils.getMainHandler().post(new TimeLimitToast(this, featureName));
    }

    /**
     * Purchased or premium users are not tracked. Others get the current time recorded and a new
     * Timer per call that runs FeatureTimeLimitTask once after 60000 ms.
     */
    public final void markFeatureUsed(FeatureType id) {
        if (App.isPurchased() || App.checkPremium()) {
            return;
        }
        featureUsage.put(id, Long.valueOf(System.currentTimeMillis()));

        Timer timer = new Timer();
        timer.schedule(new FeatureTimeLimitTask(this, id), 60000L);
    }

    /**
     * Any player other than a FullFunctionPlayer reports the equalizer as off.
     */
    public boolean isFrequencyGainEnabled() {
        if (basePlayer instanceof FullFunctionPlayer) {
            return ((FullFunctionPlayer) basePlayer).isFrequencyGainEnabled();
        }
        return false;
    }

    public boolean isLRDiffEnabled() {
        if (basePlayer instanceof FullFunctionPlayer) {
            return ((FullFunctionPlayer) basePlayer).isLRDiffEnabled();
        }
        return false;
    }

    /**
     * Copies a preset into the live equalizerPreset. The band gains reach the player only with a
     * FullFunctionPlayer, and the preamp goes through setPreamp, which may also store it for
     * preset 0. The isCustom true set in the loop branch is overwritten by the false at the end,
     * so a freshly applied preset is never custom.
     */
    public void applyEffectorParameter(EqualizerPreset parameter) {
        String message = "setEffectorParameter preamp=" + parameter.preampGain;
        equalizerPreset.sortOrder = parameter.sortOrder;
        equalizerPreset.name = parameter.name;
        setPreamp(parameter.preampGain);
        double[] frequencyGains = parameter.bandGains;
        if (basePlayer instanceof FullFunctionPlayer) {
            FullFunctionPlayer player = (FullFunctionPlayer) basePlayer;
            // The band loop runs over the incoming array; a preset with more bands than
            // equalizerPreset.bandGains throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < frequencyGains.length; i++) {
                equalizerPreset.bandGains[i] = frequencyGains[i];
                player.setEqualizerGain(i, frequencyGains[i]);
            }
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onEqualizerChanged(equalizerPreset);
            }
            equalizerPreset.isCustom = true;
        }
        equalizerPreset.presetId = parameter.presetId;
        equalizerPreset.isCustom = false;


    }

    /**
     * Before preparation it reports playing only in gapless mode with a FullFunctionPlayer, so the
     * outgoing track counts during a gapless change. Once prepared, an active silence-gap timer in
     * a loop counts as playing even though the player is paused.
     */
    public boolean isPlaying2() {
        if (!prepared) {
            if (isGaplessActive() && basePlayer != null && basePlayer instanceof FullFunctionPlayer) {

                return basePlayer.isPlaying();
            }
            return false;
        }
        boolean customLoopPlayerWithTimerEnabled = (loopManager.isMarkLoopActive() || loopManager.isPlainLoop()) && loopManager.timerActive;
        if (customLoopPlayerWithTimerEnabled) {
            return true;
        }

        return basePlayer.isPlaying();
    }

    public float getVolume() {

        return basePlayer.getVolume();
    }


    /**
     * Values beyond the range are clamped, for example 15 becomes 12. The pitch goes to the player
     * through setVolume, the same call PrepareRequest uses for song pitch, and is saved
     * asynchronously with apply. Observers hear of it through onPlayerCompleted.
     */
    public void setPitch(float pi) {
        if (pi > 12.0F) {
            pi = 12.0F;
        } else if (pi < -12.0F) {
            pi = -12.0F;
        }

        basePlayer.setVolume(pi);

        pitch = pi;

        SharedPreferences.Editor ed = prefs.edit();
        ed.putFloat("LAST_PLAYED_PITCH", pi);
        ed.apply();

        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerCompleted(this);
            pitchLive.a(true);
        }

    }

    /**
     * Set by startPlayback once audio focus is granted.
     */
    public boolean playbackStarted;

    /**
     * With && binding tighter than ||, this is true when loopTimer exists and is not suspended, or
     * when it is suspended and a stop is pending; for example, suspended with no stop pending
     * gives false.
     */
    public boolean isTimerActive() {
        return loopTimer != null && !timerSuspended || timerSuspended && stopPending;
    }

    /**
     * Delegates to the loop manager, which keeps the time of the last rewind.
     */
    public long getLastRewindTime() {
        return loopManager.lastRewindTime;
    }

    /**
     * Replaced by each PrepareRequest with the stored info for its path; null until the first
     * request runs.
     */
    public SongInfoStore songInfoStore;

    public SongInfoStore getSongInfoStore() {
        return songInfoStore;
    }

    /**
     * One queued preparation, run on the prepare thread only while its path still equals
     * dataSource, which is why the extension check below can read dataSource.
     */
    public class PrepareRequest implements Runnable {
        public String path;
        public BasePlayer.PreparedListener listener;
        public boolean autoPlay;

        @Override
        public void run() {
            // Cleared before stateLock is taken, so getPosition and seekTo2 stop trusting the old
            // track even if forceStop then ends the request.
            prepared = false;
            synchronized (stateLock) {
                if (forceStop) return;
                preparingTrack = true;
            }

            // Records whether the player was a FullFunctionPlayer before switching: only then can
            // the old one be faded out by recreatePlayer below.
            boolean set42FullFunction = basePlayer instanceof FullFunctionPlayer;
            String extension = DisplayUtils.getExtension(new File(dataSource));
            // .mid and .amr files are played with LoopMediaPlayer
            if (extension != null && (extension.equals(".mid") || extension.equals(".amr"))) {
                // .mid and .amr files move to LoopMediaPlayer; every other file is played with
                // FullFunctionPlayer as long as useFullFunctionPlayer is true.
                switchPlayer(PlayerType.EvdafenMediaPlayer);
                if (fallbackRunnable != null) {
                    fallbackRunnable.run();
                }
            } else if (useFullFunctionPlayer) {
                switchPlayer(PlayerType.FullFunctionPlayer);
            }

            // Replacing the player lets the old one fade out while the new track prepares:
            // crossFadeMs for cross-fade on start, or startFadeMs for a manual change that will
            // auto-play.
            if (set42FullFunction && basePlayer instanceof FullFunctionPlayer) {
                if (crossFadeOnStart && crossFadeEnabled) {
                    recreatePlayer(crossFadeMs);
                } else if (fadeOnManualChange && autoPlay) {
                    recreatePlayer(startFadeMs);
                }
            }

            basePlayer.reset();


            // A song's stored pitch or speed overrides the user's value; the user's value is saved
            // only when no override is active yet, so several overridden songs in a row do not
            // lose it.
            songInfoStore = new SongInfoStore(appContext, path);
            SongInfo songInfo = songInfoStore.info;
            if (songInfo != null && songInfo.pitchValid) {
                if (!pitchOverridden) {
                    savedPitch = pitch;
                }

                basePlayer.setVolume(songInfo.pitch);
                pitchOverridden = true;
            } else {
                if (pitchOverridden) {
                    basePlayer.setVolume(savedPitch);
                } else {

                    basePlayer.setVolume(pitch);
                }
                pitchOverridden = false;
            }
            if (songInfo != null && songInfo.speedValid) {
                if (!speedOverridden) {
                    savedSpeed = speed;
                }
                // The stored speed is inverted, so a stored 0.8 gives a rate of 1.25, the same
                // inverse form setSpeed writes.
                speed = 1.0 / songInfo.speed;
                basePlayer.setPlaybackRate(speed);
                speedOverridden = true;
            } else {
                if (speedOverridden) {
                    speed = savedSpeed;
                }
                basePlayer.setPlaybackRate(speed);
                speedOverridden = false;
            }
            WaveDataCreator.setWaveData(waveDataCreator.obtainWaveBuffer(waveNum));

            // One listener both handles success and receives the errors reported below.
            PlayerPrepareListener prepareListener = new PlayerPrepareListener(this);
            basePlayer.setPrepareListener(prepareListener);

            // The wake lock follows autoPlay, so a track that is only being loaded does not hold
            // one.
            basePlayer.setWakeLockEnabled(autoPlay);
            try {
                basePlayer.setDataSource(path);
                // The data source is set before the file is checked, and a missing file is
                // reported as FILE_NOT_FOUND instead of calling prepare.
                if (!new File(path).exists()) {
                    prepareListener.onPrepareError(PrepareError.FILE_NOT_FOUND);
                } else {

                    basePlayer.prepare();
                }
            } catch (IllegalArgumentException e) {
                prepareListener.onPrepareError(PrepareError.CANNOT_PLAY);
                e.printStackTrace();
            } catch (SecurityException e) {
                prepareListener.onPrepareError(PrepareError.CANNOT_PLAY);
                e.printStackTrace();
            } catch (IllegalStateException e) {
                prepareListener.onPrepareError(PrepareError.CANNOT_PLAY);
                e.printStackTrace();
            } catch (IOException e) {
                prepareListener.onPrepareError(PrepareError.CANNOT_PLAY);
                e.printStackTrace();
            }

            loadingTrack = false;
            String message = "file: " + path;
        }

    }

    /**
     * Body of the thread named "PrepareThread", which the constructor starts. It loops until
     * forceStop is set and runs the PrepareRequest objects queued by playSource one at a time.
     */
    public class PrepareWorker implements Runnable {

        /**
         * notify wakes one thread waiting on this worker, which is the prepare thread.
         */
        public void wake() {
            synchronized (this) {
                notify();
            }
        }

        /**
         * Takes one request. A request whose path no longer matches dataSource, because a newer
         * playSource replaced it, is dropped; when more are queued the method returns so the loop
         * polls the next one at once. It waits only when the queue is empty and forceStop is not
         * set, and the check and the wait share one monitor with the producer, so no wake-up is
         * lost.
         */
        public void runNextRequest() {
            PrepareRequest request;
            synchronized (this) {
                request = prepareQueue.poll();
            }
            if (request != null) {
                // only the request for the current data source is prepared
                if (request.path.equals(dataSource)) {
                    // The request runs on this thread outside the worker monitor, so playSource
                    // can still queue while a track prepares.
                    String message = "attemptPrepare:" + request.path + " current=" + dataSource;
                    request.run();

                } else {
                    String message = "Ignore Prepare:" + request.path + " current=" + dataSource;
                    if (prepareQueue.size() != 0) {
                        return;
                    }
                }
            }
            try {
                synchronized (PrepareWorker.this) {
                    if (prepareQueue.size() != 0 || forceStop) {
                        return;
                    }
                    // An interrupt is printed and the loop continues, since only forceStop ends
                    // it.
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each pass prepares at most one request; forceStop followed by wake lets the loop end.
         */
        @Override
        public void run() {
            while (!forceStop) {
                runNextRequest();
            }
        }
    }

    public void setBalancerEnabled(boolean b) {
        if (basePlayer instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) basePlayer).setBalancerEnabled(b);
        }
    }

    /**
     * -1 signals that nothing is prepared; callers such as applyLoop treat a negative value as
     * unknown.
     */
    public int getPosition() {
        if (prepared) {
            return basePlayer.getCurrentPosition();
        }
        return -1;
    }

    public void setPlaybackNotifying(boolean val) {
        playingLive.a(val);
    }

    /**
     * Not clamped, unlike getLoopStartPosition.
     */
    public int getLoopEndPosition() {
        return loopEndBase + loopEndOffset;
    }

    public long getTimerDelay() {
        return loopManager.timerDelay;
    }

    /**
     * Only a FullFunctionPlayer supports reverb; enabling counts as feature use, and observers get
     * onReset.
     */
    public void setReverbEnabled(boolean b) {
        if (!(basePlayer instanceof FullFunctionPlayer)) {
            return;
        }
        FullFunctionPlayer player = (FullFunctionPlayer) basePlayer;
        player.setReverbEnabled(b);
        if (b) {
            markFeatureUsed(FeatureType.Reverb);
        }
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onReset();
        }
    }

    /**
     * Same rules as setReverbEnabled, recorded as BassBoost use.
     */
    public void setBassBoostEnabled(boolean b) {
        if (!(basePlayer instanceof FullFunctionPlayer)) {
            return;
        }

        ((FullFunctionPlayer) basePlayer).setBassBoostEnabled(b);
        if (b) {
            markFeatureUsed(FeatureType.BassBoost);
        }

        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onReset();
        }
    }

    /**
     * A negative sum becomes 0: base 1000 with offset -1500 gives 0.
     */
    public int getLoopStartPosition() {
        return (loopStartBase + loopStartOffset < 0) ? 0 : loopStartBase + loopStartOffset;
    }

    /**
     * Sets forceStop under stateLock and waits there while a track is preparing, then wakes the
     * worker so its loop ends. After that it cancels the position timer, removes the notification,
     * cancels fades, stops and releases the player and gives up audio focus. Clearing dataSource
     * makes the worker drop any request still queued, and clearing instance makes the next
     * getInstance build a new player.
     */
    public void forceStop() {
        FirebaseCrashlytics.getInstance().log("force stop requested");
        synchronized (stateLock) {
            forceStop = true;
            while (preparingTrack) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        prepareWorker.wake();
        synchronized (timerLock) {
            if (positionTimer != null) {
                positionTimer.cancel();
            }
        }
        clearNotification();

        if (basePlayer instanceof FullFunctionPlayer) {
            FullFunctionPlayer.cancelFadeIn(FullFunctionPlayer.FadeType.FadeIn);
            FullFunctionPlayer.cancelFadeIn(FullFunctionPlayer.FadeType.FadeOut);
        }
        stopPlayback();
        dataSource = "";
        basePlayer.release();

        abandonAudioFocus();

        instance = null;

    }

    /**
     * Enabling schedules the end-of-track cross-fade for the current track at once and counts as
     * feature use; disabling leaves any fade already scheduled alone.
     */
    public void setCrossFadeEnabled(boolean enabled) {
        crossFadeEnabled = enabled;
        startCrossFade();
        if (enabled) {
            markFeatureUsed(FeatureType.XFade);
        }
    }

    /**
     * When gapless becomes active, a FullFunctionPlayer gets the next track's path in advance;
     * getNextItem may return the cached item or, with shuffle and repeat 2, advance the shuffle
     * history.
     */
    public void setGaplessEnabled(boolean enabled) {
        this.gaplessEnabled = enabled;
        basePlayer.setLooping(isGaplessActive());
        if (isGaplessActive()) {
            if (basePlayer instanceof FullFunctionPlayer) {
                TrackItem next = getNextItem(false);
                if (next != null) {
                    ((FullFunctionPlayer) basePlayer).setNextDataSource(next.list.getPathAt(next.index));
                }
            }
            markFeatureUsed(FeatureType.Gapless);
        }
    }

    /**
     * Reloads the SongList returned for the current list's type, path and id and finds the current
     * path in it. An empty list leaves currentIndex -1 and skips the shuffle rebuild. If the path
     * is gone, the track at the old index is played, or the last one when the list shrank: 5
     * tracks with old index 7 gives index 4. If the path is still present, only the list and index
     * are updated.
     */
    public void refreshSongList(boolean autoPlay) {
        SongList list = b.w.O.a(appContext, songList.getType(), songList.getPath(), songList.getId());
        int index = list.indexOf(dataSource);
        if (list.getCount() == 0) {
            synchronized (songListLock) {
                songList = list;
                currentIndex = -1;
                return;
            }
        }
        int current = currentIndex;
        if (index < 0) {
            if (current < list.getCount()) {
                index = current;
            } else {
                index = list.getCount() - 1;
            }
            playSource(list, list.getPathAt(index), index, null, false, autoPlay);
        } else {
            synchronized (songListLock) {
                songList = list;
                currentIndex = index;
            }
        }
        buildShuffledList(index, -1);
    }

    /**
     * Only a FullFunctionPlayer takes these switches; enabling the equalizer counts as feature
     * use, and observers get onReset.
     */
    public void setPreampAndEqualizer(boolean preampEnabled, boolean frequencyGainEnabled) {
        String message = "preampEnabled=" + preampEnabled + " ,frequencyGainEnabled=" + frequencyGainEnabled;
        if (!(basePlayer instanceof FullFunctionPlayer)) {
            return;
        }

        ((FullFunctionPlayer) basePlayer).setPreampEnabled(preampEnabled);
        ((FullFunctionPlayer) basePlayer).setEqualizerEnabled(frequencyGainEnabled);

        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onReset();
        }
        if (frequencyGainEnabled) {
            markFeatureUsed(FeatureType.Equalizer);
        }

    }

    /**
     * band indexes equalizerPreset.bandGains with no range check, so an index outside it throws
     * ArrayIndexOutOfBoundsException; any edit marks the preset as custom.
     */
    public void setEqualizerGain(int band, double amplitude) {
        if (!(basePlayer instanceof FullFunctionPlayer)) {
            return;
        }

        FullFunctionPlayer player = (FullFunctionPlayer) basePlayer;
        equalizerPreset.bandGains[band] = amplitude;
        player.setEqualizerGain(band, amplitude);
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onEqualizerChanged(equalizerPreset);
        }
        equalizerPreset.isCustom = true;
    }

    /**
     * Copies the target row's id, name and order into the live preset so the current gains are
     * saved under that row.
     */
    public void saveCurrentEffector(EqualizerPreset parameter) {
        EffectorDatabase db = new EffectorDatabase(App.getContext());
        equalizerPreset.presetId = parameter.presetId;
        equalizerPreset.name = parameter.name;
        equalizerPreset.sortOrder = parameter.sortOrder;
        equalizerPreset.isCustom = false;
        db.saveEffector(equalizerPreset);
    }

    /**
     * Preset id 0 also stores its gain under the key the constructor reads it back from; any
     * change marks the preset as custom.
     */
    public void setPreamp(double amplitude) {
        equalizerPreset.preampGain = amplitude;
        if (equalizerPreset.presetId == 0L) {
            b.w.O.a("last_set_preamp_gain_in_id0", (float) amplitude, true);
        }
        if (basePlayer instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) basePlayer).setPreAmpGain(amplitude);
            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator();
                 it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onEqualizerChanged(equalizerPreset);
            }
        }
        equalizerPreset.isCustom = true;
    }

    /**
     * Saves the live preset as a new row. Its sort order is the last loaded preset's plus 1 (4
     * gives 5), so an empty result from loadAll throws IndexOutOfBoundsException.
     * SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value becomes
     * presetId. The returned object is the live equalizerPreset, not a copy.
     */
    public EqualizerPreset saveNewPreset(Activity activity, String presetName) {
        EffectorDatabase db = new EffectorDatabase(App.getContext());
        EqualizerPreset preset = equalizerPreset;
        preset.name = presetName;
        preset.isCustom = false;
        ArrayList<EqualizerPreset> list = db.loadAll();
        preset.sortOrder = list.get(list.size() - 1).sortOrder + 1;


        SQLiteDatabase sqLiteDatabase = db.dbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("eq1", preset.bandGains[0]);
        values.put("eq2", preset.bandGains[1]);
        values.put("eq3", preset.bandGains[2]);
        values.put("eq4", preset.bandGains[3]);
        values.put("eq5", preset.bandGains[4]);
        values.put("eq6", preset.bandGains[5]);
        values.put("eq7", preset.bandGains[6]);
        values.put("eq8", preset.bandGains[7]);
        values.put("eq9", preset.bandGains[8]);
        values.put("eq10", preset.bandGains[9]);
        values.put("preamp", preset.preampGain);
        values.put("lr_diff", preset.lrDiff);
        values.put("sys_vol", preset.mode);
        values.put("lr_balance", preset.level);
        values.put("name", preset.name);
        values.put("sort_order", preset.sortOrder);
        preset.presetId = sqLiteDatabase.insert("effector_parameter", null, values);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        Toast.makeText(activity, R.string.the_preset_has_been_saved, Toast.LENGTH_SHORT).show();
        return preset;
    }

    public float getBalance() {
        String message = "getBalance=" + equalizerPreset.level;
        return equalizerPreset.level;
    }

    /**
     * Updates the preset and stores the level whatever the player; only a FullFunctionPlayer
     * applies it and notifies observers.
     */
    public void setBalance(float level) {
        String message = "setBalance balance=" + level;
        equalizerPreset.level = level;
        b.w.O.a(PREF_KEY_LAST_SAVED_BALANCE, level, true);
        if (basePlayer instanceof FullFunctionPlayer) {
            FullFunctionPlayer player = (FullFunctionPlayer) basePlayer;
            player.setLrBalance(level);

            for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator();
                 it.hasNext(); ) {
                Map.Entry<String, PlayerObserver> entry = it.next();
                entry.getValue().onEqualizerChanged(equalizerPreset);
            }
        }

    }

    /**
     * The tempo is clamped to 0.25..4 before the equality check, so 5 becomes 4 and is then
     * compared. Only a FullFunctionPlayer changes speed. The saved value is the inverse, so tempo
     * 1.25 is stored as 0.8.
     */
    public void setSpeed(double tempo, boolean saveToPref) {
        if (tempo < 0.25) {
            tempo = 0.25;
        } else if (tempo > 4.0) {
            tempo = 4.0;
        }
        if (speed == tempo) return;
        if (!(basePlayer instanceof FullFunctionPlayer)) {
            return;
        }
        speed = tempo;
        loopManager.setSpeedAdjust(tempo, saveToPref);
        basePlayer.setPlaybackRate(tempo);

        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onPlayerUpdated(this);
            speedLive.a(true);
        }
        if (saveToPref) {

            SharedPreferences.Editor ed = prefs.edit();
            ed.putFloat("LAST_PLAYED_SPEED", (float) (1.0 / tempo));
            ed.apply();
        }
    }

    /**
     * The new type is stored first. A FullFunctionPlayer is rebuilt at once without a fade, and a
     * prepared track is replayed at its old position through SeekOnPrepared, resuming only if it
     * was playing.
     */
    public void setSpeedUpType(BasePlayer.SpeedUpType type) {
        speedUpType = type;
        b.w.O.a(App.getContext().getString(R.string.pref_key_speed_up_type), type.getValue(), true);
        if (basePlayer instanceof FullFunctionPlayer) {
            boolean wasPlaying = isPlaying2();
            int pos = getPosition();

            if (wasPlaying) {
                pauseWithFade();
            }
            if (prepared) {
                recreatePlayer(0);
                playIndex(getCurrentItem().index, new SeekOnPrepared(this, pos), wasPlaying, true);
            }

        }
    }

    /**
     * Returns early only when the mode is the same and the loop range is still the one applyLoop
     * last broadcast; otherwise the mode is saved on a new thread, the loop is recomputed and
     * observers are notified.
     */
    public void setMarkLoopMode(MarkLoopMode mode) {
        if (markLoopMode == mode && savedLoopStart == getLoopStartPosition() && savedLoopEnd == getLoopEndPosition()) {
            return;
        }
        markLoopMode = mode;
        new Thread(new SaveMarkLoopModeTask(this, mode)).start();
        refreshLoopAtPosition();
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onMarkLoopModeChanged(this);
        }
    }

    /**
     * A null mode is ignored. Refreshing the loop matters because initLoopManager compares
     * stopMode, so the change rebinds the loop manager; observers receive only whether the mode is
     * ONE_STOP.
     */
    public void setStopMode(StopMode mode) {
        if (mode == null) {
            return;
        }
        stopMode = mode;
        refreshLoopAtPosition();
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        ed.putInt("PREF_KERY_STOPMODE", mode.getValue());
        ed.commit();
        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onStopModeChanged(mode == StopMode.ONE_STOP);
        }
    }

    /**
     * Enabling starts a fresh history with the current track first; disabling keeps shuffledList
     * and history as they were.
     */
    public void setShuffle(boolean enabled) {
        shuffleEnabled = enabled;
        if (shuffleEnabled) {
            shuffleHistory.clear();
            shuffleHistoryIndex = 0;
            buildShuffledList(currentIndex, -1);
        }
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        ed.putBoolean(appContext.getResources().getString(R.string.pref_shuffle_mode), enabled);
        ed.apply();

        for (Iterator<Map.Entry<String, PlayerObserver>> it = observers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, PlayerObserver> entry = it.next();
            entry.getValue().onEnabledChanged(enabled);
        }
    }

    /**
     * Builds a new random permutation of all indexes and appends it to shuffleHistory. For 5
     * tracks and nextIndex 2, [3,0,4,2,1] becomes [2,0,4,3,1]. Without a valid nextIndex, a
     * current track found at the front is swapped with a random index's position, which can pick
     * the current track again.
     */
    public final void buildShuffledList(int nextIndex, int prevIndex) {
        if (songList == null) return;
        shuffledList = new ArrayList<Integer>();
        for (int i = 0; i < songList.getCount(); i++) {
            shuffledList.add(i);
        }
        Collections.shuffle(shuffledList, new Random());

        // prevIndex goes last, nextIndex goes first
        if (prevIndex >= 0 && prevIndex < shuffledList.size()) {
            // prevIndex is placed last before nextIndex is placed first, so when both name the
            // same track it ends up first.
            Collections.swap(shuffledList, shuffledList.size() - 1, shuffledList.indexOf(prevIndex));
        }
        if (nextIndex >= 0 && nextIndex < shuffledList.size()) {
            Collections.swap(shuffledList, 0, shuffledList.indexOf(nextIndex));
        } else {
            if (shuffledList.size() > 0 && shuffledList.get(0) == currentIndex) {
                Collections.swap(shuffledList, 0, shuffledList.indexOf((int) (Math.random() * songList.getCount())));
            }
        }

        shuffleHistory.add(shuffledList);
    }


    /**
     * Auto-play clears the cache and makes getNextItem ignore it; nothing happens when there is no
     * next track.
     */
    public void playNextItem(boolean isPlaying, boolean autoPlay) {
        if (autoPlay) {
            cachedNextItem = null;
        }
        TrackItem item = getNextItem(autoPlay);
        if (item != null) {
            if (item.list != songList) {
                playItem(item, null, isPlaying, autoPlay);
            } else {
                playIndex(item.index, null, isPlaying, autoPlay);
            }
        }
    }

    /**
     * Passes the current playing state, so the next track fades in only if this one was playing.
     */
    public void playNextTrack(boolean autoPlay) {
        playNextItem(isPlaying2(), autoPlay);
    }

    public void refresh() {
    }

    public final EvdafenPlayer self() {
        return this;
    }

    /**
     * Keys of featureUsage; each setter that enables one of these features reports it through
     * markFeatureUsed.
     */
    public enum FeatureType {Equalizer, BassBoost, Reverb, XFade, VocalRemover, Gapless}

    public boolean isNotMediaPlayer() {
        return !(basePlayer instanceof LoopMediaPlayer);
    }

}
