package jp.ne.telriro.ccice.evdafen;

import java.io.IOException;

import jp.ne.telriro.ccice.evdafen.player.AudioFormat;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;

import playback.TrackInfo;

public interface BasePlayer {
    /**
     * getValue gives fixed codes that do not follow declaration order. For example, NotSpecified
     * has ordinal 2 but value -1.
     */
    enum SpeedUpType {
        SoundTouch(0),
        Sonic(1),
        NotSpecified(-1);

        private final int value;

        private SpeedUpType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    void start();
    void stop();
    void pause();
    void reset();
    void release();

    void playNext();
    void skipNext();

    boolean isPlaying();
    boolean isSeekable();
    boolean isLoopEnabled();
    boolean isReady();
    boolean isEnded();
    boolean isPaused();

    int getDuration();
    float getSpeed();
    void setSpeed(float speed);
    void setPitch(short pitch);
    short getPitch();
    void setVolume(double volume);
    void setGain(float gain);
    int getPosition();
    void setRepeat(boolean repeat);
    void setRepeatOne(boolean repeat);
    void setLoopRange(int begin, int end);
    void setMute(boolean mute);
    void setSelection(int begin, int end);

    TrackInfo getTrackInfo();

    void addListener(PlayerEventListener listener);
    void setPrepareListener(PrepareListener listener);
    void setShuffle(boolean shuffle);
    void setLoopCount(int loopCount);

    void setTrack(TrackInfo trackInfo);
    void setTrackName(String name);
    void setDataSource(String path) throws IOException;
    int getRemaining();
    String getFilePath();
    AudioFormat getAudioFormat();

    void prepare(String path, CompletionCallback callback);
    /**
     * Unlike prepare, this takes a start position and an autoStart flag, and its completion
     * callback is a plain Runnable.
     */
    void prepareAt(String path, int position, Runnable onPrepared, boolean autoStart);

    void openSource() throws IOException;

    void runWhenReady(Runnable callback);

    /**
     * Has no methods; it is used only as a type for addListener.
     */
    interface PlayerEventListener {
    }

    /**
     * Reports either a PrepareError or the player that finished preparing.
     */
    interface PrepareListener {
        void onPrepareError(PrepareError error);

        void onPrepared(BasePlayer player);
    }

    interface CompletionCallback {
        void onComplete();
    }
}
