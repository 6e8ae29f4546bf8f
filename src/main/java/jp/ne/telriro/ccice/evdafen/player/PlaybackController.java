/*
 * Keeps one process-wide playback controller, built lazily by getInstance under instanceLock, that
 * owns the audio engine (a FullFunctionPlayer or a MediaPlayerEngine), the current TrackList and
 * index, the shuffle orders, the mark or A/B loop range, the sleep timer and the effect settings.
 * Loading a track goes through prepareTrack, which clears isReady and queues a PlayerPrepareTask
 * for the prepare thread; while isReady is false, position reads return -1 and seeks are dropped.
 * startPlayback asks for audio focus, starts the engine, starts the foreground service when it is
 * not running, and restarts a 500 ms position timer. pausePlayback stops the engine at once or
 * fades it out. Every change is passed to the ChildTask listeners in the listeners map and to the
 * BooleanState live values, and most settings are written back to SharedPreferences.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collector;

import jp.ne.telriro.ccice.evdafen.AudioFocusHandler;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.MusicFocusable;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MarkTypeMatcher;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42;
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

import playback.PlayerMusicFocusable;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioFileStore;
import unnamed.EvdafenDbHelper;
import unnamed.BooleanState;
import unnamed.ChildTask;
import unnamed.ChildTaskHolder;
import unnamed.ClassToken;
import unnamed.CommandLogEntry;
import unnamed.CompositeCallback;
import unnamed.DeferredSeekAction;
import unnamed.DelayedRunnable2;
import unnamed.DequeAccumulator;
import unnamed.DequeFactory;
import unnamed.DequeMerger;
import unnamed.FeatureTimerTask;
import unnamed.FileUtils;
import unnamed.IndexResult;
import unnamed.ListPosition;
import unnamed.LoopController;
import unnamed.MarkRange;
import unnamed.MediaItemFactory;
import unnamed.MediaPlayerEngine;
import unnamed.PlaybackCompletionTask;
import unnamed.PlaybackPositionTask;
import unnamed.PlayerActionTask;
import unnamed.PlayerCallbacks;
import unnamed.PlayerPrepareTask;
import unnamed.PlayerSnapshot;
import unnamed.PlayerTask;
import unnamed.PlayerWidgetUpdater;
import unnamed.PlaylistCallback;
import unnamed.Prefs;
import unnamed.ProgressAdapter;
import unnamed.ReverbPreset;
import unnamed.SongEntry;
import unnamed.SongItem;
import unnamed.SoundEffectPlayer;
import unnamed.TaskDispatcher;
import unnamed.TaskRunner;
import unnamed.TimerAction;
import unnamed.TrackList;
import unnamed.ViewCallback;

public final class PlaybackController implements PlayerCallbacks {
    public static long lastRequestTime;
    /**
     * Filled by startPlayback(boolean) with the calling thread's stack on every start request.
     */
    public static StackTraceElement[] lastStartStackTrace;
    public static boolean requestFlag;
    /**
     * The single controller handed out by getInstance. It is assigned only after the constructor
     * returns, so code run from the constructor sees null on first creation.
     */
    public static PlaybackController instance;
    public static Context appContext;
    public static MediaPlayer mediaPlayer;
    /**
     * Recent prepare requests, newest first. prepareTrack drops the oldest once more than four are
     * held and then adds one, so at most five remain.
     */
    public static final LinkedList prepareLog = new LinkedList<>();
    /**
     * Stack trace text and time of the last foreground service start made by startPlayback.
     */
    public static String lastTappedPath = "";
    public static long lastTappedTime = 0L;
    /**
     * Wall-clock milliseconds of the last start request (startPlayback) and of the last pause
     * request (pausePlayback).
     */
    public static long lastPlayed = 0L;
    public static long lastStopped = 0L;
    /**
     * Home screen widget updaters, registered as listeners under fixed keys near the end of the
     * constructor.
     */
    public static final ClassToken playerWidgetUpdater = new ClassToken(PlayerControlWidgetProvider.class);
    public static final PlayerWidgetUpdater widget42Updater = new PlayerWidgetUpdater(PlayerControlWidgetProvider42.class, 0);
    public static final PlayerWidgetUpdater widget43Updater = new PlayerWidgetUpdater(PlayerControlWidgetProvider43.class, 1);
    /**
     * Waveform slots per second of audio. updateVisualizer sizes its data at one entry per 1000 /
     * 10 = 100 ms, so a 240000 ms track gets 2400 entries.
     */
    public static final float UPDATES_PER_SECOND;
    public static final Object instanceLock;
    /**
     * Focus callback state handed to the AudioFocusHandler that requestAudioFocus creates. The
     * constructor sets it to an UNKNOWN loss with no resume on gain.
     */
    public static PlayerMusicFocusable defaultFocusState;
    public float fadeFactor;
    public boolean fadeStarted;
    public boolean fadeInitialized;
    /**
     * Per-song store whose payload is a SongEntry. saveLoopPositions writes the A/B bounds into
     * it, and setLoopMode reads them back when entering the A/B loop; both skip it when it is
     * null.
     */
    public AudioFileStore playbackRecorder;
    public EvdafenPlayer$MarkLoopMode loopMode;
    /**
     * A/B bounds last sent to listeners by seekToPosition. setLoopMode returns early when the mode
     * and these bounds are unchanged.
     */
    public int notifiedAbStart;
    public int notifiedAbEnd;
    /**
     * Effect settings taken by saveState before the engine is replaced, and applied to the new
     * engine by restorePlayerState.
     */
    public PlayerSnapshot playerSnapshot;
    /**
     * Time of the last seekTo on a ready track. resetPlayer stops the old engine without a fade
     * when this is at most 500 ms old and the position is still near the start.
     */
    public long lastSeekTime;
    /**
     * True while pausePlayback's fade-out runs; startPlayback clears it.
     */
    public boolean isStopping;
    /**
     * The list and index in play. prepareTrack and setPlaylist write them under playlistLock, and
     * getCurrentTrackPosition reads both under it. The index is -1 after an empty list is set.
     */
    public TrackList currentPlaylist;
    public boolean isPlaylistChanged;
    public int currentIndex;
    /**
     * 1 makes startPlayback rewind a finished track and stops findNextTrack from using the cached
     * next track. 2 wraps to the other end of the list. With 0 or 1 a premium user moves on to the
     * neighbouring list at the end.
     */
    public int repeatMode;
    /**
     * Created on the first requestAudioFocus and kept; abandonAudioFocus clears its hasAudioFocus
     * flag.
     */
    public AudioFocusHandler audioFocusHolder;
    public boolean shuffleEnabled;
    /**
     * Index into shuffleHistory of the order held in shuffleOrder. findNextTrack moves it forward
     * past the end of an order, and findPreviousTrack moves it back before the start.
     */
    public int shuffleHistoryIndex;
    /**
     * A random permutation of the list indices, rebuilt by shuffleOrder(int, int). Track
     * navigation uses it only while shuffleEnabled is set.
     */
    public ArrayList shuffleOrder;
    public boolean isSuspended;
    /**
     * One-shot timer set by startSleepTimer and dropped by cancelSleepTimer. sleepEndTime is its
     * due time in wall-clock ms and sleepTimerDuration its length.
     */
    public Timer sleepTimer;
    public boolean sleepTimerExpired;
    public MyAudioUtil$MediaInfo mediaInfo;
    public long sleepTimerDuration;
    public long sleepEndTime;
    public boolean isAudioFocusGranted;
    /**
     * Set when a track is prepared while playing or to be played; the prepare listener then
     * starts it. A pause clears it.
     */
    public boolean autoPlayAfterPrepare;
    public boolean sleepTimerPaused;
    /**
     * Bounds of the A/B loop in ms. setLoopStart and setLoopEndMark keep them one apart when they
     * would meet, and getLoopStart reads a negative start as 0.
     */
    public int savedAbStart;
    public int savedAbEnd;
    /**
     * Pitch last set by setPitch, kept between -12 and 12.
     */
    public float pitch;
    public MyAudioUtil$TrackInfo currentTrackInfo;
    public boolean isRunning;
    /**
     * Next track found ahead of time. findNextTrack returns it for an automatic advance unless
     * repeatMode is 1; prepareTrack and a user advance clear it.
     */
    public ListPosition cachedNextTrack;
    public boolean playRequestPending;
    public boolean crossfadeInProgress;
    /**
     * When set, startPlayback treats the track as finished; seekTo and prepareTrack clear it.
     */
    public boolean isSeekPending;
    public int statusCode;
    /**
     * Reports the position every 500 ms. startPlayback replaces it under seekLock each time
     * playback starts.
     */
    public Timer positionTimer;
    public boolean isStarted;
    public EvdafenPlayer$StopMode stopMode;
    /**
     * softShutdown waits on pauseLock while this is set.
     */
    public boolean isSeeking;
    /**
     * Serializes the applyLoopRange calls made through prepareLoopAt.
     */
    public final Object loopLock = new Object();
    public long playbackStartTime = 0L;
    public long playbackElapsedTime = 0L;
    /**
     * updateMarkChange won't sound a mark held here again until 500 ms after recentMarkTime.
     */
    public ArrayList recentMarks = new ArrayList<>();
    public long recentMarkTime = 0L;
    /**
     * Position at the last pause. startPlayback skips the loop range update when playback resumes
     * from the same spot.
     */
    public long lastTrackPos = -1L;
    public boolean isPaused = false;
    /**
     * The pitch in use before a file's own pitch replaced it (isPaused is set while it is kept);
     * speed keeps the speed ratio the same way (isSeeking).
     */
    public float fadeVolume;
    public double speed;
    /**
     * Set when the track is changed ahead of its end (cross-fade); the next completion is then
     * ignored and the old player fades out. The prepare listener clears it.
     */
    public boolean isPrepared;
    /**
     * Set when a track ends and the next one is started on its own; with silence between tracks
     * the prepare listener then starts it through the loop controller's silence.
     */
    public boolean autoAdvance;
    /**
     * Counts tracks that ended with an error, so a list of broken files is not skipped through
     * for ever.
     */
    public int errorSkipCount;
    /**
     * Sleep timer: play the current track to its end before stopping, and the stop that waits
     * for that end.
     */
    public boolean timerPlaysLastSongToEnd;
    public boolean sleepTimerFinished;
    /**
     * Observable values for the screens. Most are posted, so observers get them later on the main
     * thread; seekTo sets positionLive directly when it runs on the main thread.
     */
    public final BooleanState loopLive = new BooleanState();
    public final BooleanState waveformLive = new BooleanState();
    public final BooleanState repeatLive = new BooleanState();
    public final BooleanState shuffleLive = new BooleanState();
    public final BooleanState currentPathLive = new BooleanState();
    public final BooleanState playingLive = new BooleanState();
    public final BooleanState effectorLive = new BooleanState();
    public final BooleanState bookmarkLive = new BooleanState();
    public final BooleanState fadeInLive = new BooleanState();
    public final BooleanState positionLive = new BooleanState();
    public final BooleanState rangeLive = new BooleanState();
    public final BooleanState speedChangeLive = new BooleanState();
    public final BooleanState pitchLive = new BooleanState();
    public final BooleanState loopModeLive = new BooleanState();
    public final BooleanState abRangeLive = new BooleanState();
    public final BooleanState vocalLive = new BooleanState();
    public final BooleanState equalizerEnabledLive = new BooleanState();
    public final BooleanState sleepLive = new BooleanState();
    public final BooleanState reverbLive = new BooleanState();
    public final BooleanState bassBoostLive = new BooleanState();
    public final BooleanState balanceEnabledLive = new BooleanState();
    public final BooleanState volumeLive = new BooleanState();
    public final BooleanState loopCountLive = new BooleanState();
    public final BooleanState speedAtLoopEndLive = new BooleanState();
    /** Published by the insert-silence toggles of the button grid (screen). */
    public final BooleanState silenceSettingChanged = new BooleanState();
    /**
     * Runs the loop range and the pause between loops. The constructor reads its settings from
     * preferences, and applyLoopRange replaces its range.
     */
    public final LoopController loopController = new LoopController();
    /**
     * Path of the track last handed to the prepare thread. setPlaylist looks it up in a new list
     * to keep the same track.
     */
    public String currentPath = "";
    public final Object pauseLock = new Object();
    public final Object focusLock = new Object();
    /**
     * Cancelled under focusLock by every prepareTrack call.
     */
    public Timer prepareTimer = new Timer();
    /**
     * Playback speed, with 1.0 as normal. setPlaybackSpeed keeps it between 0.25 and 4, and
     * getSpeedFactor returns its reciprocal.
     */
    public double speedRatio = 1.0;
    public TaskRunner stateListener;
    /**
     * Tasks for the prepare thread. prepareTrack adds one, then notifies prepareRunnable while
     * holding its monitor.
     */
    public final LinkedList pendingQueue;
    public boolean xFadeEnabled;
    public boolean fadeOnPauseEnabled;
    public boolean isXFadeOnPrev;
    public final Object playlistLock;
    /**
     * Fade lengths in ms. 500 is used for the fade-out on pause and for the fade-in after such a
     * pause, and 700 for fading in a started track. The cross-fade length is read from preferences
     * (default 5000).
     */
    public final int fadeOutMs;
    public final int fadeInMs;
    public int xfadeDurationMs;
    /**
     * Callbacks set on each new engine: xFadeCallback as the XFade position callback,
     * playerEventListener as progress listener, playerEventListener2 as state listener and
     * playerStateListener as completion listener. They are built once, so setPlayerType and
     * resetPlayer can move them to a new engine.
     */
    public final PlayerActionTask xFadeCallback;
    public final PlayerActionTask playerEventListener;
    public final PlayerActionTask playerEventListener2;
    public final PlaybackCompletionTask playerStateListener;
    /**
     * Guards the replacement of positionTimer.
     */
    public final Object seekLock;
    /**
     * Mark last reported through onMarkChanged. updateMarkChange compares the mark at the position
     * against it by id.
     */
    public Mark lastMark;
    public double playbackRate;
    /**
     * Path of the first track this controller ever prepared.
     */
    public String firstPreparedPath;
    /**
     * Time playMarkSound last played; sounds within 300 ms of it are dropped.
     */
    public long lastSoundEffectTime;
    /**
     * Set while applyLoopRange runs inside loopLock. prepareLoopAt checks it so it does not
     * re-enter while the mark store lock is held.
     */
    public boolean isApplyingLoopRange;
    /**
     * Every shuffle order built since the last reset, in order; shuffleOrder(int, int) appends
     * each one.
     */
    public final ArrayList shuffleHistory;
    /**
     * Live effect parameters: balance, preamp, bands, vocal level, preset id and name.
     */
    public final PlayerState effectorState;
    /**
     * Main-thread handler. setLoopStart and setLoopEndMark post rangeCallbackListener on it while
     * the A/B loop is on.
     */
    public final Handler rangeHandler;
    public final PlayerActionTask rangeCallbackListener;
    /**
     * Maps a feature to the wall-clock time its 60 s timer started. startFeatureTimer fills it for
     * non-premium users.
     */
    public final HashMap featureActivationTimers;
    public final Object playRequestLock;
    public BasePlayer.SpeedUpType speedUpType;
    /**
     * The engine in use. setPlayerType and resetPlayer swap it, so a reference read earlier can
     * point at an engine that has since been released.
     */
    public BasePlayer player;
    /**
     * Body of the prepare thread started in the constructor, and the monitor that prepareTrack
     * notifies.
     */
    public final PlayerActionTask prepareRunnable;
    /**
     * Listeners keyed by name; registering under an existing key replaces the old listener.
     */
    public final ConcurrentHashMap listeners;
    public final SharedPreferences preferences;
    /**
     * While set, isPlaybackRangeRequired is false, so gapless playback stays off.
     */
    public boolean isPreviousEnabled;
    public MarkStore markStore;
    /**
     * Cleared by prepareTrack. While false, getCurrentPosition returns -1, seekTo does nothing and
     * applyLoopRange sets at most a placeholder range.
     */
    public boolean isReady;
    public boolean isInitialized;
    public boolean gaplessEnabled;
    /**
     * Waveform data. A uses the saved slot count (savedWaveNum, default 1500); B is sized from the
     * track length by updateVisualizer.
     */
    public final ProgressAdapter progressAdapterA;
    public final ProgressAdapter progressAdapterB;
    public int savedWaveNum;

    static {
        UPDATES_PER_SECOND = 10.0F;
        instanceLock = new Object();
        defaultFocusState = null;
    }

    /**
     * Builds the engine with the chosen speed-up type and starts the prepare thread. It then loads
     * the loop, stop, repeat, shuffle, fade and effect settings from preferences, hooks the
     * callbacks onto the engine and registers the widget updaters. Last, it tries to restore the
     * last played song and only logs a NullPointerException from that step. Non-premium users get
     * effects, shuffle and fades forced off.
     */
    public PlaybackController(Context context) {
        // A stored 0 selects SoundTouch and 1 selects Sonic; any other value leaves the type null.
        BasePlayer.SpeedUpType type = null;
        stateListener = null;
        pendingQueue = new LinkedList<>();
        xFadeEnabled = true;
        fadeOnPauseEnabled = true;
        isXFadeOnPrev = true;
        playlistLock = new Object();
        fadeOutMs = 500;
        fadeInMs = 700;
        xfadeDurationMs = 5000;
        xFadeCallback = new PlayerActionTask(this, 1);
        playerEventListener = new PlayerActionTask(this, 2);
        playerEventListener2 = new PlayerActionTask(this, 3);
        playerStateListener = new PlaybackCompletionTask(this);
        seekLock = new Object();
        lastMark = null;
        playbackRate = 1.0;
        firstPreparedPath = "";
        lastSoundEffectTime = 0L;
        isApplyingLoopRange = false;
        shuffleHistory = new ArrayList<>();
        effectorState = new PlayerState();
        rangeHandler = new Handler(Looper.getMainLooper());
        rangeCallbackListener = new PlayerActionTask(this, 0);
        featureActivationTimers = new HashMap<>();
        playRequestLock = new Object();
        // Each construction overwrites the static context that the static helpers use.
        appContext = context;
        FullFunctionPlayer.enabled = true;
        int speedUpValue = Prefs.getIntByKey(0, AppContext.context.getString(2131886910));
        if (speedUpValue != 0) {
            if (speedUpValue == 1) {
                type = BasePlayer.SpeedUpType.Sonic;
            }
        } else {
            type = BasePlayer.SpeedUpType.SoundTouch;
        }
        speedUpType = type;
        player = new FullFunctionPlayer(speedUpType);
        // Without premium, bass boost and reverb start switched off on the new engine.
        if (!AdsGate.isPremium()) {
            ((FullFunctionPlayer) player).setBassBoostEnabled(false);
            ((FullFunctionPlayer) player).setReverbEnabled(false);
        }
        prepareRunnable = new PlayerActionTask(this, 4);
        this.listeners = new ConcurrentHashMap<>();
        // the prepare thread starts here, before the constructor has finished. prepareTrack hands
        // it work by adding to pendingQueue and then notifying prepareRunnable
        new Thread(prepareRunnable, "PrepareThread").start();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored in seconds as a float, so the default 3.0 becomes 3000 ms.
        loopController.timeoutMs = (long) (preferences.getFloat(context.getString(2131886903), 3.0F) * 1000.0F);
        loopController.silentLoopEnabled = preferences.getBoolean(context.getString(2131886866), false);
        loopController.noticeEnabled = preferences.getBoolean(context.getString(2131886867), false);
        loopController.repeatEnabled = preferences.getBoolean(context.getString(2131886861), false);
        loopController.loopCounter = 1;
        // Stored as a float and truncated, so a stored 3.9 gives 3 loops.
        loopController.maxLoopCount = (int) preferences.getFloat(context.getString(2131886872), 3.0F);
        loopController.tempoEnabled = preferences.getBoolean("PREF_KEY_CHANGE_SPEED_AT_LOOP_END", false);
        loopController.speedOffset = preferences.getFloat("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", 0.0F);
        loopController.tempoRatio = preferences.getFloat("PREF_KEY_SPEED_IN_FIRST_LOOP", 1.0F);
        loopController.tempoInterval = preferences.getInt("PREF_KEY_LOOP_COUNT_THRESHOLD_FOR_SPEED_UP", 1);
        loopController.tempoCounter = 1;
        isPreviousEnabled = Prefs.getBoolean2(AppContext.context.getString(2131886868), false);
        // At this point isReady is false and markStore is still null. The range rebuild inside
        // setLoopMode therefore gets position -1, skips the mark lookup and only stores the mode
        // and the A/B preferences. No listener is registered yet.
        setLoopMode(EvdafenPlayer$MarkLoopMode.fromValue(preferences.getInt(context.getResources().getString(2131886976), 0)), false);
        // 0 is NONE, 1 ONE_MARK_STOP, 2 ONE_STOP and 3 LIST_STOP; any other stored value falls
        // back to NONE.
        int stopModeValue = preferences.getInt("PREF_KERY_STOPMODE", 0);
        EvdafenPlayer$StopMode mode = EvdafenPlayer$StopMode.NONE;
        if (stopModeValue != 0) {
            if (stopModeValue != 1) {
                if (stopModeValue != 2) {
                    if (stopModeValue == 3) {
                        mode = EvdafenPlayer$StopMode.LIST_STOP;
                    }
                } else {
                    mode = EvdafenPlayer$StopMode.ONE_STOP;
                }
            } else {
                mode = EvdafenPlayer$StopMode.ONE_MARK_STOP;
            }
        }
        setStopMode(mode);
        int repeat;
        try {
            repeat = preferences.getInt(context.getResources().getString(2131886975), 0);
        } catch (ClassCastException e) {
            // older versions stored the repeat mode as a boolean
            repeat = preferences.getBoolean(context.getResources().getString(2131886975), false) ? 1 : 0;
        }
        boolean shuffle = preferences.getBoolean(context.getResources().getString(2131886977), false);
        // repeatMode starts at 0, so a stored 0 changes nothing and notifies no one.
        setRepeatMode(repeat);
        // Shuffle is restored only for premium users; otherwise it stays off.
        if (AdsGate.isPremium()) {
            setShuffle(shuffle);
        }
        // The mark store exists from here on; range updates made earlier in the constructor saw it
        // as null.
        markStore = new MarkStore(appContext, "", true);
        isReady = false;
        player.initialize();
        player.setSpeed(speedRatio);
        BasePlayer current = player;
        current.setPitch(current.getPitch());
        // The completion and progress callbacks use the key EvdafenPlayer. setPlayerType and
        // resetPlayer clear that key with null before replacing the engine.
        player.addCompletionListener("EvdafenPlayer", playerStateListener);
        player.setProgressListener("EvdafenPlayer", playerEventListener);
        player.setStateListener(playerEventListener2);
        player.setCallbacks(this);
        PlayerMusicFocusable focusState = new PlayerMusicFocusable();
        focusState.lostType = MusicFocusable.LOST_TYPE.UNKNOWN;
        focusState.resumeOnGain = false;
        defaultFocusState = focusState;
        for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onAttach(instance);
        }
        isInitialized = true;
        // Store of effector parameter sets; findParameterById below picks the last selected set.
        CompositeCallback effectorStore = new CompositeCallback(7);
        long lastParameterId = preferences.getLong("LAST_SELECTED_EFFECTOR_PARAMETER", 0L);
        // The stored equalizer flag is restored only for premium users.
        boolean effectorEnabled = AdsGate.isPremium() ? preferences.getBoolean("LAST_EFFECTOR_STATUS_IS_ENABLED", false) : false;
        // The cross-fade length is stored as text. A value that is not a whole number makes
        // parseInt throw out of the constructor.
        xfadeDurationMs = Integer.parseInt(preferences.getString(AppContext.context.getString(2131886919), "5000"));
        if (AdsGate.isPremium()) {
            // Stored fade mode: 0 is cross-fade, 1 is gapless, and anything else (default 2) is
            // neither.
            int fadeMode = Integer.parseInt(preferences.getString(AppContext.context.getString(2131886873), "2"));
            if (fadeMode == 0) {
                xFadeEnabled = true;
                gaplessEnabled = false;
            } else if (fadeMode == 1) {
                xFadeEnabled = false;
                gaplessEnabled = true;
            } else {
                xFadeEnabled = false;
                gaplessEnabled = false;
            }
            fadeOnPauseEnabled = preferences.getBoolean(AppContext.context.getString(2131886921), false);
            isXFadeOnPrev = preferences.getBoolean(AppContext.context.getString(2131886920), false);
        } else {
            fadeOnPauseEnabled = false;
            xFadeEnabled = false;
            isXFadeOnPrev = false;
            gaplessEnabled = false;
            Prefs.setString(AppContext.context.getString(2131886873), "2", false);
            Prefs.setBoolean(AppContext.context.getString(2131886918), false, false);
            Prefs.setBoolean(AppContext.context.getString(2131886921), false, false);
            Prefs.setBoolean(AppContext.context.getString(2131886920), false, true);
        }
        // Gapless playback is on only when gapless is chosen and isPreviousEnabled is false.
        player.setGaplessEnabled(isPlaybackRangeRequired());
        player.setSmoothSeek(preferences.getBoolean(AppContext.context.getString(2131886853), true));
        PlayerState params = effectorStore.findParameterById(lastParameterId);
        // For the default set (id 0) the preamp comes from its own preference, and the assignment
        // runs only for id 0. A stored gain at or below 0.05 is replaced by 1.0: a stored 0.02
        // gives 1.0, while 0.8 stays 0.8.
        if (params.id == 0L && (params.preampGain = Prefs.getFloat2("last_set_preamp_gain_in_id0", 1.0F)) <= 0.05) {
            ArrayList presets = PlayerState.presets;
            params.preampGain = 1.0;
        }
        restoreEqualizerState(params);
        // The effector is switched on; the stored flag controls the equalizer.
        setEqualizerEnabled(true, effectorEnabled);
        // When balance memory is on, the saved balance is applied. Balance is then enabled unless
        // the value is the centre, 0.5.
        if (Prefs.getBoolean2("PREF_KEY_REMEMBER_BALANCE", false)) {
            float balance = Prefs.getFloat2("PREF_KEY_LAST_SAVED_BALANCE", 0.5F);
            setBalance(balance);
            setRememberBalance(balance != 0.5F);
        }
        setVocalRemover(AdsGate.isPremium() ? preferences.getBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", false) : false);
        progressAdapterA = new ProgressAdapter(false);
        progressAdapterB = new ProgressAdapter(true);
        savedWaveNum = Prefs.getIntByKey(1500, "PREF_KEY_LAST_SAVED_WAVE_NUM");
        // The widget updaters are registered before restoreLastSong, so they get its track change
        // notice.
        registerListener("PlayerControlWidgetProvider", playerWidgetUpdater);
        registerListener("PlayerControlWidgetProvider42", widget42Updater);
        registerListener("PlayerControlWidgetProvider43", widget43Updater);
        try {
            restoreLastSong();
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }
    }

    /**
     * setPackage limits the intent to this app's package, so only its own receivers get it.
     */
    public static void sendUpdateNotificationBroadcast() {
        AppContext.context.sendBroadcast(new Intent("jp.ne.telriro.ccice.evdafen.ACTION_UPDATE_NOTIFICATION")
                .setPackage("jp.ne.telriro.ccice.evdafen"));
    }

    /**
     * The position is read before pausing and handed to the PlaylistCallback given to the new
     * prepare of the same index. If the track is not ready, the pause (when wasPlaying) is all
     * that happens.
     */
    public static void reloadCurrentTrack(boolean wasPlaying) {
        PlaybackController controller = getInstance(AppContext.context);
        int position = controller.getCurrentPosition();
        if (wasPlaying) {
            controller.pausePlayback();
        }
        if (controller.isReady) {
            controller.playTrackAt(controller.getCurrentTrackPosition().index,
                    new PlaylistCallback(controller, position, 1), wasPlaying, true);
        }
    }

    /**
     * When the service is running, a broadcast tells it to stop itself and cancel its
     * notification. Otherwise the service is stopped directly and its notification id is cancelled
     * here.
     */
    public static void stopPlaybackService() {
        if (AudioPlaybackService.isRunning) {
            AppContext.context.sendBroadcast(new Intent("jp.ne.telriro.ccice.evdafen.ACTION_STOP_SERVICE_AND_CANCEL_NOTIFICATION")
                    .setPackage("jp.ne.telriro.ccice.evdafen"));
            return;
        }
        AppContext.context.stopService(new Intent(AppContext.context, AudioPlaybackService.class));
        Context context = AppContext.context;
        NotificationManagerCompat helper = NotificationManagerCompat.from(context);
        int notificationId = AudioPlaybackService.notificationId;
        helper.cancel(notificationId);
    }

    public static PlaybackController getInstance() {
        return getInstance(AppContext.context);
    }

    /**
     * Creates the controller on first use under instanceLock. The first caller's context becomes
     * appContext; later contexts are ignored.
     */
    public static PlaybackController getInstance(Context context) {
        PlaybackController current;
        synchronized (instanceLock) {
            current = instance;
            if (current == null) {
                current = new PlaybackController(context);
                instance = current;
            }
        }
        return current;
    }

    /**
     * Read from preferences on each call; the mark searches take it as a flag.
     */
    public static boolean isRememberPositionEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(appContext.getString(2131886864), false);
    }

    /**
     * Before a track is ready, only a FullFunctionPlayer in gapless mode can report playing. Once
     * ready, a running loop with notice or silent looping counts as playing even while the engine
     * is paused between loops; otherwise the engine decides.
     */
    public final boolean isPlaybackActive() {
        if (!isReady) {
            if (isPlaybackRangeRequired()) {
                BasePlayer current = player;
                if (current != null && current instanceof FullFunctionPlayer) {
                    return current.isPlaying();
                }
            }
            return false;
        }
        LoopController controller = loopController;
        // Reads as: (no notice and no silent loop) or the loop is not running.
        if (!controller.isNoticeEnabled() && !controller.isSilentLoop() || !controller.running) {
            return player.isPlaying();
        }
        return true;
    }

    /**
     * Reports the engine's reverb flag; only a FullFunctionPlayer can have it.
     */
    public final boolean isFullFunctionActive() {
        BasePlayer current = player;
        return current instanceof FullFunctionPlayer && ((FullFunctionPlayer) current).reverbEnabled;
    }

    /**
     * Waits on pauseLock until no seek is marked, then pauses, cancels both fade kinds, stops the
     * service and gives up audio focus. Whoever clears isSeeking must notify pauseLock, or this
     * waits on.
     */
    public final void softShutdown() {
        FirebaseCrashlytics.getInstance().log("softShutdown requested");
        synchronized (pauseLock) {
            while (isSeeking) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        pausePlayback();
        if (player instanceof FullFunctionPlayer) {
            FullFunctionPlayer.cancelFade(FullFunctionPlayer.FadeType.FadeIn);
            FullFunctionPlayer.cancelFade(FullFunctionPlayer.FadeType.FadeOut);
        }
        stopPlaybackService();
        abandonAudioFocus();
    }

    /**
     * True while a timer runs unpaused, or while it is paused after expiring; each && pair binds
     * before the ||. After cancelSleepTimer it can still be true in the second case.
     */
    public final boolean hasActiveSleepTimer() {
        return sleepTimer != null && !sleepTimerPaused || sleepTimerPaused && sleepTimerExpired;
    }

    /**
     * Starts or resumes the engine. A finished track, or one marked by isSeekPending, is first
     * rewound under repeat-one or replaced by the next track. Then focus is requested, the engine
     * and, if needed, the foreground service are started, and the position timer is restarted. A
     * fade-in and the listeners' onPlay run only on a real change from paused to playing.
     */
    public final void startPlayback(boolean fadeIn) {
        lastStartStackTrace = Thread.currentThread().getStackTrace();
        boolean seekPending = this.isSeekPending;
        boolean reachedEnd;
        // The track counts as finished when a seek is pending or the position is at or past the
        // duration. With ONE_MARK_STOP and no playback, a start at the last loop stop position
        // also counts when the mark there has followingRangeState 0 and findFirstMarkById finds
        // nothing for that position.
        if (!seekPending && getCurrentPosition() < getDuration()) {
            if (stopMode == EvdafenPlayer$StopMode.ONE_MARK_STOP && !isPlaybackActive()
                    && loopController.lastStopPosition == getCurrentPosition()) {
                Mark mark = markStore.findMarkAt(getCurrentPosition());
                reachedEnd = mark != null && mark.followingRangeState == 0
                        && markStore.findFirstMarkById(getCurrentPosition()) == null;
            } else {
                reachedEnd = false;
            }
        } else {
            reachedEnd = true;
        }
        // Cleared on every start, so the next start is not seen as leaving a stop point.
        loopController.lastStopPosition = -1;
        // Repeat-one rewinds and plays on. Any other mode hands over to advanceTrack, which plays
        // the next track, and returns.
        if (reachedEnd) {
            this.isSeekPending = false;
            if (repeatMode != 1) {
                advanceTrack(true, false);
                return;
            }
            seekTo(0);
        }
        lastPlayed = System.currentTimeMillis();
        int startPosition = player.getCurrentPosition();
        LoopController controller = loopController;
        // timerEnabled lets the loop controller pause between loops again, and stopLoop ends any
        // such pause now.
        controller.timerEnabled = true;
        controller.stopLoop();
        getDuration();
        // A preference can skip the focus request. If it is off and focus is refused, nothing is
        // started.
        if (Prefs.getBooleanByRes(2131886865, false) || requestAudioFocus(false)) {
            // Read before start, so the fade-in and onPlay only happen on a real change from
            // paused to playing.
            boolean wasPlaying = isPlaybackActive();
            isStarted = true;
            // The loop range is rebuilt only when the position has moved since the last pause.
            if (getCurrentPosition() != lastTrackPos) {
                updateLoopRangeAtCurrent();
            }
            player.start();
            if (!AudioPlaybackService.isRunning) {
                // The system can refuse to start a foreground service. In that case, unless the
                // app is exempt from battery optimization, a preference flag is set.
                try {
                    ContextCompat.startForegroundService(AppContext.context, new Intent(appContext, AudioPlaybackService.class));
                    lastTappedTime = System.currentTimeMillis();
                    lastTappedPath = Log.getStackTraceString(new Exception());
                } catch (ForegroundServiceStartNotAllowedException e) {
                    Context context = AppContext.context;
                    Object systemService = context.getApplicationContext().getSystemService("power");
                    if (!((PowerManager) systemService)
                            .isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName())) {
                        Prefs.setBoolean("PREF_KEY_CHECK_BATTERY_OPTIMIZATION", true, true);
                    }
                }
            }
            isStopping = false;
            isPlaybackActive();
            if (!wasPlaying && isPlaybackActive()) {
                BasePlayer current = player;
                if (current instanceof FullFunctionPlayer) {
                    // The engine is muted and faded in. With fadeIn and cross-fade on, the fade
                    // lasts xfadeDurationMs during a cross-fade and fadeInMs otherwise; else, with
                    // fade-on-pause, it lasts fadeOutMs. Example: a plain resume with
                    // fade-on-pause rises from 0 to full in 500 ms.
                    if (fadeIn && xFadeEnabled) {
                        int fadeMs = crossfadeInProgress ? xfadeDurationMs : fadeInMs;
                        ((FullFunctionPlayer) current).setVolume(0.0F);
                        ((FullFunctionPlayer) player).startFade(fadeMs, FullFunctionPlayer.FadeType.FadeIn, null);
                    } else if (fadeOnPauseEnabled) {
                        ((FullFunctionPlayer) current).setVolume(0.0F);
                        ((FullFunctionPlayer) player).startFade(fadeOutMs, FullFunctionPlayer.FadeType.FadeIn, null);
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                    ((ChildTask) entry.getValue()).onPlay();
                }
                AppContext.runOnMainThread(new PlayerTask(this, 0));
            }
            // Polls up to 100 times, 5 ms apart (about 500 ms at most), and stops as soon as the
            // position differs from the one read before start.
            if (player instanceof MediaPlayerEngine) {
                // wait briefly until the engine reports a moving position
                for (int i = 0; i < 100; i++) {
                    try {
                        Thread.sleep(5L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (player.getCurrentPosition() != startPosition) {
                        break;
                    }
                }
            }
            player.getCurrentPosition();
            // Any old timer is cancelled and a new one built, since a cancelled Timer takes no
            // more tasks. The task gets the duration as it is now and runs after 500 ms, then
            // every 500 ms.
            synchronized (seekLock) {
                Timer timer = this.positionTimer;
                if (timer != null) {
                    timer.cancel();
                    this.positionTimer = new Timer();
                } else {
                    this.positionTimer = new Timer();
                }
                SharedPreferences prefs = this.preferences;
                int duration = getDuration();
                this.positionTimer.schedule(new PlaybackPositionTask(this, prefs, duration), 500L, 500L);
            }
        }
    }

    /**
     * Reopens the last used song. It reads the newest song_history row by last_used. Only when the
     * restore count preference is at most 1, a row exists and storage access is granted, it raises
     * the count and prepares that song's list at its saved index without playing.
     */
    public final void restoreLastSong() {
        ExecutorService executor = AppContext.executor;
        SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
        helper.getWritableDatabase();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("song_history");
        Cursor cursor = builder.query(readableDatabase,
                new String[]{"_id", "filepath", "list_source", "list_type", "index_in_list", "list_id"}, null, null,
                null, null, "last_used DESC");
        SongItem song;
        if (cursor.moveToFirst()) {
            song = new SongItem();
            song.path = cursor.getString(cursor.getColumnIndex("filepath"));
            song.listSource = cursor.getString(cursor.getColumnIndex("list_source"));
            song.listType = cursor.getInt(cursor.getColumnIndex("list_type"));
            song.indexInList = cursor.getInt(cursor.getColumnIndex("index_in_list"));
            song.listId = cursor.getLong(cursor.getColumnIndex("list_id"));
            song.id = cursor.getLong(cursor.getColumnIndex("_id"));
        } else {
            song = null;
        }
        cursor.close();
        int restoreCount = PreferenceManager.getDefaultSharedPreferences(AppContext.context)
                .getInt(AppContext.context.getString(2131886871), 0);
        // The count is raised before the prepare, so once it exceeds 1 further restores are
        // skipped.
        if (restoreCount <= 1 && song != null && FileUtils.hasStoragePermission(AppContext.context)) {
            AppContext.setRestoreCount(restoreCount + 1);
            // An album list saved without an id (-1) gets its album id from the file's media info.
            if (song.listType == 1 && song.listId == -1L) {
                MyAudioUtil$TrackInfo trackInfo = MyAudioUtil.getMediaInfo(AppContext.context, song.path).trackInfo;
                if (trackInfo != null) {
                    song.listId = trackInfo.albumId;
                }
            }
            int listType = song.listType;
            String listSource = song.listSource;
            long listId = song.listId;
            int indexInList = song.indexInList;
            // the prepare listener then puts back the saved position, speed and pitch
            isRunning = true;
            playTrackSynced(MediaItemFactory.create(appContext, listType, listSource, listId), indexInList, null, false, true);
        }
    }

    public final void startPlayback() {
        playRequestPending = false;
        startPlayback(false);
    }

    /**
     * Handles the loop range reaching its end. In the loop controller's ONE_MARK_STOP it loops
     * back while loops remain and otherwise parks at the range end. In other modes it may play the
     * mark sound; notice looping then goes back to the start, or forward after the last repeat,
     * and silent looping moves past the range. Both resume through the controller's timer on a
     * FullFunctionPlayer and directly otherwise.
     */
    public final void processState() {
        LoopController controller = loopController;
        PlaybackController playback = getInstance(AppContext.context);
        EvdafenPlayer$StopMode stop = controller.stopMode;
        EvdafenPlayer$MarkLoopMode none = EvdafenPlayer$MarkLoopMode.NONE;
        EvdafenPlayer$StopMode oneMarkStop = EvdafenPlayer$StopMode.ONE_MARK_STOP;
        if (stop == oneMarkStop) {
            // Loops back while a loop mode is on and either repeating is off or the count is below
            // the maximum. Example: with maxLoopCount 3 and repeating on, loopCounter 2 goes back,
            // while loopCounter 3 parks at loopEnd.
            if (controller.loopMode != none && (!controller.isRepeating() || controller.loopCounter < controller.maxLoopCount)) {
                playback.seekTo(controller.loopStart);
                controller.onPlaybackComplete();
                controller.onTempoTick();
            } else {
                playback.seekTo(controller.loopEnd);
                // startPlayback compares this with the position to treat the next start as leaving
                // a stop point.
                controller.lastStopPosition = controller.loopEnd;
            }
        } else {
            // One preference enables the sound when no loop mode is set, another when a loop mode
            // is set.
            if (Prefs.getBooleanByRes(2131886907, false) && controller.loopMode == none
                    || Prefs.getBooleanByRes(2131886906, false) && controller.loopMode != none) {
                playback.playMarkSound();
            }
            if (controller.isNoticeEnabled()) {
                // After the last repeat it jumps to the mark found for loopEnd - 1, or to 1 ms
                // before the track's end when there is none.
                if (controller.isRepeating() && controller.loopCounter >= controller.maxLoopCount) {
                    Mark mark = playback.markStore.findFirstMarkById(controller.loopEnd - 1);
                    if (mark != null) {
                        playback.seekTo(mark.getPosition());
                    } else {
                        PlaybackController current = getInstance(AppContext.context);
                        current.seekTo(current.getDuration() - 1);
                    }
                } else {
                    playback.seekTo(controller.loopStart);
                    controller.onPlaybackComplete();
                    controller.onTempoTick();
                }
                if (controller.player instanceof FullFunctionPlayer) {
                    controller.startTimer();
                } else {
                    playback.startPlayback(false);
                }
            } else if (controller.isSilentLoop()) {
                // Moves past the range. It goes to rangeEnd when the mark at loopEnd has
                // followingRangeState 0 and rangeEnd is neither Integer.MAX_VALUE nor the
                // duration, and to loopEnd when that mark has state 1. Otherwise it goes to 1 ms
                // before the end.
                Mark mark = playback.markStore.findMarkAt(controller.loopEnd);
                int nextEnd;
                if (mark != null && mark.followingRangeState == 0 && (nextEnd = controller.rangeEnd) != Integer.MAX_VALUE
                        && nextEnd != playback.getDuration()) {
                    playback.seekTo(controller.rangeEnd);
                } else if (mark != null && mark.followingRangeState == 1) {
                    playback.seekTo(controller.loopEnd);
                } else {
                    PlaybackController current = getInstance(AppContext.context);
                    current.seekTo(current.getDuration() - 1);
                }
                if (controller.player instanceof FullFunctionPlayer) {
                    controller.startTimer();
                } else {
                    playback.startPlayback(false);
                }
            }
        }
        // Marks the running fade, if any, as cancelled.
        FullFunctionPlayer.FadeTask fade = FullFunctionPlayer.currentFade;
        if (fade != null) {
            fade.cancelled = true;
        }
        // Uses this object's stopMode, while the branches above used the loop controller's copy.
        if (stopMode == oneMarkStop) {
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onPause();
            }
            playingLive.postValue(Boolean.FALSE);
            if (Prefs.getBooleanByRes(2131886908, false)) {
                SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Pause, 0);
            }
        }
    }

    /**
     * Replaces any running timer. The due time is now plus the length (1800000 ms for 30 minutes),
     * and a TimerAction runs once when it elapses.
     */
    public final void startSleepTimer(int durationMs) {
        Timer timer = sleepTimer;
        if (timer != null) {
            timer.cancel();
        }
        sleepTimerPaused = false;
        sleepTimerExpired = false;
        long time = new Date().getTime();
        long duration = durationMs;
        sleepEndTime = time + duration;
        (sleepTimer = new Timer()).schedule(new TimerAction(2, this), duration);
        sleepTimerDuration = duration;
        Boolean active = hasActiveSleepTimer();
        sleepLive.postValue(active);
    }

    /**
     * id, name and sort order come from params, but the bands stored are those of the live state,
     * which is saved as unmodified
     */
    public final void saveEffectorState(PlayerState params) {
        ExecutorService executor = AppContext.executor;
        CompositeCallback effectorStore = new CompositeCallback(7);
        long id = params.id;
        PlayerState state = this.effectorState;
        state.id = id;
        state.name = params.name;
        state.sortOrder = params.sortOrder;
        state.modified = false;
        effectorStore.saveParameters(state);
    }

    /**
     * Drops the timer. A paused timer that had already expired still counts as active for
     * hasActiveSleepTimer.
     */
    public final void cancelSleepTimer() {
        Timer timer = sleepTimer;
        if (timer != null) {
            timer.cancel();
            sleepTimer = null;
        }
        Boolean active = hasActiveSleepTimer();
        sleepLive.postValue(active);
    }

    /**
     * Pauses at once or, with fade-on-pause on a FullFunctionPlayer, starts a 500 ms fade-out and
     * gives it a ChildTaskHolder to run at its end. In the fade path the listeners,
     * autoPlayAfterPrepare and lastTrackPos are not touched here. The loop controller is stopped
     * first with its timer disabled, so a pause between loops cannot restart playback.
     */
    public final void pausePlayback() {
        lastStopped = System.currentTimeMillis();
        LoopController controller = loopController;
        controller.timerEnabled = false;
        controller.stopLoop();
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer && fadeOnPauseEnabled) {
            isStopping = true;
            FullFunctionPlayer fullPlayer = (FullFunctionPlayer) current;
            ChildTaskHolder onFaded = new ChildTaskHolder(19, this);
            fullPlayer.startFade(fadeOutMs, FullFunctionPlayer.FadeType.FadeOut, onFaded);
        } else {
            FullFunctionPlayer.FadeTask fade = FullFunctionPlayer.currentFade;
            if (fade != null) {
                fade.cancelled = true;
            }
            current.pause();
            autoPlayAfterPrepare = false;
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onPause();
            }
            lastTrackPos = getCurrentPosition();
            playingLive.postValue(Boolean.FALSE);
        }
        // With reverb in legacy mode, a DelayedRunnable2 is posted to the main thread after every
        // pause.
        if (player.isReverbEnabled() && Prefs.getBoolean2("PREF_KEY_REVERB_LEGACY_MODE", false)) {
            AppContext.runOnMainThread(new DelayedRunnable2(7));
        }
    }

    /**
     * The player paused itself at a range end (the MediaPlayer path): the listeners hear of it as
     * of any pause.
     */
    @Override
    public final void onPlayerPaused() {
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onPause();
        }
        lastTrackPos = getCurrentPosition();
        playingLive.postValue(Boolean.FALSE);
    }

    /**
     * True for every engine except the MediaPlayerEngine.
     */
    public final boolean isEqualizerOnFlag() {
        return !(player instanceof MediaPlayerEngine);
    }

    /**
     * Throttled to one sound per 300 ms, so marks passed 200 ms apart sound once.
     */
    public final void playMarkSound() {
        if (System.currentTimeMillis() - lastSoundEffectTime > 300L) {
            SoundEffectPlayer.playSound(SoundEffect$AudioActionType.Mark, 0);
            lastSoundEffectTime = System.currentTimeMillis();
        }
    }

    /**
     * Does not move playback. It rebuilds the loop range for the given spot (the current one when
     * negative), records the A/B bounds as notified, tells the listeners and the live value, and
     * commits the bounds to preferences.
     */
    public final void seekToPosition(int position) {
        int target = position < 0 ? getCurrentPosition() : position;
        int start = getLoopStart();
        int end = this.savedAbEnd;
        prepareLoopAt(target, false);
        notifiedAbStart = start;
        notifiedAbEnd = end;
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onAbRangeChanged(start, end);
        }
        Pair pair = new Pair<>(start, end);
        abRangeLive.postValue(pair);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(appContext.getString(2131886876), getLoopStart());
        editor.putInt(appContext.getString(2131886875), this.savedAbEnd);
        editor.commit();
    }

    public final void reloadWithCurrentState() {
        reloadCurrentTrack(player.isPlaying());
    }

    /**
     * Reports a change of the mark at or before the position, including a change to or from no
     * mark, and remembers the new one in lastMark. position + 1 lets a mark exactly at the
     * position count. During playback, though not on a seek, the mark may also sound.
     */
    public final void updateMarkChange(int position, boolean fromSeek) {
        Mark mark = markStore.findPreviousBeforePreferred(position + 1);
        Mark previous = this.lastMark;
        if (previous == null && mark == null) {
            return;
        }
        if (previous != null && mark == null || previous == null || mark.getId() != this.lastMark.getId()) {
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onMarkChanged(mark);
            }
            // The sound needs all of these: playback active and not a seek; a mark of type 2,
            // state 1 and followingRangeState 1; the preference on; no silent looping; no
            // MARK_LOOP; not the A/B end under ONE_MARK_STOP; and not a recent mark within 500 ms.
            // In the A/B loop past its start, the mark must also lie after the start, so start
            // 10000, position 15000 and a mark at 8000 give no sound.
            if (!fromSeek && isPlaybackActive() && mark != null && mark.type == 2 && mark.state == 1 && mark.followingRangeState == 1
                    && Prefs.getBooleanByRes(2131886907, false) && !loopController.silentLoopEnabled
                    && loopMode != EvdafenPlayer$MarkLoopMode.MARK_LOOP
                    && (stopMode != EvdafenPlayer$StopMode.ONE_MARK_STOP || mark.getPosition() != savedAbEnd)
                    && (!recentMarks.contains(mark) || System.currentTimeMillis() - recentMarkTime >= 500L)
                    && (loopMode != EvdafenPlayer$MarkLoopMode.AB_LOOP || getLoopStart() >= position || mark.getPosition() > getLoopStart())) {
                playMarkSound();
            }
            this.lastMark = mark;
        }
    }

    /**
     * In every mode but A/B the range comes from the marks around the position; A/B keeps its
     * saved bounds. seekToPosition then applies and publishes the range without seeking.
     */
    public final void updateLoopRange(int position) {
        EvdafenPlayer$MarkLoopMode mode = loopMode;
        if (mode == EvdafenPlayer$MarkLoopMode.MARK_LOOP) {
            if (markStore != null) {
                MarkRange range = getLoopRangeForMark(position);
                setLoopStart(range.start);
                setLoopEndMark(range.end);
            }
        } else if (mode != EvdafenPlayer$MarkLoopMode.AB_LOOP && markStore != null) {
            MarkRange range = getLoopRangeForMark(position);
            setLoopStart(range.start);
            setLoopEndMark(range.end);
        }
        seekToPosition(position);
    }

    /**
     * Swaps in a fresh FullFunctionPlayer; the current engine must be one, or the cast fails. The
     * old engine loses its callbacks and is either paused and released at once or faded out over
     * fadeMs with a TaskDispatcher as its end callback. The new engine gets the loop range, the
     * callbacks and the saved effects.
     */
    public final void resetPlayer(int fadeMs) {
        FullFunctionPlayer oldPlayer = (FullFunctionPlayer) player;
        oldPlayer.addCompletionListener("EvdafenPlayer", null);
        oldPlayer.setProgressListener("EvdafenPlayer", null);
        oldPlayer.setStateListener(null);
        saveState();
        // Stops at once when fadeMs is 0 or less, or when a seek happened within 500 ms and the
        // old position is within 500 ms scaled by the speed factor. At speed 2.0 that threshold is
        // 250 ms.
        if (System.currentTimeMillis() - lastSeekTime <= 500L && oldPlayer.getCurrentPosition() <= (int) (getSpeedFactor() * 500.0) || fadeMs <= 0) {
            oldPlayer.pause();
            oldPlayer.release();
        } else {
            TaskDispatcher onFaded = new TaskDispatcher(6, this, oldPlayer, false);
            oldPlayer.startFade(fadeMs, FullFunctionPlayer.FadeType.FadeOut, onFaded);
        }
        player = new FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified);
        // Forced, so the loop controller is restarted on the new engine even when the range is
        // unchanged.
        prepareLoopAt(getCurrentPosition(), true);
        Objects.toString(player);
        player.initialize();
        player.addCompletionListener("EvdafenPlayer", playerStateListener);
        player.setProgressListener("EvdafenPlayer", playerEventListener);
        player.setStateListener(playerEventListener2);
        player.setCallbacks(this);
        restorePlayerState();
    }

    public final void updateLoopRangeAtCurrent() {
        updateLoopRange(getCurrentPosition());
    }

    /**
     * Returns without applying when a range is already being applied and this thread holds the
     * mark store's lock. Otherwise it applies the range under loopLock, with isApplyingLoopRange
     * set around the call.
     */
    public final void prepareLoopAt(int position, boolean force) {
        if (isApplyingLoopRange) {
            MarkStore store = markStore;
            // avoid a deadlock while the mark store is being modified on this thread
            if (store != null && Thread.holdsLock(store.marks)) {
                ExecutorService executor = AppContext.executor;
                return;
            }
        }
        synchronized (loopLock) {
            isApplyingLoopRange = true;
            applyLoopRange(position, force);
            isApplyingLoopRange = false;
        }
    }

    /**
     * Rebuilds the same list from its type, key and id, then installs it through setPlaylist.
     */
    public final void reloadPlaylist(boolean userInitiated) {
        setPlaylist(userInitiated, MediaItemFactory.create(appContext, currentPlaylist.getListType(),
                currentPlaylist.getListKey(), currentPlaylist.getListId()));
    }

    /**
     * Points the loop controller at the range for the position. Before a track is ready only a
     * forced call acts, with a 0 to 1000 ms range. When the range, both modes and the controller
     * state are unchanged and no reset is pending, only runLocked is called; otherwise the
     * controller is restarted with the new range and modes.
     */
    public final void applyLoopRange(int position, boolean force) {
        DeferredSeekAction callback = new DeferredSeekAction(this);
        boolean ready = isReady;
        LoopController controller = loopController;
        if (!ready) {
            if (force) {
                controller.startLoop(player, 0, 1000, loopMode, this.stopMode);
                controller.tempoCallback = callback;
            }
            return;
        }
        MarkRange range = getLoopRange(position);
        if (!force && controller != null && !controller.resetPending && controller.startMark == range.start
                && controller.endMark == range.end && controller.loopMode == loopMode && controller.stopMode == this.stopMode) {
            controller.runLocked();
            return;
        }
        BasePlayer current = player;
        int start = range.start;
        int end = range.end;
        EvdafenPlayer$MarkLoopMode mode = loopMode;
        EvdafenPlayer$StopMode stop = this.stopMode;
        loopController.startLoop(current, start, end, mode, stop);
        controller.tempoCallback = callback;
        controller.runLocked();
    }

    /**
     * Installs a new list. An empty list becomes current with index -1. If the current track is in
     * the new list, only the list and index change. Otherwise the old index is clamped into the
     * new list and that track is prepared without playing: old index 7 in a 5-track list gives 4,
     * and -1 gives 0. Either way a new shuffle order starts at that index.
     */
    public final void setPlaylist(boolean userInitiated, TrackList playlist) {
        int index = playlist.indexOfPath(currentPath);
        if (playlist.getCount() == 0) {
            synchronized (playlistLock) {
                currentPlaylist = playlist;
                currentIndex = -1;
            }
            return;
        }
        int current = currentIndex;
        if (index < 0) {
            index = current >= playlist.getCount() ? playlist.getCount() - 1 : Math.max(current, 0);
            prepareTrack(playlist, playlist.getPath(index), index, null, false, userInitiated);
        } else {
            synchronized (playlistLock) {
                currentPlaylist = playlist;
                currentIndex = index;
            }
        }
        shuffleOrder(index, -1);
    }

    /**
     * Expected on the main thread; a call from elsewhere is recorded but still runs. Waveform B is
     * sized at one slot per 100 ms of the current track.
     */
    public final void updateVisualizer() {
        ExecutorService executor = AppContext.executor;
        if (!FileUtils.isMainThread()) {
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Must run on UI thread"));
        }
        if (!isReady) {
            return;
        }
        int size = (int) (getDuration() / (1000.0F / UPDATES_PER_SECOND));
        ProgressAdapter adapter = progressAdapterB;
        adapter.resize(size);
        adapter.loadWaveform(size, currentPath);
    }

    /**
     * Registers the XFade callback at the later of duration - xfadeDurationMs and half the track.
     * 200000 ms with 5000 ms gives 195000; a 6000 ms track gives 3000.
     */
    public final void applyCrossfade() {
        if (xFadeEnabled && player instanceof FullFunctionPlayer && isReady) {
            int duration = getDuration();
            ((FullFunctionPlayer) player).addPositionCallback(Math.max(duration - xfadeDurationMs, duration / 2), xFadeCallback, "XFade");
        }
    }

    /**
     * Waveform A uses the saved slot count, and its data is loaded unless the preference equals
     * "0".
     */
    public final void updateProgressDisplay() {
        int waveNum = this.savedWaveNum;
        ProgressAdapter adapter = progressAdapterA;
        adapter.resize(waveNum);
        if (!Prefs.getString2(AppContext.context.getString(2131886902), "2").equals("0")) {
            String path = currentPath;
            adapter.loadWaveform(this.savedWaveNum, path);
        }
    }

    public final void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * Returns true at once when focus is held and force is false. Otherwise it builds the handler
     * on first use with the shared focus state and asks for focus. The getInstance call creates
     * the controller if none exists.
     */
    public final boolean requestAudioFocus(boolean force) {
        AudioFocusHandler holder = audioFocusHolder;
        if ((holder == null ? false : holder.hasAudioFocus) && !force) {
            return true;
        }
        if (holder == null) {
            Context context = appContext;
            PlayerMusicFocusable focusState = defaultFocusState;
            holder = new AudioFocusHandler(context, focusState);
            audioFocusHolder = holder;
        }
        boolean granted = holder.requestFocus();
        getInstance(appContext);
        return granted;
    }

    /**
     * Does nothing for premium users. Others have the start time recorded, and a FeatureTimerTask
     * runs once 60000 ms later on a new Timer.
     */
    public final void startFeatureTimer(EvdafenPlayer$FeatureType feature) {
        if (AdsGate.isPremium()) {
            return;
        }
        Long now = System.currentTimeMillis();
        featureActivationTimers.put(feature, now);
        new Timer().schedule(new FeatureTimerTask(this, feature), 60000L);
    }

    /**
     * Needs a FullFunctionPlayer, and does nothing without a snapshot from saveState. The band
     * gains come from the snapshot's effectorState, which is the same object as
     * this.effectorState, so changes made after saveState are applied too.
     */
    public final void restorePlayerState() {
        PlayerSnapshot snapshot = playerSnapshot;
        if (snapshot == null) {
            return;
        }
        FullFunctionPlayer current = (FullFunctionPlayer) player;
        PlayerState state = snapshot.effectorState;
        current.setBalance(state.lrBalance);
        current.setBalanceEnabled(snapshot.balanceEnabled);
        current.setEqualizerEnabled(snapshot.equalizerEnabled);
        current.setEffectorEnabled(snapshot.effectorEnabled);
        current.setPreampGain(state.preampGain);
        int i = 0;
        while (true) {
            double[] bands = state.eqBands;
            if (i >= bands.length) {
                break;
            }
            current.setEqualizerBand(i, bands[i]);
            i++;
        }
        current.setBassBoostEnabled(snapshot.bassBoostEnabled);
        current.setVocalRemover(snapshot.vocalRemoverEnabled);
        current.setReverbEnabled(snapshot.reverbEnabled);
        current.setReverbPreset(snapshot.reverbPreset);
        current.setGaplessEnabled(snapshot.gaplessEnabled);
        current.setSmoothSeek(snapshot.smoothSeek);
    }

    /**
     * Writes the current A/B bounds into the song's stored info and mirrors them into the payload.
     * With no store, nothing is saved.
     */
    public final void saveLoopPositions() {
        AudioFileStore recorder = playbackRecorder;
        if (recorder != null) {
            int start = getLoopStart();
            int end = this.savedAbEnd;
            ContentValues values = new ContentValues();
            values.put("last_a_position", Integer.valueOf(start));
            values.put("last_b_position", Integer.valueOf(end));
            recorder.saveSongInfo(values);
            SongEntry state = (SongEntry) recorder.payload;
            if (state != null) {
                state.lastAPosition = start;
            }
            if (state != null) {
                state.lastBPosition = end;
            }
        }
    }

    /**
     * Synchronized on this, like playTrackSynced. Negative positions become 0, and isSeekPending
     * is cleared even when the track is not ready and the seek is dropped. The loop controller
     * hears of the new range and loses its RANGE_CHECKER callback before the engine seeks and the
     * range is rebuilt. The mark update is flagged as a seek, so no mark sound plays.
     */
    public final void seekTo(int position) {
        synchronized (this) {
            if (position < 0) {
                position = 0;
            }
            isSeekPending = false;
            if (!isReady) {
                return;
            }
            lastSeekTime = System.currentTimeMillis();
            loopController.rangeListener(position, getLoopRange(position));
            LoopController controller = loopController;
            BasePlayer rangePlayer = controller.player;
            if (rangePlayer instanceof FullFunctionPlayer) {
                ((FullFunctionPlayer) rangePlayer).removePositionCallback("RANGE_CHECKER");
            } else if (rangePlayer != null) {
                rangePlayer.removePositionCallback("RANGE_CHECKER");
            }
            player.seekTo(position);
            updateLoopRange(position);
            LoopController current = loopController;
            // a seek during the pause between loops resumes playback right away
            if (current.running) {
                current.stopLoop();
                BasePlayer resumePlayer = current.player;
                if (resumePlayer != null) {
                    resumePlayer.start();
                }
            }
            updateMarkChange(position, true);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onSeek(position);
            }
            boolean mainThread = FileUtils.isMainThread();
            // LiveData allows setValue only on the main thread; other threads post.
            BooleanState live = this.positionLive;
            if (mainThread) {
                live.setValue(position);
            } else {
                live.postValue(position);
            }
        }
    }

    /**
     * Jumps to the next mark. In the A/B loop it stops at A or B instead when either lies between
     * the position and that mark and is nearer, and then reports no mark; ties go to the mark.
     * Example: position 5000, A at 8000 and the next mark at 12000 seeks to 8000. Without a next
     * mark only the A/B loop moves, to A if ahead, else to B if ahead.
     */
    public final void skipToNextMark() {
        int position = getCurrentPosition();
        Mark mark = markStore.findNextAfter(position, isRememberPositionEnabled());
        EvdafenPlayer$MarkLoopMode mode = loopMode;
        BooleanState jumpLive = this.rangeLive;
        ConcurrentHashMap listenerMap = this.listeners;
        EvdafenPlayer$MarkLoopMode abLoop = EvdafenPlayer$MarkLoopMode.AB_LOOP;
        if (mark != null) {
            if (mode != abLoop || getLoopStart() <= position || mark.getPosition() - position <= getLoopStart() - position) {
                if (loopMode == abLoop && this.savedAbEnd > position) {
                    int distance = mark.getPosition() - position;
                    int end = this.savedAbEnd;
                    if (distance > end - position) {
                        seekTo(end);
                        mark = null;
                    } else {
                        seekTo(mark.getPosition());
                    }
                } else {
                    seekTo(mark.getPosition());
                }
            } else {
                seekTo(getLoopStart());
                mark = null;
            }
            for (Map.Entry entry : (Set<Map.Entry>) listenerMap.entrySet()) {
                ((ChildTask) entry.getValue()).onMarkJump(mark);
            }
            jumpLive.postValue(mark);
            return;
        }
        if (mode == abLoop) {
            if (position < getLoopStart()) {
                seekTo(getLoopStart());
            } else {
                int end = this.savedAbEnd;
                if (position < end) {
                    seekTo(end);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) listenerMap.entrySet()) {
                ((ChildTask) entry.getValue()).onMarkJump(null);
            }
            jumpLive.postValue(null);
        }
    }

    /**
     * Jumps back to the previous mark. While playing, the search starts a margin behind the
     * position, 300 ms scaled by speed plus offset, so a press just after a mark passes it: at
     * speed 2.0 with offset 0 the margin is 150 ms. In the A/B loop, A or B wins when nearer than
     * the mark. Without a mark it goes to B or A behind, else to 0, reporting a new type-1 mark.
     */
    public final void skipToPreviousMark(int offset) {
        int margin = isPlaybackActive() ? (int) (300.0 / speedRatio) + offset : 0;
        int position = getCurrentPosition() - margin;
        Mark mark = markStore.findPreviousBefore(isRememberPositionEnabled(), false, false, position);
        boolean playing = isPlaybackActive();
        Mark target = null;
        // When playing and that mark has followingRangeState 0, it is replaced by the first mark
        // MarkTypeMatcher accepts from a deque built from all marks under their lock. If none is
        // accepted, the later checks run with no mark.
        if (playing && mark != null && mark.followingRangeState == 0) {
            MarkStore store = markStore;
            int markPosition = mark.getPosition();
            boolean rememberPosition = isRememberPositionEnabled();
            synchronized (store.marks) {
                mark = (Mark) ((Deque) store.marks.stream().collect(Collector.of(new DequeFactory(1), new DequeAccumulator(0), new DequeMerger(1)))).stream()
                        .filter(new MarkTypeMatcher(markPosition, 0, rememberPosition)).findFirst().orElse(null);
            }
        }
        EvdafenPlayer$MarkLoopMode mode = loopMode;
        if (mark != null) {
            EvdafenPlayer$MarkLoopMode abLoop = EvdafenPlayer$MarkLoopMode.AB_LOOP;
            check: {
                // B behind the position and nearer than the mark wins: position 20000, B 15000 and
                // a mark at 10000 seek to 15000, reporting no mark.
                if (mode == abLoop && this.savedAbEnd < position) {
                    int distance = position - mark.getPosition();
                    int end = this.savedAbEnd;
                    if (distance > position - end) {
                        seekTo(end);
                        break check;
                    }
                }
                if (loopMode == abLoop && getLoopStart() < position && position - mark.getPosition() > position - getLoopStart()) {
                    seekTo(getLoopStart());
                } else {
                    seekTo(mark.getPosition());
                    target = mark;
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onMarkJump(target);
            }
            rangeLive.postValue(target);
            return;
        }
        EvdafenPlayer$MarkLoopMode abLoop = EvdafenPlayer$MarkLoopMode.AB_LOOP;
        int end;
        if (mode == abLoop && (end = this.savedAbEnd) < position) {
            seekTo(end);
        } else if (mode == abLoop && getLoopStart() < position) {
            seekTo(getLoopStart());
        } else {
            target = new Mark();
            target.type = 1;
            seekTo(0);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onMarkJump(target);
        }
        rangeLive.postValue(target);
    }

    /**
     * The balance goes into effectorState and preferences for every engine, but only a
     * FullFunctionPlayer applies it and notifies. The live value gets the engine's balance-enabled
     * flag, not the balance.
     */
    public final void setBalance(float balance) {
        PlayerState state = this.effectorState;
        state.lrBalance = balance;
        Prefs.setFloat("PREF_KEY_LAST_SAVED_BALANCE", balance);
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) current).setBalance(balance);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onEffectorChanged(state);
            }
            BasePlayer updated = player;
            Boolean enabled = updated instanceof FullFunctionPlayer ? ((FullFunctionPlayer) updated).isBalanceEnabled() : false;
            balanceEnabledLive.postValue(enabled);
        }
    }

    /**
     * Turns the engine's balance effect on or off; nothing is written to preferences here.
     */
    public final void setRememberBalance(boolean enabled) {
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) current).setBalanceEnabled(enabled);
        }
        balanceEnabledLive.postValue(enabled);
    }

    public final void setBassBoost(boolean enabled) {
        BasePlayer current = player;
        if (!(current instanceof FullFunctionPlayer)) {
            return;
        }
        ((FullFunctionPlayer) current).setBassBoostEnabled(enabled);
        if (enabled) {
            startFeatureTimer(EvdafenPlayer$FeatureType.BassBoost);
        }
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onEffectsChanged();
        }
        bassBoostLive.postValue(enabled);
    }

    /**
     * The flag is cleared only when the call returns 1, AudioManager's granted result.
     */
    public final void abandonAudioFocus() {
        AudioFocusHandler holder = audioFocusHolder;
        if (holder != null && 1 == holder.audioManager.abandonAudioFocus(holder)) {
            holder.hasAudioFocus = false;
        }
    }

    public final void setChangeSpeedAtLoopEnd(boolean enabled) {
        loopController.tempoEnabled = enabled;
        speedAtLoopEndLive.postValue(enabled);
        Prefs.setBoolean("PREF_KEY_CHANGE_SPEED_AT_LOOP_END", enabled, true);
    }

    public final void registerListener(String key, ChildTask listener) {
        listeners.put(key, listener);
    }

    /**
     * Queues a track for the prepare thread and makes it current. A non-null list becomes current
     * and gets a new shuffle history; a null list keeps the list and order and changes only the
     * index. Returns false for an empty list (after posting a main-thread task) or a null path,
     * but by then the index and isReady have already changed. A swallowed IllegalArgumentException
     * or IllegalStateException still leads to the notices and true.
     */
    public final boolean prepareTrack(TrackList playlist, String path, int index, ViewCallback callback, boolean play, boolean userInitiated) {
        try {
            synchronized (playlistLock) {
                if (playlist != null) {
                    currentPlaylist = playlist;
                    if (playlist.getCount() == 0) {
                        AppContext.runOnMainThread(new TaskRunner(1));
                        return false;
                    }
                    shuffleHistory.clear();
                    shuffleHistoryIndex = 0;
                    // After a move back into another list, that track goes last in the new order
                    // so stepping back continues backwards; otherwise it goes first.
                    if (isPlaylistChanged) {
                        shuffleOrder(-1, index);
                    } else {
                        shuffleOrder(index, -1);
                    }
                    isPlaylistChanged = false;
                }
                currentIndex = index;
                this.cachedNextTrack = null;
                isSeekPending = false;
            }
            // Read before isReady is cleared, because isPlaybackActive depends on it.
            boolean wasPlaying = isPlaybackActive();
            isReady = false;
            playRequestPending = false;
            if (path == null) {
                return false;
            }
            if (firstPreparedPath.length() == 0) {
                firstPreparedPath = path;
            }
            currentPath = path;
            PlayerPrepareTask task = new PlayerPrepareTask(this);
            task.path = path;
            task.autoLoop = userInitiated;
            task.callback = callback;
            synchronized (focusLock) {
                prepareTimer.cancel();
            }
            // Never cleared here, so an earlier true survives a prepare that does not ask to play.
            if (wasPlaying || play) {
                autoPlayAfterPrepare = true;
            }
            // Keeps at most five entries: once more than four are held, the oldest is dropped and
            // the new one is added in front.
            LinkedList log = prepareLog;
            if (log.size() > 4) {
                log.removeLast();
            }
            long currentTimeMillis = System.currentTimeMillis();
            String stackTraceString = Log.getStackTraceString(new Exception());
            log.addFirst(new CommandLogEntry(stackTraceString, "add to prepare queue", currentTimeMillis));
            // hand the track to the prepare thread
            pendingQueue.add(task);
            PlayerActionTask runnable = prepareRunnable;
            // notify needs the monitor held, or it throws IllegalMonitorStateException.
            synchronized (runnable) {
                runnable.notify();
            }
            currentTrackInfo = MyAudioUtil.findTrack(AppContext.context, currentPath, true, -1L);
            int current = currentIndex;
            shuffleOrder.indexOf(current);
            shuffleHistory.size();
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Listeners hear of the track change as soon as it is queued, before it is ready.
        currentPathLive.postValue(path);
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onTrackChanged(this);
        }
        return true;
    }

    /**
     * Needs a FullFunctionPlayer. effectorState is stored by reference, not copied.
     */
    public final void saveState() {
        PlayerSnapshot snapshot = new PlayerSnapshot();
        FullFunctionPlayer current = (FullFunctionPlayer) player;
        snapshot.equalizerEnabled = current.isEqualizerEnabled();
        current.isEqualizerEnabled();
        snapshot.effectorEnabled = current.isEffectorEnabled();
        snapshot.balanceEnabled = current.isBalanceEnabled();
        snapshot.effectorState = effectorState;
        snapshot.bassBoostEnabled = current.bassBoostEnabled;
        snapshot.vocalRemoverEnabled = current.isVocalRemoverEnabled();
        snapshot.reverbEnabled = current.reverbEnabled;
        snapshot.reverbPreset = current.reverbSettings;
        snapshot.gaplessEnabled = current.gaplessMode;
        snapshot.smoothSeek = current.removeGapManually;
        playerSnapshot = snapshot;
    }

    /**
     * The first flag switches the effector and the second the equalizer. The preference named for
     * the effector status stores the equalizer flag.
     */
    public final void setEqualizerEnabled(boolean effectorEnabled, boolean equalizerEnabled) {
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) current).setEffectorEnabled(effectorEnabled);
            ((FullFunctionPlayer) player).setEqualizerEnabled(equalizerEnabled);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onEffectsChanged();
            }
            equalizerEnabledLive.postValue(equalizerEnabled);
            Prefs.setBoolean("LAST_EFFECTOR_STATUS_IS_ENABLED", equalizerEnabled, true);
            if (equalizerEnabled) {
                startFeatureTimer(EvdafenPlayer$FeatureType.Equalizer);
            }
        }
    }

    /**
     * band must index into state.eqBands. The flag modified is set only after listeners have been
     * notified
     */
    public final void setEqualizerBand(int band, double gain) {
        BasePlayer current = player;
        if (!(current instanceof FullFunctionPlayer)) {
            return;
        }
        PlayerState state = this.effectorState;
        state.eqBands[band] = gain;
        ((FullFunctionPlayer) current).setEqualizerBand(band, gain);
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onEffectorChanged(state);
        }
        state.modified = true;
    }

    /**
     * Swaps the engine type. Moving to a MediaPlayerEngine saves the effects, then detaches,
     * pauses and releases the old engine and builds the new one with empty listener maps. Moving
     * to a FullFunctionPlayer releases the old engine and restores the saved effects. The same
     * callbacks are reattached each time, and the loop range is re-applied with force even when
     * nothing was swapped.
     */
    public final void setPlayerType(EvdafenPlayer$PlayerType type) {
        EvdafenPlayer$PlayerType mediaPlayerType = EvdafenPlayer$PlayerType.EvdafenMediaPlayer;
        PlayerActionTask stateCallback = this.playerEventListener2;
        PlayerActionTask eventCallback = this.playerEventListener;
        PlaybackCompletionTask completionCallback = this.playerStateListener;
        if (type == mediaPlayerType && !(player instanceof MediaPlayerEngine)) {
            saveState();
            player.addCompletionListener("EvdafenPlayer", null);
            player.setProgressListener("EvdafenPlayer", null);
            player.setStateListener(null);
            player.pause();
            player.release();
            MediaPlayerEngine engine = new MediaPlayerEngine();
            engine.prepared = false;
            engine.completionListeners = new TreeMap<>();
            engine.errorListeners = new TreeMap<>();
            player = engine;
            engine.initialize();
            player.addCompletionListener("EvdafenPlayer", completionCallback);
            player.setProgressListener("EvdafenPlayer", eventCallback);
            player.setStateListener(stateCallback);
            player.setCallbacks(this);
        } else if (type == EvdafenPlayer$PlayerType.FullFunctionPlayer) {
            BasePlayer current = player;
            if (!(current instanceof FullFunctionPlayer)) {
                current.addCompletionListener("EvdafenPlayer", null);
                player.setProgressListener("EvdafenPlayer", null);
                player.setStateListener(null);
                player.release();
                FullFunctionPlayer fullPlayer = new FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified);
                player = fullPlayer;
                fullPlayer.initialize();
                player.addCompletionListener("EvdafenPlayer", completionCallback);
                player.setProgressListener("EvdafenPlayer", eventCallback);
                player.setStateListener(stateCallback);
                player.setCallbacks(this);
                restorePlayerState();
            }
        }
        prepareLoopAt(getCurrentPosition(), true);
    }

    /**
     * params.eqBands may not be longer than state.eqBands. modified ends false even though listeners
     * see it set to true
     */
    public final void restoreEqualizerState(PlayerState params) {
        double preampGain = params.preampGain;
        int presetType = params.sortOrder;
        PlayerState state = this.effectorState;
        state.sortOrder = presetType;
        state.name = params.name;
        // The id is copied before setPreampGain, so its id-0 preference write follows the set
        // being restored.
        state.id = params.id;
        setPreampGain(preampGain);
        double[] bands = params.eqBands;
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            FullFunctionPlayer fullPlayer = (FullFunctionPlayer) current;
            for (int i = 0; i < bands.length; i++) {
                state.eqBands[i] = bands[i];
                fullPlayer.setEqualizerBand(i, bands[i]);
            }
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onEffectorChanged(state);
            }
            state.modified = true;
        }
        state.modified = false;
        Boolean enabled = isEqualizerOn();
        equalizerEnabledLive.postValue(enabled);
    }

    /**
     * Moves to the next track and plays it only if playback is active now.
     */
    public final void advanceIfPlaying(boolean userInitiated) {
        advanceTrack(isPlaybackActive(), userInitiated);
    }

    /**
     * Enabling preloads the next track's path on a FullFunctionPlayer while gapless is in effect;
     * isPreviousEnabled can keep gapless off.
     */
    public final void setGapless(boolean enabled) {
        this.gaplessEnabled = enabled;
        player.setGaplessEnabled(isPlaybackRangeRequired());
        if (isPlaybackRangeRequired()) {
            if (player instanceof FullFunctionPlayer) {
                ListPosition next = findNextTrack(false);
                if (next != null) {
                    ((FullFunctionPlayer) player).setNextDataSource(((TrackList) next.playlist).getPath(next.index));
                }
            }
            startFeatureTimer(EvdafenPlayer$FeatureType.Gapless);
        }
    }

    /**
     * A user action drops the cached next track. A track in another list is played through
     * playTrackSynced, which makes that list current and resets shuffle; a track in the same list
     * keeps the list and order.
     */
    public final void advanceTrack(boolean play, boolean userInitiated) {
        if (userInitiated) {
            cachedNextTrack = null;
        }
        ListPosition next = findNextTrack(userInitiated);
        if (next != null) {
            TrackList nextPlaylist = (TrackList) next.playlist;
            TrackList playlist = currentPlaylist;
            int index = next.index;
            if (nextPlaylist != playlist) {
                playTrackSynced(nextPlaylist, index, null, play, userInitiated);
                return;
            }
            playTrackAt(index, null, play, userInitiated);
        }
    }

    /**
     * With no list or an empty one, only a main-thread TaskRunner runs.
     */
    public final void playTrackAt(int index, ViewCallback callback, boolean play, boolean userInitiated) {
        TrackList playlist = currentPlaylist;
        if (playlist != null && playlist.getCount() != 0) {
            prepareTrack(null, currentPlaylist.getPath(index), index, callback, play, userInitiated);
            return;
        }
        AppContext.runOnMainThread(new TaskRunner(1));
    }

    /**
     * Going back into another list sets isPlaylistChanged, so prepareTrack puts the target last in
     * the new shuffle order. With no previous track and shuffle on, a toast is shown.
     */
    public final void moveToPreviousSong() {
        ListPosition previous = findPreviousTrack();
        if (previous != null) {
            if ((TrackList) previous.playlist != currentPlaylist) {
                isPlaylistChanged = true;
                boolean playing = isPlaybackActive();
                playTrackSynced((TrackList) previous.playlist, previous.index, null, playing, true);
                return;
            }
            playTrackAt(previous.index, null, isPlaybackActive(), true);
            return;
        }
        if (shuffleEnabled) {
            AppContext.showToast(2131886571, true);
        }
    }

    /**
     * The vocal level in effectorState is set to 1 or 0 for every engine. The engine, listeners,
     * live value and preference change only on a FullFunctionPlayer.
     */
    public final void setVocalRemover(boolean enabled) {
        float level = enabled ? 1.0F : 0.0F;
        effectorState.lrDiff = level;
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) current).setVocalRemover(enabled);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onEffectsChanged();
            }
            vocalLive.postValue(enabled);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.context).edit();
            editor.putBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", enabled);
            editor.commit();
            if (enabled) {
                startFeatureTimer(EvdafenPlayer$FeatureType.VocalRemover);
            }
        }
    }

    /**
     * Builds a random order of all list indices, then moves endIndex to the end and startIndex to
     * the front when they are in range. Without a start, a first entry equal to currentIndex is
     * swapped with the position of a random index. Example: count 4 with start 2 turns the
     * shuffled [3, 0, 2, 1] into [2, 0, 3, 1]. Each order is appended to shuffleHistory, and
     * nothing happens without a list.
     */
    public final void shuffleOrder(int startIndex, int endIndex) {
        if (currentPlaylist == null) {
            return;
        }
        shuffleOrder = new ArrayList<>();
        int i = 0;
        ArrayList order;
        while (true) {
            int count = currentPlaylist.getCount();
            order = shuffleOrder;
            if (i >= count) {
                break;
            }
            order.add(Integer.valueOf(i));
            i++;
        }
        Collections.shuffle(order, new Random());
        if (endIndex >= 0 && endIndex < shuffleOrder.size()) {
            ArrayList list = shuffleOrder;
            Collections.swap(list, list.size() - 1, shuffleOrder.indexOf(endIndex));
        }
        if (startIndex >= 0 && startIndex < shuffleOrder.size()) {
            ArrayList list = shuffleOrder;
            Collections.swap(list, 0, list.indexOf(startIndex));
        } else if (shuffleOrder.size() > 0 && ((Integer) shuffleOrder.get(0)).intValue() == currentIndex) {
            // avoid starting the new order with the track that is playing now
            ArrayList list = shuffleOrder;
            Collections.swap(list, 0, list.indexOf((int) (Math.random() * currentPlaylist.getCount())));
        }
        shuffleHistory.add(shuffleOrder);
    }

    /**
     * When B would meet A, A moves down by one: A 4000 and B 4000 give A 3999, while A 0 and B 0
     * give A -1, which getLoopStart reads as 0. In the A/B loop the range callback is posted to
     * the main thread.
     */
    public final void setLoopEndMark(int end) {
        this.savedAbEnd = end;
        int start = this.savedAbStart;
        if (end == start) {
            start--;
            this.savedAbStart = start;
        }
        if (loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP) {
            rangeHandler.post(rangeCallbackListener);
        }
    }

    /**
     * Ordinals 0 and 1 take the range from the marks and ordinal 2 from the saved A/B bounds; any
     * other mode gives null.
     */
    public final MarkRange getLoopRange(int position) {
        int ordinal = loopMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return null;
                }
                return new MarkRange(getLoopStart(), savedAbEnd, 1);
            }
            return getLoopRangeForMark(position);
        }
        return getLoopRangeForMark(position);
    }

    /**
     * Nothing is saved or notified when the mode is unchanged.
     */
    public final void setRepeatMode(int mode) {
        if (repeatMode != mode) {
            repeatMode = mode;
            Prefs.setIntByRes(2131886975, mode);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onRepeatModeChanged(this);
            }
        }
    }

    /**
     * Returns -1 until a track is ready.
     */
    public final int getCurrentPosition() {
        if (isReady) {
            return player.getCurrentPosition();
        }
        return -1;
    }

    /**
     * When A would meet B, B moves up by one: 4000 and 4000 give B 4001.
     */
    public final void setLoopStart(int start) {
        this.savedAbStart = start;
        int end = this.savedAbEnd;
        if (end == start) {
            end++;
            this.savedAbEnd = end;
        }
        if (loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP) {
            rangeHandler.post(rangeCallbackListener);
        }
    }

    /**
     * A negative engine duration is reported as 0.
     */
    public final int getDuration() {
        int duration = player.getDuration();
        return duration < 0 ? 0 : duration;
    }

    /**
     * Changes the loop mode, and does nothing when the mode and the notified bounds are unchanged.
     * Leaving the A/B loop saves its bounds for the song. Entering it without keepRange loads the
     * saved bounds, and a stored B of 0 is replaced by the duration. The mode is then stored, the
     * range rebuilt and everyone notified.
     */
    public final void setLoopMode(EvdafenPlayer$MarkLoopMode mode, boolean keepRange) {
        if (loopMode == mode && notifiedAbStart == getLoopStart() && notifiedAbEnd == savedAbEnd) {
            return;
        }
        EvdafenPlayer$MarkLoopMode previous = loopMode;
        EvdafenPlayer$MarkLoopMode abLoop = EvdafenPlayer$MarkLoopMode.AB_LOOP;
        if (previous == abLoop) {
            saveLoopPositions();
        } else if (mode == abLoop && !keepRange) {
            AudioFileStore recorder = playbackRecorder;
            if (recorder != null) {
                SongEntry state = (SongEntry) recorder.payload;
                if (state != null) {
                    setLoopStart(state.lastAPosition);
                    int end = state.lastBPosition;
                    setLoopEndMark(end == 0 ? getDuration() : end);
                }
            }
        }
        loopMode = mode;
        Prefs.setIntByRes(2131886976, mode.getValue());
        updateLoopRangeAtCurrent();
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onLoopModeChanged(this);
        }
        loopModeLive.postValue(loopMode);
    }

    /**
     * Synchronized on this, the same monitor seekTo uses, so a prepare and a seek do not
     * interleave.
     */
    public final boolean playTrackSynced(TrackList playlist, int index, ViewCallback callback, boolean play, boolean userInitiated) {
        boolean prepared;
        synchronized (this) {
            prepared = prepareTrack(playlist, playlist.getPath(index), index, callback, play, userInitiated);
        }
        return prepared;
    }

    /**
     * Clamps to -12..12 and snaps values within 0.005 of 0 to 0: 12.7 becomes 12 and 0.003 becomes
     * 0.
     */
    public final void setPitch(float pitch) {
        float limit = 12.0F;
        if (!(pitch > 12.0F)) {
            limit = -12.0F;
            if (!(pitch < -12.0F)) {
                double value = pitch;
                if (-0.005 < value && value < 0.005) {
                    pitch = 0.0F;
                }
            } else {
                pitch = limit;
            }
        } else {
            pitch = limit;
        }
        player.setPitch(pitch);
        this.pitch = pitch;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("LAST_PLAYED_PITCH", pitch);
        editor.apply();
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onPitchChanged(this);
        }
        pitchLive.postValue(Boolean.TRUE);
    }

    public final int getLoopStart() {
        int start = this.savedAbStart;
        return start < 0 ? 0 : start;
    }

    /**
     * The id-0 set keeps its preamp in its own preference; modified is set for every engine.
     */
    public final void setPreampGain(double gain) {
        PlayerState state = this.effectorState;
        state.preampGain = gain;
        if (state.id == 0L) {
            Prefs.setFloat("last_set_preamp_gain_in_id0", (float) gain);
        }
        BasePlayer current = player;
        if (current instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) current).setPreampGain(gain);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onEffectorChanged(state);
            }
        }
        state.modified = true;
    }

    /**
     * Finds the mark range holding the position. The start is the last mark at or before it; when
     * that mark's followingRangeState is not 1, findFirstMarkById for its position replaces it,
     * and no mark means 0. The end is the mark after the one preferred just before the next mark,
     * capped at the duration, or the duration when there is none. With no mark store the whole
     * track is the range.
     */
    public final MarkRange getLoopRangeForMark(int position) {
        MarkStore store = markStore;
        int start = 0;
        if (store == null) {
            return new MarkRange(0, getDuration(), 1);
        }
        Mark mark = store.findPreviousBefore(true, false, false, position + 1);
        if (mark != null && mark.followingRangeState != 1) {
            mark = markStore.findFirstMarkById(mark.getPosition());
        }
        Mark next;
        Mark before;
        Mark endMark;
        if (mark != null && (next = markStore.findNextAfter(mark.getPosition(), true)) != null
                && (before = markStore.findPreviousBeforePreferred(next.getPosition() - 1)) != null) {
            endMark = markStore.findNextAfter(before.getPosition(), true);
        } else {
            endMark = null;
        }
        if (mark != null) {
            start = mark.getPosition();
        }
        BasePlayer current = player;
        int end;
        if (endMark != null) {
            end = endMark.getPosition();
            if (end > current.getDuration()) {
                end = player.getDuration();
            }
        } else {
            end = current.getDuration();
        }
        return new MarkRange(start, end, 1);
    }

    /**
     * Set under playRequestLock; startPlayback() and prepareTrack clear it.
     */
    public final void setPlayRequestPending() {
        synchronized (playRequestLock) {
            playRequestPending = true;
        }
    }

    /**
     * Finds the track after the current one; an automatic advance reuses the cached result unless
     * repeatMode is 1. With shuffle it follows the order, and past the end under repeat-all takes
     * the next saved order or builds a new one. An index missing from the order gives indexOf -1,
     * so the first entry is taken. Without shuffle it wraps to 0 under repeat-all, so 5 tracks at
     * index 4 give 0. A premium user in repeat mode 0 or 1 otherwise moves to the next list.
     */
    public final ListPosition findNextTrack(boolean userInitiated) {
        if (!userInitiated && repeatMode != 1) {
            ListPosition cached = this.cachedNextTrack;
            if (cached != null) {
                return cached;
            }
        }
        TrackList playlist = currentPlaylist;
        if (playlist != null) {
            int index = currentIndex;
            int next = index + 1;
            IndexResult result;
            find: {
                if (shuffleEnabled) {
                    int orderIndex = shuffleOrder.indexOf(index) + 1;
                    if (orderIndex < shuffleOrder.size()) {
                        next = (Integer) shuffleOrder.get(orderIndex);
                    } else {
                        if (repeatMode != 2) {
                            result = null;
                            break find;
                        }
                        int historyIndex = ++shuffleHistoryIndex;
                        ArrayList history = shuffleHistory;
                        if (historyIndex >= history.size()) {
                            shuffleOrder(-1, -1);
                        } else {
                            shuffleOrder = (ArrayList) history.get(shuffleHistoryIndex);
                        }
                        next = (Integer) shuffleOrder.get(0);
                    }
                } else if (next >= playlist.getCount()) {
                    if (repeatMode != 2) {
                        result = null;
                        break find;
                    }
                    next = 0;
                }
                result = new IndexResult();
                playlist.getPath(next);
                result.index = next;
            }
            if (result != null) {
                TrackList current = currentPlaylist;
                int resultIndex = result.index;
                return new ListPosition(resultIndex, current);
            }
            if (AdsGate.isPremium()) {
                int mode = repeatMode;
                if (mode == 1 || mode == 0) {
                    TrackList nextList = currentPlaylist.getNextList();
                    if (nextList != null) {
                        if (shuffleEnabled) {
                            int randomIndex = (int) (Math.random() * nextList.getCount());
                            return new ListPosition(randomIndex, nextList);
                        }
                        return new ListPosition(0, nextList);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Switches the reverb effect on a FullFunctionPlayer; enabling it starts the reverb feature
     * timer.
     */
    public final void setXFadeFlag(boolean enabled) {
        BasePlayer current = player;
        if (!(current instanceof FullFunctionPlayer)) {
            return;
        }
        ((FullFunctionPlayer) current).setReverbEnabled(enabled);
        if (enabled) {
            startFeatureTimer(EvdafenPlayer$FeatureType.Reverb);
        }
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onEffectsChanged();
        }
        reverbLive.postValue(enabled);
    }

    /**
     * Reads the list and index together under playlistLock, so they belong to each other.
     */
    public final ListPosition getCurrentTrackPosition() {
        synchronized (playlistLock) {
            TrackList playlist = currentPlaylist;
            int index = currentIndex;
            return new ListPosition(index, playlist);
        }
    }

    /**
     * Sets the engine's reverb preset and republishes whether reverb is on.
     */
    public final void setPlaybackListener(ReverbPreset listener) {
        player.setReverbPreset(listener);
        Boolean active = isFullFunctionActive();
        reverbLive.postValue(active);
    }

    /**
     * Finds the track before the current one. With shuffle it steps back in the order; before the
     * first entry it returns to the previous saved order and takes its last entry, or gives up at
     * history index 0. Without shuffle it wraps to the last track under repeat-all. A premium user
     * in repeat mode 0 or 1 otherwise moves to the previous list, taking its last track, or a
     * random one with shuffle.
     */
    public final ListPosition findPreviousTrack() {
        TrackList playlist = currentPlaylist;
        if (playlist == null) {
            return null;
        }
        IndexResult result;
        find: {
            if (playlist != null) {
                int index = currentIndex;
                int previous = index - 1;
                if (shuffleEnabled) {
                    int orderIndex = shuffleOrder.indexOf(index) - 1;
                    if (orderIndex < 0) {
                        if (shuffleHistoryIndex <= 0) {
                            result = null;
                            break find;
                        }
                        ArrayList history = shuffleHistory;
                        if (history.size() <= 0) {
                            result = null;
                            break find;
                        }
                        shuffleOrder = (ArrayList) history.get(--shuffleHistoryIndex);
                        previous = (Integer) shuffleOrder.get(shuffleOrder.size() - 1);
                    } else {
                        previous = (Integer) shuffleOrder.get(orderIndex);
                    }
                } else if (previous < 0) {
                    if (repeatMode != 2) {
                        result = null;
                        break find;
                    }
                    previous = playlist.getCount() - 1;
                }
                result = new IndexResult();
                playlist.getPath(previous);
                result.index = previous;
            } else {
                result = null;
            }
        }
        if (result != null) {
            TrackList current = currentPlaylist;
            int resultIndex = result.index;
            return new ListPosition(resultIndex, current);
        }
        if (AdsGate.isPremium()) {
            int mode = repeatMode;
            if (mode == 1 || mode == 0) {
                TrackList previousList = currentPlaylist.getPreviousList();
                if (previousList != null) {
                    if (shuffleEnabled) {
                        int randomIndex = (int) (Math.random() * previousList.getCount());
                        return new ListPosition(randomIndex, previousList);
                    }
                    int lastIndex = previousList.getCount() - 1;
                    return new ListPosition(lastIndex, previousList);
                }
            }
        }
        return null;
    }

    /**
     * Turning shuffle on starts a new history with the current track first. Turning it off leaves
     * the old order in place, unused until shuffle is on again.
     */
    public final void setShuffle(boolean enabled) {
        shuffleEnabled = enabled;
        if (enabled) {
            shuffleHistory.clear();
            shuffleHistoryIndex = 0;
            shuffleOrder(currentIndex, -1);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putBoolean(appContext.getResources().getString(2131886977), enabled);
        editor.apply();
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onShuffleChanged(enabled);
        }
    }

    /**
     * Returns 1 / speedRatio, so speed 1.25 gives 0.8.
     */
    public final double getSpeedFactor() {
        return 1.0 / speedRatio;
    }

    /**
     * Stores the type. On a FullFunctionPlayer the track is paused if playing; when ready, the
     * engine is replaced without a fade and the same index is prepared again, with the old
     * position handed to a PlaylistCallback and play set if it was playing.
     */
    public final void setSpeedUpType(BasePlayer.SpeedUpType type) {
        this.speedUpType = type;
        String key = AppContext.context.getString(2131886910);
        Prefs.setIntByKey(type.getValue(), key);
        if (player instanceof FullFunctionPlayer) {
            boolean playing = isPlaybackActive();
            int position = getCurrentPosition();
            if (playing) {
                pausePlayback();
            }
            if (isReady) {
                resetPlayer(0);
                playTrackAt(getCurrentTrackPosition().index, new PlaylistCallback(this, position, 0), playing, true);
            }
        }
    }

    /**
     * Returns -1 without a timer, 0 once it has expired, and otherwise the milliseconds left until
     * sleepEndTime.
     */
    public final long getSleepTimeRemaining() {
        if (sleepTimer == null) {
            return -1L;
        }
        if (sleepTimerExpired) {
            return 0L;
        }
        return sleepEndTime - new Date().getTime();
    }

    /**
     * Rebuilds the loop range, commits the mode under the same key the constructor reads, and
     * notifies the listeners.
     */
    public final void setStopMode(EvdafenPlayer$StopMode mode) {
        this.stopMode = mode;
        updateLoopRangeAtCurrent();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt("PREF_KERY_STOPMODE", mode.getValue());
        editor.commit();
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            ((ChildTask) entry.getValue()).onStopModeChanged();
        }
    }

    /** The bass boost switch (ToggleBassBoostButton). */
    public final boolean isBassBoostOn() {
        BasePlayer current = player;
        return current instanceof FullFunctionPlayer && ((FullFunctionPlayer) current).bassBoostEnabled;
    }

    /**
     * Clamps to 0.25..4 and snaps 0.995..1.005 to 1. Only a changed speed on a FullFunctionPlayer
     * does anything, and that includes updating speedRatio. The stored value is the reciprocal, so
     * speed 2.0 is saved as 0.5.
     */
    public final void setPlaybackSpeed(double speed, boolean persist) {
        double limit = 0.25;
        if (!(speed < 0.25)) {
            limit = 4.0;
            if (!(speed > 4.0)) {
                if (0.995 < speed && speed < 1.005) {
                    speed = 1.0;
                }
            } else {
                speed = limit;
            }
        } else {
            speed = limit;
        }
        if (speedRatio != speed && player instanceof FullFunctionPlayer) {
            speedRatio = speed;
            player.setSpeed(speed);
            for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
                ((ChildTask) entry.getValue()).onSpeedChanged(this);
            }
            speedChangeLive.postValue(Boolean.TRUE);
            if (persist) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putFloat("LAST_PLAYED_SPEED", (float) (1.0 / speed));
                editor.apply();
            }
        }
    }

    /**
     * waveformLive holds a pair of path and samples; this is true only when the pair is for the
     * current path and has samples.
     */
    public final boolean isCurrentTrackLoaded() {
        LiveData waveform = this.waveformLive;
        return waveform.getValue() != null && ((String) ((Pair) waveform.getValue()).first).equals(currentPath)
                && ((double[]) ((Pair) waveform.getValue()).second).length != 0;
    }

    /**
     * Enabling registers the cross-fade callback; applyCrossfade does nothing when the flag is
     * off.
     */
    public final void setXFadeEnabled(boolean enabled) {
        this.xFadeEnabled = enabled;
        applyCrossfade();
        if (enabled) {
            startFeatureTimer(EvdafenPlayer$FeatureType.XFade);
        }
    }

    /** The equalizer switch (the engine's frequency gains; the equalizer screens and button). */
    public final boolean isEqualizerOn() {
        BasePlayer current = player;
        return current instanceof FullFunctionPlayer && ((FullFunctionPlayer) current).isEqualizerEnabled();
    }

    /**
     * Sets isXFadeOnPrev; enabling starts the cross-fade feature timer.
     */
    public final void setCrossfadeFlag(boolean enabled) {
        this.isXFadeOnPrev = enabled;
        if (enabled) {
            startFeatureTimer(EvdafenPlayer$FeatureType.XFade);
        }
    }

    /**
     * Gapless is in effect only when it is chosen and isPreviousEnabled is off.
     */
    public final boolean isPlaybackRangeRequired() {
        return gaplessEnabled && !isPreviousEnabled;
    }

    /**
     * Sets fade-on-pause; enabling starts the cross-fade feature timer.
     */
    public final void setPauseFadeEnabled(boolean enabled) {
        this.fadeOnPauseEnabled = enabled;
        if (enabled) {
            startFeatureTimer(EvdafenPlayer$FeatureType.XFade);
        }
    }

    /**
     * True only with a FullFunctionPlayer, the vocal remover on and a two-channel track format.
     */
    public final boolean isStereoSource() {
        BasePlayer current = player;
        return current instanceof FullFunctionPlayer && ((FullFunctionPlayer) current).isVocalRemoverEnabled() && player.getTrackFormat() != null
                && player.getTrackFormat().numChannels == 2;
    }
}
