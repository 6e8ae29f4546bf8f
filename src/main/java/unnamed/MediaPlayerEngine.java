package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.AudioFormat;

/**
 * The player for files the native decoders do not take (.mid, .amr) and the one retry after a
 * failed prepare: android.media.MediaPlayer, without speed, pitch or effects. Loops and stops at a
 * range end are checked by polling (TimerAction kind 1 and the position checks here).
 */
public final class MediaPlayerEngine implements BasePlayer {
    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public boolean pauseRequested;
    public boolean playbackError;
    public boolean stopAtEnd;
    public PlayerCallbacks listener;
    public boolean loopEnabled;
    public int loopStart;
    public int loopEnd = Integer.MAX_VALUE;
    public String path;
    public Runnable stateListener;
    public BasePlayer.PrepareListener prepareListener;
    public TreeMap completionListeners = new TreeMap();
    public TreeMap errorListeners;
    public final TreeMap loopCallbacks = new TreeMap();
    public final TreeMap<String, PendingCallback> positionCallbacks = new TreeMap<>();
    public final Timer timer = new Timer();

    @Override
    public void initialize() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            for (Object callback : completionListeners.values()) {
                if (callback != null) {
                    ((BasePlayer.CompletionCallback) callback).onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playbackError = true;
            return false;
        });
    }

    /**
     * Checks the loop end (TimerAction kind 1) and the position callbacks again in 50 ms.
     */
    public void scheduleCheck() {
        timer.schedule(new TimerAction(1, this), 50L);
    }

    /**
     * Runs each position callback once playback passes its position, and asks for a pause once a
     * stop at the range end is set and the end is reached.
     */
    public void checkPosition() {
        if (!prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        for (PendingCallback callback : positionCallbacks.values()) {
            if (callback.pendingTask != null && !callback.enabled && position > callback.position) {
                callback.enabled = true;
                callback.pendingTask.run();
            }
        }
        if (stopAtEnd && !loopEnabled && position >= loopEnd) {
            pauseRequested = true;
        }
    }

    @Override
    public void start() {
        if (!prepared) {
            return;
        }
        pauseRequested = false;
        mediaPlayer.start();
        scheduleCheck();
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void reset() {
        prepared = false;
        playbackError = false;
    }

    @Override
    public void release() {
        timer.cancel();
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public void clearLoop() {
        loopEnabled = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean isBassBoostEnabled() {
        return false;
    }

    @Override
    public boolean isReverbEnabled() {
        return false;
    }

    @Override
    public boolean hasPlaybackError() {
        return playbackError;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public float getPitch() {
        return 0.0F;
    }

    @Override
    public void setPitch(float pitch) {
    }

    @Override
    public void setBassBoostStrength(short strength) {
    }

    @Override
    public short getBassBoostStrength() {
        return 0;
    }

    @Override
    public void setSpeed(double speed) {
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setNextFileSet(boolean nextFileSet) {
    }

    @Override
    public void setGaplessEnabled(boolean enabled) {
    }

    @Override
    public void setLoopRange(int begin, int end) {
        loopStart = begin;
        loopEnd = end;
        loopEnabled = true;
        if (isPlaying()) {
            scheduleCheck();
        }
    }

    @Override
    public void setStopAtEnd(boolean stop) {
        stopAtEnd = stop;
    }

    @Override
    public void setPlayRange(int begin, int end) {
        loopStart = begin;
        loopEnd = end;
    }

    @Override
    public ReverbPreset getReverbPreset() {
        return null;
    }

    @Override
    public void setStateListener(Runnable listener) {
        stateListener = listener;
    }

    @Override
    public void setPrepareListener(BasePlayer.PrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public void setCallbacks(PlayerCallbacks callbacks) {
        listener = callbacks;
    }

    @Override
    public void setSmoothSeek(boolean enabled) {
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
        for (PendingCallback callback : positionCallbacks.values()) {
            callback.enabled = false;
        }
    }

    @Override
    public void setAutoLoop(boolean autoLoop) {
    }

    @Override
    public void setReverbPreset(ReverbPreset preset) {
    }

    @Override
    public void removePositionCallback(String name) {
        positionCallbacks.remove(name);
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public int getPlayRangeEnd() {
        return loopEnd;
    }

    @Override
    public String applyRange() {
        return "loop: " + loopEnabled + " stopAtEnd:" + stopAtEnd;
    }

    @Override
    public AudioFormat getTrackFormat() {
        return null;
    }

    @Override
    public void addCompletionListener(String name, BasePlayer.CompletionCallback callback) {
        completionListeners.put(name, callback);
    }

    @Override
    public void addPositionCallback(int position, Runnable callback, String name) {
        PendingCallback state = new PendingCallback();
        state.pendingTask = callback;
        state.paused = true;
        state.position = position;
        positionCallbacks.put(name, state);
    }

    /**
     * Prepares on the calling thread and tells the prepare listener; a file MediaPlayer cannot
     * open throws.
     */
    @Override
    public void prepare() throws IOException {
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        prepared = true;
        if (prepareListener != null) {
            prepareListener.onPrepared(this);
        }
    }

    @Override
    public void setProgressListener(String name, Runnable callback) {
        loopCallbacks.put(name, callback);
    }
}
