/*
 * Plays audio through a native speed- and pitch-changing player reached by JNI, behind the
 * BasePlayer interface. The control calls are static native methods that get no instance, so the
 * native player state is not held in any one Java object. The expected order is initialize,
 * setDataSource, openSource (which picks a decoder, prepares natively, reads the audio format and
 * reports to prepareListener), then start or startPlayback. When playback completes,
 * onPlayerComplete wakes a thread waiting in startPlayback(true) through the shared lock and
 * forwards to the callback given to prepare. getDuration probes several sources in turn and caches
 * the first positive result in duration/durationKnown.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.filer.FileOperationTask;

import app.net.DisplayUtil;

import playback.TrackInfo;

import java.io.File;
import java.io.IOException;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyVideoUtil;

public class SlSpeedChangeablePlayer implements BasePlayer {
    /**
     * Told the outcome of each openSource call: onPrepared on a native result of 0, onError
     * otherwise.
     */
    public PrepareListener prepareListener;
    public CompletionCallback completionListener;
    /**
     * When true, openSource never chooses the FF decoder, whatever the file extension.
     */
    public boolean decoderWorkaround;
    public AudioFormat audioFormat;
    /**
     * Cached result of getDuration, valid only while durationKnown is true.
     */
    public int duration;
    public boolean durationKnown;
    public String filePath;
    /**
     * Monitor that startPlayback(true) waits on and onPlayerComplete notifies; it is separate from
     * this object's own monitor.
     */
    public Object lock = new Object();
    /**
     * Holds the last value passed to setGain.
     */
    public float pitch;
    public float speed;

    public native static byte[] getAppKey(Context applicationContext);
    public native static byte[] getAppKey2(Context applicationContext);
    private native int naGetAudioFormat(AudioFormat af);

    public static native double[] naGetEqualizerGain();
    public static native void naSetEqualizerGain(int index, double val);
    public static native void naSetEnableEqualizer(boolean on, boolean saveState);
    public static native boolean naIsFrequencyGainEnabled();
    public static native void naChangeExportFile(String file);
    private static native void naSetOnCompletionCallback(SlSpeedChangeablePlayer listener);
    public static native boolean naIsLRDiffEnabled();
    public static native void naSetLRDiffEnable(boolean isOn);
    public static native void naSetLRDiffRange(int low, int high);
    public static native boolean naIsBalancerEnabled();
    public static native void naSetBalancerEnabled(boolean isOn);
    public static native void naSetLrBalance(float value);
    public static native double naGetPreAmpGain();
    public static native void naSetPreAmpGain(double gain);
    public static native boolean naIsPreampEnabled();
    public static native void setDecoderWorkaroundMode(int status);
    public static native int naSetVolume(int leftVolume);


    private static native int naPrepare(String filePath, int useFFDecoder);
    private static native void naRelease();
    private static native void naSetCallback(SlSpeedChangeablePlayer listener);
    private static native void naInit();
    private static native int naSetPlayState(boolean play);
    private static native int naDisableMarkLoop();
    private static native boolean naStart();
    private static native int naStop();
    private static native int naGetPosition();
    private static native int naGetDuration();
    private static native boolean naGetPlayState();
    private static native int naSetSpeed(float speed);
    private static native int naSetPitch(float gain);
    private static native int naEnableMarkLoop(int startMs, int endMs);
    private static native int naSetStopAfterThisMarkLoop(boolean stop);
    private static native void naSeekTo(int gotoMs);
    private static native long naGetTotalQueuedSizeToPlayer();

    /**
     * Notifies lock before calling the callback, so a thread blocked in startPlayback(true) is
     * released even if the callback throws or never returns.
     */
    public void onPlayerComplete() {
        synchronized (lock) {
            // A single notify is enough: startPlayback is synchronized on this and keeps that
            // monitor while waiting, so at most one thread can be waiting on lock.
            lock.notify();
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    static {
        // Runs once when the class is initialized, binding every native method above before any
        // instance exists; if any library is missing, UnsatisfiedLinkError is thrown here and the
        // class cannot be used.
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
        System.loadLibrary("native-player");
    }

    @Override
    public void prepare(String filePath, CompletionCallback callback) {
        // Only the callback is kept; openSource takes its path from setDataSource.
        completionListener = callback;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void runWhenReady(Runnable job) {

    }

    @Override
    public void setSpeed(double speed) {
        // The native player takes the reciprocal: a speed of 2.0 sends 0.5f. A speed of 0 sends
        // Infinity.
        naSetSpeed((float) (1 / speed));
    }

    @Override
    public synchronized void seekTo(int position) {
        naSeekTo(position);
    }

    /**
     * Returns the last value given to setSpeed, or 0 until setSpeed has been called.
     */
    @Override
    public float getSpeed() {
        return this.speed;
    }

    @Override
    public TrackInfo getTrackInfo() {
        return null;
    }

    @Override
    public void prepareAt(String filePath, int startPos, Runnable readyCallback, boolean needExactSeek) {

    }

    @Override
    public synchronized void start() {
        startPlayback(false);
    }

    @Override
    public void setSpeed(float speed) {
        // Passes the speed ratio to the native player and keeps it for getSpeed.
        this.speed = speed;
        naSetSpeed(speed);
    }

    @Override
    public int getPosition() {
        return naGetPosition();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    public long getTotalQueuedSize() {
        return naGetTotalQueuedSizeToPlayer();
    }

    /**
     * With waitForClose the caller blocks until onPlayerComplete notifies the lock. wait()
     * releases only the lock's monitor, not this player's. So start, reset and seekTo stay
     * blocked for the whole wait.
     */
    public synchronized void startPlayback(boolean waitForClose) {
        synchronized (this.lock) {
            naGetPlayState();
            naStart();
            // Without waitForClose the call returns right after naStart while playback continues
            // natively.
            if (!waitForClose) {
                return;
            }
            try {
                this.lock.wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller returns as though playback had
                // finished.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialize() {
        // The completion callback is registered after naInit, and durationKnown is cleared so the
        // next getDuration probes again.
        naInit();
        naSetOnCompletionCallback(this);
        this.durationKnown = false;
    }

    @Override
    public void setRepeat(boolean repeat) {

    }

    @Override
    public void setRepeatOne(boolean isRepeatOne) {

    }

    @Override
    public void clearLoop() {
        naDisableMarkLoop();
    }

    @Override
    public void setShuffle(boolean isShuffle) {

    }

    @Override
    public AudioFormat getAudioFormat() {
        return this.audioFormat;
    }

    @Override
    public void openSource() {
        this.durationKnown = false;
        PreferenceManager.getDefaultSharedPreferences(App.instance);
        // The extension is compared with its leading dot after lowercasing, so "/music/a.AAC"
        // yields ".aac" and selects the FF decoder unless decoderWorkaround is set.
        String extention = DisplayUtil.getExtension(new File(this.filePath)).toLowerCase();
        boolean useFFDecoder = false;
        if (!this.decoderWorkaround && (extention.equals(".aac") || extention.equals(".wma"))) {
            useFFDecoder = true;
        }
        // The native side takes the decoder choice as an int flag: 1 for FF decoder, 0 otherwise.
        int prepareResult = naPrepare(this.filePath, useFFDecoder ? 1 : 0);
        if (prepareResult == 0) {
            this.audioFormat = new AudioFormat();
            // The native call fills in the fields of the AudioFormat object passed to it, so
            // audioFormat is only populated after a successful prepare.
            naGetAudioFormat(this.audioFormat);
            int sampleRate = this.audioFormat.sampleRate;
            int numChannels = this.audioFormat.numChannels;
            Bundle bundle = new Bundle();
            // Combines channel count and rate into one value, for example 2 channels at 44100 Hz
            // gives "2_44100".
            bundle.putString("channel_samplerate", this.audioFormat.numChannels + "_" + this.audioFormat.sampleRate);
            bundle.putString("content_type", "audio");
            FirebaseAnalytics.getInstance(App.getAppContext()).logEvent("select_content", bundle);
            FirebaseCrashlytics.getInstance().log("sampleRate=" + this.audioFormat.sampleRate);
            FirebaseCrashlytics.getInstance().log("numChannels=" + this.audioFormat.numChannels);
        }
        if (this.prepareListener != null) {
            if (prepareResult == 0) {
                this.prepareListener.onPrepared(this);
            } else {
                // Every nonzero native result is reported as the same NOT_SUPPORT_SPEED_CHANGE
                // error.
                this.prepareListener.onError(PrepareError.NOT_SUPPORT_SPEED_CHANGE);
            }
        }
    }

    @Override
    public int getDuration() {
        if (this.durationKnown) {
            return this.duration;
        }
        // With no data source set, no probing happens and nothing is cached.
        if (this.filePath == null) {
            return -1;
        }

        int resultDuration = -1;
        // Metadata is tried first, and an audio track's duration takes precedence over a video's.
        MyAudioUtil.MediaInfo mediaInfo = MyAudioUtil.getMediaInfo(App.instance.getApplicationContext(), this.filePath);
        MyAudioUtil.TrackInfo trackInfo = mediaInfo.trackInfo;
        if (trackInfo != null) {
            resultDuration = trackInfo.duration;
        } else {
            MyVideoUtil.VideoInfo videoInfo = mediaInfo.videoInfo;
            if (videoInfo != null) {
                resultDuration = videoInfo.duration;
            }
        }
        if (resultDuration <= 0) {
            // The native player's duration is only consulted when the metadata gave zero or a
            // negative value.
            resultDuration = naGetDuration();

            FileOperationTask settings = App.settings;
            FirebaseCrashlytics.getInstance().log("naGetDurationResult = " + resultDuration);
        }
        // Last resort: a throwaway MediaPlayer is prepared on the file just to read its length.
        // For example, metadata 0 and native -1, then MediaPlayer 183000, gives 183000, which is
        // cached.
        if (resultDuration <= 0) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.reset();
                mp.setDataSource(this.filePath);
                mp.prepare();
                resultDuration = mp.getDuration();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the MediaPlayer is freed even when setDataSource or
                // prepare throws; in that case resultDuration stays non-positive.
                mp.release();
            }
        }
        // A failure returns -1 and is not cached, so every call retries the whole chain. Only a
        // positive duration is cached, and it stays until reset, initialize or openSource clears
        // durationKnown.
        if (resultDuration <= 0) {
            return -1;
        }
        this.duration = resultDuration;
        this.durationKnown = true;
        return resultDuration;
    }

    @Override
    public int getRemaining() {
        return 0;
    }

    @Override
    public void setPitch(short pitch) {

    }

    @Override
    public short getPitch() {
        return 0;
    }

    @Override
    public void setTrackName(String trackName) {

    }

    @Override
    public void setLoopRange(int loopA, int loopB) {
        // Both bounds are passed to the native loop as milliseconds, start then end.
        naEnableMarkLoop(loopA, loopB);
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    @Override
    public void setSelection(int start, int end) {

    }

    @Override
    public void setStopAtEnd(boolean stop) {
        // Registers this object for native callbacks before setting the stop flag.
        naSetCallback(this);
        naSetStopAfterThisMarkLoop(stop);
    }

    @Override
    public void addListener(PlayerEventListener listener) {

    }

    @Override
    public void setTrack(TrackInfo trackInfo) {

    }

    @Override
    public boolean isEnded() {
        // True whenever the native play state is false, which includes after pause, stop or reset,
        // not only at the end of the track.
        return !naGetPlayState();
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public void setDataSource(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void pause() {
        naSetPlayState(false);
    }

    @Override
    public synchronized void reset() {
        // Being synchronized, this waits until any startPlayback(true) in progress has returned;
        // it also clears the duration cache.
        naSetPlayState(false);
        this.durationKnown = false;
    }

    @Override
    public void release() {
        naRelease();
    }

    @Override
    public void stop() {
        naSetPlayState(false);
    }

    @Override
    public void setPrepareListener(PrepareListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public void setGain(float gain) {
        this.pitch = gain;
        naSetPitch(gain);
    }
}
