package jp.ne.telriro.ccice.evdafen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import android.os.Looper;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.PlayerControlEditActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SeekToNextSilentButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleReverbButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSilenceAtMarkButton;
import unnamed.AppContext;
import unnamed.ControllerButton;
import unnamed.MediaItemFactory;
import unnamed.PlayerActionTask;
import unnamed.Prefs;
import unnamed.SilenceSearcher;
import unnamed.SoundEffectPlayer;
import unnamed.TrackList;
import unnamed.ViewCallback;

/**
 * The player jobs (P1-P21) through PlaybackController, the one player of the process, on WAVs the
 * test writes into one folder (the folder list, MediaItemFactory type 2), with the settings set on
 * the controller as the screens set them. FullFunctionPlayerTest covers the engine side.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerJobsTest {

    private PlaybackController playing(int millis) throws Exception {
        return playing(millis, 0, 0);
    }

    /** A controller playing the first of two WAVs (a.wav, then b.wav) of the given length. */
    private PlaybackController playing(int millis, int gapFrom, int gapTo) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "songs");
        TestTone.wav(new File(dir, "a.wav"), 2, millis, gapFrom, gapTo);
        TestTone.wav(new File(dir, "b.wav"), 2, millis, gapFrom, gapTo);
        PlaybackController pc = PlaybackController.getInstance(AppContext.context);
        TrackList list = MediaItemFactory.create(AppContext.context, 2, dir.getPath(), -1L);
        final boolean[] prepared = new boolean[1];
        pc.playTrackSynced(list, 0, new ViewCallback() {
            public void onPrepared(BasePlayer p) {
                prepared[0] = true;
            }

            public void onPrepareFailed(PrepareError e) {
            }
        }, true, true);
        for (int i = 0; i < 500 && !prepared[0]; i++) {
            Thread.sleep(20);
        }
        assertTrue(prepared[0]);
        return pc;
    }

    /**
     * A controller paused once the engine plays: the prepare's own start can come after a pause
     * made as onPrepared returns, and slow steps after it can let the track run out.
     */
    private PlaybackController paused(int millis, int gapFrom, int gapTo) throws Exception {
        PlaybackController pc = playing(millis, gapFrom, gapTo);
        for (int i = 0; i < 500 && !pc.player.isPlaying(); i++) {
            Thread.sleep(20);
        }
        pc.pausePlayback();
        return pc;
    }

    /** A paused controller with the wave view's levels loaded (updateVisualizer, as the shown wave view loads them). */
    private PlaybackController pausedWithLevels(int millis, int gapFrom, int gapTo) throws Exception {
        PlaybackController pc = paused(millis, gapFrom, gapTo);
        pc.updateVisualizer();
        for (int i = 0; i < 500 && pc.progressAdapterB.levels.length != pc.progressAdapterB.size; i++) {
            Thread.sleep(20);
        }
        return pc;
    }

    /** The button of type from the grid editor's palette, as the user puts it on the grid (a tap runs its onRelease). */
    private static <T extends ControllerButton> T fromPalette(Class<T> type) {
        PlayerControlEditActivity screen = Robolectric.buildActivity(PlayerControlEditActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EditablePlayerControlFragment editor = (EditablePlayerControlFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("editablePlayerControlFragmentEditMode");
        for (ControllerButton button : editor.paletteButtons) {
            if (type.isInstance(button)) {
                return type.cast(button);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is in no palette");
    }

    /** The controller is one per process: a track left playing or looping, its marks or its effects would go on into the next test. */
    @After
    public void pause() throws InterruptedException {
        PlaybackController pc = PlaybackController.getInstance(AppContext.context);
        pc.pausePlayback();
        pc.setLoopMode(EvdafenPlayer$MarkLoopMode.NONE, false);
        pc.setStopMode(EvdafenPlayer$StopMode.NONE);
        pc.setXFadeEnabled(false);
        pc.setGapless(false);
        pc.loopController.stopLoop();
        pc.loopController.noticeEnabled = false;
        pc.loopController.silentLoopEnabled = false;
        pc.isPreviousEnabled = false;
        pc.setXFadeFlag(false);
        pc.markStore.checkAll();
        // a track that ran out as the test ended loads the next one: its prepare must end before
        // the test's databases close, or it fails there and the prepare thread dies with it
        for (int i = 0; i < 500 && (pc.pendingQueue.size() != 0 || preparing()); i++) {
            Thread.sleep(20);
        }
    }

    /** Whether the controller's prepare thread is at work, not waiting for a track. */
    private static boolean preparing() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getState() != Thread.State.WAITING
                    && Arrays.toString(thread.getValue()).contains(PlayerActionTask.class.getName() + ".run")) {
                return true;
            }
        }
        return false;
    }

    /** P1: play, the position moves; pause holds it. */
    @Test
    public void p1PlayAndPause() throws Exception {
        PlaybackController pc = playing(3000);
        Thread.sleep(600);
        assertTrue(pc.isPlaybackActive());
        assertTrue(pc.getCurrentPosition() > 200);
        pc.pausePlayback();
        Thread.sleep(400);
        assertFalse(pc.isPlaybackActive());
    }

    /** P2: seek. */
    @Test
    public void p2Seek() throws Exception {
        PlaybackController pc = playing(4000);
        pc.seekTo(2500);
        Thread.sleep(200);
        assertTrue(pc.getCurrentPosition() >= 2400);
    }

    /** P4/P5: speed and pitch reach the engine. */
    @Test
    public void p4p5SpeedAndPitchReachTheEngine() throws Exception {
        PlaybackController pc = playing(3000);
        pc.setPlaybackSpeed(0.5, false);
        pc.setPitch(3f);
        assertEquals(0.5, ((FullFunctionPlayer) pc.player).speed, 1e-9);
        assertEquals(3f, pc.player.getPitch(), 1e-6f);
    }

    /** P7: an A-B loop wraps. */
    @Test
    public void p7LoopWraps() throws Exception {
        // A and B are set while paused, so that the engine has the loop before it reads on past B
        PlaybackController pc = paused(4000, 0, 0);
        pc.loopController.repeatEnabled = false;
        pc.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
        pc.setLoopStart(200);
        pc.setLoopEndMark(700);
        pc.seekTo(200);
        pc.startPlayback();
        int max = 0;
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            max = Math.max(max, pc.getCurrentPosition());
        }
        assertTrue("max " + max, max < 900);
    }

    /** P8: the loop count limit stops the loop after the set number of passes. */
    @Test
    public void p8LoopCountStops() throws Exception {
        PlaybackController pc = playing(4000);
        pc.loopController.repeatEnabled = true;
        pc.loopController.maxLoopCount = 2;
        pc.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
        pc.setLoopStart(0);
        pc.setLoopEndMark(400);
        pc.seekTo(0);
        Thread.sleep(2500);
        assertTrue(!pc.isPlaybackActive() || pc.getCurrentPosition() > 400);
    }

    /** P9: stop mode ONE_STOP stops at the end of the track instead of going on. */
    @Test
    public void p9StopMode() throws Exception {
        PlaybackController pc = playing(600);
        pc.setStopMode(EvdafenPlayer$StopMode.ONE_STOP);
        Thread.sleep(1500);
        assertFalse(pc.isPlaybackActive());
        assertEquals(0, pc.getCurrentTrackPosition().index);
    }

    /**
     * P9 and P17 at a mark, with no loop: with marks at 600 and 1400 ms, the stop mode "after mark"
     * stops playback from 700 at 1400 (the play range's end, which the engine acts on; play goes on
     * from there), and silence
     * at marks (the palette's ToggleSilenceAtMarkButton) holds it there for the silence length
     * before it plays on.
     */
    @Test
    public void p9p17StopAndSilenceAtAMark() throws Exception {
        PlaybackController pc = paused(4000, 0, 0);
        for (int i = 0; i < 100 && pc.player.isPlaying(); i++) {
            Thread.sleep(20);
        }
        pc.markStore.addDefaultMark(600, 2);
        pc.markStore.addDefaultMark(1400, 2);
        pc.setStopMode(EvdafenPlayer$StopMode.ONE_MARK_STOP);
        pc.seekTo(700);
        pc.startPlayback();
        // the stop parks the playhead on the mark (lastStopPosition), after the player has paused
        int max = 0;
        for (int i = 0; i < 150 && pc.loopController.lastStopPosition < 0; i++) {
            max = Math.max(max, pc.getCurrentPosition());
            Thread.sleep(20);
        }
        assertFalse(pc.player.isPlaying());
        assertTrue("max " + max, max > 1000 && max < 1550);
        assertEquals(1400, pc.getCurrentPosition(), 60);
        // play again: it goes on into the range after the mark
        pc.startPlayback();
        for (int i = 0; i < 150 && pc.getCurrentPosition() < 1700; i++) {
            Thread.sleep(20);
        }
        assertTrue(pc.player.isPlaying() && pc.getCurrentPosition() >= 1700);
        pc.pausePlayback();

        pc.setStopMode(EvdafenPlayer$StopMode.NONE);
        fromPalette(ToggleSilenceAtMarkButton.class).onRelease();
        pc.loopController.timeoutMs = 1000;
        pc.seekTo(700);
        pc.startPlayback();
        for (int i = 0; i < 150 && !pc.loopController.running; i++) {
            Thread.sleep(20);
        }
        long start = System.currentTimeMillis();
        assertTrue(pc.loopController.running && !pc.player.isPlaying());
        assertEquals(1400, pc.getCurrentPosition(), 60);
        while (!pc.player.isPlaying() && System.currentTimeMillis() - start < 3000) {
            Thread.sleep(20);
        }
        long held = System.currentTimeMillis() - start;
        assertTrue("held " + held, held > 700 && pc.player.isPlaying());
    }

    /** P10: repeat all goes on to the next track. */
    @Test
    public void p10NextTrack() throws Exception {
        PlaybackController pc = playing(600);
        pc.setStopMode(EvdafenPlayer$StopMode.NONE);
        pc.setRepeatMode(2);
        Thread.sleep(1500);
        assertEquals(1, pc.getCurrentTrackPosition().index);
    }

    /** P11: the sleep timer fires and pauses. */
    @Test
    public void p11SleepTimerFires() throws Exception {
        PlaybackController pc = playing(5000);
        pc.startSleepTimer(500);
        assertTrue(pc.hasActiveSleepTimer());
        Thread.sleep(1500);
        assertFalse(pc.isPlaybackActive());
    }

    /** P16 gate: an unpaid user's vocal remover runs the 60 s trial (the gate stays in force). */
    @Test
    public void p16GatedJobStartsTheTrial() throws Exception {
        PlaybackController pc = playing(3000);
        pc.setVocalRemover(true);
        assertTrue(((FullFunctionPlayer) pc.player).isVocalRemoverEnabled());
        assertTrue(pc.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.VocalRemover));
    }
    /** P3: next/previous mark jumps between marks added through the mark store. */
    @Test
    public void p3PreviousNextMark() throws Exception {
        PlaybackController pc = paused(5000, 0, 0);
        pc.markStore.addDefaultMark(1000, 2);
        pc.markStore.addDefaultMark(3000, 2);
        pc.seekTo(0);
        pc.skipToNextMark();
        assertEquals(1000, pc.getCurrentPosition(), 60);
        pc.skipToNextMark();
        assertEquals(3000, pc.getCurrentPosition(), 60);
        pc.seekTo(2000);
        pc.skipToPreviousMark(0);
        assertEquals(1000, pc.getCurrentPosition(), 60);
    }

    /**
     * P18: the waveform levels of the playing file are loaded for the seek bar. They are read from
     * the seek bar's adapter: volumeLive is one per process and its postValue can be left pending
     * by an earlier test's main looper.
     */
    @Test
    public void p18WaveformLevels() throws Exception {
        PlaybackController pc = playing(3000);
        pc.pausePlayback();
        double[] old = pc.progressAdapterA.levels;
        pc.updateProgressDisplay();
        for (int i = 0; i < 250 && pc.progressAdapterA.levels == old; i++) {
            Thread.sleep(20);
        }
        double max = 0;
        for (double v : pc.progressAdapterA.levels) {
            max = Math.max(max, v);
        }
        assertEquals(pc.savedWaveNum, pc.progressAdapterA.levels.length);
        assertTrue(max > 0.2);
    }

    /**
     * P13: the grid's equalizer button, set in its dialog to a preset of the list, switches the
     * equalizer on with that preset.
     */
    @Test
    public void p13EqualizerButtonWithItsPreset() throws Exception {
        PlaybackController pc = playing(3000);
        ToggleEqualizerButton button = fromPalette(ToggleEqualizerButton.class);
        button.setCallback(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(button.presetId > 0);
        if (pc.isEqualizerOn()) {
            pc.setEqualizerEnabled(true, false);
        }
        button.onRelease();
        assertTrue(pc.isEqualizerOn());
        assertEquals(button.presetId, pc.effectorState.id);
    }

    /** P14: reverb switched on mid-track (the grid's reverb button) makes the engine's reverb and turns it on. */
    @Test
    public void p14ReverbOnMidTrack() throws Exception {
        PlaybackController pc = playing(3000);
        Thread.sleep(300);
        FullFunctionPlayer engine = (FullFunctionPlayer) pc.player;
        fromPalette(ToggleReverbButton.class).onRelease();
        assertTrue(engine.reverbEnabled);
        assertTrue(engine.reverb != null && engine.reverb.getEnabled());
    }

    /** P15: the vocal remover is switched on in the engine and playback goes on through it. */
    @Test
    public void p15VocalRemover() throws Exception {
        PlaybackController pc = playing(4000);
        pc.setVocalRemover(true);
        int before = pc.getCurrentPosition();
        Thread.sleep(500);
        assertTrue(((FullFunctionPlayer) pc.player).isVocalRemoverEnabled());
        assertTrue(pc.getCurrentPosition() > before + 200);
        pc.setVocalRemover(false);
        assertFalse(((FullFunctionPlayer) pc.player).isVocalRemoverEnabled());
    }

    /** P6: choosing Sonic rebuilds the engine with it and the track plays on from where it was. */
    @Test
    public void p6TimeStretchType() throws Exception {
        PlaybackController pc = playing(6000);
        Thread.sleep(300);
        BasePlayer old = pc.player;
        pc.setSpeedUpType(BasePlayer.SpeedUpType.Sonic);
        assertEquals(1, Prefs.getIntByKey(0, AppContext.context.getString(2131886910)));
        for (int i = 0; i < 100 && !pc.isPlaybackActive(); i++) {
            Thread.sleep(20);
        }
        int position = pc.getCurrentPosition();
        Thread.sleep(500);
        assertTrue(pc.player != old && pc.isPlaybackActive());
        assertTrue(position > 100 && pc.getCurrentPosition() > position + 200);
    }

    /** P21: a mark's click sound is played through the sound pool. */
    @Test
    public void p21ClickSound() throws Exception {
        PlaybackController pc = playing(3000);
        pc.lastSoundEffectTime = 0L;
        pc.playMarkSound();
        assertTrue(Shadows.shadowOf(SoundEffectPlayer.soundPool).wasResourcePlayed(2131820546));
    }

    /**
     * P12: unpaid, cross-fade (the settings' option 0) and gapless (option 1) each start the 60 s
     * trial. Cross-fade starts the next track before the current one ends (a 3 s track with the
     * 5 s default length: at its middle, 1.5 s); gapless hands the engine over to the queued next file at
     * the end without flushing its output, so the frames written go on from the first track's
     * (an advance with a flush starts them again from 0).
     */
    @Test
    public void p12CrossFadeAndGapless() throws Exception {
        PlaybackController pc = playing(3000);
        BasePlayer first = pc.player;
        pc.setStopMode(EvdafenPlayer$StopMode.NONE);
        pc.setXFadeEnabled(true);
        pc.setGapless(false);
        assertTrue(pc.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.XFade));
        int before = 0;
        for (int i = 0; i < 300 && pc.getCurrentTrackPosition().index == 0; i++) {
            before = Math.max(before, pc.getCurrentPosition());
            Thread.sleep(20);
        }
        assertEquals(1, pc.getCurrentTrackPosition().index);
        assertTrue("switched at " + before, before > 1000 && before < 2500);
        // the cross-fade's own prepare ends first (a new engine, ready, no longer suspended), or its
        // end clears the auto start of the prepare below
        for (int i = 0; i < 500 && (pc.player == first || !pc.isReady || pc.isSuspended); i++) {
            Thread.sleep(20);
        }

        pc = playing(2000);
        pc.setXFadeEnabled(false);
        pc.setGapless(true);
        assertTrue(pc.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.Gapless));
        FullFunctionPlayer engine = (FullFunctionPlayer) pc.player;
        int frames = 0;
        for (int i = 0; i < 300 && pc.getCurrentTrackPosition().index == 0; i++) {
            frames = engine.framesWritten;
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && (!pc.isReady || !pc.isPlaybackActive()); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals(1, pc.getCurrentTrackPosition().index);
        assertTrue(pc.player == engine && pc.isPlaybackActive());
        assertTrue(frames + " then " + engine.framesWritten, frames > 20000 && engine.framesWritten > frames);
    }

    /**
     * P17: silence at the loop end (ToggleSilenceOnLoopButton's flag) holds the A-B loop at its
     * start for the silence length before it plays the loop again; silence between tracks
     * (ToggleSilenceBetweenTrackButton's flag) loads the next track and holds it at its start; the
     * editor palette's seek-to-next-silence button (with the settings its edit dialog gives it) moves the position
     * into the silent part of the file, found in the file's waveform levels.
     */
    @Test
    public void p17Silence() throws Exception {
        PlaybackController pc = playing(4000);
        for (int i = 0; i < 100 && !(pc.player.isPlaying() && pc.getCurrentPosition() > 0); i++) {
            Thread.sleep(20);
        }
        pc.pausePlayback();
        pc.loopController.repeatEnabled = false;
        pc.loopController.timeoutMs = 1500;
        pc.loopController.noticeEnabled = true;
        pc.setLoopMode(EvdafenPlayer$MarkLoopMode.AB_LOOP, false);
        pc.setLoopStart(200);
        pc.setLoopEndMark(700);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        pc.seekTo(200);
        pc.startPlayback();
        for (int i = 0; i < 150 && !pc.loopController.running; i++) {
            Thread.sleep(20);
        }
        long start = System.currentTimeMillis();
        Thread.sleep(100);
        assertTrue(pc.isPlaybackActive() && !pc.player.isPlaying());
        assertEquals(200, pc.getCurrentPosition(), 30);
        while (!pc.player.isPlaying() && System.currentTimeMillis() - start < 3000) {
            Thread.sleep(20);
        }
        long held = System.currentTimeMillis() - start;
        assertTrue("held " + held, held > 1200 && pc.player.isPlaying());
        pc.loopController.noticeEnabled = false;
        pc.setLoopMode(EvdafenPlayer$MarkLoopMode.NONE, false);

        pc = playing(600);
        pc.setStopMode(EvdafenPlayer$StopMode.NONE);
        pc.isPreviousEnabled = true;
        pc.cachedNextTrack = null;
        for (int i = 0; i < 200 && !pc.loopController.running; i++) {
            Thread.sleep(20);
        }
        start = System.currentTimeMillis();
        assertEquals(1, pc.getCurrentTrackPosition().index);
        while (!pc.player.isPlaying() && System.currentTimeMillis() - start < 3000) {
            Thread.sleep(20);
        }
        held = System.currentTimeMillis() - start;
        assertTrue("held " + held, held > 1200 && pc.player.isPlaying());
        pc.isPreviousEnabled = false;
        pc.pausePlayback();
        pc.loopController.stopLoop();

        pc = pausedWithLevels(4000, 1500, 2500);
        // The wave view publishes its levels through waveformLive.postValue, which an earlier
        // test's main looper can hold back (see P18): they are handed over as it would.
        SeekToNextSilentButton button = fromPalette(SeekToNextSilentButton.class);
        pc.waveformLive.setValue(new Pair<>(pc.currentPath, pc.progressAdapterB.levels));
        button.extras.put("NOISE_TOLERANCE", "-40");
        button.extras.put("MIN_DURATION", "0.5");
        button.onPress();
        pc.seekTo(0);
        for (int i = 0; i < 500 && pc.getCurrentPosition() != 0; i++) {
            Thread.sleep(20);
        }
        button.onRelease();
        int position = pc.getCurrentPosition();
        assertTrue("at " + position, position >= 1450 && position < 2000);
    }

    /**
     * P17: the seek-to-next-silence button in mode "both" (2), tapped on the file's last level,
     * which is silent: there is no silence after it, and the position stays. The track's length
     * (4.5 s, silent from 3 s) is a whole number of levels, so the last level starts inside it.
     */
    @Test
    public void p17SeekToNextSilenceFromTheLastLevel() throws Exception {
        PlaybackController pc = pausedWithLevels(4500, 3000, 4500);
        double[] levels = pc.progressAdapterB.levels;
        SeekToNextSilentButton button = fromPalette(SeekToNextSilentButton.class);
        pc.waveformLive.setValue(new Pair<>(pc.currentPath, levels));
        button.extras.put("NOISE_TOLERANCE", "-40");
        button.extras.put("MIN_DURATION", "0.5");
        button.extras.put("SEEK_MODE", "2");
        button.onPress();
        int last = (levels.length - 1) * new SilenceSearcher(0.5, -40, levels).stride;
        pc.seekTo(last);
        for (int i = 0; i < 500 && pc.getCurrentPosition() != last; i++) {
            Thread.sleep(20);
        }
        button.onRelease();
        assertEquals(last, pc.getCurrentPosition());
    }
}
