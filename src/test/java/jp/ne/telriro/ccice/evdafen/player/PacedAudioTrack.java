package jp.ne.telriro.ccice.evdafen.player;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's AudioTrack with a clock: written 16-bit frames are played out in real time while the
 * track plays, a full buffer makes write wait, and the playback head reports the frames played.
 * Robolectric's own AudioTrack takes short[] writes without playing them.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long written;
    private long playedBefore;
    private long startedAt = -1;
    /** The frames of the last write (interleaved), for tests that look at what the engine put out. */
    public static volatile short[] lastWrite = new short[0];

    private synchronized long played() {
        long frames = playedBefore;
        if (startedAt >= 0) {
            frames += (System.nanoTime() - startedAt) * track.getSampleRate() / 1_000_000_000L;
        }
        return Math.min(frames, written);
    }

    private synchronized void hold() {
        playedBefore = played();
        startedAt = -1;
    }

    @Implementation
    protected void native_start() {
        synchronized (this) {
            playedBefore = played();
            startedAt = System.nanoTime();
        }
    }

    @Implementation
    protected void native_pause() {
        hold();
    }

    @Implementation
    protected void native_stop() {
        hold();
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        // a flushed stream track starts its playback head again at 0
        synchronized (this) {
            written = playedBefore = 0;
            if (startedAt >= 0) {
                startedAt = System.nanoTime();
            }
        }
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        int channels = track.getChannelCount();
        long frames = size / channels;
        long capacity = Math.max(track.getBufferSizeInFrames(), frames);
        // a stream write waits while the frames not yet played would overflow the buffer
        while (blocking && startedAt >= 0 && written - played() + frames > capacity) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return 0;
            }
        }
        synchronized (this) {
            written += frames;
        }
        short[] copy = new short[size];
        System.arraycopy(data, offset, copy, 0, size);
        lastWrite = copy;
        return size;
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }
}
