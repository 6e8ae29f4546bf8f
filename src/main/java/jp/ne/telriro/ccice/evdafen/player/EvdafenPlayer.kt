package jp.ne.telriro.ccice.evdafen.player

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.r_2
import callback.ResultCallback
import app.evdafen.ui.EffectorDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import data.DatabaseHelper
import data.PlayCountRunnable
import data.SongHistoryEntry
import data.WaveformLoader
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.stream.Collector
import jp.ne.telriro.ccice.evdafen.App
import jp.ne.telriro.ccice.evdafen.AudioFocusHelper
import jp.ne.telriro.ccice.evdafen.BasePlayer
import jp.ne.telriro.ccice.evdafen.MusicFocusable
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService
import jp.ne.telriro.ccice.evdafen.mark.Mark
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider42
import jp.ne.telriro.ccice.evdafen.widgets.PlayerControlWidgetProvider43
import jp.ne.telriro.ccice.utils.MyAudioUtil
import marks.MarkList
import marks.SoundFileRecord
import playback.AudipoMediaPlayer
import playback.AudipoPlayerListener
import playback.EffectState
import playback.EmptyPlaylistRunnable
import playback.PlaybackStatus
import playback.PlayerMusicFocusable
import playback.PlaylistSelection
import playback.PostPrepareTask
import playback.SeekOnPreparedListener
import playback.ShowMessageRunnable
import playlist.LibraryPlaylist
import playlist.Playlist
import playlistutil.PlaylistFactory
import prefs.PrefUtils
import util.CommonUtils
import widget.WidgetListener
import widget.WidgetListener42
import widget.WidgetListener43

/**
 * 音楽プレイヤー
 */
class EvdafenPlayer(context: Context) : BasePlayer.PlayerStateListener {
    /**
     * Permutation of playlist indices built by shufflePlaylist and stepped through by
     * findNextTrack and findPreviousTrack; it stays null until shufflePlaylist runs with a
     * playlist, yet fadeCallback, playerListener and findNextTrack dereference it with !! whenever
     * shuffleEnabled is true.
     */
    @JvmField
    var shuffleOrder: ArrayList<Int>? = null
    @JvmField
    var sleepTimerFlag = false
    /**
     * Only tested for null here: a non-null timer lets onCompletion honour stopAfterCurrentTrack
     * and makes isSleepTimerActive true when sleepAtTrackEnd is false.
     */
    @JvmField
    var sleepTimer: Timer? = null
    /**
     * When set while sleepTimer is non-null, the next completion clears it, pauses and rewinds to
     * 0 instead of moving on to the next track.
     */
    @JvmField
    var stopAfterCurrentTrack = false
    @JvmField
    var sleepTimerEndTime = 0L
    /**
     * Selects which pair of flags isSleepTimerActive checks: sleepTimer presence when false,
     * stopAfterCurrentTrack when true.
     */
    @JvmField
    var sleepAtTrackEnd = false
    /**
     * Refreshed in onPrepared from MyAudioUtil.getMediaInfo and passed to
     * SoundFileRecord.createAsset to fill the artist, album, title and size columns of the file
     * record.
     */
    @JvmField
    var mediaInfo: MyAudioUtil.MediaInfo? = null
    /**
     * Offset added to loopStart by getLoopStart; setLoopStart resets it to 0, so only code that
     * writes the field directly gives it a nonzero value.
     */
    @JvmField
    var loopStartBase = 0
    @JvmField
    var loopStart = 0
    /**
     * Set by startTrack when the old track was playing or startPlay was requested; onPrepared
     * starts playback while it is set and clears it once no newer PrepareTask is waiting, and
     * stopPlayback clears it at once.
     */
    @JvmField
    var playPending = false
    @JvmField
    var loopEnd = 0
    /**
     * Counterpart of loopStartBase for getLoopEnd, reset to 0 by setLoopEnd.
     */
    @JvmField
    var loopEndBase = 0
    /**
     * Last user pitch, clamped by setPitch to [-12, 12]; PrepareTask reapplies it to files without
     * a fixed pitch and parks it in pitchPref while a fixed-pitch file is loaded.
     */
    @JvmField
    var pitch = 0f
    @JvmField
    var trackInfo: MyAudioUtil.TrackInfo? = null
    /**
     * Next selection computed after prepare when isGaplessActive is true; findNextTrack returns it
     * instead of searching unless ignoreRepeatSetting is set or repeatMode is 1. startTrack clears
     * it on a new playlist, as do skipToNext and onPrepared.
     */
    @JvmField
    var cachedNextSelection: PlaylistSelection? = null
    /**
     * Guarded by autoAdvanceLock. While true, onCompletion skips all advance logic and clears it,
     * so it absorbs exactly one completion; fadeCallback also returns early. startTrack,
     * resumePlayback and onPrepared reset it.
     */
    @JvmField
    var preventAutoAdvance = false
    /**
     * Marks that the current track change came from end-of-track handling: startPlayback then
     * fades in over longFadeMs, PrepareTask cross-fades the old engine over longFadeMs, and
     * onPrepared clears it.
     */
    @JvmField
    var isAutoAdvance = false
    /**
     * Counts completions reported while player.isPlayingNext() is true. The test uses the value
     * before the increment, so the 32nd such completion since the last prepare (old value 31)
     * returns early; onPrepared resets it to 0.
     */
    @JvmField
    var advanceCount = 0
    /**
     * Replaced under positionTimerLock by each startPlayback and cancelled by PrepareTask before a
     * new file loads.
     */
    @JvmField
    var positionTimer: Timer? = null
    @JvmField
    var playbackStarted = false
    /**
     * Lets updateCurrentMark go on once when neither the previous nor the current mark exists;
     * that call and the end of PrepareTask clear it.
     */
    @JvmField
    var pendingLoop = false
    /**
     * Persisted through setStopMode; decides whether completion stops, stops per mark or moves on,
     * and is handed to loopManager.setup.
     */
    @JvmField
    var stopMode: StopMode? = null
    /**
     * Set when a FullFunctionPlayer fails to prepare a file, so the retry queued by onError picks
     * AudipoMediaPlayer; cleared on a successful prepare or when the media player fails too.
     */
    @JvmField
    var forceMediaPlayer = false
    /**
     * Holds the user pitch while a file whose settings fix the pitch is loaded; preparedFlag
     * records that this swap is in effect.
     */
    @JvmField
    var pitchPref = 0f
    /**
     * True while a file-fixed speed is applied; speedOffset then holds the user speed to restore
     * on the next file without one.
     */
    @JvmField
    var speedOverridden = false
    /**
     * True while pitchPref holds the user pitch because a fixed-pitch file is loaded; PrepareTask
     * uses it to restore pitch exactly once.
     */
    @JvmField
    var preparedFlag = false
    /**
     * Per-file record opened in PrepareTask: its settings supply fixed pitch, speed and the last
     * position, and the position timer writes last_position into it.
     */
    @JvmField
    var soundFile: SoundFileRecord? = null
    /**
     * Persisted through setMarkLoopMode; NONE and MARK_LOOP take their range from marks via
     * computeLoopRange, while AB_LOOP keeps the range stored in loopStart and loopEnd.
     */
    @JvmField
    var markLoopMode: MarkLoopMode? = null
    /**
     * Range last passed to onLoopRangeChanged by seekToPosition; setMarkLoopMode returns early
     * only when the mode and both of these values still match.
     */
    @JvmField
    var notifiedLoopStart = 0
    @JvmField
    var notifiedLoopEnd = 0
    /**
     * Effect snapshot taken by saveSessionState before an engine is replaced and reapplied to the
     * new FullFunctionPlayer by resumeAfterPending.
     */
    @JvmField
    var savedState: EffectState? = null
    /**
     * Time of the last seekTo; recreatePlayer skips the fade-out when a seek happened within 500
     * ms and the engine is still near the start.
     */
    @JvmField
    var lastSkipTime = 0L
    /**
     * True while the fade-out started by stopPlayback runs, which keeps fadeCallback from starting
     * a cross-fade; startPlayback and the fade's finish listener clear it.
     */
    @JvmField
    var stopFading = false
    /**
     * Set by skipToPrevious when the previous track lies in another playlist, so startTrack places
     * that track last in the new shuffle order; startTrack clears it.
     */
    @JvmField
    var skipNextAdvance = false
    /**
     * Created lazily by startPlayback with musicFocusListener; its hasFocus flag saves a second
     * focus request while focus is held.
     */
    @JvmField
    var audioFocusHelper: AudioFocusHelper? = null
    /**
     * Swapped under selectionLock by startTrack and reloadPlaylist and read as a pair with
     * currentIndex by getSelection.
     */
    @JvmField
    var playlist: Playlist? = null
    @JvmField
    var shuffleEnabled = false
    /**
     * Position in shuffleHistory of the order currently held in shuffleOrder; findNextTrack moves
     * it forward when an order runs out and findPreviousTrack moves it back.
     */
    @JvmField
    var shuffleHistoryIndex = 0
    /**
     * Index into playlist, or into shuffleOrder's values when shuffling; reloadPlaylist sets it to
     * -1 when the rebuilt playlist is empty.
     */
    @JvmField
    var currentIndex = 0

    // 0: 繰り返し再生なし   1: 1曲ループ    2: 全曲ループ
    @JvmField
    var repeatMode = 0
    /**
     * Serialises updateLoop so applyLoopSettings never runs on two threads at once.
     */
    @JvmField
    var loadLock = Any()
    /**
     * The position timer refreshes widgets only while widgetUpdateEnd minus widgetUpdateStart is
     * at most 0, and within 2000 ms of widgetUpdateStart it refreshes progress only.
     */
    @JvmField
    var widgetUpdateStart = 0L
    @JvmField
    var widgetUpdateEnd = 0L
    /**
     * updateCurrentMark skips the mark sound for a mark in this list until 500 ms have passed
     * since recentMarksTime.
     */
    @JvmField
    var recentMarks = ArrayList<Mark>()
    @JvmField
    var recentMarksTime = 0L
    /**
     * These holder fields are fed through k as things change: playingData on play and pause,
     * positionData from postPosition, filePathData from startTrack, seekData from seekTo,
     * jumpedMarkData from the mark jumps, and the prepared, speed, pitch and processing flags from
     * their setters.
     */
    @JvmField
    var waveformData = r_2<DoubleArray>()
    @JvmField
    var processingState = r_2<Boolean>()
    @JvmField
    var positionData = r_2<Int>()
    @JvmField
    var filePathData = r_2<String>()
    @JvmField
    var playingData = r_2<Boolean>()
    @JvmField
    var marksData = r_2<ArrayList<Mark>>()
    @JvmField
    var selectedMarksData = r_2<ArrayList<Mark>>()
    @JvmField
    var preparedData = r_2<Boolean>()
    @JvmField
    var seekData = r_2<Int>()
    @JvmField
    var jumpedMarkData = r_2<Mark>()
    @JvmField
    var speedChangedData = r_2<Boolean>()
    @JvmField
    var pitchChangedData = r_2<Boolean>()
    /**
     * Drives the loop, mark stop and range skipping for the current engine; applyLoopSettings
     * configures it, PrepareTask resets it while holding its monitor, and seekTo, startPlayback
     * and stopPlayback update it.
     */
    @JvmField
    var loopManager = LoopManager()
    /**
     * Path of the selected track, set by startTrack before the task is queued; PrepareWorker runs
     * a task only if its path still equals this value, which drops stale requests.
     */
    @JvmField
    var currentFilePath = ""
    /**
     * Held while a stop fade pauses the engine and while recreatePlayer releases the old one; the
     * prepare callbacks call notify on it after success or failure.
     */
    @JvmField
    var stateLock = Any()
    /**
     * Cancelled by startTrack before queuing; onPrepared replaces it and schedules PostPrepareTask
     * 3000 ms later, synchronising on the timer instance it is about to replace.
     */
    @JvmField
    var prepareTimer = Timer()
    /**
     * Clamped by setSpeed to [0.25, 4.0] and snapped to 1.0 between 0.995 and 1.005; it is stored
     * in preferences as 1 / speed.
     */
    @JvmField
    var speed = 1.0
    /**
     * Run whenever a file is switched to AudipoMediaPlayer, both in PrepareTask and in the
     * error-retry path.
     */
    @JvmField
    var afterPlayCallback: Runnable? = null
    /**
     * Filled by startTrack under the prepareWorker monitor and drained by PrepareWorker;
     * onPrepared checks it is empty before notifying listeners and clearing playPending.
     */
    @JvmField
    var prepareQueue = LinkedList<PrepareTask>()
    /**
     * Cross-fade between tracks; init and scheduleTrialExpiry can turn it off, and when it is off
     * fadeCallback and scheduleXFade do nothing.
     */
    @JvmField
    var xFadeEnabled = true
    @JvmField
    var fadeOnStopEnabled = true
    @JvmField
    var fadeOnSkipEnabled = true
    @JvmField
    var selectionLock = Any()
    /**
     * Fade lengths: shortFadeMs for stop fades and plain fade-ins, mediumFadeMs for user skips and
     * manual starts, longFadeMs for cross-fades, which init replaces with the preference value.
     */
    @JvmField
    var shortFadeMs = 500
    @JvmField
    var mediumFadeMs = 700
    @JvmField
    var longFadeMs = 5000

