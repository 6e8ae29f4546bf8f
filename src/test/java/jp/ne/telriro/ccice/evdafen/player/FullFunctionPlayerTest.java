package jp.ne.telriro.ccice.evdafen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.TestTone;

/**
 * The player jobs on the engine side, through FullFunctionPlayer and the native library, on a WAV
 * the test writes (440 Hz, the same on both channels). PacedAudioTrack (robolectric.properties)
 * plays the written frames in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class FullFunctionPlayerTest {
    private FullFunctionPlayer player;

    private static File wav(String name, int millis) throws Exception {
        return TestTone.wav(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), 2, millis, 0, 0);
    }

    private FullFunctionPlayer open(BasePlayer.SpeedUpType type, int millis) throws Exception {
        return open(new FullFunctionPlayer(type), millis);
    }

    private FullFunctionPlayer open(FullFunctionPlayer created, int millis) throws Exception {
        File f = wav("t.wav", millis);
        player = created;
        final boolean[] prepared = new boolean[1];
        player.setPrepareListener(new BasePlayer.PrepareListener() {
            public void onPrepareFailed(PrepareError e) {
            }

            public void onPrepared(BasePlayer p) {
                prepared[0] = true;
            }
        });
        player.prepareSynchronous = true;
        player.setSpeed(1.0);
        player.setDataSource(f.getPath());
        player.prepare();
        assertTrue("prepared", prepared[0]);
        return player;
    }

    private FullFunctionPlayer open(int millis) throws Exception {
        return open(BasePlayer.SpeedUpType.SoundTouch, millis);
    }

    @After
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    /** Sign changes on the left channel of the last buffer the engine wrote, per 1000 frames. */
    private static double crossings() {
        short[] s = PacedAudioTrack.lastWrite;
        int n = 0, frames = s.length / 2;
        for (int i = 2; i < s.length; i += 2) {
            if ((s[i - 2] < 0) != (s[i] < 0)) {
                n++;
            }
        }
        return n * 1000.0 / Math.max(1, frames);
    }

    private static int peak(int channel) {
        short[] s = PacedAudioTrack.lastWrite;
        int m = 0;
        for (int i = channel; i < s.length; i += 2) {
            m = Math.max(m, Math.abs(s[i]));
        }
        return m;
    }

    /** P1: the file opens with its length, plays (the position moves) and pauses (it holds). */
    @Test
    public void playMovesThePositionAndPauseHoldsIt() throws Exception {
        open(3000);
        assertTrue(Math.abs(player.getDuration() - 3000) < 50);
        player.start();
        Thread.sleep(700);
        assertTrue(player.isPlaying());
        int pos = player.getCurrentPosition();
        assertTrue("position " + pos, pos > 300 && pos < 1200);
        player.pause();
        int held = player.getCurrentPosition();
        Thread.sleep(300);
        assertFalse(player.isPlaying());
        assertTrue(Math.abs(player.getCurrentPosition() - held) < 50);
    }

    /** P2: a seek moves the position to the target. */
    @Test
    public void seekMovesThePosition() throws Exception {
        open(4000);
        player.start();
        Thread.sleep(200);
        player.seekTo(2500);
        Thread.sleep(300);
        int pos = player.getCurrentPosition();
        assertTrue("position " + pos, pos >= 2400 && pos < 3300);
    }

    /**
     * P4: the speed reaches the engine. The player takes the duration ratio (PlaybackController's
     * speedRatio): 0.5 plays twice as fast, and the position moves about twice as fast.
     */
    @Test
    public void speedReachesTheEngine() throws Exception {
        open(5000);
        player.setSpeed(0.5);
        player.start();
        Thread.sleep(300);
        int from = player.getCurrentPosition();
        Thread.sleep(1000);
        int moved = player.getCurrentPosition() - from;
        assertTrue("moved " + moved, moved > 1500 && moved < 2500);
    }

    /** P5: the pitch reaches the engine: +12 semitones doubles the tone's frequency. */
    @Test
    public void pitchReachesTheEngine() throws Exception {
        open(4000);
        player.start();
        Thread.sleep(400);
        double plain = crossings();
        player.setPitch(12f);
        Thread.sleep(800);
        double raised = crossings();
        assertTrue(plain + " -> " + raised, raised > plain * 1.7 && raised < plain * 2.3);
    }

    /** P6: the other time-stretch algorithm (Sonic) plays too. */
    @Test
    public void sonicPlays() throws Exception {
        open(BasePlayer.SpeedUpType.Sonic, 3000);
        player.start();
        Thread.sleep(600);
        assertTrue(player.getCurrentPosition() > 200);
    }

    /** P7: a mark loop wraps: the position stays inside it and the loop-start hook runs. */
    @Test
    public void markLoopWraps() throws Exception {
        open(4000);
        AtomicInteger wraps = new AtomicInteger();
        player.setProgressListener("test", wraps::incrementAndGet);
        player.setLoopRange(200, 700);
        player.start();
        int max = 0;
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            max = Math.max(max, player.getCurrentPosition());
        }
        assertTrue("max " + max, max < 900);
        assertTrue("wraps " + wraps.get(), wraps.get() >= 1);
    }

    /** P9: stop mode: with stop-at-end on, the player stops at the loop end instead of wrapping. */
    @Test
    public void stopAtEndStopsAtTheLoopEnd() throws Exception {
        open(4000);
        AtomicInteger stopped = new AtomicInteger();
        player.setStateListener(stopped::incrementAndGet);
        player.setLoopRange(0, 500);
        player.setStopAtEnd(true);
        player.start();
        Thread.sleep(1500);
        assertFalse(player.isPlaying());
        int pos = player.getCurrentPosition();
        assertTrue("position " + pos, pos < 900);
    }

    /** P1/P10: the end of the file reaches the completion callbacks (next track, repeat). */
    @Test
    public void endOfFileRunsTheCompletionCallback() throws Exception {
        open(600);
        AtomicInteger done = new AtomicInteger();
        player.addCompletionListener("test", done::incrementAndGet);
        player.start();
        Thread.sleep(1500);
        assertEquals(1, done.get());
    }

    /** P13: equalizer gains are stored in the engine. */
    @Test
    public void equalizerReachesTheEngine() throws Exception {
        open(1000);
        player.setEqualizerEnabled(true);
        player.setEqualizerBand(3, 6.0);
        player.setPreampGain(-2.0);
        assertTrue(player.isEqualizerEnabled());
        assertEquals(6.0, player.getEqualizerGain()[3], 1e-6);
        assertEquals(-2.0, player.getPreAmpGain(), 1e-6);
    }

    /** P16: the vocal remover takes out what both channels share: the same tone on L and R goes silent. */
    @Test
    public void vocalRemoverCancelsTheCentre() throws Exception {
        open(3000);
        player.start();
        Thread.sleep(400);
        assertTrue(peak(0) > 4000);
        player.setVocalRemover(true);
        assertTrue(player.isVocalRemoverEnabled());
        Thread.sleep(800);
        assertTrue("peak " + peak(0), peak(0) < 500);
    }

    /** P17: the L/R balance turned fully to one side silences the other channel. */
    @Test
    public void balanceReachesTheEngine() throws Exception {
        open(3000);
        player.setBalanceEnabled(true);
        assertTrue(player.isBalanceEnabled());
        player.setBalance(0f);
        player.start();
        Thread.sleep(800);
        int left = peak(0), right = peak(1);
        assertTrue(left + "/" + right, Math.min(left, right) < 500 && Math.max(left, right) > 4000);
    }

    /** P12: a fade-out on pause or skip runs to its end and reports it, the volume down near 0 (the last 15 ms step). */
    @Test
    public void fadeOutRunsToTheEnd() throws Exception {
        open(3000);
        player.setVolume(1f);
        player.start();
        final boolean[] finished = new boolean[2];
        player.startFade(300, FullFunctionPlayer.FadeType.FadeOut, (task, unavailable, cancelled) -> {
            finished[0] = true;
            finished[1] = cancelled;
        });
        Thread.sleep(700);
        assertTrue(finished[0]);
        assertFalse(finished[1]);
        assertTrue("volume " + player.volume, player.volume < 0.1f);
    }

    /**
     * P12: gapless: the engine opens the next file ahead and finds its format compatible; at the
     * end the same player takes it (prepare on that path, as PlaybackController does) and plays on.
     */
    @Test
    public void gaplessTakesThePreparedNextFile() throws Exception {
        open(500);
        File next = wav("next.wav", 3000);
        player.setGaplessEnabled(true);
        player.setNextDataSource(next.getPath());
        assertTrue(player.isNextFormatCompatible());
        AtomicInteger done = new AtomicInteger();
        player.addCompletionListener("test", done::incrementAndGet);
        player.start();
        Thread.sleep(1000);
        assertEquals(1, done.get());
        player.setDataSource(next.getPath());
        player.prepare();
        player.start();
        Thread.sleep(600);
        int pos = player.getCurrentPosition();
        assertTrue("position " + pos, pos > 200 && pos < 1200);
        assertEquals(3000, player.getDuration(), 50);
    }

    /** P14/P15: bass boost and reverb switched on are made for the AudioTrack the player opens. */
    @Test
    public void bassBoostAndReverbAreMadeForTheTrack() throws Exception {
        FullFunctionPlayer created = new FullFunctionPlayer(BasePlayer.SpeedUpType.SoundTouch);
        created.setBassBoostEnabled(true);
        created.setReverbEnabled(true);
        open(created, 2000);
        Thread.sleep(400);
        assertTrue(player.isBassBoostEnabled());
        assertTrue(player.isReverbEnabled());
        assertTrue(player.bassBoost != null && player.reverb != null);
        assertTrue(player.reverb.getEnabled());
    }
}
