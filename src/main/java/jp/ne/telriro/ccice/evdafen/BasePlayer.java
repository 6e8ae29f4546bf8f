/*
 * Declares the operations a player engine offers: transport control and seeking, play and loop
 * ranges, effects such as pitch, speed, bass boost and reverb, and hooks for preparation, state,
 * progress, position and completion. setDataSource and prepare can fail with an IOException, and
 * the PrepareListener learns the outcome through either onPrepared or onPrepareFailed. Progress,
 * position and completion hooks are keyed by a caller-chosen name, so a caller can replace or
 * remove its own hook without touching those of others.
 */
package jp.ne.telriro.ccice.evdafen;

import java.io.IOException;

import jp.ne.telriro.ccice.evdafen.player.AudioFormat;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;

import unnamed.PlayerCallbacks;
import unnamed.ReverbPreset;

/**
 * The low-level player that PlaybackController drives (it calls it PlayerControl): the native
 * FullFunctionPlayer, or MediaPlayerEngine for files the native decoders do not take.
 */
public interface BasePlayer {
    /**
     * Choice of time-stretch method, each with an int code. NotSpecified uses -1 so it cannot
     * clash with the real methods, which start at 0.
     */
    enum SpeedUpType {
        SoundTouch(0),
        Sonic(1),
        NotSpecified(-1);

        private final int value;

        private SpeedUpType(int value) {
            this.value = value;
        }

        /**
         * Returns the int code given in the constant's declaration: 0 for SoundTouch, 1 for Sonic,
         * -1 for NotSpecified.
         */
        public int getValue() {
            return value;
        }
    }


    void start();
    void stop();
    void pause();
    void reset();
    void release();

    void clearLoop();
    void initialize();

    boolean isPlaying();
    boolean isSeekable();
    boolean isBassBoostEnabled();
    boolean isReverbEnabled();
    boolean hasPlaybackError();

    int getDuration();
    float getPitch();
    void setPitch(float pitch);
    void setBassBoostStrength(short strength);
    short getBassBoostStrength();
    void setSpeed(double speed);
    void setVolume(float volume);
    int getCurrentPosition();
    void setNextFileSet(boolean nextFileSet);
    void setGaplessEnabled(boolean enabled);
    void setLoopRange(int begin, int end);
    void setStopAtEnd(boolean stop);
    void setPlayRange(int begin, int end);

    ReverbPreset getReverbPreset();

    void setStateListener(Runnable listener);
    void setPrepareListener(PrepareListener listener);
    void setCallbacks(PlayerCallbacks callbacks);
    void setSmoothSeek(boolean enabled);
    void seekTo(int position);
    void setAutoLoop(boolean autoLoop);

    void setReverbPreset(ReverbPreset preset);
    void removePositionCallback(String name);
    void setDataSource(String path) throws IOException;
    int getPlayRangeEnd();
    String applyRange();
    AudioFormat getTrackFormat();

    void addCompletionListener(String name, CompletionCallback callback);
    /**
     * Runs callback once playback passes position; name replaces an earlier callback of that
     * name.
     */
    void addPositionCallback(int position, Runnable callback, String name);

    void prepare() throws IOException;

    void setProgressListener(String name, Runnable callback);

    interface PlayerEventListener {
    }

    /**
     * One of its two methods is called, depending on whether preparation succeeded. On success the
     * prepared player itself is passed back.
     */
    interface PrepareListener {
        void onPrepareFailed(PrepareError error);

        void onPrepared(BasePlayer player);
    }

    interface CompletionCallback {
        void onCompletion();
    }
}