    // Called near the end of a track to cross-fade into the next one.
    @JvmField
    var fadeCallback: Runnable = Runnable {
        // Nothing happens unless cross-fade is on, the engine is a FullFunctionPlayer and no stop
        // fade is running.
        if (xFadeEnabled) {
            val currentPlayer = player
            if (currentPlayer is FullFunctionPlayer && !stopFading) {
                // When the engine already plays the queued next source, the hand-over has taken
                // place and no new track is started.
                if (currentPlayer.isPlayingNext()) {
                    return@Runnable
                }
                if (preventAutoAdvance) {
                    return@Runnable
                }
                val mode = repeatMode
                // MARK_LOOP keeps the end of the track under loopManager, and ONE_STOP or
                // ONE_MARK_STOP must stop rather than advance, so none of these cross-fade.
                if (markLoopMode != MarkLoopMode.MARK_LOOP) {
                    val currentStopMode = stopMode
                    if (currentStopMode != StopMode.ONE_STOP && currentStopMode != StopMode.ONE_MARK_STOP) {
                        // Repeat one restarts the same file through startTrack; the completion
                        // listener is detached first so the old engine's completion cannot run the
                        // playerListener logic a second time.
                        if (mode == 1) {
                            player.setCompletionListener("EvdafenPlayer", null)
                            isAutoAdvance = true
                            startTrack(null, currentFilePath, currentIndex, null, true, false)
                        } else {
                            val list = playlist
                            // Advances when the track is not the last one: e.g. with 5 items,
                            // shuffle off and currentIndex 2 it moves on, while currentIndex 4
                            // falls through to the repeat checks below.
                            if (list == null || shuffleEnabled || currentIndex != list.getCount() - 1) {
                                if (!shuffleEnabled || shuffleOrder!![shuffleOrder!!.size - 1] != currentIndex) {
                                    if (playlist == null) {
                                        return@Runnable
                                    }
                                    player.setCompletionListener("EvdafenPlayer", null)
                                    isAutoAdvance = true
                                    playNext(false)
                                    return@Runnable
                                }
                            }
                            // At the end of the list, repeat all (mode 2) and StopMode.NONE both
                            // advance, since findNextTrack can wrap or move to the next playlist;
                            // LIST_STOP leaves the track to end normally.
                            if (mode == 2) {
                                player.setCompletionListener("EvdafenPlayer", null)
                                isAutoAdvance = true
                                playNext(false)
                            } else if (stopMode == StopMode.NONE) {
                                player.setCompletionListener("EvdafenPlayer", null)
                                isAutoAdvance = true
                                playNext(false)
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmField
    var playerListener: BasePlayer.CompletionListener = object : BasePlayer.CompletionListener {
        // Decides what follows the end of a track: rewind, stop, loop or advance, in the priority
        // order of the checks below.
        override fun onCompletion() {
            val listStop = StopMode.LIST_STOP
            synchronized(stateLock) {
            }
            // Completions that arrive before the current file finished preparing are ignored.
            if (!prepared) {
                return
            }
            // Shares autoAdvanceLock with setPreventAutoAdvance so a prevent request cannot race
            // with the decision.
            synchronized(autoAdvanceLock) {
                if (!preventAutoAdvance) {
                    var mode = repeatMode
                    // When the engine already moved to the next source, the last item stops here
                    // unless repeat all is on; otherwise mode becomes 2 only when repeatMode is 2
                    // and 0 in every other case, so repeat one does not rewind.
                    if (player.isPlayingNext()) {
                        if (advanceCount++ > 30) {
                            return
                        }
                        val list = playlist
                        if (list != null && currentIndex == list.getCount() - 1) {
                            if (repeatMode != 2) {
                                return
                            }
                        } else {
                            val current = repeatMode
                            mode = if (current == 1 || current != 2) 0 else 2
                        }
                    }
                    // Stop-after-track: consumes the flag, pauses and rewinds the engine to 0.
                    if (stopAfterCurrentTrack && sleepTimer != null) {
                        stopAfterCurrentTrack = false
                        stopPlayback()
                        player.seekTo(0)
                        return
                    }
                    val manager = loopManager
                    // With completion handling turned off in loopManager, the end of the track is
                    // left to it.
                    if (!manager.completionEnabled) {
                        return
                    }
                    // ONE_MARK_STOP pauses and rewinds through seekTo, so the loop range and
                    // listeners are updated too.
                    if (stopMode == StopMode.ONE_MARK_STOP) {
                        stopPlayback()
                        seekTo(0)
                        return
                    }
                    // An unlimited mark loop jumps back to the loop start and keeps playing.
                    if (markLoopMode == MarkLoopMode.MARK_LOOP && !manager.hasLoopCountLimit()) {
                        player.seekTo(getLoopStart())
                        startPlayback(false)
                    } else {
                        if (stopMode == StopMode.ONE_STOP) {
                            stopPlayback()
                            seekTo(0)
                            return
                        }
                        // Repeat one rewinds the same engine instead of preparing the file again.
                        if (mode == 1) {
                            player.seekTo(0)
                            startPlayback(false)
                        } else {
                            val list = playlist
                            // Same end-of-list test as fadeCallback; when the playlist is null
                            // there is nothing to advance to, so playback stops.
                            if (list == null || shuffleEnabled || currentIndex != list.getCount() - 1) {
                                if (!shuffleEnabled || shuffleOrder!![shuffleOrder!!.size - 1] != currentIndex) {
                                    if (playlist == null) {
                                        stopPlayback()
                                        seekTo(0)
                                        return
                                    }
                                    isAutoAdvance = true
                                    skipToNext(true, false)
                                    return
                                }
                            }
                            // Repeat all advances unless the stop mode is LIST_STOP.
                            if (mode == 2) {
                                if (stopMode != listStop) {
                                    isAutoAdvance = true
                                    skipToNext(true, false)
                                    return
                                }
                            }
                            // At the end of the list, findNextTrack can still yield a cached
                            // selection or another playlist; LIST_STOP prevents advancing to it.
                            if (findNextTrack(false) != null) {
                                if (stopMode != listStop) {
                                    isAutoAdvance = true
                                    skipToNext(true, false)
                                    return
                                }
                            }
                            stopPlayback()
                            seekTo(0)
                        }
                    }
                    return
                }
                // Reached only when preventAutoAdvance was set; clearing it here lets later
                // completions advance again.
                preventAutoAdvance = false
            }
        }
    }

    @JvmField
    var positionTimerLock = Any()
    /**
     * Last mark sent to onCurrentMarkChanged; updateCurrentMark compares ids with it to report
     * only changes.
     */
    @JvmField
    var lastMark: Mark? = null
    /**
     * Holds the user speed while a file-fixed speed applies, and after first load stores 1 / saved
     * speed for such files.
     */
    @JvmField
    var speedOffset = 1.0
    /**
     * First path ever given to startTrack; the saved position is restored only when the first
     * prepared file is this path and matches the saved path.
     */
    @JvmField
    var firstFilePath = ""
    /**
     * Time of the last mark sound, used by playMarkSound's throttle.
     */
    @JvmField
    var lastMarkSoundTime = 0L
    /**
     * Set while applyLoopSettings runs under loadLock, so a nested updateLoop call can detect the
     * reentry.
     */
    @JvmField
    var updatingLoop = false
    /**
     * Every order built by shufflePlaylist is appended here; startTrack and setShuffleEnabled
     * clear it before building a new one.
     */
    @JvmField
    var shuffleHistory = ArrayList<ArrayList<Int>>()
    /**
     * Live effect settings mirrored into the engine; setters mark it modified, while
     * applyEqualizerParameter and saveEqualizer mark it unmodified.
     */
    @JvmField
    var equalizerParameter = EqualizerParameter()
    /**
     * Time each feature was last enabled, read back by the expiry timer in scheduleTrialExpiry.
     */
    @JvmField
    var trialTimes = HashMap<FeatureType, Long>()
    @JvmField
    var autoAdvanceLock = Any()
    @JvmField
    var speedUpType: BasePlayer.SpeedUpType? = null
    /**
     * Replaced by recreatePlayer and switchPlayerType; each replacement must register
     * playerListener under the name "EvdafenPlayer" and this object as state listener again.
     */
    lateinit var player: BasePlayer
    /**
     * Runs on its own thread from init and also serves as the monitor guarding prepareQueue.
     */
    lateinit var prepareWorker: PrepareWorker
    /**
     * Callback targets keyed by name; init adds the three widget listeners, and every event method
     * loops over all entries.
     */
    lateinit var listeners: ConcurrentHashMap<String, AudipoPlayerListener>
    lateinit var preferences: SharedPreferences
    /**
     * Read once from preferences in init; while true isGaplessActive is false and an automatic
     * advance resumes through loopManager.resumePlayback.
     */
    @JvmField
    var billingChecked = false
    @JvmField
    var markList: MarkList? = null
    /**
     * False from startTrack until onPrepared; meanwhile getCurrentPosition returns -1, seekTo does
     * nothing and isPlaying answers only for the active gapless FullFunctionPlayer.
     */
    @JvmField
    var prepared = false
    /**
     * True until the first successful prepare, which restores the saved position, speed and pitch
     * instead of applying the resume-mode rules.
     */
    @JvmField
    var isFirstLoad = false
    /**
     * Flag behind isGaplessActive, set from the transition preference or setGaplessEnabled.
     */
    @JvmField
    var lastPlayedTimes = false
    @JvmField
    val waveformCache: WaveformLoader
    /**
     * Number of waveform points requested from waveformCache, loaded from preferences with 1500 as
     * default.
     */
    @JvmField
    var waveformSize = 0

    init {
        var type: BasePlayer.SpeedUpType? = null
        appContext = context
        FullFunctionPlayer.playerCreated = true
        // The stored speed-up type is 0 for SoundTouch and 1 for Sonic; any other value leaves the
        // type null.
        val typeValue = PrefUtils.getInt(App.getAppContext().getString(2131821211), 0)
        if (typeValue != 0) {
            if (typeValue == 1) {
                type = BasePlayer.SpeedUpType.Sonic
            }
        } else {
            type = BasePlayer.SpeedUpType.SoundTouch
        }
        speedUpType = type
        player = FullFunctionPlayer(speedUpType)
        // Without App.isPro() or App.isGooglePlay(), bass boost and reverb start disabled.
        if (!App.isPro() && !App.isGooglePlay()) {
            (player as FullFunctionPlayer).setBassBoostEnabled(false)
            (player as FullFunctionPlayer).setReverbEnabled(false)
        }
        // The worker thread starts before any task exists and waits on its own monitor until
        // startTrack queues one.
        prepareWorker = PrepareWorker()
        listeners = ConcurrentHashMap()
        Thread(prepareWorker, "PrepareThread").start()
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences = defaultSharedPreferences
        // Minimum loop range is stored as a float in seconds: the default 3.0 becomes 3000.
        loopManager.minimumRangeMs =
            (defaultSharedPreferences.getFloat(context.getString(2131821204), 3.0f) * 1000.0f).toLong()
        loopManager.countLimitEnabled = defaultSharedPreferences.getBoolean(context.getString(2131821171), false)
        loopManager.fadeLoopEnabled = defaultSharedPreferences.getBoolean(context.getString(2131821172), false)
        loopManager.stopAtLastLoop = defaultSharedPreferences.getBoolean(context.getString(2131821167), false)
        loopManager.loopCount = 1
        // Maximum loop count is stored as a float and truncated, so 3.0 gives 3.
        loopManager.maxLoopCount = defaultSharedPreferences.getFloat(context.getString(2131821177), 3.0f).toInt()
        loopManager.changeSpeedAtLoopEnd =
            defaultSharedPreferences.getBoolean("PREF_KEY_CHANGE_SPEED_AT_LOOP_END", false)
        loopManager.speedOffsetAtLoopEnd = defaultSharedPreferences.getFloat("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", 0.0f)
        loopManager.speedInFirstLoop = defaultSharedPreferences.getFloat("PREF_KEY_SPEED_IN_FIRST_LOOP", 1.0f)

        billingChecked = PrefUtils.getBoolean(App.getAppContext().getString(2131821173), false)

        setMarkLoopMode(MarkLoopMode.fromValue(defaultSharedPreferences.getInt(context.resources.getString(2131821271), 0)))
        setStopMode(StopMode.fromValue(defaultSharedPreferences.getInt("PREF_KERY_STOPMODE", 0)))

        var repeatModeValue: Int
        // A value stored as Boolean makes getInt throw ClassCastException; true is then read as
        // repeat mode 1 and false as 0.
        try {
            repeatModeValue = defaultSharedPreferences.getInt(context.resources.getString(2131821270), 0)
        } catch (e: ClassCastException) {
            repeatModeValue =
                if (defaultSharedPreferences.getBoolean(context.resources.getString(2131821270), false)) 1 else 0
        }

        val shuffle = defaultSharedPreferences.getBoolean(context.resources.getString(2131821272), false)

        // setRepeatMode returns at once for the default 0, so only other modes are written back
        // and announced.
        setRepeatMode(repeatModeValue)
        if (App.isPro() || App.isGooglePlay()) {
            // The shuffle preference is applied only when App.isPro() or App.isGooglePlay() holds.
            setShuffleEnabled(shuffle)
        }
        markList = MarkList(appContext, "", true)
        prepared = false
        player.initialize()
        player.setSpeed(speed)
        player.setPitch(player.getPitch())
        player.setCompletionListener("EvdafenPlayer", playerListener)
        player.setStateListener(this)
        musicFocusListener = PlayerMusicFocusable(this)
        for (entry in listeners.entries) {
            entry.value.onInit(instance)
        }
        isFirstLoad = true

        // The effect database and the last selected effect id are read here, and the enabled flag
        // is forced off without the pro checks.
        val equalizerStore = EffectorDatabase(appContext)
        val lastEffectId = defaultSharedPreferences.getLong("LAST_SELECTED_EFFECTOR_PARAMETER", 0L)
        val lastEffectEnabled =
            if (!App.isPro() && !App.isGooglePlay()) false
            else defaultSharedPreferences.getBoolean("LAST_EFFECTOR_STATUS_IS_ENABLED", false)
        longFadeMs = Integer.parseInt(defaultSharedPreferences.getString(App.getAppContext().getString(2131821218), "5000"))

        // Without pro, every fade and the gapless flag are switched off and the matching
        // preferences are overwritten to stay off.
        if (!App.isPro() && !App.isGooglePlay()) {
            fadeOnStopEnabled = false
            xFadeEnabled = false
            fadeOnSkipEnabled = false
            lastPlayedTimes = false
            PrefUtils.putString(App.getAppContext().getString(2131821178), "2", false)
            PrefUtils.putBoolean(App.getAppContext().getString(2131821217), false, false)
            PrefUtils.putBoolean(App.getAppContext().getString(2131821220), false, false)
            PrefUtils.putBoolean(App.getAppContext().getString(2131821219), false, true)
        } else {
            // Transition preference: "0" turns on cross-fade, "1" turns on lastPlayedTimes
            // (gapless), any other value turns both off.
            val transitionMode =
                Integer.parseInt(defaultSharedPreferences.getString(App.getAppContext().getString(2131821178), "2"))
            if (transitionMode == 0) {
                xFadeEnabled = true
                lastPlayedTimes = false
            } else if (transitionMode == 1) {
                xFadeEnabled = false
                lastPlayedTimes = true
            } else {
                xFadeEnabled = false
                lastPlayedTimes = false
            }
            fadeOnStopEnabled = defaultSharedPreferences.getBoolean(App.getAppContext().getString(2131821220), false)
            fadeOnSkipEnabled = defaultSharedPreferences.getBoolean(App.getAppContext().getString(2131821219), false)
        }

        player.setGaplessEnabled(isGaplessActive())
        player.setHighQualityEnabled(defaultSharedPreferences.getBoolean(App.getAppContext().getString(2131821159), true))

        // Looks up the last effect by id; an empty result falls back to a new EqualizerParameter.
        val cursorList = equalizerStore.queryEffectors("_id=?", arrayOf("" + lastEffectId))
        val parameter: EqualizerParameter
        if (cursorList.size > 0) {
            parameter = cursorList[0] as EqualizerParameter
        } else {
            parameter = EqualizerParameter()
        }
        // Id 0 uses a separately stored preamp gain; stored values of 0.05 or less reset to 0.5.
        if (parameter.id == 0L) {
            parameter.preampGain = PrefUtils.getFloat("last_set_preamp_gain_in_id0", 1.0f).toDouble()
            if (parameter.preampGain <= 0.05) {
                parameter.preampGain = 0.5
            }
        }
        applyEqualizerParameter(parameter)

        // The effect chain is always enabled; only the equalizer follows the remembered state.
        setEqualizerEnabled(true, lastEffectEnabled)
        // The saved balance defaults to 50, and balance processing stays disabled when the value
        // equals 50.
        if (PrefUtils.getBoolean("PREF_KEY_REMEMBER_BALANCE", false)) {
            val lrDiff = PrefUtils.getFloat("PREF_KEY_LAST_SAVED_BALANCE", 50.0f)
            setBalance(lrDiff)
            setLrBalanceEnabled(lrDiff != 50f)
        }
        // The vocal remover is restored only with App.isPro() or App.isGooglePlay() and its saved
        // state.
        setVocalRemover(
            (App.isPro() || App.isGooglePlay()) &&
                defaultSharedPreferences.getBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", false)
        )

        // waveformCache is a val, so it must be assigned before the constructor ends.
        waveformCache = WaveformLoader()
        waveformSize = PrefUtils.getInt("PREF_KEY_LAST_SAVED_WAVE_NUM", 1500)

        listeners["PlayerControlWidgetProvider"] = widgetProvider
        listeners["PlayerControlWidgetProvider42"] = widgetProvider42
        listeners["PlayerControlWidgetProvider43"] = widgetProvider43

        // Restoring the last session may throw NullPointerException; it is logged to Crashlytics
        // so the constructor still completes.
        try {
            restoreLastSession()
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().log(e.message.toString())
        }
    }

    /**
     * Before prepare, only an active gapless FullFunctionPlayer can report playing; a loop or
     * range skip paused at its end still counts as playing.
     */
    fun isPlaying(): Boolean {
        if (!prepared) {
            if (isGaplessActive()) {
                val currentPlayer = player
                if (currentPlayer is FullFunctionPlayer) {
                    return currentPlayer.isPlaying()
                }
            }
            return false
        }
        val manager = loopManager
        if ((manager.isLooping() || manager.isSkippingRange()) && manager.pausedAtEnd) {
            return true
        }
        return player.isPlaying()
    }

    /**
     * Activates loopManager, makes sure audio focus is held, starts the engine and service, fades
     * in when asked, and starts the 500 ms position timer.
     */
    fun startPlayback(fadeIn: Boolean) {
        val type = FullFunctionPlayer.FadeType.FadeIn
        val startPosition = player.getCurrentPosition()
        val manager = loopManager
        manager.isActive = true
        manager.update()
        val helper = audioFocusHelper
        var i = 0
        val granted: Int
        // While focus is already held, no new request is made.
        if (if (helper == null) false else helper.hasFocus) {
            granted = 1
        } else {
            if (helper == null) {
                audioFocusHelper = AudioFocusHelper(appContext, musicFocusListener)
            }
            val focusHelper = audioFocusHelper!!
            // A result of 1 from requestAudioFocus counts as granted; without it nothing below
            // runs and playback does not start.
            granted = if (1 == focusHelper.audioManager.requestAudioFocus(focusHelper, 3, 1)) 1 else 0
            if (granted != 0) {
                focusHelper.hasFocus = true
            }
            getInstance(appContext)
        }
        if (granted != 0) {
            // Captured before start so fade-in and onPlay happen only on a change from not playing
            // to playing.
            val wasPlaying = isPlaying()
            playbackStarted = true
            refreshLoopRange()
            player.start()
            ContextCompat.startForegroundService(App.getAppContext(), Intent(appContext, AudioPlaybackService::class.java))
            stopFading = false
            isPlaying()
            if (!wasPlaying && isPlaying()) {
                val currentPlayer = player
                if (currentPlayer is FullFunctionPlayer) {
                    // Requested fade-ins with cross-fade use longFadeMs after an automatic advance
                    // (default 5000) and mediumFadeMs (700) otherwise; without them,
                    // fadeOnStopEnabled gives a shortFadeMs (500) fade-in from volume 0.
                    if (fadeIn && xFadeEnabled) {
                        val fadeMs = if (isAutoAdvance) longFadeMs else mediumFadeMs
                        currentPlayer.setVolume(0.0f)
                        (player as FullFunctionPlayer).fade(fadeMs, type, null)
                    } else if (fadeOnStopEnabled) {
                        currentPlayer.setVolume(0.0f)
                        (player as FullFunctionPlayer).fade(shortFadeMs, type, null)
                    }
                }
                for (entry in listeners.entries) {
                    entry.value.onPlay(this)
                    playingData.k(true)
                }
            }
            // For AudipoMediaPlayer, waits up to 100 checks of 5 ms each (500 ms) until the
            // position moves away from where it started.
            if (player is AudipoMediaPlayer) {
                // Wait until the media player actually starts moving.
                while (i < 100) {
                    try {
                        Thread.sleep(5L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (player.getCurrentPosition() != startPosition) {
                        break
                    }
                    i++
                }
            }
            player.getCurrentPosition()
            startPlaybackService()
            // The old timer is cancelled and a fresh one made under positionTimerLock, so only one
            // position timer runs.
            synchronized(positionTimerLock) {
                val timer = positionTimer
                if (timer != null) {
                    timer.cancel()
                    positionTimer = Timer()
                } else {
                    positionTimer = Timer()
                }
                val prefs = preferences
                val duration = getDuration()
                // Fires every 500 ms, starting 500 ms after playback starts.
                positionTimer!!.schedule(object : TimerTask() {
                    var tickCount = 0
                    var fullUpdate = true

                    override fun run() {
                        // Saves on ticks 0, 2, 4 and so on (once per second) and on the tick after
                        // playback stops: path and position to preferences, position to the file
                        // record.
                        if (tickCount++ % 2 == 0 || !isPlaying()) {
                            synchronized(stateLock) {
                            }
                            val editor = prefs.edit()
                            editor.putString("LAST_POSITION_SAVED_FILE_PATH", currentFilePath)
                            editor.putInt("LAST_PLAYED_POSITION", getCurrentPosition())
                            editor.commit()
                            val record = soundFile
                            if (record != null) {
                                val position = getCurrentPosition()
                                val values = ContentValues()
                                values.put("last_position", position)
                                record.update(values)
                            }
                        }
                        // The timer stops itself on the first tick that finds playback stopped.
                        if (!isPlaying()) {
                            cancel()
                        } else {
                            val position = getCurrentPosition()
                            updateCurrentMark(position, false)
                            // Widgets update only within the allowed window; during the first and
                            // last 1000 of the track they are left alone and fullUpdate is set.
                            if (widgetUpdateEnd - widgetUpdateStart <= 0L) {
                                var flags = 1
                                if (position >= 1000 && duration - position >= 1000) {
                                    // Within 2000 ms of widgetUpdateStart only progress refreshes;
                                    // after that a full update with flags 65535 while fullUpdate
                                    // is set.
                                    if (System.currentTimeMillis() - widgetUpdateStart < 2000L) {
                                        PlayerControlWidgetProvider.updater.refreshProgress()
                                        PlayerControlWidgetProvider42.updater.refreshProgress()
                                        PlayerControlWidgetProvider43.updater.refreshProgress()
                                    } else {
                                        if (fullUpdate) {
                                            flags = 65535
                                        }
                                        PlayerControlWidgetProvider.updater.update(flags, null)
                                        PlayerControlWidgetProvider42.updater.update(flags, null)
                                        PlayerControlWidgetProvider43.updater.update(flags, null)
                                    }
                                } else {
                                    fullUpdate = true
                                }
                            }
                        }
                    }
                }, 500L, 500L)
            }
        }
    }

    /**
     * Delegates to the engine and ignores prepared.
     */
    fun isReady(): Boolean {
        return player.isReady()
    }

    /**
     * Clears the one-shot completion block before starting without fade.
     */
    fun resumePlayback() {
        preventAutoAdvance = false
        startPlayback(false)
    }

    fun isSleepTimerActive(): Boolean {
        // Reads as (sleepTimer != null && !sleepAtTrackEnd) || (sleepAtTrackEnd &&
        // stopAfterCurrentTrack).
        return sleepTimer != null && !sleepAtTrackEnd || sleepAtTrackEnd && stopAfterCurrentTrack
    }

    /**
     * Speed changes are supported on every engine except AudipoMediaPlayer.
     */
    fun supportsSpeedChange(): Boolean {
        return player !is AudipoMediaPlayer
    }

    /**
     * Reopens the newest song_history row without starting playback, guarded by a counter that
     * limits attempts.
     */
    fun restoreLastSession() {
        App.getAppContext()
        val helper: SQLiteOpenHelper = DatabaseHelper.getInstance()
        helper.writableDatabase
        val db = helper.readableDatabase
        val builder = SQLiteQueryBuilder()
        builder.setTables("song_history")
        val projection = arrayOf(
            "_id",
            "filepath",
            "list_source",
            "list_type",
            "index_in_list",
            "list_id"
        )
        // Ordered by last_used DESC, so moveToFirst yields the most recent entry; an empty table
        // gives no selection.
        val cursor = builder.query(db, projection, null, null, null, null, "last_used DESC")

        val selection: SongHistoryEntry?
        if (cursor.moveToFirst()) {
            selection = SongHistoryEntry()
            selection.filePath = cursor.getString(cursor.getColumnIndex("filepath"))
            selection.listSource = cursor.getString(cursor.getColumnIndex("list_source"))
            selection.listType = cursor.getInt(cursor.getColumnIndex("list_type"))
            selection.indexInList = cursor.getInt(cursor.getColumnIndex("index_in_list"))
            selection.listId = cursor.getLong(cursor.getColumnIndex("list_id"))
            selection.id = cursor.getLong(cursor.getColumnIndex("_id"))
        } else {
            selection = null
        }
        cursor.close()

        // Counter of restore attempts: incremented before trying and reset to 0 by onPrepared, so
        // after two tries without a prepare (0 then 1) the third is skipped.
        val count = PreferenceManager.getDefaultSharedPreferences(App.instance).getInt(App.instance.getString(2131821176), 0)
        // Also requires checkSelfPermission to return 0 for external storage reads.
        if (count <= 1 && selection != null &&
            ContextCompat.checkSelfPermission(App.getAppContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0
        ) {
            App.putIntPref(2131821176, count + 1)
            // For list type 1 with listId -1, the album id from the file's track info fills the
            // list id when it can be read.
            if (selection.listType == 1 && selection.listId == -1L) {
                val info = MyAudioUtil.getMediaInfo(App.getAppContext(), selection.filePath).trackInfo
                if (info != null) {
                    selection.listId = info.albumId
                }
            }
            // Restores as if chosen by the user but without starting playback.
            playFromSelection(
                selection.listType,
                selection.listSource,
                selection.listId,
                selection.indexInList,
                null,
                false,
                true
            )
        }
    }

    /**
     * Reapplies the loop for a position, reports the range and stores it under the keys onPrepared
     * reads back.
     */
    fun seekToPosition(position: Int) {
        var start = position
        if (start < 0) {
            start = getCurrentPosition()
        }
        val ls = getLoopStart()
        val le = getLoopEnd()
        // With any loop mode other than NONE, a range such as 1000 to 1005 pauses playback and
        // reports nothing.
        if (Math.abs(ls - le) < 10 && markLoopMode != MarkLoopMode.NONE) {
            //こんなに短いといろいろまずい
            stopPlayback()
            return
        }
        // Passing false lets applyLoopSettings skip a full setup when the range and modes are
        // unchanged.
        updateLoop(start, false)
        notifiedLoopStart = ls
        notifiedLoopEnd = le
        for (entry in listeners.entries) {
            entry.value.onLoopRangeChanged(ls, le)
        }
        val editor = preferences.edit()
        editor.putInt(appContext.getString(2131821181), getLoopStart())
        editor.putInt(appContext.getString(2131821180), getLoopEnd())
        editor.commit()
    }

    /**
     * Handles reaching a mark or loop end: ONE_MARK_STOP jumps back or forward, a loop restarts or
     * ends, a skip range jumps ahead, then fades are reset.
     */
    fun handleMarkStop() {
        val v = loopManager
        val none = MarkLoopMode.NONE
        val p = getInstance()
        val oneMarkStop = StopMode.ONE_MARK_STOP
        // With a loop mode set, it rewinds to the loop start and counts the loop; without one, it
        // moves to the loop end.
        if (v.stopMode == oneMarkStop) {
            if (v.markLoopMode != none) {
                p.seekTo(v.currentLoopStart)
                v.incrementLoopCount()
                v.restartLoop()
            } else {
                p.seekTo(v.currentLoopEnd)
            }
        } else {
            // Each of the two preferences enables the mark sound, one for NONE and one for the
            // other loop modes.
            if (PrefUtils.getBooleanById(2131821208, false) && v.markLoopMode == none ||
                PrefUtils.getBooleanById(2131821207, false) && v.markLoopMode != none
            ) {
                p.playMarkSound()
            }

            if (v.isLooping()) {
                // Once the count limit is reached, it jumps to the range start mark looked up at
                // currentLoopEnd - 1, or ends the loop when there is none.
                if (v.hasLoopCountLimit() && v.loopCount >= v.maxLoopCount) {
                    val frfe = p.markList!!.findRangeStartMark(v.currentLoopEnd - 1)
                    if (frfe != null) {
                        p.seekTo(frfe.absolutePosition)
                    } else {
                        v.finishLoop()
                    }
                } else {
                    p.seekTo(v.currentLoopStart)
                    v.incrementLoopCount()
                    v.restartLoop()
                }
                // A FullFunctionPlayer is resumed through loopManager; other engines restart
                // through startPlayback.
                if (v.player is FullFunctionPlayer) {
                    v.resumePlayback()
                } else {
                    p.startPlayback(false)
                }
            } else if (v.isSkippingRange()) {
                // For a skipped range, state 0 with a real skip target (not Int.MAX_VALUE or the
                // duration) jumps to the target, state 1 jumps to the range end, and any other
                // case ends the loop.
                val frfe = p.markList!!.findMarkAt(v.currentLoopEnd)
                val tmpV = v.skipTarget
                if (frfe != null && frfe.followingRangeState == 0 && tmpV != Int.MAX_VALUE && tmpV != p.getDuration()) {
                    p.seekTo(v.skipTarget)
                } else if (frfe != null && frfe.followingRangeState == 1) {
                    p.seekTo(v.currentLoopEnd)
                } else {
                    v.finishLoop()
                }

                if (v.player is FullFunctionPlayer) {
                    v.resumePlayback()
                } else {
                    p.startPlayback(false)
                }
            }
        }
        FullFunctionPlayer.resetFade(FullFunctionPlayer.FadeType.FadeOut)
        // Under ONE_MARK_STOP listeners are told playback paused, and an optional pause sound
        // plays.
        if (stopMode == oneMarkStop) {
            for (entry in listeners.entries) {
                entry.value.onPause(this)
                playingData.k(false)
            }
            if (PrefUtils.getBooleanById(2131821209, false)) {
                SoundEffect.play(SoundEffect.AudioActionType.Pause, 0)
            }
        }
    }

    /**
     * Reports mark changes and may play the mark sound when playback passes a qualifying range
     * mark.
     */
    fun updateCurrentMark(tapped: Int, jump: Boolean) {
        // Looks up one position past tapped, with the filter enabled.
        val currentMark = markList!!.findCurrentMark(tapped + 1, true)
        val previousMark = lastMark
        if (previousMark == null && currentMark == null) {
            if (!pendingLoop) {
                return
            }
            pendingLoop = false
        }
        // A change means the mark appeared, disappeared or has a different id.
        if (previousMark != null && currentMark == null || previousMark == null || currentMark!!.id != previousMark.id) {
            for (entry in listeners.entries) {
                entry.value.onCurrentMarkChanged(currentMark)
            }
            // The sound needs normal playback (not a jump) onto an active range-start mark, no
            // loop-count or mark-loop mode, not the ONE_MARK_STOP end, not a recently sounded
            // mark, and in AB mode a mark past the loop start.
            if (!jump && isPlaying() && currentMark != null && currentMark.type == 2 && currentMark.state == 1 &&
                currentMark.followingRangeState == 1 && PrefUtils.getBooleanById(2131821208, false) &&
                !loopManager.countLimitEnabled && markLoopMode != MarkLoopMode.MARK_LOOP &&
                (stopMode != StopMode.ONE_MARK_STOP || currentMark.absolutePosition != getLoopEnd()) &&
                (!recentMarks.contains(currentMark) || System.currentTimeMillis() - recentMarksTime >= 500L) &&
                (markLoopMode != MarkLoopMode.AB_LOOP || getLoopStart() >= tapped || currentMark.absolutePosition > getLoopStart())
            ) {
                playMarkSound()
            }
            lastMark = currentMark
        }
    }

    /**
     * Gives the live parameters the id, title and category of the argument and saves them, so the
     * current gains are stored under that identity.
     */
    fun saveEqualizer(equalizerParameter: EqualizerParameter) {
        val db = EffectorDatabase(App.getAppContext())
        val current = this.equalizerParameter
        current.id = equalizerParameter.id
        current.title = equalizerParameter.title
        current.category = equalizerParameter.category
        current.modified = false
        db.saveEffector(current)
    }

    /**
     * NONE and MARK_LOOP take the range from marks around tapped; AB_LOOP keeps its user range;
     * seekToPosition then applies and reports it.
     */
    fun updateLoopRange(tapped: Int) {
        val mode = markLoopMode
        if (mode == MarkLoopMode.MARK_LOOP) {
            if (markList != null) {
                val range = computeLoopRange(tapped)
                setLoopStart(range.start)
                setLoopEnd(range.end)
            }
        } else if (mode != MarkLoopMode.AB_LOOP && markList != null) {
            val range = computeLoopRange(tapped)
            setLoopStart(range.start)
            setLoopEnd(range.end)
        }
        seekToPosition(tapped)
    }

    /**
     * Deactivates loopManager and pauses; with fadeOnStopEnabled the pause and notifications wait
     * for a shortFadeMs fade-out.
     */
    fun stopPlayback() {
        val type = FullFunctionPlayer.FadeType.FadeOut
        val manager = loopManager
        manager.isActive = false
        manager.update()
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer && fadeOnStopEnabled) {
            stopFading = true
            // The finish listener runs under stateLock so it cannot interleave with recreatePlayer
            // releasing an engine.
            currentPlayer.fade(shortFadeMs, type, object : FullFunctionPlayer.Fade.OnFinishedListener {
                override fun onFinished(fade: FullFunctionPlayer.Fade, finished: Boolean, interrupted: Boolean) {
                    synchronized(stateLock) {
                        player.pause()
                        playPending = false
                        for (entry in listeners.entries) {
                            entry.value.onPause(getInstance())
                            playingData.k(false)
                        }
                        stopFading = false
                    }
                }
            })
        } else {
            FullFunctionPlayer.resetFade(type)
            player.pause()
            playPending = false
            for (entry in listeners.entries) {
                entry.value.onPause(this)
                playingData.k(false)
            }
        }
    }

    /**
     * Uses the current position, which is -1 before prepare.
     */
    fun refreshLoopRange() {
        updateLoopRange(getCurrentPosition())
    }

    fun playMarkSound() {
        // Calls at 0, 200 and 350 ms sound at 0 and 350 only.
        if (System.currentTimeMillis() - lastMarkSoundTime > 300L) {
            //連打対策
            SoundEffect.play(SoundEffect.AudioActionType.Mark, 0)
            lastMarkSoundTime = System.currentTimeMillis()
        }
    }

    /**
     * Rebuilds the playlist from the same type, source and id and keeps the current file if it is
     * still present.
     */
    fun reloadPlaylist(atUserAction: Boolean) {
        val current = playlist!!
        val ps = PlaylistFactory.create(appContext, current.getType(), current.getSource(), current.getId())
        var scItem = ps.indexOf(currentFilePath)
        // An empty result is stored with currentIndex -1, and nothing else is done.
        if (ps.getCount() == 0) {
            synchronized(selectionLock) {
                playlist = ps
                currentIndex = -1
                return
            }
        }
        val index = currentIndex
        // When the file is gone, the old index is kept if still valid or clamped to the last item,
        // e.g. index 7 with 5 items gives 4, and that track is loaded without starting playback.
        if (scItem < 0) {
            if (index < ps.getCount()) {
                scItem = index
            } else {
                scItem = ps.getCount() - 1
            }
            startTrack(ps, ps.getPath(scItem), scItem, null, false, atUserAction)
        } else {
            synchronized(selectionLock) {
                playlist = ps
                currentIndex = scItem
            }
        }
        // A new shuffle order is built with the kept track first.
        shufflePlaylist(scItem, -1)
    }

    fun reloadCurrentTrack() {
        reloadTrack(player.isPlaying())
    }

    /**
     * Registers the cross-fade callback at max(duration - longFadeMs, duration / 2): 200000 with
     * 5000 gives 195000, while 8000 gives 4000.
     */
    fun scheduleXFade() {
        if (!xFadeEnabled) {
            return
        }
        if (player is FullFunctionPlayer && prepared) {
            val duration = getDuration()
            (player as FullFunctionPlayer).addPositionCallback(
                "XFade",
                Math.max(duration - longFadeMs, duration / 2),
                fadeCallback,
                true
            )
        }
    }

    /**
     * Prepares the current index again and seeks back to the saved position once prepared; it does
     * nothing when no file is prepared.
     */
    fun reloadTrack(wasPlaying: Boolean) {
        val evdafenPlayer = getInstance()
        val position = evdafenPlayer.getCurrentPosition()
        if (wasPlaying) {
            evdafenPlayer.stopPlayback()
        }
        if (evdafenPlayer.prepared) {
            evdafenPlayer.playAt(evdafenPlayer.getSelection().index, object : BasePlayer.PrepareListener {
                override fun onPrepared(player: BasePlayer) {
                    evdafenPlayer.seekTo(position)
                }

                override fun onError(error: PrepareError) {}
            }, wasPlaying, true)
        }
    }

    /**
     * Detaches the old FullFunctionPlayer, saves its effects, lets it fade out and release in the
     * background, and installs a fresh engine with the same listeners and effects.
     */
    fun recreatePlayer(fadeMs: Int) {
        val localPlayer = player as FullFunctionPlayer
        localPlayer.completionListeners.put("EvdafenPlayer", null)
        saveSessionState()
        // The fade is skipped when fadeMs is 0 or a seek happened within 500 ms while the position
        // is under 500 × (1 / speed), e.g. under 250 at speed 2.0.
        if (!(System.currentTimeMillis() - lastSkipTime <= 500L &&
                localPlayer.getCurrentPosition() <= (getSpeedRatio() * 500.0).toInt()) && fadeMs > 0
        ) {
            localPlayer.fade(fadeMs, FullFunctionPlayer.FadeType.FadeOut, object : FullFunctionPlayer.Fade.OnFinishedListener {
                override fun onFinished(fade: FullFunctionPlayer.Fade, finished: Boolean, interrupted: Boolean) {
                    synchronized(stateLock) {
                        localPlayer.pause()
                        localPlayer.release()
                    }
                }
            })
        } else {
            localPlayer.pause()
            localPlayer.release()
        }
        player = FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified)
        // The loop is set up again with force, since the new engine has no position callbacks.
        updateLoop(getCurrentPosition(), true)
        player.toString()
        player.initialize()
        player.setCompletionListener("EvdafenPlayer", playerListener)
        player.setStateListener(this)
        resumeAfterPending()
    }

    fun updateLoop(pos: Int, enableForcibly: Boolean) {
        // A nested call on a thread that holds the marks list monitor returns instead of waiting
        // for loadLock.
        if (updatingLoop) {
            val marks = markList
            if (marks != null && Thread.holdsLock(marks.marks)) {
                return
            }
        }
        synchronized(loadLock) {
            updatingLoop = true
            applyLoopSettings(pos, enableForcibly)
            updatingLoop = false
        }
    }

    /**
     * Configures loopManager for pos; its range-end callback recomputes the range from rangeEnd
     * through updateLoopRange.
     */
    fun applyLoopSettings(pos: Int, enableForcibly: Boolean) {
        val loopSetupTask = object : ResultCallback {
            override fun invoke(): Any? {
                updateLoopRange(loopManager.rangeEnd)
                return null
            }
        }
        // Before prepare, only a forced call installs a placeholder range of 0 to 1000.
        if (!prepared) {
            if (enableForcibly) {
                loopManager.setup(player, 0, 1000, markLoopMode, stopMode)
                loopManager.onRangeEnd = loopSetupTask
            }
            return
        }
        val range = getLoopRange(pos)
        if (!enableForcibly) {
            val manager = loopManager
            // Unchanged range and modes, with no reset required, just reapply the existing setup.
            if (!manager.resetRequired && manager.rangeStart == range!!.start && manager.rangeEnd == range.end &&
                manager.markLoopMode == markLoopMode && manager.stopMode == stopMode
            ) {
                manager.applyRange()
                return
            }
        }
        loopManager.setup(player, range!!.start, range.end, markLoopMode, stopMode)
        loopManager.onRangeEnd = loopSetupTask
        loopManager.applyRange()
    }

    /**
     * Publishes the cached waveform at once, then loads a fresh one on the app executor unless the
     * waveform preference is "0".
     */
    fun refreshWaveform() {
        WaveformLoader.publish(waveformCache.getWaveform(waveformSize))
        if (!PrefUtils.getString(App.getAppContext().getString(2131821203), "2").equals("0")) {
            val loader = waveformCache
            val path = currentFilePath
            val num = waveformSize
            // A different path clears the cache, and an empty array is published until the load
            // task finishes.
            if (path != loader.filePath) {
                loader.cache.clear()
            }
            loader.filePath = path
            WaveformLoader.publish(DoubleArray(0))
            App.instance.executor.execute(loader.LoadTask(path, num))
        }
    }

    /**
     * Without pro, disables the feature 60 s after it was turned on, unless it was turned on again
     * since.
     */
    fun scheduleTrialExpiry(feature: FeatureType) {
        if (!App.isPro() && !App.isGooglePlay()) {
            trialTimes[feature] = System.currentTimeMillis()
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // The 59000 ms test lets re-enabling restart the period: enabled at 0 and
                    // again at 30 s, the first timer sees 30 s and does nothing, the second fires
                    // at 90 s.
                    if (!App.isPro() && !App.isGooglePlay() &&
                        System.currentTimeMillis() - trialTimes[feature]!! > 59000L
                    ) {
                        val message: String
                        when (feature) {
                            FeatureType.Equalizer -> {
                                message = App.getAppContext().getString(2131820882)
                                setEqualizerEnabled(true, false)
                            }
                            FeatureType.BassBoost -> {
                                message = App.getAppContext().getString(2131820554)
                                setBassBoostEnabled(false)
                            }
                            FeatureType.Reverb -> {
                                message = App.getAppContext().getString(2131820646)
                                setReverbEnabled(false)
                            }
                            FeatureType.XFade -> {
                                message = App.getAppContext().getString(2131820572)
                                setLoopXFade(false)
                                fadeOnSkipEnabled = false
                                fadeOnStopEnabled = false
                                PrefUtils.putBoolean(App.getAppContext().getString(2131821217), false, false)
                                PrefUtils.putBoolean(App.getAppContext().getString(2131821220), false, false)
                                PrefUtils.putBoolean(App.getAppContext().getString(2131821219), false, true)
                            }
                            FeatureType.VocalRemover -> {
                                setVocalRemover(false)
                                message = App.getAppContext().getString(2131821451)
                            }
                            FeatureType.Gapless -> {
                                setGaplessEnabled(false)
                                PrefUtils.putString(App.getAppContext().getString(2131821178), "2", false)
                                message = App.getAppContext().getString(2131820579)
                            }
                        }
                        // The message is shown on the main thread because this runs on a Timer
                        // thread.
                        CommonUtils.getMainHandler().post(ShowMessageRunnable(this@EvdafenPlayer, message))
                    }
                }
            }, 60000L)
        }
    }

    /**
     * Reapplies the snapshot from saveSessionState to the current FullFunctionPlayer; without a
     * snapshot it does nothing.
     */
    fun resumeAfterPending() {
        val state = savedState ?: return
        val r = player as FullFunctionPlayer
        val ep = state.equalizerParameter
        r.setBalance(ep.balance)
        r.setBalanceEnabled(state.balanceEnabled)
        r.setEqualizerEnabled(state.equalizerEnabled)
        r.setEffectChainEnabled(state.effectChainEnabled)
        r.setPreampGain(ep.preampGain)
        var i = 0
        while (true) {
            val gains = ep.bandGains
            if (i >= gains.size) {
                break
            }
            r.setEqualizerBandGain(i, gains[i])
            i++
        }
        r.setBassBoostEnabled(state.bassBoostEnabled)
        r.setMonoEnabled(state.monoEnabled)
        r.setVocalRemoverEnabled(state.vocalRemoverEnabled)
        r.setReverbEnabled(state.reverbEnabled)
        r.setLimiterEnabled(state.limiterEnabled)
        r.setGaplessEnabled(state.gaplessEnabled)
        r.setHighQualityEnabled(state.highQualityEnabled)
    }

    /**
     * Clamps negative positions to 0 and ignores unprepared files; otherwise moves the engine and
     * loopManager together and notifies listeners.
     */
    @Synchronized
    fun seekTo(p: Int) {
        var position = p
        if (position < 0) {
            position = 0
        }
        if (!prepared) {
            return
        }
        lastSkipTime = System.currentTimeMillis()
        // loopManager learns the new position and range before its pending position callback is
        // removed.
        loopManager.onSeek(position, getLoopRange(position))
        val manager = loopManager
        val managedPlayer = manager.player
        if (managedPlayer is FullFunctionPlayer) {
            managedPlayer.positionCallbacks.remove(manager.callbackTag)
        } else if (managedPlayer != null) {
            managedPlayer.removePositionCallback(manager.callbackTag)
        }
        player.seekTo(position)
        updateLoopRange(position)
        val loop = loopManager
        // A loop paused at its end restarts its engine after the seek.
        if (loop.pausedAtEnd) {
            loop.update()
            val loopPlayer = loop.player
            if (loopPlayer != null) {
                loopPlayer.start()
            }
        }
        loop.jumpPending = false
        // Passing true marks this as a jump, so no mark sound plays.
        updateCurrentMark(position, true)
        for (entry in listeners.entries) {
            entry.value.onSeek(position)
            seekData.k(position)
        }
    }

    /**
     * Jumps to the next mark, stopping at AB loop boundaries when they come first, and reports the
     * mark or null.
     */
    fun seekToNextMark() {
        val ab = MarkLoopMode.AB_LOOP
        val current = getCurrentPosition()
        var mark = markList!!.findNextMark(current, isMarkFilterEnabled())
        if (mark != null) {
            // E.g. current 1000, loop start 3000 and next mark at 5000: the mark is 4000 away
            // versus 2000, so it seeks to the loop start and reports null.
            if (markLoopMode == ab && getLoopStart() > current && mark.absolutePosition - current > getLoopStart() - current) {
                seekTo(getLoopStart())
                mark = null
            } else if (markLoopMode != ab || getLoopEnd() <= current || mark.absolutePosition - current <= getLoopEnd() - current) {
                seekTo(mark.absolutePosition)
            } else {
                seekTo(getLoopEnd())
                mark = null
            }
            for (entry in listeners.entries) {
                entry.value.onJumpToMark(mark)
                jumpedMarkData.k(mark)
            }
        } else if (markLoopMode == ab) {
            if (current < getLoopStart()) {
                seekTo(getLoopStart())
            } else if (current < getLoopEnd()) {
                seekTo(getLoopEnd())
            }
            for (entry in listeners.entries) {
                entry.value.onJumpToMark(null)
                jumpedMarkData.k(null)
            }
        }
    }

    /**
     * Jumps back to the previous mark, with a margin while playing so a mark just passed is
     * skipped.
     */
    fun seekToPreviousMark(offset: Int, ignoreFilter: Boolean) {
        val ab = MarkLoopMode.AB_LOOP
        // Margin is 300 / speed plus offset: 300 at speed 1.0 and 150 at 2.0 with offset 0.
        val margin = if (isPlaying()) (300.0 / speed).toInt() + offset else 0
        val position = getCurrentPosition() - margin
        var jumped: Mark? = null
        var found: Mark?
        if (ignoreFilter) {
            found = markList!!.findPreviousMark(position, false)
        } else {
            found = markList!!.findPreviousMark(position, isMarkFilterEnabled())
            // When the found mark starts no range (state 0), the marks are scanned again newest
            // first for the nearest earlier one that passes the filter.
            if (isPlaying() && found != null && found.followingRangeState == 0) {
                val marks = markList!!
                val absolutePosition = found.absolutePosition
                val filter = isMarkFilterEnabled()
                found = synchronized(marks.marks) {
                    // Marks are collected in reverse order so the nearest earlier one comes first.
                    marks.marks.stream().collect(
                        Collector.of<Mark, ArrayList<Mark>>(
                            { ArrayList() },
                            { list, item -> list.add(0, item) },
                            { left, right ->
                                right.addAll(left)
                                right
                            })
                    ).stream()
                        .filter { it.absolutePosition < absolutePosition && (!filter || it.followingRangeState != 0) }
                        .findFirst().orElse(null)
                }
            }
        }
        val target = found
        if (target != null) {
            // In AB mode a loop end, then a loop start, nearer than the mark is used instead and
            // reported as null.
            if (markLoopMode == ab && getLoopEnd() < position && position - target.absolutePosition > position - getLoopEnd()) {
                seekTo(getLoopEnd())
            } else if (markLoopMode == ab && getLoopStart() < position && position - target.absolutePosition > position - getLoopStart()) {
                seekTo(getLoopStart())
            } else {
                seekTo(target.absolutePosition)
                jumped = target
            }
            for (entry in listeners.entries) {
                entry.value.onJumpToMark(jumped)
                jumpedMarkData.k(jumped)
            }
        } else {
            if (markLoopMode == ab && getLoopEnd() < position) {
                seekTo(getLoopEnd())
            } else if (markLoopMode == ab && getLoopStart() < position) {
                seekTo(getLoopStart())
            } else {
                // With no earlier mark, it seeks to 0 and reports a new Mark of type 1.
                jumped = Mark()
                jumped.type = 1
                seekTo(0)
            }
            for (entry in listeners.entries) {
                entry.value.onJumpToMark(jumped)
                jumpedMarkData.k(jumped)
            }
        }
    }

    /**
     * Stores and persists the balance even when the engine cannot apply it; only a
     * FullFunctionPlayer receives it and notifies listeners.
     */
    fun setBalance(balance: Float) {
        equalizerParameter.balance = balance
        PrefUtils.putFloat("PREF_KEY_LAST_SAVED_BALANCE", balance, true)
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            currentPlayer.setBalance(balance)
            for (entry in listeners.entries) {
                entry.value.onEqualizerParameterChanged(equalizerParameter)
            }
        }
    }

    fun setLrBalanceEnabled(enabled: Boolean) {
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            currentPlayer.setBalanceEnabled(enabled)
        }
    }

    /**
     * Only a FullFunctionPlayer applies it; enabling starts the trial expiry.
     */
    fun setBassBoostEnabled(enabled: Boolean) {
        val currentPlayer = player
        if (currentPlayer !is FullFunctionPlayer) {
            return
        }
        currentPlayer.setBassBoostEnabled(enabled)
        if (enabled) {
            scheduleTrialExpiry(FeatureType.BassBoost)
        }
        for (entry in listeners.entries) {
            entry.value.onEffectStateChanged()
        }
    }

    fun postPosition(position: Int) {
        positionData.k(position)
    }

    /**
     * Records the selection, queues a PrepareTask for filePath and notifies listeners; preparation
     * happens later on the worker thread.
     */
    fun startTrack(
        dataSet: Playlist?, filePath: String?, trackIndex: Int,
        afterPlay: BasePlayer.PrepareListener?, startPlay: Boolean, atUserAction: Boolean
    ): Boolean {
        try {
            synchronized(selectionLock) {
                // A new dataSet is stored even when it is empty; an empty one shows the
                // empty-playlist message and returns false.
                if (dataSet != null) {
                    playlist = dataSet
                    if (dataSet.getCount() == 0) {
                        App.runOnUiThread(EmptyPlaylistRunnable(this))
                        return false
                    }
                    shuffleHistory.clear()
                    shuffleHistoryIndex = 0
                    // The shuffle order puts trackIndex last after a backward move into another
                    // playlist and first otherwise.
                    if (skipNextAdvance) {
                        shufflePlaylist(-1, trackIndex)
                    } else {
                        shufflePlaylist(trackIndex, -1)
                    }
                    cachedNextSelection = null
                    skipNextAdvance = false
                }
                // currentIndex changes even when dataSet is null or filePath is null.
                currentIndex = trackIndex
            }

            val alreadyPlaying = isPlaying()
            prepared = false
            preventAutoAdvance = false
            if (filePath == null) {
                return false
            }
            if (firstFilePath.length == 0) {
                firstFilePath = filePath
            }
            currentFilePath = filePath

            val task = PrepareTask()
            task.filePath = filePath
            task.atUserAction = atUserAction
            task.prepareListener = afterPlay
            prepareTimer.cancel()
            // Playback resumes after prepare if the old track was playing or startPlay is true.
            if (alreadyPlaying || startPlay) {
                playPending = true
            }
            val worker = prepareWorker
            // Queued and signalled under the worker's monitor, which is also where it waits.
            synchronized(worker) {
                prepareQueue.add(task)
                (worker as Object).notify()
            }
            trackInfo = MyAudioUtil.getTrackInfo(App.getAppContext(), currentFilePath, true, -1L)
            shuffleOrder!!.indexOf(currentIndex)
            shuffleHistory.size
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        filePathData.k(filePath)
        for (entry in listeners.entries) {
            entry.value.onTrackChanged(this)
        }
        return true
    }

    /**
     * The effect chain and the equalizer are switched separately; turning the equalizer on starts
     * the trial expiry.
     */
    fun setEqualizerEnabled(effectChainEnabled: Boolean, equalizerEnabled: Boolean) {
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            currentPlayer.setEffectChainEnabled(effectChainEnabled)
            (player as FullFunctionPlayer).setEqualizerEnabled(equalizerEnabled)
            for (entry in listeners.entries) {
                entry.value.onEffectStateChanged()
            }
            if (equalizerEnabled) {
                scheduleTrialExpiry(FeatureType.Equalizer)
            }
        }
    }

    /**
     * Also marks the parameters modified; with another engine nothing changes.
     */
    fun setEqualizerBand(band: Int, gain: Double) {
        val currentPlayer = player
        if (currentPlayer !is FullFunctionPlayer) {
            return
        }
        equalizerParameter.bandGains[band] = gain
        currentPlayer.setEqualizerBandGain(band, gain)
        for (entry in listeners.entries) {
            entry.value.onEqualizerParameterChanged(equalizerParameter)
        }
        equalizerParameter.modified = true
    }

    fun abandonAudioFocus() {
        val helper = audioFocusHelper
        // hasFocus is cleared only when abandonAudioFocus returns 1.
        if (helper != null && 1 == helper.audioManager.abandonAudioFocus(helper)) {
            helper.hasFocus = false
        }
    }

    /**
     * Copies a preset into the live parameters and engine; the id is set last and modified is
     * cleared, so a freshly applied preset counts as unchanged.
     */
    fun applyEqualizerParameter(parameter: EqualizerParameter) {
        val gain = parameter.preampGain
        val current = equalizerParameter
        current.category = parameter.category
        current.title = parameter.title
        setPreampGain(gain)
        val gains = parameter.bandGains
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            for (i in gains.indices) {
                equalizerParameter.bandGains[i] = gains[i]
                currentPlayer.setEqualizerBandGain(i, gains[i])
            }
            for (entry in listeners.entries) {
                entry.value.onEqualizerParameterChanged(equalizerParameter)
            }
            equalizerParameter.modified = true
        }
        val updated = equalizerParameter
        updated.id = parameter.id
        updated.modified = false
    }

    /**
     * Takes the engine's effect flags; equalizerParameter is the same object, so later edits show
     * in the snapshot.
     */
    fun saveSessionState() {
        val state = EffectState()
        val r = player as FullFunctionPlayer
        state.equalizerEnabled = r.isEqualizerEnabled()
        r.isEqualizerEnabled()
        state.effectChainEnabled = r.isEffectChainEnabled()
        state.balanceEnabled = r.isBalanceEnabled()
        state.equalizerParameter = equalizerParameter
        state.bassBoostEnabled = r.bassBoostEnabled
        state.monoEnabled = r.monoEnabled
        state.vocalRemoverEnabled = r.isVocalRemoverEnabled()
        state.reverbEnabled = r.reverbEnabled
        state.limiterEnabled = r.limiterEnabled
        state.gaplessEnabled = r.gaplessEnabled
        state.highQualityEnabled = r.highQualityEnabled
        savedState = state
    }

    /**
     * Enabling gapless hands the next track's path to the engine right away and starts the trial
     * expiry.
     */
    fun setGaplessEnabled(enabled: Boolean) {
        lastPlayedTimes = enabled
        player.setGaplessEnabled(isGaplessActive())
        if (isGaplessActive()) {
            if (player is FullFunctionPlayer) {
                val nextS = findNextTrack(false)
                if (nextS != null) {
                    (player as FullFunctionPlayer).setNextDataSource(nextS.playlist.getPath(nextS.index))
                }
            }
            scheduleTrialExpiry(FeatureType.Gapless)
        }
    }

    fun setProcessingState(state: Boolean) {
        processingState.k(state)
    }

    /**
     * Switches engines only when the type differs, carrying listeners over; SpeedChangeablePlayer
     * only reapplies the loop.
     */
    fun switchPlayerType(type: PlayerType) {
        if (type == PlayerType.AudipoMediaPlayer && player !is AudipoMediaPlayer) {
            // Effects are saved before leaving a FullFunctionPlayer and restored by
            // resumeAfterPending when returning to one.
            saveSessionState()
            player.setCompletionListener("EvdafenPlayer", null)
            player.pause()
            player.release()
            val mediaPlayer = AudipoMediaPlayer()
            player = mediaPlayer
            mediaPlayer.initialize()
            player.setCompletionListener("EvdafenPlayer", playerListener)
            player.setStateListener(this)
        } else if (type == PlayerType.FullFunctionPlayer) {
            val currentPlayer = player
            if (currentPlayer !is FullFunctionPlayer) {
                currentPlayer.setCompletionListener("EvdafenPlayer", null)
                player.release()
                val fullFunctionPlayer = FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified)
                player = fullFunctionPlayer
                fullFunctionPlayer.initialize()
                player.setCompletionListener("EvdafenPlayer", playerListener)
                player.setStateListener(this)
                resumeAfterPending()
            }
        }
        updateLoop(getCurrentPosition(), true)
    }

    /**
     * A null or empty playlist shows the empty-playlist message and returns false.
     */
    fun playAt(selectedPosition: Int, afterPlay: BasePlayer.PrepareListener?, startPlay: Boolean, atUserAction: Boolean): Boolean {
        val list = playlist
        if (list != null && list.getCount() != 0) {
            return startTrack(null, playlist!!.getPath(selectedPosition), selectedPosition, afterPlay, startPlay, atUserAction)
        }
        App.runOnUiThread(EmptyPlaylistRunnable(this))
        return false
    }

    /**
     * Keeps the current play state for the next track.
     */
    fun playNext(atUserAction: Boolean) {
        skipToNext(isPlaying(), atUserAction)
    }

    /**
     * The engine and saved preference change only on a FullFunctionPlayer, while the parameter
     * value is always stored.
     */
    fun setVocalRemover(enabled: Boolean) {
        equalizerParameter.vocalRemover = if (enabled) 1.0f else 0.0f
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            currentPlayer.setVocalRemoverEnabled(enabled)
            for (entry in listeners.entries) {
                entry.value.onEffectStateChanged()
            }
            val editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
            editor.putBoolean("LAST_VOCAL_REMOVER_STATE_IS_ENABLED", enabled)
            editor.commit()
            if (enabled) {
                scheduleTrialExpiry(FeatureType.VocalRemover)
            }
        }
    }

