/*
 * Plays one audio file at a time through an Android AudioTrack, with a native engine from the
 * listed libraries doing decoding, speed and pitch change, equalizer, balance, vocal removal and
 * loop ranges. The usual order is setDataSource, then prepare, then start. prepare opens the file
 * natively, reads its format, reuses or rebuilds the track, and tells prepareListener on a helper
 * thread. start runs PlaybackTask on its own thread, which pulls processed PCM under bufferLock,
 * writes it to the track and fires position, loop and completion callbacks. The reported position
 * is rebuilt from the track's head position plus bases that prepare, seekTo and speed changes
 * reset, minus loop lengths already replayed; bass boost, reverb and fades act on the track, and
 * their settings are saved to Prefs.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.widget.Toast;

import app.playback.EffectResetTask;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.format.WavFile;
import jp.ne.telriro.ccice.evdafen.format.WavFileException;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.PendingCallback;
import unnamed.PlayerCallbacks;
import unnamed.Prefs;
import unnamed.ReverbPreset;

public class FullFunctionPlayer implements BasePlayer {


    public static String logTag;

    static {
        // The libraries load once, when the class is initialized, so every native method below is
        // bound before any instance exists; if one cannot be loaded, class initialization fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("mp3lame");
        System.loadLibrary("soundtouch");
        System.loadLibrary("sldecoder");
        System.loadLibrary("effector");
        System.loadLibrary("avutil");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("ffdecoder");
        System.loadLibrary("sonic");
        System.loadLibrary("native-full-function-player");
        logTag = "FullFunctionPlayer.java";
    }

    /**
     * Runs the current playbackTask; prepare and release join it after setting stopRequested and
     * notifying playLock.
     */
    public Thread playbackThread;
    public boolean removeGapManually;
    /**
     * Run from the playback loop when the native decode tail drops below the position recorded at
     * a mark, meaning the native mark loop jumped back.
     */
    public Runnable loopRangeListener;
    public Thread prepareThread;
    /**
     * Run from the playback loop when the reported position falls back past the mark, or when a
     * second mark arrives before the first was handled; setProgressListener replaces it.
     */
    public Runnable loopCallback;

    /**
     * Raised on entry to PlaybackTask.run and lowered on exit, so it counts playback threads
     * inside the loop.
     */
    public int playbackRunCount;
    public boolean bassBoostEnabled;
    public BassBoost bassBoost;
    public ReverbPreset reverbSettings;
    public EnvironmentalReverb reverb;

    public Runnable eventListener;

    /**
     * Set by startPlaybackAndWait before the thread starts, so a second call does not start
     * another; prepare and release read it to decide whether to join.
     */
    public boolean playbackThreadRunning;

    /**
     * One decode-and-write session; a new instance is made for each playback thread, so setting
     * stopRequested on an old instance does not stop a newer one.
     */
    public class PlaybackTask implements Runnable {

        /**
         * Checked at the top of each pass and after each decode; setting it and notifying playLock
         * lets the loop exit at the next check.
         */
        public boolean stopRequested;

        @Override
        public void run() {
            // playLoop returns when stopped, at end of data, on a native error or after a
            // stop-at-mark pause.
            playbackThreadRunning = true;
            playbackRunCount++;
            playLoop();
            playbackThreadRunning = false;
            playbackRunCount--;
        }

        public final void playLoop() {
            // Starts at the rate passed to naSetSpeed, so the first chunk re-anchors the position
            // bases only if the native engine reports a different put speed.
            double lastPutSpeed = 1.0 / speed;
            int offset = 0;
            int aIntArrayListSize = 3;
            // 9600 shorts per pass, which is 4800 frames of stereo or 9600 of mono; the native
            // call returns how many shorts it filled.
            int samplesCount = 4800 * 2;
            short samples[] = new short[samplesCount];
            boolean reachedToMarkStatus = false;
            // Integer.MIN_VALUE means no mark is recorded; while it holds, the comparisons below
            // against markTime, decodePos and markedDecodePos are always false.
            int markTime = Integer.MIN_VALUE;
            int decodePos = Integer.MIN_VALUE;
            int markedDecodePos = Integer.MIN_VALUE;
            // Holds the last three distinct decode tail positions, oldest first, as a window for
            // the position callbacks below.
            ArrayList<Integer> aIntArrayList = new ArrayList<>();

            while (!stopRequested) {
                playbackThreadRunning = true;

                // check seek flag
                synchronized (stateLock) {
                    // A seek makes any recorded mark stale, so all three are cleared; seekPending
                    // itself is cleared so each seek is handled once here.
                    if (seekPending) {
                        markTime = Integer.MIN_VALUE;
                        markedDecodePos = Integer.MIN_VALUE;
                        decodePos = Integer.MIN_VALUE;
                    }
                    seekPending = false;
                }

                // fetch samples
                int retCode;
                synchronized (bufferLock) {
                    // Once the mark was reached with stop-after-mark on, only already processed
                    // data is fetched, so decoding does not run past the mark.
                    if (reachedToMarkStatus && stopAfterMark) {
                        retCode = naFetchDecodeAndProcessedDatas(samples, samplesCount);
                    } else {
                        // Read before decoding so that, if this chunk hits the mark, the tail
                        // before the mark is kept as markedDecodePos and decodePos.
                        int prevDecodeEndPos = naGetLastDecodeDataEndPos();
                        retCode = naDecodeAndProcessSamples(samples, samplesCount);

                        reachedToMarkStatus = naGetLastReachedToMarkState();

                        if (reachedToMarkStatus) {
                            // a mark reached again before the previous one was handled
                            if (markTime >= 0) {
                                offset = 1;
                            }
                            markTime = getCurrentPosition();
                            markedDecodePos = prevDecodeEndPos;
                            decodePos = markedDecodePos;
                        }

                        if (reachedToMarkStatus && markLoopActive) {
                            // Queued for getCurrentPosition, which subtracts the loop length once
                            // the reported position passes the loop end; for a loop from 10000 to
                            // 14000 ms the gap is 4000 long and starts at 10000.
                            pendingGap = new GapInfo(mLastMarkLoopedEndPosition - mLastMarkLoopedStartPosition, mLastMarkLoopedStartPosition, mLastMarkLoopedEndPosition);
                        }
                    }
                }

                // -100 is the native error code handled here: a toast is posted on the main
                // thread, the track is paused, and the loop ends with stopRequested set, so the
                // end-of-playback handling below is skipped.
                if (retCode == -100) {
                    AppContext.runOnMainThread(() -> Toast.makeText(AppContext.context, R.string.ErrorOccured, Toast.LENGTH_SHORT).show());
                    FullFunctionPlayer.this.pause();
                    stopRequested = true;
                    break;
                }
                if (stopRequested) {
                    break;
                }
                // Zero or any other negative value ends the loop as end of data, which leads to
                // the drain and completion handling below.
                if (retCode <= 0) {
                    break;
                }

                double putSpeed = naGetLastSoundTouchPutSpeed();
                int prevElapsedMs = elapsedMs;
                // Play time of the chunk, scaled by the put speed, is added to elapsedMs; 9600
                // shorts of 48000 Hz stereo at put speed 1.0 give 9600*1000/2/48000 = 100 ms.
                elapsedMs = (int) (retCode * 1000.0 / audioFormat.numChannels / audioFormat.sampleRate * putSpeed + prevElapsedMs);
                // On a put-speed change the head position and elapsed time are re-anchored at this
                // chunk, so getCurrentPosition measures head movement from here on top of
                // elapsedBase.
                if (lastPutSpeed != putSpeed) {
                    headPositionBase = framesWritten;
                    elapsedBase = prevElapsedMs;
                    lastPutSpeed = putSpeed;
                }
                synchronized (stateLock) {
                    // A seek that arrived during decode makes this chunk stale, so it is dropped
                    // before reaching the track.
                    if (seekPending) {
                        continue;
                    }
                }

                synchronized (bufferLock) {
                    // Only while debug command 2000 has turned collection on; each chunk is copied
                    // since samples is reused on the next pass.
                    if (debugChunks != null) {
                        debugChunks.add(new AudioChunk(samples, retCode));
                    }
                    int i = audioTrack.getChannelCount();
                    // Counts frames written since the track was built, flushed or seeked;
                    // waitForPlaybackDrain compares it with bufferFrames.
                    framesWritten += retCode / i;
                    audioTrack.write(samples, 0, retCode);
                }

                int lastSamplePos = getCurrentPosition();
                int last_tail = naGetLastDecodeDataEndPos();
                // A tail is added only when it differs from the newest entry, so repeated reads of
                // the same position do not push older entries out.
                if (aIntArrayList.size() > 0) {
                    if (aIntArrayList.get(aIntArrayList.size() - 1) != last_tail)
                        aIntArrayList.add(last_tail);
                } else {
                    aIntArrayList.add(last_tail);
                }
                if (aIntArrayList.size() > aIntArrayListSize) {
                    aIntArrayList.remove(0);
                }

                naGetLastDecodeDataEndPos();
                notifyPositionCallbacks();

                // The decode tail fell below the position recorded at the mark, so the native loop
                // jumped back. loopRangeListener runs once per mark.
                if (last_tail < decodePos && (!reachedToMarkStatus || !stopAfterMark)) {
                    if (loopRangeListener != null) {
                        loopRangeListener.run();
                    }
                    decodePos = Integer.MIN_VALUE;
                }

                // With tails t1, t2, t3, a callback at position p fires when t1 <= p < t2 and p <
                // t3; for tails 1000, 1100, 1200 a callback at 1050 fires and one at 1100 waits.
                // If several match, the last one met in HashMap order is run.
                if (aIntArrayList.size() >= aIntArrayListSize) {
                    int target1 = aIntArrayList.get(0);
                    int target2 = aIntArrayList.get(1);
                    int target3 = aIntArrayList.get(2);
                    PendingCallback toExecute = null;
                    synchronized (positionCallbacks) {
                        for (PendingCallback state : positionCallbacks.values()) {
                            int position = state.position;
                            // Running the task sets enabled true, so an entry with paused set
                            // fires only once.
                            if (state.pendingTask != null && (!state.paused || !state.enabled) && target1 <= position && position < target2 && position < target3) {
                                toExecute = state;
                            }
                        }
                    }
                    // Run outside the positionCallbacks lock so the task may change that map.
                    if (toExecute != null) {
                        toExecute.enabled = true;
                        toExecute.pendingTask.run();
                    }
                }

                // Either a second mark arrived early (offset) or both the reported position and
                // the decode tail went back below their values at the mark, which means the loop
                // restarted; the callback runs and the mark is cleared.
                if (offset != 0 || (lastSamplePos < markTime && last_tail < markedDecodePos)) {
                    if (loopCallback != null) {
                        loopCallback.run();
                    }
                    markTime = Integer.MIN_VALUE;
                    offset = 0;
                    markedDecodePos = Integer.MIN_VALUE;
                }

                synchronized (playLock) {
                    // isPlaying is true while the track plays. Only a paused or stopped track makes
                    // the thread sleep here, until start, seek or release notifies playLock.
                    if (!isPlaying() && !stopRequested) {
                        try {
                            playLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With stop-after-mark the loop ends after the chunk that reached the mark has
                // been written.
                if (reachedToMarkStatus && stopAfterMark) {
                    break;
                }
            }

            // Skipped when stopped by request, so prepare and release get no callbacks from the
            // exiting thread.
            if (!stopRequested) {
                // Draining is skipped only for a gapless move to a next file whose format fits the
                // current track, so its audio follows with no wait.
                if (reachedToMarkStatus || !gaplessMode || !isNextFormatCompatible()) {
                    waitForPlaybackDrain();
                }
                // A seek during the drain restarts the loop on this same thread.
                if (seekPending) {
                    playLoop();
                } else {
                    if (reachedToMarkStatus) {
                        if (stopAfterMark) {
                            pause();
                            playbackThreadRunning = false;
                        }
                        // The player goes on from the range that ended here (stop at mark, silence
                        // at marks or loop end), then the state listener takes the range that
                        // follows.
                        if (callbacks != null) {
                            ((PlaybackController) callbacks).processState();
                        }
                        if (eventListener != null) {
                            eventListener.run();
                        }
                    } else {
                        // Natural end of the file: the flag is cleared before the completion
                        // callbacks run, so a callback that starts playback again starts a new
                        // thread.
                        playbackThreadRunning = false;
                        fireNamedCallbacks();
                    }
                }
            }
        }
    }


    public boolean gaplessMode;

    /**
     * Length and start, in ms, of a loop span that getCurrentPosition subtracts once the position
     * passes it.
     */
    public static class GapInfo {
        public int gapSize;
        public int gapStart;

        public GapInfo(int gapLength, int gapStart, int position) {
            this.gapSize = gapLength;
            this.gapStart = gapStart;
        }
    }

    public GapInfo pendingGap;
    public boolean stopAfterMark;
    public float volume;
    public float pitch;
    public double speed;
    public String filePath;
    public boolean prepareSynchronous;
    public short bassBoostStrength;

    /**
     * Completion callbacks keyed by track path; as a TreeMap it makes fireNamedCallbacks call them
     * in key order, and a second add with the same path replaces the first.
     */
    public TreeMap<String, BasePlayer.CompletionCallback> namedCallbacks = new TreeMap<>();


    /**
     * startPlaybackAndWait(true) waits on it; fireNamedCallbacks notifies it at natural end.
     */
    public Object pauseLock = new Object();
    /**
     * The playback thread waits on it while the track is not playing; startPlaybackAndWait,
     * seekTo, prepare and release notify it.
     */
    public Object playLock = new Object();
    public Context context;

    // read and written by the native player
    private long mPointerToNativePlayer;
    private Object mSonicModeParam = AppContext.context;


    private native void naCreateInstance();

    private native void naReleaseInstance();

    private native int naGetDuration();

    private native int naSetPitch(float pitch);

    private native int naSetSpeed(float speed);

    private native int naPrepare(String path, int decorderType, boolean useHttpMode, int i, int j);

    private native int naDecodeAndProcessSamples(short[] samples, int desiredFrameCount);

    private native int naFetchDecodeAndProcessedDatas(short[] samples, int desiredFrameCount);

    private native int naSetStopAfterThisMarkLoop(boolean y);

    private native int naSetSpeedUpType(int speedUpType);

    private native void naReleaseOnlyDecoder();

    private native void naInit();

    private native void naRelease();

    private native void naGlobalInit(Context context);

    private native void naSetLrBalance(float balance);

    private native void naSetBalancerEnabled(boolean enabled);
    private native boolean naIsBalancerEnabled();

    private native void naSetRemoveGapSilenceManually(boolean removeGapManually);

    private native int naEnableMarkLoop(int start, int end);

    private native int naDisableMarkLoop();

    private native int naUpdateLoopPosition(int start, int end_tentative);

    private native void naSetNextSongFilePath(String nextSongFilePath, int decorderType, int b, int c);

    private native int naGetNextAudioFormat(AudioFormat audioFormat);

    private native int naGetAudioFormat(AudioFormat audioFormat);

    private native int naDoDebugCommand(int param1, String param2);

    private native int naGetLastDecodeDataEndPos();

    private native void naSetLRDiffEnable(boolean enabled);

    private native void naSetLRDiffRange(int position, int duration);

    private native boolean naGetLastReachedToMarkState();

    private native void naDebugFeature1();

    private native double naGetLastSoundTouchPutSpeed();

    private native void naSeekTo(int position);

    private native void naSetGaplessModeEnabled(boolean enabled);

    public static native void setDecoderWorkaroundMode(int mode);

    private native void naSetEqualizerGain(int pos, double gain);
    private native void naSetEnableEqualizer(boolean preampEnabled, boolean frequencyGainEnabled);
    private native double naGetPreAmpGain();
    private native boolean naIsPreampEnabled();
    private native void naSetPreAmpGain(double gain);
    private native boolean naIsFrequencyGainEnabled();
    private native double[] naGetEqualizerGain();
    private native boolean naIsLRDiffEnabled();


    public static native byte[] getAppKey(Context context);
    public static native byte[] getAppKey2(Context context) ;

    /**
     * Sample rate, channel count and sample format of the prepared file, filled by
     * naGetAudioFormat in prepare; createAudioTrack and the elapsed-time math read it.
     */
    public AudioFormat audioFormat;
    /**
     * Set by seekTo and cleared by the playback loop. While it is set and not prefilling,
     * getPosition reports seekBasePosition.
     */
    public boolean seekPending;
    /**
     * Guards seekPending and the track changes that seekTo, pause, setVolume and the fade thread
     * make.
     */
    public Object stateLock = new Object();
    /**
     * Head position in ms captured by pause, or carried over by prepare.
     */
    public long pausedPositionMs;
    public boolean reverbEnabled;
    // written by the native player
    private int mLastMarkLoopedStartPosition;
    private int mLastMarkLoopedEndPosition;

    public int elapsedMs;
    /**
     * Track head position, in frames, from which getCurrentPosition measures; reset by prepare,
     * seekTo and put-speed changes.
     */
    public int headPositionBase;
    /**
     * Play time in ms already counted before headPositionBase.
     */
    public int elapsedBase;
    /**
     * End of the loop or play range; getCurrentPosition clamps to it while prefilling, and
     * position callbacks stop past it under stop-after-mark.
     */
    public int markLoopEnd;
    public boolean markLoopActive;
    /**
     * Sum of loop lengths already replayed, subtracted from the position.
     */
    public int gapCompensation;
    public int framesWritten;
    /**
     * Track buffer size in frames, set by createAudioTrack.
     */
    public int bufferFrames;
    /**
     * Held around native decode and track writes so the two do not interleave.
     */
    public Object bufferLock = new Object();

    /**
     * A copy of one written chunk, kept for the WAV dump of debug command 2001.
     */
    public static class AudioChunk {
        public short[] samples;
        public int sampleCount;

        public AudioChunk(short[] samples2, int sampleCount2) {
            this.samples = Arrays.copyOf(samples2, sampleCount2);
            this.sampleCount = sampleCount2;
        }
    }

    /**
     * Null unless collection is on; set by command 2000 and cleared after a 2001 dump.
     */
    public ArrayList<AudioChunk> debugChunks;
    public PlaybackTask playbackTask = new PlaybackTask();
    /**
     * Static, so a fade started on any player cancels the earlier fade of the same type on every
     * player.
     */
    public static FadeTask fadeOutTask;

    public boolean durationKnown;
    /**
     * True while waitForPlaybackDrain pads and waits; getCurrentPosition then ignores seekPending
     * and clamps to markLoopEnd.
     */
    public boolean prefilling;
    public boolean seekBackwardSupport = true;
    public boolean seekForwardSupport = true;

    /**
     * Set after four failed track creations and saved to Prefs, so later players read it at
     * construction.
     */
    public boolean trackCreateFailed;

    /** Set by PlaybackController when it builds its first player. */
    public static boolean enabled;
    public PlayerCallbacks callbacks;
    public boolean autoLoop;

    public Object reverbLock = new Object();
    /**
     * When set, the next constructed player turns bass boost on 2.5 s later on a Timer thread and
     * clears the flag, so later players turn it on at once.
     */
    public static boolean bassBoostDelayPending;
    public static FadeTask fadeInTask;

    /**
     * Position callbacks added by addPositionCallback, keyed by track path;
     * notifyPositionCallbacks runs them once the position passes their time.
     */
    public HashMap<String, PendingCallback> timedCallbacks = new HashMap<>();
    /**
     * Checked by the playback loop against the window of decode tails rather than the reported
     * position.
     */
    public HashMap<String, PendingCallback> positionCallbacks = new HashMap<>();

    public int duration;
    /**
     * Position in ms passed to the last seekTo, added to the measured play time.
     */
    public int seekBasePosition;
    public AudioTrack audioTrack;

    public static FadeTask currentFade;
    public boolean nextFileSet;
    public BasePlayer.PrepareListener prepareListener;

    public double[] getEqualizerGain() {
        return naGetEqualizerGain();
    }

    public void setEqualizerBand(int pos, double gain) {
        naSetEqualizerGain(pos, gain);
    }

    public double getPreAmpGain() {
        return naGetPreAmpGain();
    }

    public void setPreampGain(double gain) {
        naSetPreAmpGain(gain);

    }

    public boolean isEffectorEnabled() {
        return naIsPreampEnabled();
    }

    public boolean isEqualizerEnabled() {
        return naIsFrequencyGainEnabled();
    }

    /**
     * The native call sets both flags at once, so the other flag is read and passed back
     * unchanged.
     */
    public void setEqualizerEnabled(boolean enabled) {
        naSetEnableEqualizer(naIsPreampEnabled(), enabled);
    }
    public void setEffectorEnabled(boolean enabled) {
        naSetEnableEqualizer(enabled, naIsFrequencyGainEnabled());
    }

    public boolean isVocalRemoverEnabled() {
        return naIsLRDiffEnabled();
    }

    public void setLRDiffRange(int i, int i2) {
        naSetLRDiffRange(i,i2);
    }

    public void setVocalRemover(boolean enabled) {
        naSetLRDiffEnable(enabled);
    }

    public void setBalance(float balance) {
        naSetLrBalance(balance);
    }

    public boolean isBalanceEnabled() {
        return naIsBalancerEnabled();
    }

    public void setBalanceEnabled(boolean enabled) {
        naSetBalancerEnabled(enabled);
    }

    public enum FadeType {
        FadeIn, FadeOut
    }

    /**
     * Creates the native instance first, then restores effect settings from Prefs; bass boost is
     * turned on only if saved as on, and a failure to create it turns the saved flag off.
     */
    public FullFunctionPlayer(BasePlayer.SpeedUpType speedUpType) {
        this.volume = 1.0f;
        this.context = AppContext.context;
        naCreateInstance();
        this.trackCreateFailed = Prefs.getBoolean2("CANNOT_CREATE_MANY_AT", false);
        this.reverbEnabled = Prefs.getBoolean2("REVERB_IS_ENABLED", false);
        if (Prefs.getBoolean2("BASS_BOOST_IS_ENABLED", false)) {
            if (bassBoostDelayPending) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            setBassBoostEnabled(true);
                        } catch (UnsupportedOperationException e) {
                            Prefs.setBoolean("BASS_BOOST_IS_ENABLED", false, true);
                        }
                    }
                }, 2500);
                bassBoostDelayPending = false;
            } else {
                try {
                    setBassBoostEnabled(true);
                } catch (UnsupportedOperationException e) {
                    Prefs.setBoolean("BASS_BOOST_IS_ENABLED", false, true);
                }
            }
        }
        // Saved strength, 500 when none is stored.
        this.bassBoostStrength = (short) Prefs.getIntByKey(500, "BASS_BOOST_STRENGTH");
        int reverbIndex = Prefs.getIntByKey(26, "REVERB_PARAMETER_INDEX");
        // Cloned so later changes to reverbLevel do not alter the shared preset list entry; 26 is
        // the default index.
        this.reverbSettings = (ReverbPreset) ((ReverbPreset) ReverbPresets.presets.get(reverbIndex)).clone();
        // Short.MIN_VALUE means no level is stored, so the preset's own level stays.
        short value2 = (short) Prefs.getIntByKey(Short.MIN_VALUE, "REVERB_LEVEL");
        if (value2 > Short.MIN_VALUE) {
            this.reverbSettings.reverbLevel = (short) value2;
        }
        // NotSpecified takes the saved type, defaulting to the SoundTouch value; any other type
        // goes to the native player as given.
        if (speedUpType == BasePlayer.SpeedUpType.NotSpecified) {
            naSetSpeedUpType(Prefs.getIntByKey(BasePlayer.SpeedUpType.SoundTouch.getValue(), this.context.getString(2131886910)));
        } else {
            naSetSpeedUpType(speedUpType.getValue());
        }
    }

    /**
     * Only flags the task; the fade thread sees cancelled on its next step and stops.
     */
    public static void cancelFade(FadeType type) {
        if (type == FadeType.FadeIn && fadeInTask != null) {
            fadeInTask.cancelled = true;
        } else if (type == FadeType.FadeOut && fadeOutTask != null) {
            fadeOutTask.cancelled = true;
        }
    }

    @Override
    public void setStateListener(Runnable playerEventListener) {
        this.eventListener = playerEventListener;
    }

    @Override
    public AudioFormat getTrackFormat() {
        return this.audioFormat;
    }

    /**
     * Replaces the track with one built from the current audioFormat; synchronized on the player,
     * so it cannot overlap prepare or seekTo.
     */
    public final void recreateAudioTrack() {
        synchronized (this) {
            if (this.audioTrack != null) {
                // An initialized old track is muted, started, stopped, flushed and detached from
                // its aux effect before release, so nothing still buffered is heard.
                if (this.audioTrack.getState() == 1) {
                    this.audioTrack.setStereoVolume(0.0f, 0.0f);
                    this.audioTrack.play();
                    this.audioTrack.stop();
                    this.audioTrack.flush();
                    this.audioTrack.attachAuxEffect(-1);
                    this.audioTrack.release();
                }
            }
            this.audioTrack = createAudioTrack();
            // EffectResetTask gets this player 150 ms after the new track exists.
            new Timer().schedule(new EffectResetTask(this), 150);
        }
    }

    /**
     * Up to four attempts, counts 0 to 3; after the second, third and fourth it sleeps
     * count*100+150, that is 250, 350 and 450 ms, before checking the state.
     */
    public synchronized void createTrackWithRetry() {
        int count = 0;
        while (count <= 3) {
            recreateAudioTrack();
            if (count > 0) {
                try {
                    Thread.sleep((long) ((count * 100) + 150));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // State 1 is AudioTrack.STATE_INITIALIZED.
            if (this.audioTrack.getState() == 1) {
                break;
            }
            count++;
            FirebaseCrashlytics.getInstance().log("Recreate: count=" + count);

        }
        // count passes 3 only when every attempt failed.
        if (count > 3) {
            this.trackCreateFailed = true;
            Prefs.setBoolean("CANNOT_CREATE_MANY_AT", true, true);
        }
    }

    /**
     * Returns the cached duration once known; otherwise tries sources in turn until one gives a
     * positive value in ms: media info track or video duration, the native duration, the first
     * scanned track, then a prepared MediaPlayer. A positive result is cached; otherwise -1 is
     * returned and later calls try again.
     */
    @Override
    public int getDuration() {
        if (this.durationKnown) {
            return this.duration;
        }
        if (this.filePath == null) {
            return -1;
        }

        MyAudioUtil$MediaInfo mediaInfo = MyAudioUtil.getMediaInfo(this.context, this.filePath);
        int d = -1;
        if (mediaInfo.trackInfo != null) {
            d = mediaInfo.trackInfo.duration;
        } else {
            MyVideoUtil.VideoInfo videoInfo = mediaInfo.videoInfo;
            if (videoInfo != null) {
                d = videoInfo.duration;
            }
        }

        // For these names a positive native value overrides the media info value.
        if (this.filePath.endsWith("mp3")) {
            int naGetDurationResult = naGetDuration();
            if (naGetDurationResult > 0) {
                d = naGetDurationResult;
            }
        }
        if (d <= 0) {
            d = naGetDuration();
            FirebaseCrashlytics.getInstance().log("naGetDurationResult = " + d);

        }
        if (d <= 0) {
            ArrayList<MyAudioUtil$TrackInfo> list = MyAudioUtil.scanTracks(new File(this.filePath));
            if (list.size() > 0) {
                d = list.get(0).duration;
            }
        }
        // Last resort; the MediaPlayer is released in every case, and any caught exception leaves
        // d as it was.
        if (d <= 0) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.reset();
                mp.setDataSource(this.filePath);
                mp.prepare();
                d = mp.getDuration();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            } finally {
                mp.release();
            }
        }
        if (d > 0) {
            this.duration = d;
            this.durationKnown = true;
            return d;
        }
        return -1;
    }

    /**
     * Releases any earlier BassBoost, then attaches a new one with priority 1 to the track's
     * session. It stays enabled, and off means strength 0, so setBassBoostEnabled only changes the
     * strength.
     */
    public final void configureBassBoost() {
        if (this.bassBoost != null) {
            this.bassBoost.release();
        }
        this.bassBoost = new BassBoost(1, this.audioTrack.getAudioSessionId());
        bassBoost.setEnabled(true);

        if (this.bassBoostEnabled) {
            this.bassBoost.setStrength(this.bassBoostStrength);
        } else {
            this.bassBoost.setStrength((short) 0);
        }
        this.audioTrack.setAuxEffectSendLevel(1.0f);
    }

    /**
     * Runs each entry of timedCallbacks whose time the position has passed.
     */
    public final void notifyPositionCallbacks() {
        ArrayList<PendingCallback> states;
        synchronized (this.timedCallbacks) {
            // Copied under the lock so tasks run without it and may add or remove entries.
            states = new ArrayList<>(this.timedCallbacks.values());
        }
        for (PendingCallback state : states) {
            // An entry added with paused true runs once: running sets enabled true, which fails
            // the (!paused || !enabled) test afterwards. Under stop-after-mark, nothing fires past
            // markLoopEnd.
            if (state != null && state.pendingTask != null && (!state.paused || !state.enabled)
                    && getCurrentPosition() > state.position
                    && (!stopAfterMark || getCurrentPosition() <= this.markLoopEnd)) {
                state.enabled = true;
                state.pendingTask.run();
            }
        }
    }

    /**
     * Builds a streaming 16-bit music track for the current format, its buffer grown in steps of
     * the minimum size until it reaches the target. 3 and 2 are the legacy stereo and mono channel
     * configurations, stream 3 is music and mode 1 is streaming.
     */
    public final AudioTrack createAudioTrack() {
        int outputChannelConfig = this.audioFormat.numChannels == 2 ? 3 : 2;
        int minBufSize = AudioTrack.getMinBufferSize(this.audioFormat.sampleRate, outputChannelConfig, 2);
        // For 44100 Hz stereo the target is 44100*3*0.4 = 52920 bytes; with a minimum of 20000,
        // bufSize steps 20000, 40000, 60000 and stops at 60000.
        int targetBuf = (int) (this.audioFormat.sampleRate * outputChannelConfig * 0.4d);
        int bufSize = minBufSize;
        while (bufSize < targetBuf) {
            bufSize += minBufSize;
        }
        int bufSize2x = bufSize * 2;
        // Bytes to frames for 16-bit samples; 120000 bytes of stereo give 120000/2/2 = 30000
        // frames.
        this.bufferFrames = (bufSize2x / this.audioFormat.numChannels) / 2;
        try {

            return new AudioTrack(3, this.audioFormat.sampleRate, outputChannelConfig, 2, bufSize2x, 1);
        } catch (IllegalArgumentException e) {
            // If the doubled size is rejected, the track is built with the minimum size.
            return new AudioTrack(3, this.audioFormat.sampleRate, outputChannelConfig, 2, minBufSize, 1);
        }
    }

    /**
     * 2000, 2001 and 2002 are handled here; any other code, with a null string turned into an
     * empty one, goes to the native player.
     */
    public void handleDebugCommand(int param1, String param2) {
        if (param2 == null) {
            param2 = "";
        }
        if (param1 == 2000) {
            // start collecting written audio
            this.debugChunks = new ArrayList<>();
        } else if (param1 == 2001) {
            // dump collected audio to a wav file
            try {
                int totalLen = 0;
                for (int i = 0; i < this.debugChunks.size(); i++) {
                    totalLen += ((AudioChunk) this.debugChunks.get(i)).sampleCount;
                }
                File targetFile = new File("/sdcard/jdebugout.wav");
                // The length in frames is the summed sample count over channels; 96000 stereo
                // samples give 48000 frames, written as 16-bit at the format rate.
                WavFile wavFile = WavFile.newWavFile(targetFile, this.audioFormat.numChannels, (totalLen / this.audioFormat.numChannels) , 16, this.audioFormat.sampleRate);
                try {
                    for (int i2 = 0; i2 < this.debugChunks.size(); i2++) {
                        wavFile.writeFrames(((AudioChunk) this.debugChunks.get(i2)).samples, 0, ((AudioChunk) this.debugChunks.get(i2)).sampleCount / this.audioFormat.numChannels);
                    }
                } finally {
                    wavFile.close();
                }
                // Collection stops after a dump until command 2000 is sent again.
                this.debugChunks = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WavFileException e2) {
                e2.printStackTrace();
            }
        } else if (param1 == 2002) {
            naDebugFeature1();
        } else {
            naDoDebugCommand(param1, param2);
        }
    }

    /**
     * Frames to ms at the track rate; 22050 frames at 44100 Hz give 500 ms.
     */
    public final double samplesToMillis(int position) {
        return (((double) position) * 1000.0d) / ((double) this.audioTrack.getSampleRate());
    }

    /**
     * Stops the playback thread, opens filePath natively and fits the track to the new format.
     * Synchronized on the player and joins the playback thread. The listener is told on a new
     * thread, or after that thread finishes when prepareSynchronous is set.
     */
    @Override
    public synchronized void prepare() {
        this.durationKnown = false;
        // Set at once so the running loop stops at its next check; the thread is joined further
        // down.
        this.playbackTask.stopRequested = true;
        long pausedMs = 0;
        // A playing track's head position is kept as pausedPositionMs; otherwise the earlier
        // paused value is kept.
        if (isPlaying()) {
            pausedMs = (long) samplesToMillis(this.audioTrack.getPlaybackHeadPosition());
        } else {
            pausedMs = this.pausedPositionMs;
        }
        PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        this.elapsedBase = 0;
        this.elapsedMs = 0;

        this.gapCompensation = 0;
        this.pendingGap = null;
        // OpenSL decoder unless the preference or the extension selects FFmpeg; the string is for
        // logging only.
        int decorderType = selectDecoder(this.filePath, false);
        String decoderTypeStr = "OpenSL(SlDecoder)";
        if (decorderType != 0) {
            decoderTypeStr = "FFMPEG(FFDecoder)";

        }
        Bundle firebase_event_bundle = new Bundle();
        firebase_event_bundle.putString("DecoderType", decoderTypeStr);
        firebase_event_bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebase_event_bundle);
        FirebaseCrashlytics.getInstance().log("prepare with decorder : " + decoderTypeStr);
        naReleaseOnlyDecoder();

        // playLock is notified in case the loop waits while paused, so join does not hang on a
        // paused thread.
        if (this.playbackThreadRunning) {
            try {
                this.playbackTask.stopRequested = true;
                synchronized (this.playLock) {
                    this.playLock.notify();
                }
                this.playbackThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Checked before naPrepare, against the track still built for the previous file.
        boolean isCompatible = isNextFormatCompatible();
        Gap gap = Gap.parse(this.filePath);
        // No parsed gap, or iTunSMPB data in a file whose extension ends in mp4a, means a fresh
        // Gap's delay and padding are used.
        if (gap == null || (gap.source == Gap.Source.iTuneSMPB && FileUtils.getFileExtension(new File(this.filePath)).endsWith("mp4a"))) {
            gap = new Gap();
        }
        final int retCode = naPrepare(this.filePath, decorderType, this.nextFileSet, gap.encoderDelay, gap.encoderPadding);
        if (retCode == 0) {
            this.audioFormat = new AudioFormat();
            synchronized (this.stateLock) {
                AudioFormat format = new AudioFormat();
                naGetAudioFormat(format);
                this.audioFormat = format;
                // A new track is built when there is none, it is not initialized, or its rate or
                // channel count differ, unless this is a gapless move to a compatible next file; a
                // fitting track is paused and flushed instead.
                if (this.audioTrack == null || this.audioTrack.getState() != 1 || format.sampleRate != this.audioTrack.getSampleRate() || format.numChannels != this.audioTrack.getChannelCount()) {
                    if (!this.gaplessMode || !isCompatible) {
                        createTrackWithRetry();
                        // A short wait when effects are on, before frames are counted from zero.
                        if (this.reverbEnabled || this.bassBoostEnabled) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }

                        this.framesWritten = 0;
                    }
                } else if (!this.gaplessMode || !isCompatible) {
                    this.audioTrack.pause();
                    this.audioTrack.flush();
                    this.framesWritten = 0;
                }
                this.audioTrack.getPlaybackHeadPosition();
                // Anchors position measurement at the head as it is now, so a reused track starts
                // from zero.
                this.headPositionBase = this.audioTrack.getPlaybackHeadPosition();

                System.currentTimeMillis();
                this.pausedPositionMs = pausedMs;
                this.seekBasePosition = 0;
                if (decorderType == 1) {
                    FirebaseCrashlytics.getInstance().log("ffmpeg sfmt=" + format.sfmt);

                }
            }
            FirebaseCrashlytics.getInstance().log("sampleRate=" + this.audioFormat.sampleRate);
            FirebaseCrashlytics.getInstance().log("numChannels=" + this.audioFormat.numChannels);
            Bundle bundle = new Bundle();
            bundle.putString("channel_samplerate", "" + this.audioFormat.numChannels + "_" + this.audioFormat.sampleRate);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
            FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
        // Also runs when naPrepare failed, and then reports onPrepareFailed.
        if (this.prepareListener != null) {
            // The thread ends by clearing prepareThread; onPrepared gets this player, and a
            // failure is always reported as NOT_SUPPORT_SPEED_CHANGE.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {

                    Bundle bundle = new Bundle();
                    File f = new File(FullFunctionPlayer.this.filePath);
                    String ext = FileUtils.getFileExtension(f).toLowerCase();
                    if (retCode == 0) {
                        bundle.putString("ext_success", ext);
                        FullFunctionPlayer.this.prepareListener.onPrepared(FullFunctionPlayer.this);
                    } else {
                        bundle.putString("ext_fail", ext);
                        FullFunctionPlayer.this.prepareListener.onPrepareFailed(PrepareError.NOT_SUPPORT_SPEED_CHANGE);
                    }
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                    FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


                    FullFunctionPlayer.this.prepareThread = null;
                }
            }, "FullFunctionPlayerOnPreparedCallerThread");
            th.start();
            this.prepareThread = th;
            if (this.prepareSynchronous) {
                try {
                    th.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared after use, so the next prepare passes false unless setNextFileSet is called
        // again.
        this.nextFileSet = false;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    /**
     * loopCount is the target position in ms: it becomes seekBasePosition and is passed to
     * naSeekTo. With no track, only seekPending is set.
     */
    @Override
    public synchronized void seekTo(int loopCount) {
        synchronized (this.stateLock) {
            this.seekPending = true;
            if (this.audioTrack != null) {
                boolean wasPlaying = isPlaying();
                // All position anchors go to zero, so getCurrentPosition reports seekBasePosition
                // plus new play time.
                this.elapsedBase = 0;
                this.headPositionBase = 0;
                this.gapCompensation = 0;
                this.pendingGap = null;
                this.elapsedMs = 0;
                this.framesWritten = 0;
                // A fade-in would otherwise keep changing the volume; volume goes back to full.
                cancelFade(FadeType.FadeIn);
                setVolume(1.0f);
                boolean headPositionAvailable = false;
                // A track that throws on reading its head position is rebuilt instead of flushed.
                try {
                    samplesToMillis(this.audioTrack.getPlaybackHeadPosition());
                    headPositionAvailable = true;
                } catch (IllegalStateException e) {
                    FirebaseCrashlytics.getInstance().log("failed to getPlaybackHeadPosition");

                }
                // Pausing and flushing drops audio of the old position still in the buffer.
                if (headPositionAvailable) {
                    this.audioTrack.pause();
                    this.audioTrack.flush();
                } else {
                    createTrackWithRetry();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                System.currentTimeMillis();
                // wasPlaying comes from isPlaying, which is true while playing. The track restarts
                // and the playback thread is woken from a separate thread.
                if (wasPlaying) {
                    this.audioTrack.play();
                    final Object obj = this.playLock;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (obj) {
                                obj.notify();
                            }
                        }
                    }, "PlayingLockNotifyThread").start();
                }
                this.seekBasePosition = loopCount;
                naSeekTo(loopCount);
            }
        }
    }

    @Override
    public ReverbPreset getReverbPreset() {
        return this.reverbSettings;
    }

    public boolean canSeekBackward() {
        return this.seekBackwardSupport;
    }

    public boolean canSeekForward() {
        return this.seekForwardSupport;
    }

    /**
     * The flag is stored and saved even with no track; the effect itself changes only when a track
     * exists.
     */
    public void setReverbEnabled(boolean enabled) {
        synchronized (this.stateLock) {
            this.reverbEnabled = enabled;
            if (this.audioTrack == null) {
                return;
            }
        }
        synchronized (this.reverbLock) {
            // Switched on mid-track, the reverb is made here as EffectResetTask makes it for a new track.
            if (this.reverb == null && enabled) {
                // Priority 0 on session 0, the output mix, then attached to the track as its aux
                // effect below.
                this.reverb = new EnvironmentalReverb(0, 0);
                ReverbPresets.applyToReverb(this.reverbSettings, this.reverb, false);
            }
            if (this.reverb != null) {

                this.reverb.setEnabled(enabled);

                if (enabled) {
                    this.reverb.setEnabled(true);
                    this.audioTrack.attachAuxEffect(this.reverb.getId());
                    this.audioTrack.setAuxEffectSendLevel(1.0f);
                } else {
                    this.audioTrack.attachAuxEffect(-1);
                }
            }
            Prefs.setBoolean("REVERB_IS_ENABLED", this.reverbEnabled, true);
        }
    }


    @Override
    public boolean isBassBoostEnabled() {
        return this.bassBoostEnabled;
    }

    @Override
    public void addCompletionListener(String trackPath, BasePlayer.CompletionCallback callback) {
        this.namedCallbacks.put(trackPath, callback);
    }

    /**
     * One callback per trackPath, and adding again replaces it; paused is set so it runs only
     * once.
     */
    @Override
    public void addPositionCallback(int time, Runnable startCallback, String trackPath) {
        PendingCallback state = new PendingCallback();
        state.pendingTask = startCallback;
        state.paused = true;
        state.position = time;
        synchronized (this.timedCallbacks) {
            this.timedCallbacks.put(trackPath, state);
        }
    }

    /**
     * speed here is a level from 0 to 1 mapped linearly between the track's minimum and maximum
     * volume; with bounds 0 and 1, 0.5 stays 0.5. The value is stored even when the track cannot
     * take it, and a state error is only logged.
     */
    @Override
    public void setVolume(float speed) {
        this.volume = speed;
        synchronized (this.stateLock) {
            try {
                if (this.audioTrack != null && this.audioTrack.getState() == 1) {
                    float p = ((speed * (AudioTrack.getMaxVolume() - AudioTrack.getMinVolume())) + AudioTrack.getMinVolume());

                    audioTrack.setStereoVolume(p, p);

                }
            } catch (IllegalStateException e) {

                FirebaseCrashlytics.getInstance().log("setVolume :" + e.getMessage());


            }
        }
    }

    /**
     * During a seek with no prefill it reports the seek target, and with no track or one in state
     * 0, uninitialized, it reports seekBasePosition.
     */
    @Override
    public int getCurrentPosition() {
        if (this.seekPending) {
            if (!this.prefilling) {
                return this.seekBasePosition;
            }
        }
        if (this.audioTrack == null || this.audioTrack.getState() == 0) {
            return this.seekBasePosition;
        }


        int result = 0;
        try {
            // Head 96000 frames past headPositionBase at 48000 Hz is 2000 ms; at speed 2 this is
            // 1000, plus elapsedBase 500 and seekBasePosition 10000, less gapCompensation 0,
            // giving 11500. If the head read throws, result stays 0.
            result = (int) (((samplesToMillis(this.audioTrack.getPlaybackHeadPosition() - this.headPositionBase) / speed) + ((double) this.elapsedBase)) + ((double) this.seekBasePosition) - ((double) this.gapCompensation) - 0.0d);
        } catch (IllegalStateException e) {

        }
        if (this.prefilling) {
            if (result > this.markLoopEnd) {
                return this.markLoopEnd;
            }
        }
        // Once the position runs past the gap start by more than its size, that size moves into
        // gapCompensation; for a gap at 10000 of size 4000, a result of 14001 makes later readings
        // 4000 lower, and the gap is cleared so it counts once.
        if (!(this.pendingGap == null || result - this.pendingGap.gapStart <= this.pendingGap.gapSize)) {
            this.gapCompensation += this.pendingGap.gapSize;
            this.pendingGap = null;
        }
        return result;
    }

    /**
     * Clears only the cached duration.
     */
    @Override
    public synchronized void reset() {
        this.durationKnown = false;
    }

    @Override
    public void setNextFileSet(boolean nextSet) {
        this.nextFileSet = nextSet;
    }

    @Override
    public void setReverbPreset(ReverbPreset reverbSettings) {
        this.reverbSettings = reverbSettings;
        synchronized (this.reverbLock) {
            if (this.reverb != null) {
                ReverbPresets.applyToReverb(reverbSettings, this.reverb, false);
                Prefs.setIntByKey(this.reverbSettings.index, "REVERB_PARAMETER_INDEX");
                Prefs.setIntByKey(this.reverbSettings.reverbLevel, "REVERB_LEVEL");
            }
        }
    }

    public void setBassBoostEnabled(boolean enabled) {

        synchronized (this.stateLock) {
            this.bassBoostEnabled = enabled;
            if (this.audioTrack == null) {
                return;
            }
        }
        synchronized (this.reverbLock) {
            if (this.bassBoost == null && enabled) {
                configureBassBoost();
            }
            if (this.bassBoost != null) {
                if (enabled) {
                    this.bassBoost.setStrength(this.bassBoostStrength);
                } else {
                    this.bassBoost.setStrength((short) 0);
                }
            }
        }

        Prefs.setBoolean("BASS_BOOST_IS_ENABLED", this.bassBoostEnabled, true);
    }

    /**
     * If the current position is already past end, it seeks to start first; then mark-loop state
     * is set and the native loop enabled.
     */
    @Override
    public void setLoopRange(int start, int end) {
        synchronized (this) {
            if (getCurrentPosition() > end) {
                seekTo(start);
            }
            this.markLoopEnd = end;
            this.markLoopActive = true;
            naEnableMarkLoop(start, end);
        }
    }

    @Override
    public void setGaplessEnabled(boolean enable) {
        this.gaplessMode = enable;
        naSetGaplessModeEnabled(enable);
    }

    /**
     * Moves the range end without turning the mark loop on.
     */
    @Override
    public void setPlayRange(int start, int end_tentative) {
        this.markLoopEnd = end_tentative;
        naUpdateLoopPosition(start, end_tentative);
    }

    @Override
    public void setSmoothSeek(boolean enable) {
        this.removeGapManually = enable;
        naSetRemoveGapSilenceManually(enable);
    }

    @Override
    public int getPlayRangeEnd() {
        return this.markLoopEnd;
    }

    /**
     * Native flag first, then the field the playback loop reads.
     */
    @Override
    public void setStopAtEnd(boolean enabled) {
        naSetStopAfterThisMarkLoop(enabled);
        this.stopAfterMark = enabled;
    }

    /**
     * Applied at once only while bass boost is on; otherwise it takes effect when enabled. Saved
     * in every case.
     */
    @Override
    public void setBassBoostStrength(short power) {
        this.bassBoostStrength = power;
        synchronized (this.reverbLock) {
            if (this.bassBoost != null) {

                if (this.bassBoostEnabled) {
                    this.bassBoost.setStrength(power);
                }
            }
        }
        Prefs.setIntByKey(this.bassBoostStrength, "BASS_BOOST_STRENGTH");
    }

    @Override
    public short getBassBoostStrength() {
        return this.bassBoostStrength;
    }

    /**
     * Play state 3 is AudioTrack.PLAYSTATE_PLAYING; no track counts as not playing.
     */
    @Override
    public boolean isPlaying() {
        if (this.audioTrack == null || this.audioTrack.getPlayState() != 3) {
            return false;
        }
        return true;
    }

    @Override
    public void setPitch(float pitch) {
        this.pitch = pitch;
        naSetPitch(pitch);
    }


    @Override
    public void setDataSource(String fileStr) {
        this.filePath = fileStr;
    }


    /**
     * Delay and padding are parsed from filePath with the same fallback as prepare; the decoder is
     * chosen for nextTrackPath.
     */
    public void setNextDataSource(String nextTrackPath) {


        Gap gap = Gap.parse(this.filePath);
        if (gap == null || (gap.source == Gap.Source.iTuneSMPB && FileUtils.getFileExtension(new File(this.filePath)).endsWith("mp4a"))) {
            gap = new Gap();
        }
        naSetNextSongFilePath(nextTrackPath, selectDecoder(nextTrackPath, false), gap.encoderDelay, gap.encoderPadding);
    }


    @Override
    public float getPitch() {
        return this.pitch;
    }

    /**
     * Starts a playback thread if none is running, then plays the track and wakes the thread. With
     * waitPlayStart the caller blocks on pauseLock until fireNamedCallbacks notifies it at natural
     * end.
     */
    public synchronized void startPlaybackAndWait(boolean waitPlayStart) {

        if (!this.playbackThreadRunning) {
            this.playbackThreadRunning = true;
            this.playbackTask = new PlaybackTask();
            this.playbackThread = new Thread(this.playbackTask, "PlaybackThread");
            this.playbackThread.setName(System.currentTimeMillis() + " Playback Thread");
            this.playbackThread.start();
        }
        // With no usable track it returns after starting the thread, without play or notify.
        if (this.audioTrack == null || this.audioTrack.getState() == 0) {
            return;
        }
        this.audioTrack.play();
        synchronized (this.playLock) {
            this.playLock.notify();
        }
        if (waitPlayStart) {

            try {
                synchronized (this.pauseLock) {
                    this.pauseLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public synchronized void start() {
        startPlaybackAndWait(false);
    }

    /**
     * Keeps the head position in ms only when the track was playing; the playback thread then
     * waits on playLock at its next pass.
     */
    @Override
    public void pause() {
        synchronized (this.stateLock) {
            if (this.audioTrack != null) {

                if (this.audioTrack.getState() == 1) {

                    if (this.audioTrack.getPlayState() == 3) {
                        this.pausedPositionMs = (long) samplesToMillis(this.audioTrack.getPlaybackHeadPosition());
                        this.audioTrack.pause();
                    }
                }
            }
        }
    }


    @Override
    public boolean isReverbEnabled() {
        return this.reverbEnabled;
    }

    /**
     * Same as pause; the thread and native player stay alive.
     */
    @Override
    public void stop() {
        pause();
    }

    /**
     * The thread is joined before naRelease so the loop no longer calls the native player. The
     * track, bass boost and reverb are released after that.
     */
    @Override
    public synchronized void release() {
        if (this.playbackThreadRunning) {
            this.playbackTask.stopRequested = true;
            synchronized (this.playLock) {
                this.playLock.notify();
            }
            try {
                this.playbackThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        naRelease();
        naReleaseInstance();

        if (this.audioTrack != null) {
            this.audioTrack.release();
        }
        synchronized (this.reverbLock) {
            if (this.bassBoost != null) {
                this.bassBoost.release();
                this.bassBoost = null;
            }
            if (this.reverb != null) {
                this.reverb.release();
                this.reverb = null;
            }
        }
    }

    /**
     * Wakes a caller waiting in startPlaybackAndWait, then calls each completion callback in key
     * order on the calling thread.
     */
    public void fireNamedCallbacks() {
        synchronized (this.pauseLock) {
            this.pauseLock.notify();
        }
        for (Map.Entry<String, BasePlayer.CompletionCallback> entry : this.namedCallbacks.entrySet()) {
            BasePlayer.CompletionCallback callback = entry.getValue();
            if (callback != null) {
                callback.onCompletion();
            }
        }
    }


    @Override
    public void removePositionCallback(String segmentName) {
        synchronized (this.timedCallbacks) {
            this.timedCallbacks.remove(segmentName);
        }
    }

    /**
     * name is not used; only one loop callback is kept.
     */
    @Override
    public void setProgressListener(String name, Runnable doWhenLoopStart) {
        this.loopCallback = doWhenLoopStart;
    }

    /**
     * Used at end of data or at a mark: pads a partly filled buffer with silence so the track
     * plays it out, then polls every 30 ms, firing position callbacks, until a seek, stop, timeout
     * or the head stops moving.
     */
    public void waitForPlaybackDrain() {
        // Frames still missing to fill the buffer; zero or less means it was full.
        int remainingFrames = this.bufferFrames - this.framesWritten;
        int remainingMs;
        if (remainingFrames > 0) {
            this.prefilling = true;
            // pad with silence so the buffered audio gets played out
            short[] samples = new short[(remainingFrames * 2)];
            // remainingFrames*2 shorts, written in mode 1, non-blocking, so the call returns at
            // once.
            this.audioTrack.write(samples, 0, samples.length, 1);
            // Play time of the written audio: framesWritten*1000/rate, so 4800 frames at 48000
            // Hz give 100 ms.
            remainingMs = (int) ((((float) this.framesWritten) * 1000.0f) / ((float) this.audioTrack.getSampleRate()));
        } else {
            // With a full buffer there is no practical time limit, about 2^30 ms; the loop ends by
            // the other tests.
            remainingMs = 1073741823;
        }
        long startTime = System.currentTimeMillis();
        int lastHeadPosition = 0;
        int drainIterations = 0;
        while (true) {
            notifyPositionCallbacks();
            synchronized (this.stateLock) {
                if (this.audioTrack == null || this.audioTrack.getState() == 0) {
                    break;
                } else if (this.seekPending) {
                    break;
                } else if (this.audioTrack.getPlayState() != 3) {
                    break;
                } else if (System.currentTimeMillis() - startTime > remainingMs + 100) {
                    break;
                } else if (this.audioTrack.getPlaybackHeadPosition() == lastHeadPosition) {
                    // head stopped moving
                    if (drainIterations > 4) {
                        break;
                    }
                    // Counts unchanged readings in a row; the sixth ends the loop, about 180 ms at
                    // 30 ms per pass.
                    drainIterations++;

                } else {
                    drainIterations = 0;
                }

                lastHeadPosition = this.audioTrack.getPlaybackHeadPosition();
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared however the loop ends, so getCurrentPosition stops clamping.
        this.prefilling = false;
    }

    // 0: OpenSL decoder, 1: FFmpeg decoder
    public static int selectDecoder(String filePathStr, boolean anyExtension) {
        File file = new File(filePathStr);
        String ext = FileUtils.getFileExtension(file).toLowerCase();
        // The preference defaults to true; with it on and anyExtension false, a .wma file gives 1
        // since its extension is listed, while a .mp3 file gives 0.
        return (Prefs.getBoolean2(AppContext.context.getString(R.string.DECODER_TYPE_PREF), true) && (anyExtension || !ext.equals(".aac") && !ext.equals(".wma") && !ext.equals(".3gp"))) ? 0 : 1;
    }

    /**
     * The native player gets the reciprocal: speed 2.0 is passed as 0.5.
     */
    @Override
    public void setSpeed(double speed) {
        this.speed = speed;
        naSetSpeed((float) (1.0d / speed));
    }

    /**
     * Same effect as cancelFade.
     */
    public static void markFadeCancelled(FadeType type) {
        if (type == FadeType.FadeOut) {
            if (fadeOutTask != null) {
                fadeOutTask.cancelled = true;
            }
        } else if (type == FadeType.FadeIn && fadeInTask != null) {
            fadeInTask.cancelled = true;
        }
    }

    /**
     * speed is the fade length in ms. Cancels the running fade, starts a new FadeTask on its own
     * thread with floor 0.3 for fade-in and 0 for fade-out, and puts it in the static slot for its
     * type after cancelling the one there.
     */
    public void startFade(int speed, FadeType fadeType, FadeTask.FadeCallback callback) {
        if (this.currentFade != null) {
            this.currentFade.cancelled = true;
        }
        this.currentFade = new FadeTask(this, speed, fadeType, callback);
        if (fadeType == FadeType.FadeIn) {

            currentFade.minVolume = 0.3f;
        } else {
            currentFade.minVolume = 0;

        }
        new Thread(this.currentFade, "FadingThread").start();
        FadeTask future;
        if (fadeType == FadeType.FadeOut) {
            future = fadeOutTask;
            if (future != null) {
                future.cancelled = true;
            }
            fadeOutTask = this.currentFade;
        } else if (fadeType == FadeType.FadeIn) {
            future = fadeInTask;
            if (future != null) {
                future.cancelled = true;
            }
            fadeInTask = this.currentFade;
        }
    }

    /**
     * False whenever nextFileSet is set; otherwise true only when the native next format matches
     * the track's rate and channel count.
     */
    public boolean isNextFormatCompatible() {
        if (this.nextFileSet) {
            return false;
        }
        AudioFormat next = new AudioFormat();
        naGetNextAudioFormat(next);

        synchronized (this.stateLock) {
            if (this.audioTrack != null && this.audioTrack.getSampleRate() == next.sampleRate && this.audioTrack.getChannelCount() == next.numChannels) {
                return true;
            }
            return false;
        }
    }

    /**
     * Native init, and the cached duration is cleared.
     */
    @Override
    public void initialize() {
        naInit();

        this.durationKnown = false;
    }

    /**
     * Takes no player lock (nor does setPlayRange): the completion callbacks call it on the playback
     * thread while prepare() holds the lock and joins that thread; the native side locks itself.
     */
    @Override
    public void clearLoop() {
        this.markLoopActive = false;
        naDisableMarkLoop();
    }

    /** The native player reports no errors that would skip a track; it stops instead. */
    @Override
    public boolean hasPlaybackError() {
        return false;
    }

    @Override
    public void setCallbacks(PlayerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
    }

    @Override
    public void setPrepareListener(BasePlayer.PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    /**
     * Returns a debug string of the mark-loop and stop-after-mark flags.
     */
    @Override
    public String applyRange() {
        String result = "markLoop: " + this.markLoopActive + " stopAfterMark:" + this.stopAfterMark;
        return result;
    }


    /**
     * Changes the owner's volume every 15 ms until durationMs has passed, it is cancelled or the
     * track is gone, then reports which through the callback on the fade thread.
     */
    public static class FadeTask implements Runnable {
        /**
         * Lowest volume the fade sets; startFade sets it per type.
         */
        public float minVolume = 0.3f;

        public interface FadeCallback {
            public void onFadeFinished(FadeTask task, boolean trackUnavailable, boolean cancelled);
        }

        public FadeCallback callback;
        public boolean cancelled;
        public int durationMs;
        public FadeType fadeType;
        public FullFunctionPlayer owner;

        public FadeTask(FullFunctionPlayer param1, int param2, FadeType param3,
                 FadeCallback param4) {
            this.owner = param1;
            this.durationMs = param2;
            this.fadeType = param3;
            this.callback = param4;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            float startVol = this.owner.volume;
            boolean trackUnavailable;
            boolean cancelledByHandle;
            do {
                long finishTime = ((long) this.durationMs) + startTime;
                long br = System.currentTimeMillis();
                trackUnavailable = true;
                cancelledByHandle = false;
                // Time is up: a normal finish, so neither flag is set.
                if (!(finishTime > br)) {
                    trackUnavailable = false;
                    break;
                }

                double nowr = 0L;
                float output = 0.0f;
                if (this.fadeType == FadeType.FadeIn) {
                    nowr = (System.currentTimeMillis() - startTime);

                    // Volume rises from startVol by elapsed/duration, plus minVolume; startVol 0,
                    // 200 ms of 1000 and minVolume 0.3 give 0.5.
                    output = startVol + (((float) nowr) * 1.0f / ((float) durationMs));
                    output += minVolume;
                } else {
                    nowr = (System.currentTimeMillis() - startTime);
                    // Works out to startVol - elapsed/duration + minVolume; startVol 1, 250 ms of
                    // 1000 and minVolume 0 give 0.75.
                    output = (1.0f - (((float) nowr) * 1.0f / ((float) this.durationMs))) - (1.0f - startVol);
                    output = output + minVolume;
                }
                // Clamped to the range minVolume to 1.
                if (output > 1.0f) {
                    output = 1.0f;
                } else if (output < 0 + minVolume) {
                    output = 0 + minVolume;
                }
                // Under stateLock so the check and setVolume do not interleave with seekTo or
                // pause; a missing track ends the fade with trackUnavailable true.
                synchronized (this.owner.stateLock) {
                    if (this.owner.audioTrack == null || this.owner.audioTrack.getState() == 0) {
                        break;
                    } else {
                        if (this.cancelled) {
                            cancelledByHandle = true;
                            trackUnavailable = false;
                            break;
                        } else {
                            owner.setVolume(output);
                        }
                    }
                }
                try {
                    Thread.sleep(15);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);
            // Called once on every exit path.
            if (this.callback != null) {
                this.callback.onFadeFinished(this, trackUnavailable, cancelledByHandle);
            }
        }
    }

}