    /**
     * A next selection in another playlist object (identity compare) loads that playlist;
     * otherwise it plays by index. Nothing happens when findNextTrack finds nothing.
     */
    fun skipToNext(startPlay: Boolean, ignoreRepeatSetting: Boolean) {
        if (ignoreRepeatSetting) {
            cachedNextSelection = null
        }
        val nextS = findNextTrack(ignoreRepeatSetting)
        if (nextS != null) {
            if (nextS.playlist !== playlist) {
                playFromSelection(nextS, null, startPlay, ignoreRepeatSetting)
            } else {
                playAt(nextS.index, null, startPlay, ignoreRepeatSetting)
            }
        }
    }

    fun setLoopEnd(loopEnd: Int) {
        this.loopEnd = loopEnd
        loopEndBase = 0
    }

    /**
     * A previous track in another playlist sets skipNextAdvance; with none found while shuffling,
     * a toast is shown.
     */
    fun skipToPrevious(atUserAction: Boolean) {
        val prevS = findPreviousTrack()
        if (prevS != null) {
            if (prevS.playlist !== playlist) {
                skipNextAdvance = true
                playFromSelection(prevS, null, isPlaying(), atUserAction)
            } else {
                playAt(prevS.index, null, isPlaying(), atUserAction)
            }
        } else if (shuffleEnabled) {
            App.showToast(2131820957, true)
        }
    }

    /**
     * The preference is written on a separate thread so the caller does not wait for commit.
     */
    fun setRepeatMode(repeatMode: Int) {
        if (this.repeatMode == repeatMode) {
            return
        }
        this.repeatMode = repeatMode
        Thread(Runnable {
            val editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            editor.putInt(appContext.resources.getString(2131821270), repeatMode)
            editor.commit()
        }).start()
        for (entry in listeners.entries) {
            entry.value.onRepeatModeChanged(this)
        }
    }

    /**
     * リストをシャッフルします
     * @param firstIndex シャッフル後の先頭のインデックス
     */
    fun shufflePlaylist(firstIndex: Int, lastIndex: Int) {
        // E.g. with 4 items and firstIndex 2, a shuffle to [3, 0, 2, 1] becomes [2, 0, 3, 1];
        // lastIndex is moved to the end first, so firstIndex wins if both are the same.
        if (playlist == null) {
            return
        }
        val order = ArrayList<Int>()
        shuffleOrder = order
        for (i in 0 until playlist!!.getCount()) {
            order.add(i)
        }
        Collections.shuffle(order, Random())
        if (lastIndex >= 0 && lastIndex < order.size) {
            Collections.swap(order, order.size - 1, order.indexOf(lastIndex))
        }
        if (firstIndex >= 0 && firstIndex < order.size) {
            Collections.swap(order, 0, order.indexOf(firstIndex))
        } else if (order.size > 0 && order[0] == currentIndex) {
            Collections.swap(order, 0, order.indexOf((Math.random() * playlist!!.getCount()).toInt()))
        }
        shuffleHistory.add(order)
    }

    fun setLoopStart(loopStart: Int) {
        this.loopStart = loopStart
        loopStartBase = 0
    }

    /**
     * AB_LOOP returns the stored range, and the other modes compute it from marks; markLoopMode
     * must not be null.
     */
    fun getLoopRange(tapped: Int): PositionRange? {
        return when (markLoopMode!!) {
            MarkLoopMode.NONE -> computeLoopRange(tapped)
            MarkLoopMode.MARK_LOOP -> computeLoopRange(tapped)
            MarkLoopMode.AB_LOOP -> PositionRange(getLoopStart(), getLoopEnd())
        }
    }

    fun setMarkLoopMode(markLoopMode: MarkLoopMode) {
        // Returns early only when the mode and the last reported range both match.
        if (this.markLoopMode == markLoopMode && notifiedLoopStart == getLoopStart() && notifiedLoopEnd == getLoopEnd()) {
            return
        }
        this.markLoopMode = markLoopMode
        Thread(Runnable {
            val editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            editor.putInt(appContext.getString(2131821271), markLoopMode.getValue())
            editor.commit()
            getLoopEnd()
        }).start()
        refreshLoopRange()
        for (entry in listeners.entries) {
            entry.value.onMarkLoopModeChanged(this)
        }
    }

    fun getAudioFormat(): AudioFormat? {
        if (prepared) {
            return player.getAudioFormat()
        }
        return null
    }

    /**
     * Builds the playlist through PlaylistFactory, then loads the index in it.
     */
    fun playFromSelection(
        playlistType: Int, resolverName: String?, sourceId: Long,
        index: Int, afterPlay: BasePlayer.PrepareListener?, startPlay: Boolean, atUserAction: Boolean
    ): Boolean {
        return loadSelection(
            PlaylistFactory.create(appContext, playlistType, resolverName, sourceId),
            index, null, startPlay, atUserAction
        )
    }

    /**
     * -1 signals no prepared file.
     */
    fun getCurrentPosition(): Int {
        if (prepared) {
            return player.getCurrentPosition()
        }
        return -1
    }

    fun playFromSelection(selection: PlaylistSelection, afterPlay: BasePlayer.PrepareListener?, startPlay: Boolean, atUserAction: Boolean): Boolean {
        return loadSelection(selection.playlist, selection.index, null, startPlay, atUserAction)
    }

    /**
     * Negative engine durations become 0.
     */
    fun getDuration(): Int {
        val duration = player.getDuration()
        return if (duration < 0) 0 else duration
    }

    /**
     * Synchronised on the player object so two selection loads do not interleave.
     */
    @Synchronized
    fun loadSelection(
        s: Playlist,
        selectedPosition: Int,
        afterPlay: BasePlayer.PrepareListener?,
        startPlay: Boolean,
        atUserAction: Boolean
    ): Boolean {
        return startTrack(s, s.getPath(selectedPosition), selectedPosition, afterPlay, startPlay, atUserAction)
    }

    /**
     * Clamps to [-12, 12] and snaps values within ±0.005 to 0, e.g. 13 gives 12 and 0.004 gives 0,
     * then saves and notifies.
     */
    fun setPitch(pitch: Float) {
        var v = pitch
        if (v > 12.0f) {
            v = 12.0f
        } else if (v < -12.0f) {
            v = -12.0f
        } else {
            val d = v.toDouble()
            if (-0.005 < d && d < 0.005) {
                v = 0.0f
            }
        }
        player.setPitch(v)
        this.pitch = v
        val editor = preferences.edit()
        editor.putFloat("LAST_PLAYED_PITCH", v)
        editor.apply()
        for (entry in listeners.entries) {
            entry.value.onPitchChanged(this)
            pitchChangedData.k(true)
        }
    }

    /**
     * For parameter id 0, the gain is also persisted where init reads it back.
     */
    fun setPreampGain(gain: Double) {
        val parameter = equalizerParameter
        parameter.preampGain = gain
        if (parameter.id == 0L) {
            PrefUtils.putFloat("last_set_preamp_gain_in_id0", gain.toFloat(), true)
        }
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            currentPlayer.setPreampGain(gain)
            for (entry in listeners.entries) {
                entry.value.onEqualizerParameterChanged(equalizerParameter)
            }
        }
        equalizerParameter.modified = true
    }

    fun getLoopEnd(): Int {
        return loopEnd + loopEndBase
    }

    fun setPreventAutoAdvance(prevent: Boolean) {
        synchronized(autoAdvanceLock) {
            preventAutoAdvance = prevent
        }
    }

    /**
     * Negative sums clamp to 0, e.g. start 100 with base -300 gives 0.
     */
    fun getLoopStart(): Int {
        val start = loopStart
        val base = loopStartBase
        if (start + base < 0) {
            return 0
        }
        return start + base
    }

    /**
     * Only a FullFunctionPlayer applies it; enabling starts the trial expiry.
     */
    fun setReverbEnabled(enabled: Boolean) {
        val currentPlayer = player
        if (currentPlayer !is FullFunctionPlayer) {
            return
        }
        currentPlayer.setReverbEnabled(enabled)
        if (enabled) {
            scheduleTrialExpiry(FeatureType.Reverb)
        }
        for (entry in listeners.entries) {
            entry.value.onEffectStateChanged()
        }
    }

    /**
     * Range around tapped: from the start mark of its range to that range's end mark, defaulting
     * to 0 and the duration; with no mark list the whole track.
     */
    fun computeLoopRange(tapped: Int): PositionRange {
        val marks = markList
        var start = 0
        if (marks == null) {
            return PositionRange(0, getDuration())
        }
        var mark = marks.findPreviousMark(tapped + 1, true)
        // A previous mark that starts no range is replaced by the range start mark at its
        // position.
        if (mark != null && mark.followingRangeState != 1) {
            mark = markList!!.findRangeStartMark(mark.absolutePosition)
        }
        var endMark: Mark? = null
        if (mark != null) {
            val absolutePosition = mark.absolutePosition
            val nextMark = markList!!.findNextMark(absolutePosition, true)
            if (nextMark != null) {
                val rangeMark = markList!!.findPreviousRangeMark(nextMark.absolutePosition - 1, true)
                if (rangeMark != null) {
                    endMark = markList!!.findRangeEndMark(rangeMark.absolutePosition, true)
                    endMark!!.absolutePosition
                }
            }
        }
        if (mark != null) {
            start = mark.absolutePosition
        }
        var end: Int
        // The end is capped at the engine duration.
        if (endMark != null) {
            end = endMark.absolutePosition
            if (end > player.getDuration()) {
                end = player.getDuration()
            }
        } else {
            end = player.getDuration()
        }
        return PositionRange(start, end)
    }

    /**
     * Enabling starts a fresh history with the current track first; disabling keeps the old order.
     */
    fun setShuffleEnabled(enabled: Boolean) {
        shuffleEnabled = enabled
        if (enabled) {
            shuffleHistory.clear()
            shuffleHistoryIndex = 0
            shufflePlaylist(currentIndex, -1)
        }
        val editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
        editor.putBoolean(appContext.resources.getString(2131821272), enabled)
        editor.apply()
        for (entry in listeners.entries) {
            entry.value.onShuffleChanged(enabled)
        }
    }

    /**
     * Returns the cached selection unless bypassed, else the next index in order or shuffle order,
     * then the next playlist as a fallback.
     */
    fun findNextTrack(ignoreRepeatSetting: Boolean): PlaylistSelection? {
        if (!ignoreRepeatSetting && repeatMode != 1) {
            val cached = cachedNextSelection
            if (cached != null) {
                return cached
            }
        }
        val list = playlist ?: return null
        var next: TrackIndex? = null
        run search@{
            val current = currentIndex
            var nextIndex = current + 1
            if (shuffleEnabled) {
                // E.g. order [2, 0, 3, 1] and current 3 gives 1; current 1 is the end, which needs
                // repeat all to go to the next stored order or a new one.
                val orderPosition = shuffleOrder!!.indexOf(current) + 1
                if (orderPosition >= shuffleOrder!!.size) {
                    if (repeatMode != 2) {
                        return@search
                    }
                    if (++shuffleHistoryIndex >= shuffleHistory.size) {
                        shufflePlaylist(-1, -1)
                    } else {
                        shuffleOrder = shuffleHistory[shuffleHistoryIndex]
                    }
                    nextIndex = shuffleOrder!![0]
                } else {
                    nextIndex = shuffleOrder!![orderPosition]
                }
            } else if (nextIndex >= list.getCount()) {
                if (repeatMode != 2) {
                    return@search
                }
                nextIndex = 0
            }
            val index = TrackIndex()
            list.getPath(nextIndex)
            index.index = nextIndex
            next = index
        }
        val found = next
        if (found != null) {
            return PlaylistSelection(playlist, found.index)
        }
        // With pro and repeat 0 or 1, the next playlist is used, from a random index when
        // shuffling.
        if (App.isPro() || App.isGooglePlay()) {
            val mode = repeatMode
            if (mode == 1 || mode == 0) {
                val nextList = playlist!!.getNextPlaylist()
                if (nextList != null) {
                    if (shuffleEnabled) {
                        return PlaylistSelection(nextList, (Math.random() * nextList.getCount()).toInt())
                    }
                    return PlaylistSelection(nextList, 0)
                }
            }
        }
        return null
    }

    /**
     * Saves the type; a prepared FullFunctionPlayer is rebuilt and the track reloaded at the same
     * position and play state.
     */
    fun setSpeedUpType(type: BasePlayer.SpeedUpType) {
        speedUpType = type
        PrefUtils.putInt(App.getAppContext().getString(2131821211), type.getValue(), true)
        if (player is FullFunctionPlayer) {
            val wasPlaying = isPlaying()
            val position = getCurrentPosition()
            if (wasPlaying) {
                stopPlayback()
            }
            if (prepared) {
                recreatePlayer(0)
                playAt(getSelection().index, SeekOnPreparedListener(this, position), wasPlaying, true)
            }
        }
    }

    fun getPitch(): Float {
        return player.getPitch()
    }

    /**
     * Listeners are told only whether the new mode is ONE_STOP.
     */
    fun setStopMode(stopMode: StopMode) {
        this.stopMode = stopMode
        refreshLoopRange()
        val editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit()
        editor.putInt("PREF_KERY_STOPMODE", stopMode.getValue())
        editor.commit()
        for (entry in listeners.entries) {
            entry.value.onOneStopChanged(stopMode == StopMode.ONE_STOP)
        }
    }

    fun getSelection(): PlaylistSelection {
        synchronized(selectionLock) {
            return PlaylistSelection(playlist, currentIndex)
        }
    }

    /**
     * Values within range of the current speed after snapping do nothing; other engines do nothing
     * and leave speed unchanged.
     */
    fun setSpeed(v: Double, saveAsPreference: Boolean) {
        var value = v
        if (value < 0.25) {
            value = 0.25
        } else if (value > 4.0) {
            value = 4.0
        } else if (0.995 < value && value < 1.005) {
            value = 1.0
        }
        if (speed == value) {
            return
        }
        if (player !is FullFunctionPlayer) {
            return
        }
        speed = value
        player.setSpeed(value)
        for (entry in listeners.entries) {
            entry.value.onSpeedChanged(this)
            speedChangedData.k(true)
        }
        if (saveAsPreference) {
            val editor = preferences.edit()
            // Stores the inverse, e.g. 2.0 becomes 0.5; onPrepared inverts it back.
            editor.putFloat("LAST_PLAYED_SPEED", (1.0 / value).toFloat())
            editor.apply()
        }
    }

    /**
     * Steps back through the shuffle history or order; without shuffle it wraps only in repeat
     * all, and in the first shuffle order it stops.
     */
    fun findPreviousTrack(): PlaylistSelection? {
        val list = playlist ?: return null
        var result: PlaylistSelection? = null
        var previous: TrackIndex? = null
        run search@{
            val current = currentIndex
            var prevIndex = current - 1
            if (shuffleEnabled) {
                val orderPosition = shuffleOrder!!.indexOf(current) - 1
                if (orderPosition < 0) {
                    if (shuffleHistoryIndex <= 0 || shuffleHistory.size <= 0) {
                        return@search
                    }
                    val order = shuffleHistory[--shuffleHistoryIndex]
                    shuffleOrder = order
                    prevIndex = order[order.size - 1]
                } else {
                    prevIndex = shuffleOrder!![orderPosition]
                }
            } else if (prevIndex < 0) {
                if (repeatMode != 2) {
                    return@search
                }
                prevIndex = list.getCount() - 1
            }
            val index = TrackIndex()
            list.getPath(prevIndex)
            index.index = prevIndex
            previous = index
        }
        val found = previous
        if (found != null) {
            return PlaylistSelection(playlist, found.index)
        }
        if (App.isPro() || App.isGooglePlay()) {
            val mode = repeatMode
            if (mode == 1 || mode == 0) {
                val prevList = playlist!!.getPreviousPlaylist()
                if (prevList != null) {
                    if (shuffleEnabled) {
                        return PlaylistSelection(prevList, (Math.random() * prevList.getCount()).toInt())
                    }
                    // With pro and repeat 0 or 1, the previous playlist's last item is used, or a
                    // random one when shuffling.
                    result = PlaylistSelection(prevList, prevList.getCount() - 1)
                }
            }
        }
        return result
    }

    fun setLoopXFade(enabled: Boolean) {
        xFadeEnabled = enabled
        scheduleXFade()
        if (enabled) {
            scheduleTrialExpiry(FeatureType.XFade)
        }
    }

    fun getPlaybackStatus(): PlaybackStatus {
        return player.getPlaybackStatus()
    }

    fun setFadeOnSkipEnabled(enabled: Boolean) {
        fadeOnSkipEnabled = enabled
        if (enabled) {
            scheduleTrialExpiry(FeatureType.XFade)
        }
    }

    /**
     * Inverse of speed, used by recreatePlayer's near-start threshold.
     */
    fun getSpeedRatio(): Double {
        return 1.0 / speed
    }

    fun setFadeOnStopEnabled(enabled: Boolean) {
        fadeOnStopEnabled = enabled
        if (enabled) {
            scheduleTrialExpiry(FeatureType.XFade)
        }
    }

    fun isEqualizerEnabled(): Boolean {
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            return currentPlayer.isEqualizerEnabled()
        }
        return false
    }

    /**
     * Read from preferences on every call.
     */
    fun isMarkFilterEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(appContext.getString(2131821170), false)
    }

    fun isGaplessActive(): Boolean {
        // True only when lastPlayedTimes is set and billingChecked is false.
        return lastPlayedTimes && !billingChecked
    }

    fun isVocalRemoverEnabled(): Boolean {
        val currentPlayer = player
        if (currentPlayer is FullFunctionPlayer) {
            return currentPlayer.isVocalRemoverEnabled()
        }
        return false
    }

    /**
     * Stops, cancels both fade types, removes the notification and gives up audio focus.
     */
    fun stopAndRelease() {
        stopPlayback()
        if (player is FullFunctionPlayer) {
            FullFunctionPlayer.cancelFade(FullFunctionPlayer.FadeType.FadeIn)
            FullFunctionPlayer.cancelFade(FullFunctionPlayer.FadeType.FadeOut)
        }
        cancelNotification()
        abandonAudioFocus()
    }

    inner class TrackIndex {
        @JvmField
        var index = 0
    }

    /**
     * Runs queued PrepareTasks one at a time on its own thread, dropping tasks whose path is no
     * longer current.
     */
    inner class PrepareWorker : Runnable {
        override fun run() {
            while (true) {
                val st = synchronized(this) { prepareQueue.poll() }
                if (st != null) {
                    // A stale task is skipped; if more are queued it loops at once, otherwise it
                    // waits.
                    if (st.filePath == currentFilePath) {
                        st.run()
                    } else if (prepareQueue.size != 0) {
                        continue
                    }
                }
                try {
                    synchronized(this) {
                        // Waits only when the queue is empty, so a notify sent before the wait is
                        // not lost.
                        if (prepareQueue.size == 0) {
                            (this as Object).wait()
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Prepares one file on the worker thread: closes the previous one, chooses the engine, applies
     * file settings and installs callbacks that finish setup.
     */
    inner class PrepareTask : Runnable {
        @JvmField
        var filePath: String? = null
        @JvmField
        var prepareListener: BasePlayer.PrepareListener? = null
        @JvmField
        var atUserAction: Boolean = false

        override fun run() {
            val cannotPlay = PrepareError.CANNOT_PLAY
            val timer = positionTimer
            if (timer != null) {
                timer.cancel()
            }
            // The old track counts as played near its end: with cross-fade on, under longFadeMs +
            // 500 left (5500 by default), otherwise under 1000.
            val remainingMs = getDuration() - player.getCurrentPosition()
            val record = soundFile
            if (record != null) {
                val crossFade = xFadeEnabled
                if (crossFade && remainingMs < longFadeMs + 500 || !crossFade && remainingMs < 1000) {
                    Handler(Looper.getMainLooper()).post(PlayCountRunnable(record, 6))
                }
            }
            prepared = false
            synchronized(stateLock) {
            }
            synchronized(loopManager) {
                loopManager.reset()
            }

            val isFullFunction = player is FullFunctionPlayer
            val type = CommonUtils.getExtension(File(currentFilePath))
            // .mid and .amr files, or a forced fallback, use AudipoMediaPlayer; everything else
            // uses FullFunctionPlayer.
            if ((type == null || type != ".mid" && type != ".amr") && !forceMediaPlayer) {
                switchPlayerType(PlayerType.FullFunctionPlayer)
            } else {
                switchPlayerType(PlayerType.AudipoMediaPlayer)
                val callback = afterPlayCallback
                if (callback != null) {
                    callback.run()
                }
            }
            // When the old and new engines are both FullFunctionPlayer, the old one fades out in
            // the background: longFadeMs on an automatic cross-fade, mediumFadeMs on a user skip
            // with fade-on-skip.
            if (isFullFunction) {
                if (player is FullFunctionPlayer) {
                    if (isAutoAdvance && xFadeEnabled) {
                        recreatePlayer(longFadeMs)
                    } else if (fadeOnSkipEnabled && atUserAction) {
                        recreatePlayer(mediumFadeMs)
                    }
                }
            }

            player.reset()
            soundFile = SoundFileRecord(appContext, filePath)
            markList = MarkList(appContext, filePath, true)

            val fileSettings = soundFile!!.settings
            // E.g. user pitch 2 and a file fixed at -1: pitchPref keeps 2 and the engine gets -1;
            // the next file without a fixed pitch restores 2.
            if (fileSettings != null && fileSettings.pitchFixed) {
                if (!preparedFlag) {
                    pitchPref = pitch
                }
                player.setPitch(fileSettings.pitch)
                preparedFlag = true
            } else {
                if (preparedFlag) {
                    pitch = pitchPref
                }
                player.setPitch(pitch)
                preparedFlag = false
            }

            if (fileSettings != null && fileSettings.speedFixed) {
                if (!speedOverridden) {
                    speedOffset = speed
                }
                // File speeds are stored inverted, so 0.5 gives a speed of 2.0.
                speed = 1.0 / fileSettings.speed
                player.setSpeed(speed)
                speedOverridden = true
            } else {
                if (speedOverridden) {
                    speed = speedOffset
                }
                player.setSpeed(speed)
                speedOverridden = false
            }

            WaveformLoader.publish(waveformCache.getWaveform(waveformSize))

            val listener: BasePlayer.PrepareListener = object : BasePlayer.PrepareListener {
                // Wakes any waiter on stateLock, then recovers by skipping, retrying with the
                // other engine or reporting the error.
                override fun onError(error: PrepareError) {
                    prepared = false
                    synchronized(stateLock) {
                        (stateLock as Object).notify()
                    }
                    if (error == PrepareError.FILE_NOT_FOUND) {
                        Handler(Looper.getMainLooper()).post(Runnable {
                            val context = appContext
                            Toast.makeText(context, context.getString(2131820977, filePath), Toast.LENGTH_SHORT).show()
                        })
                        // A missing file during automatic play moves to the next index with repeat
                        // 0 or 2, and does nothing at the last item; user actions and repeat 1
                        // stop.
                        if (!atUserAction) {
                            val mode = repeatMode
                            if (mode == 0 || mode == 2) {
                                val list = getInstance().getSelection().playlist ?: return
                                if (currentIndex < list.getCount() - 1) {
                                    playAt(currentIndex + 1, null, isPlaying(), false)
                                }
                                return
                            }
                        }
                        stopPlayback()
                    } else {
                        // A FullFunctionPlayer failure retries once with AudipoMediaPlayer; a
                        // media player failure reports it and may advance if playback was pending.
                        if (player !is AudipoMediaPlayer) {
                            forceMediaPlayer = true
                            val callback = afterPlayCallback
                            if (callback != null) {
                                callback.run()
                            }
                            switchPlayerType(PlayerType.AudipoMediaPlayer)
                            val sNext = playlist!!.getPath(currentIndex)
                            startTrack(null, sNext, currentIndex, null, playPending, atUserAction)
                        } else {
                            forceMediaPlayer = false
                            val afterPlay = prepareListener
                            if (afterPlay != null) {
                                afterPlay.onError(error)
                            }
                            for (entry in listeners.entries) {
                                entry.value.onPrepareError(this@EvdafenPlayer)
                            }
                            if (playPending && !atUserAction) {
                                val mode = repeatMode
                                if (mode == 0 || mode == 2) {
                                    playNext(false)
                                }
                            }
                        }
                    }
                }

                // Records metadata, marks the file prepared, restores position and loop, starts
                // playback when pending, and queues the next track.
                override fun onPrepared(preparedPlayer: BasePlayer) {
                    val notStored = EvdafenLibrary.StoredDBType.None
                    val ab = MarkLoopMode.AB_LOOP
                    forceMediaPlayer = false
                    FirebaseCrashlytics.getInstance()
                        .log("onPrepared: filetype=" + CommonUtils.getExtension(File(filePath)))
                    val duration = player.getDuration()
                    mediaInfo = MyAudioUtil.getMediaInfo(appContext, filePath)
                    val fileRecord = soundFile!!
                    val info = mediaInfo
                    val fileKey = fileRecord.fileKey
                    if (fileKey != null) {
                        val asset = SoundFileRecord.createAsset(fileKey, info)
                        val values = ContentValues()
                        values.put("artist", asset.artist)
                        values.put("album", asset.album)
                        values.put("title", asset.title)
                        values.put("duration", asset.duration)
                        values.put("filesize", asset.fileSize)
                        values.put("hash", asset.hash)
                        fileRecord.update(values)
                    }
                    MyAudioUtil.updateMediaStore(appContext, filePath)
                    FirebaseCrashlytics.getInstance().log("onPrepared: duration=" + duration)
                    prepared = true
                    scheduleXFade()

                    val restored: Int
                    if (isFirstLoad) {
                        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                        // On first load, a resume preference other than "0" restores the saved
                        // position only for the first file and the saved path, plus the saved
                        // range in AB mode.
                        if (Integer.parseInt(prefs.getString(appContext.getString(2131821189), "1")) != 0) {
                            val savedStart = prefs.getInt(appContext.getString(2131821181), 0)
                            val savedEnd = prefs.getInt(appContext.getString(2131821180), duration)
                            val savedPath = prefs.getString("LAST_POSITION_SAVED_FILE_PATH", "")
                            if (currentFilePath == firstFilePath && currentFilePath == savedPath) {
                                seekTo(prefs.getInt("LAST_PLAYED_POSITION", 0))
                                if (markLoopMode == ab) {
                                    setLoopStart(savedStart)
                                    setLoopEnd(savedEnd)
                                    setMarkLoopMode(ab)
                                }
                                restored = 1
                            } else {
                                restored = 0
                            }
                        } else {
                            restored = 0
                        }
                        if (supportsSpeedChange()) {
                            val savedSpeed = prefs.getFloat("LAST_PLAYED_SPEED", 1.0f)
                            if (fileSettings != null && fileSettings.speedFixed) {
                                speedOverridden = true
                                speedOffset = (1.0f / savedSpeed).toDouble()
                            } else {
                                setSpeed((1.0f / savedSpeed).toDouble(), true)
                            }
                            val savedPitch = prefs.getFloat("LAST_PLAYED_PITCH", 0.0f)
                            if (fileSettings != null && fileSettings.pitchFixed) {
                                preparedFlag = true
                                pitchPref = savedPitch
                            } else {
                                setPitch(savedPitch)
                            }
                        }
                        isFirstLoad = false
                    } else {
                        val resumeMode = Integer.parseInt(
                            PreferenceManager.getDefaultSharedPreferences(appContext)
                                .getString(appContext.getString(2131821189), "1")
                        )
                        // On later loads, resume mode 3 always restores; mode 2 only when duration
                        // exceeds 360000, so 300000 starts at 0 with the full range.
                        if (resumeMode != 3 && (resumeMode != 2 || duration <= 360000)) {
                            setLoopStart(0)
                            setLoopEnd(duration)
                            restored = 0
                        } else {
                            seekTo(soundFile!!.settings?.lastPosition ?: 0)
                            restored = 1
                        }
                        if (markLoopMode == ab) {
                            setLoopStart(0)
                            setLoopEnd(duration)
                        }
                    }
                    if (getLoopEnd() == 0) {
                        setLoopEnd(duration)
                    }
                    loopManager.update()
                    // Without a restored position, playback jumps to the first range start mark if
                    // one exists.
                    if (restored == 0) {
                        val mark = markList!!.findRangeStartMark(-1)
                        if (mark != null) {
                            seekTo(mark.absolutePosition)
                        }
                    }
                    refreshLoopRange()
                    advanceCount = 0
                    synchronized(prepareTimer) {
                        val newTimer = Timer()
                        prepareTimer = newTimer
                        newTimer.schedule(PostPrepareTask(this@EvdafenPlayer), 3000L)
                    }
                    // Listeners and the caller hear of the prepare only when no newer task is
                    // queued.
                    if (prepareQueue.size == 0) {
                        val afterPlay = prepareListener
                        if (afterPlay != null) {
                            afterPlay.onPrepared(preparedPlayer)
                        }
                        for (entry in listeners.entries) {
                            entry.value.onPrepared(this@EvdafenPlayer)
                            preparedData.k(true)
                        }
                    }
                    refreshWaveform()
                    // With billingChecked set, an automatic advance resumes through loopManager;
                    // otherwise a pending play starts with fade-in.
                    if (isAutoAdvance && playPending && billingChecked) {
                        loopManager.resumePlayback()
                    } else if (playPending) {
                        startPlayback(true)
                        if (prepareQueue.size == 0) {
                            playPending = false
                        }
                    }
                    preventAutoAdvance = false
                    isAutoAdvance = false
                    synchronized(stateLock) {
                        (stateLock as Object).notify()
                    }
                    // Resets the restore-attempt counter read by restoreLastSession.
                    App.putIntPref(2131821176, 0)
                    cachedNextSelection = null
                    if (player is FullFunctionPlayer && isGaplessActive()) {
                        val nextS = findNextTrack(false)
                        cachedNextSelection = nextS
                        if (nextS != null) {
                            (player as FullFunctionPlayer).setNextDataSource(nextS.playlist.getPath(nextS.index))
                        }
                    }
                    // For library playlists, a file missing from evdafen_library, or whose
                    // canonical path fails, requests a library update.
                    if (playlist is LibraryPlaylist) {
                        val path = filePath
                        val moveToFirst = synchronized(EvdafenLibrary.lock) {
                            val writableDatabase = DatabaseHelper.getInstance().writableDatabase
                            try {
                                val canonicalFile = File(path).canonicalFile
                                val cursor = writableDatabase.query(
                                    "evdafen_library",
                                    arrayOf("file_dir", "file_name"),
                                    "file_dir=? AND file_name=?",
                                    arrayOf(canonicalFile.parent, canonicalFile.name),
                                    null, null, null, null
                                )
                                val exists = cursor.moveToFirst()
                                cursor.close()
                                exists
                            } catch (e: IOException) {
                                e.printStackTrace()
                                false
                            }
                        }
                        // A library playlist file not found in evdafen_library (or whose canonical
                        // path fails) triggers a library update.
                        if ((if (moveToFirst) EvdafenLibrary.StoredDBType.EvdafenLibrary else notStored) == notStored) {
                            EvdafenLibrary.requestUpdate(false)
                        }
                    }
                }
            }
            player.setPrepareListener(listener)
            player.setAtUserAction(atUserAction)
            try {
                player.setDataSource(filePath)
                // A missing file is reported as FILE_NOT_FOUND without calling prepare; thrown
                // exceptions report CANNOT_PLAY.
                if (!File(filePath).exists()) {
                    listener.onError(PrepareError.FILE_NOT_FOUND)
                } else {
                    player.prepare()
                }
            } catch (e: IllegalArgumentException) {
                listener.onError(cannotPlay)
                e.printStackTrace()
            } catch (e: SecurityException) {
                listener.onError(cannotPlay)
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                listener.onError(cannotPlay)
                e.printStackTrace()
            } catch (e: IOException) {
                listener.onError(cannotPlay)
                e.printStackTrace()
            }
            pendingLoop = false
            val currentPlayer = player
            // Blocks the worker for up to 2000 ms on the decode thread before it can take the next
            // task.
            if (currentPlayer is FullFunctionPlayer) {
                try {
                    currentPlayer.decodeThread.join(2000L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * switchPlayerType acts on AudipoMediaPlayer and FullFunctionPlayer; SpeedChangeablePlayer
     * only reapplies the loop.
     */
    enum class PlayerType {
        AudipoMediaPlayer,
        SpeedChangeablePlayer,
        FullFunctionPlayer
    }

    /**
     * The value is what setStopMode persists; unknown stored values read back as NONE.
     */
    enum class StopMode(private val value: Int) {
        NONE(0),
        ONE_MARK_STOP(1),
        ONE_STOP(2),
        LIST_STOP(3);

        fun getValue(): Int {
            return value
        }

        companion object {
            @JvmStatic
            fun fromValue(i: Int): StopMode {
                return when (i) {
                    0 -> NONE
                    1 -> ONE_MARK_STOP
                    2 -> ONE_STOP
                    3 -> LIST_STOP
                    else -> NONE
                }
            }

            @JvmStatic
            fun next(mode: StopMode): StopMode {
                return when (mode.ordinal) {
                    0 -> ONE_MARK_STOP
                    1 -> ONE_STOP
                    2 -> LIST_STOP
                    else -> NONE
                }
            }
        }
    }

    enum class MarkLoopMode(private val value: Int) {
        NONE(0),
        MARK_LOOP(1),
        AB_LOOP(2);

        /**
         * Uses its argument, not the receiver: NONE to MARK_LOOP to AB_LOOP and back to NONE.
         */
        fun next(mode: MarkLoopMode): MarkLoopMode {
            return when (mode.ordinal) {
                0 -> MARK_LOOP
                1 -> AB_LOOP
                else -> NONE
            }
        }

        fun getValue(): Int {
            return value
        }

        companion object {
            @JvmStatic
            fun fromValue(i: Int): MarkLoopMode {
                return when (i) {
                    0 -> NONE
                    1 -> MARK_LOOP
                    2 -> AB_LOOP
                    else -> NONE
                }
            }
        }
    }

    /**
     * Mutable start and end of a loop range.
     */
    class PositionRange(@JvmField var start: Int, @JvmField var end: Int)

    /**
     * Each value selects the message and the disabling step in scheduleTrialExpiry.
     */
    enum class FeatureType {
        Equalizer,
        BassBoost,
        Reverb,
        XFade,
        VocalRemover,
        Gapless
    }

    companion object {
        @JvmField
        var globalFlag = false
        /**
         * Created lazily by getInstance under instanceLock.
         */
        @JvmField
        var instance: EvdafenPlayer? = null
        /**
         * Set by the constructor and used for preferences, resources and services.
         */
        lateinit var appContext: Context
        @JvmField
        var widgetProvider: WidgetListener = object : WidgetListener(PlayerControlWidgetProvider::class.java) {}
        @JvmField
        var widgetProvider42: WidgetListener42 = object : WidgetListener42(PlayerControlWidgetProvider42::class.java) {}
        @JvmField
        var widgetProvider43: WidgetListener43 = object : WidgetListener43(PlayerControlWidgetProvider43::class.java) {}
        @JvmField
        var instanceLock = Any()
        /**
         * Set in init and passed to AudioFocusHelper when startPlayback first creates it.
         */
        @JvmField
        var musicFocusListener: MusicFocusable? = null

        @JvmStatic
        fun cancelNotification() {
            if (PrefUtils.getBoolean(App.getAppContext().getString(2131821188), true)) {
                App.getAppContext().stopService(Intent(App.getAppContext(), AudioPlaybackService::class.java))
                val context = App.getAppContext()
                NotificationManagerCompat.from(context).cancel(null, 2131296340)
            } else {
                ContextCompat.startForegroundService(
                    App.getAppContext(),
                    Intent(App.getAppContext(), AudioPlaybackService::class.java)
                        .setAction("jp.ne.telriro.ccice.evdafen.ACTION_CANCEL_NOTIFICATION_IMPL")
                )
            }
        }

        @JvmStatic
        fun getInstance(): EvdafenPlayer {
            return getInstance(App.getAppContext())
        }

        @JvmStatic
        fun getInstance(context: Context): EvdafenPlayer {
            synchronized(instanceLock) {
                if (instance == null) {
                    instance = EvdafenPlayer(context)
                }
            }
            return instance!!
        }

        @JvmStatic
        fun startPlaybackService() {
            ContextCompat.startForegroundService(App.getAppContext(), Intent(App.getAppContext(), AudioPlaybackService::class.java))
        }
    }
}
