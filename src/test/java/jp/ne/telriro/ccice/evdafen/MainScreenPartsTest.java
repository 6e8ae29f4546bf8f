package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.androidasilearnit.custombuttonexample.TriToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.PlayerControlEditActivity;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenButtonEditorButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SpeedSettingDialogButton;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkLockButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleShowWaveViewButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.widgets.SwapItemsTask;
import unnamed.AdsGate;
import unnamed.AudioWaveFragment;
import unnamed.ControllerButton;
import unnamed.MultiSeekBarFragment;
import unnamed.Prefs;
import unnamed.SoundQualityDialog;
import unnamed.SpeedControlView;

/**
 * The main screen's parts through the main activity (issues 6, 7 and 18).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPartsTest {

    private static ActivityController<EvdafenPlayerMainActivity> open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<EvdafenPlayerMainActivity> controller =
                Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller;
    }

    @Test
    public void repeatToggleCyclesAndShowsItsMessage() {
        EvdafenPlayerMainActivity activity = open().get();
        TriToggleButton repeat = activity.findViewById(R.id.repeat_button);
        TextView message = activity.findViewById(R.id.fade_message);
        PlaybackController player = PlaybackController.getInstance(activity);
        int[] modes = new int[3];
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            repeat.performClick();
            modes[i] = player.repeatMode;
            texts[i] = message.getText().toString();
        }
        // Three taps go through all three modes and come back to the first.
        assertEquals(repeat.getState(), modes[2]);
        assertTrue(modes[0] != modes[1] && modes[1] != modes[2] && modes[0] != modes[2]);
        String[] expected = {
                activity.getString(R.string.show_message_repeat_off),
                activity.getString(R.string.show_message_repeat_all),
                activity.getString(R.string.show_message_repeat_one),
        };
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[modes[i]], texts[i]);
        }
    }

    @Test
    public void waveViewUnpaidShowsItsLock() {
        assertFalse(AdsGate.isPremium());
        Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", true, true);
        // The wave page is added once the player is ready.
        PlaybackController.getInstance(RuntimeEnvironment.getApplication()).isReady = true;
        ActivityController<EvdafenPlayerMainActivity> controller = open();
        AudioWaveFragment wave = (AudioWaveFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("WAVE_VIEW_FRAGMENT_TAG");
        assertNotNull(wave);
        assertEquals(View.VISIBLE, wave.binding.overlay.getVisibility());
        assertEquals(View.VISIBLE, wave.binding.actionButton.getVisibility());
        // The overlay takes the touches meant for the wave.
        assertTrue(wave.binding.overlay.dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void waveViewFollowsPlayback() throws Exception {
        Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", true, true);
        // 60 s, so that it still plays at the end of the test
        PlaybackController player = TestTone.play(TestTone.wav(new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(null), "wave/wave_tone.wav"), 1, 60000, 0, 0));
        EvdafenPlayerMainActivity activity = open().get();
        AudioWaveFragment wave = (AudioWaveFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WAVE_VIEW_FRAGMENT_TAG");
        WaveView view = (WaveView) wave.binding.waveView;
        // The file's wave (10 levels a second) is loaded off the main thread and posted on
        // waveformLive; as in P17, a postValue that an earlier test's looper left pending can hold it
        // back, so it is handed over as the post would.
        int points = (int) (player.getDuration() / (1000.0F / PlaybackController.UPDATES_PER_SECOND));
        for (int i = 0; i < 250 && player.progressAdapterB.levels.length != points; i++) {
            Thread.sleep(20);
        }
        player.waveformLive.setValue(new Pair<>(player.currentPath, player.progressAdapterB.levels));
        assertEquals(player.currentPath, AudioWaveFragment.lastColor);
        assertEquals(player.getDuration(), view.getMax());
        assertEquals(View.GONE, wave.binding.progressIndicator.getVisibility());
        // While the player plays, the wave moves with it.
        assertTrue(view.getShouldAutoAnimate());
        // The grid's mark lock reaches the wave's marks.
        boolean locked = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);
        new MarkLockButton(activity, 0, 0).onRelease();
        assertEquals(!locked, view.getLockMark());
        player.pausePlayback();
    }

    private static SpeedControlView findSpeedView(View view) {
        if (view instanceof SpeedControlView) {
            return (SpeedControlView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SpeedControlView found = findSpeedView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void speedDialogWheelSetsTheSpeed() {
        EvdafenPlayerMainActivity activity = open().get();
        SoundQualityDialog dialog = new SoundQualityDialog(activity, true);
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SpeedControlView speed = findSpeedView(dialog.getWindow().getDecorView());
        assertNotNull(speed);
        // 150 hundredths: the wheel asks the player for 1.50x.
        speed.setWheelSpeed(150);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.5, PlaybackController.getInstance(activity).getSpeedFactor(), 0.001);
    }

    @Test
    public void pitchPickerOffersThreeStepsBelowAndAbove() {
        EvdafenPlayerMainActivity activity = open().get();
        float p = PlaybackController.getInstance(activity).pitch;
        PitchPickerView picker = new PitchPickerView(activity, false, false, false);
        assertEquals(Arrays.asList(p - 3, p - 2, p - 1, p, p + 1, p + 2), picker.pitchValues);
    }

    @Test
    public void speedDialogMenuShowsAbout() {
        EvdafenPlayerMainActivity activity = open().get();
        SoundQualityDialog dialog = new SoundQualityDialog(activity, true);
        dialog.show();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_about, 0));
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog about = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.dialog_about), shadowOf(about).getMessage().toString());
    }

    @Test
    public void tutorialFirstStepAdvances() {
        EvdafenPlayerMainActivity activity = open().get();
        TutorialFragment tutorial = (TutorialFragment) activity.getSupportFragmentManager().findFragmentByTag("TutorialFragment");
        assertNotNull(tutorial);
        assertEquals(0, tutorial.viewPager.getCurrentItem());
        tutorial.onTutorialEvent(tutorial.getTutorialData().getRelatedEvent());
        // The next step comes 500 ms later; the step's pointer animation keeps the looper busy.
        for (int i = 0; i < 1000 && tutorial.viewPager.getCurrentItem() == 0; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals(1, tutorial.viewPager.getCurrentItem());
    }

    @Test
    public void tutorialPopupFollowsItsAnchorAndCloses() {
        // Back on the screen after leaving it, the tutorial places its popup over the step's anchor
        // and follows it.
        EvdafenPlayerMainActivity activity = open().pause().resume().get();
        TutorialFragment tutorial = (TutorialFragment) activity.getSupportFragmentManager().findFragmentByTag("TutorialFragment");
        View anchor = tutorial.highlightedView;
        PopupWindow first = tutorial.popupWindow;
        assertTrue(first.isShowing());
        // The anchor moves down: on the next layout the popup is placed again above it. The
        // pointer's animation keeps the looper busy, so its tasks run one at a time.
        anchor.setTranslationY(anchor.getTranslationY() + 40);
        anchor.requestLayout();
        float before = tutorial.lastAnchorY;
        for (int i = 0; i < 1000 && tutorial.lastAnchorY == before; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        assertEquals(location[1], tutorial.lastAnchorY, 0.5f);
        assertFalse(first.isShowing());
        assertTrue(tutorial.popupWindow.isShowing());
        // Its close button ends the tutorial: the container slides away and the fragment goes.
        tutorial.popupWindow.getContentView().findViewById(R.id.close_button).performClick();
        for (int i = 0; i < 5000 && activity.getSupportFragmentManager().findFragmentByTag("TutorialFragment") != null; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial_container).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TutorialFragment"));
        assertFalse(Prefs.getBoolean2("PREF_KEY_SHOW_TUTORIAL", true));
    }

    @Test
    public void toggleButtonFamilyFlipsItsSetting() {
        EvdafenPlayerMainActivity activity = open().get();
        Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", false, true);
        ToggleShowWaveViewButton button = new ToggleShowWaveViewButton(activity, 0, 0);
        assertFalse(button.isAvailable());
        button.onRelease();
        assertTrue(Prefs.getBoolean2("PREF_KEY_SHOW_WAVE_VIEW", false));
        button.onRelease();
        assertFalse(Prefs.getBoolean2("PREF_KEY_SHOW_WAVE_VIEW", false));
    }

    @Test
    public void movedButtonKeepsItsPlaceAfterRestart() {
        ActivityController<EvdafenPlayerMainActivity> first = open();
        EditablePlayerControlFragment grid = first.get().getPlayerControlFragment();
        ArrayList<ControllerButton> buttons = grid.buttons;
        assertTrue(buttons.size() >= 2);
        String a = buttons.get(0).description;
        String b = buttons.get(1).description;
        new SwapItemsTask(grid, buttons.get(0), buttons.get(1)).run();
        assertEquals(b, grid.buttons.get(0).description);
        first.pause().stop().destroy();

        EditablePlayerControlFragment again = open().get().getPlayerControlFragment();
        assertEquals(b, again.buttons.get(0).description);
        assertEquals(a, again.buttons.get(1).description);
    }

    /** Plays a 3 s mono 16-bit tone; the track is prepared on the player's own thread. */
    private static PlaybackController playTone() throws Exception {
        PlaybackController player = TestTone.play(TestTone.write("seek", "seek_tone.wav"));
        waitFor(player::isPlaybackActive);
        return player;
    }

    @Test
    public void tapOnTheSeekBarSeeksThePlayer() throws Exception {
        PlaybackController player = playTone();
        assertTrue(player.isPlaybackActive());
        EvdafenPlayerMainActivity activity = open().get();
        MultiSeekBar bar = activity.getMultiSeekBarFragment().seekBar;
        SeekBarWithText row = bar.seekBars.get(0);
        assertTrue(row.getBar().getWidth() > 0);
        // three quarters along the first row, in its middle
        float x = row.getBarLeft() + MultiSeekBar.touchMarginPx / 2 + 0.75f * row.getBar().getWidth();
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        int expected = (int) (0.75 * bar.getMax() / bar.barNum);
        assertTrue(expected > 300);
        assertEquals(expected, player.getCurrentPosition(), 300);
        player.pausePlayback();
    }

    @Test
    public void thumbDragLocksThePagerUntilTheFingerLifts() throws Exception {
        PlaybackController player = playTone();
        player.pausePlayback();
        EvdafenPlayerMainActivity activity = open().get();
        MultiSeekBar bar = activity.getMultiSeekBarFragment().seekBar;
        SeekBarWithText row = bar.seekBars.get(0);
        // the finger lands on the thumb, in the first row's middle
        float x = bar.getProgressX(bar.progress) + MultiSeekBar.touchMarginPx / 2, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(bar.dragging);
        assertFalse(activity.viewPager.swipeable);
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.viewPager.swipeable);
    }

    @Test
    public void pagerSwitchesToTheMarkListAndTheTimeOverlayFollows() {
        EvdafenPlayerMainActivity activity = open().get();
        android.widget.ImageView leftIcon = activity.findViewById(R.id.left_icon);
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.pagerAdapter.getFragment(1) instanceof unnamed.MarkListFragment);
        assertTrue(activity.pagerAdapter.getFragment(1).isResumed());
        assertEquals(0.0f, leftIcon.getAlpha(), 0.001f);
        activity.viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1.0f, leftIcon.getAlpha(), 0.001f);
    }

    @Test
    public void playAndSeekButtonsActOnThePlayer() throws Exception {
        PlaybackController player = playTone();
        EvdafenPlayerMainActivity activity = open().get();
        jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PlaybackButton play =
                new jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PlaybackButton(activity, 0, 0);
        play.onRelease();
        assertFalse(player.isPlaybackActive());
        jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton forward =
                new jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton(activity, 0, 0);
        forward.extras.put("SEEK_UNIT", "1000");
        forward.refresh();
        player.seekTo(500);
        int before = player.getCurrentPosition();
        long down = SystemClock.uptimeMillis();
        View view = new View(activity);
        forward.touchListener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        forward.touchListener.onTouch(view, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(before + 1000, player.getCurrentPosition(), 150);
        play.onRelease();
        assertTrue(player.isPlaybackActive());
        player.pausePlayback();
    }

    /** Waits (up to 10 s) until done holds, running what the player's threads post to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the grid's button of the given kind. */
    private static void tapGridButton(EvdafenPlayerMainActivity activity, Class<?> kind) {
        for (ControllerButton button : activity.getPlayerControlFragment().buttons) {
            if (kind.isInstance(button)) {
                View target = button.view.findViewById(R.id.controller_button);
                (target != null ? target : button.view).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail(kind.getSimpleName() + " is not on the grid");
    }

    @Test
    public void seekBarFillsItsPage() throws Exception {
        playTone();
        MultiSeekBarFragment page = open().get().getMultiSeekBarFragment();
        assertEquals(page.getView().getWidth(), page.seekBar.getWidth());
        assertEquals(page.getView().getHeight(), page.seekBar.getHeight());
        PlaybackController.getInstance(RuntimeEnvironment.getApplication()).pausePlayback();
    }

    @Test
    public void seekBarShrunkToTwoRowsEndsOnItsLastRow() {
        MultiSeekBar bar = open().get().getMultiSeekBarFragment().seekBar;
        bar.setBarNum(3);
        bar.setBarNum(2);
        assertEquals(SeekBarWithText.SeekBarEdgeType.END, bar.seekBars.get(1).edgeType);
    }

    @Test
    public void totalTimeFollowsTheNextTrack() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "two");
        TestTone.wav(new File(dir, "a.wav"), 2, 9000, 4000, 5000);
        TestTone.wav(new File(dir, "b.wav"), 1, 6000, 0, 0);
        PlaybackController player = TestTone.play(new File(dir, "a.wav"));
        waitFor(player::isPlaybackActive);
        EvdafenPlayerMainActivity activity = open().get();
        TextView total = activity.findViewById(R.id.total_time);
        waitFor(() -> total.getText().toString().equals("0:09"));
        assertEquals("0:09", total.getText().toString());
        tapGridButton(activity, ForwardTrackButton.class);
        waitFor(() -> player.currentPath.endsWith("b.wav") && player.isPlaybackActive()
                && total.getText().toString().equals("0:06"));
        assertEquals("0:06", total.getText().toString());
        player.pausePlayback();
    }

    @Test
    public void abHandleDragMovesTheLoopStart() throws Exception {
        PlaybackController player = playTone();
        EvdafenPlayerMainActivity activity = open().get();
        View loopToggle = activity.findViewById(R.id.loop_button);
        for (int i = 0; i < 3 && player.loopMode != EvdafenPlayer$MarkLoopMode.AB_LOOP; i++) {
            loopToggle.performClick();
            ShadowLooper.idleMainLooper();
        }
        MultiSeekBar bar = activity.getMultiSeekBarFragment().seekBar;
        assertEquals(View.VISIBLE, bar.startHandle.getVisibility());
        assertEquals(View.VISIBLE, bar.endHandle.getVisibility());
        int before = player.getLoopStart();
        // the finger takes the A handle at its right edge (over the bar's start) and drags it right
        int[] at = new int[2];
        bar.startHandle.getLocationInWindow(at);
        float x = at[0] + bar.startHandle.getWidth() - 2, y = at[1] + bar.startHandle.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, x + 10 * step, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + 100, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(player.getLoopStart() > before + 100);
        player.pausePlayback();
    }

    @Test
    public void speedDialogClosesOnceTheNoteIsConfirmed() throws Exception {
        Prefs.setBoolean("PREF_KEY_SHOW_TUTORIAL", false, true);
        PlaybackController player = playTone();
        EvdafenPlayerMainActivity activity = open().get();
        tapGridButton(activity, SpeedSettingDialogButton.class);
        SoundQualityDialog dialog = (SoundQualityDialog) ShadowDialog.getLatestDialog();
        // OK first asks the user to confirm the note; its OK points at the time-stretch choice
        dialog.findViewById(R.id.button_apply).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        // the user picks a method past the header row, then minimizes
        ((Spinner) dialog.findViewById(R.id.preset_spinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // the new method reloads the track
        waitFor(player::isPlaybackActive);
        dialog.findViewById(R.id.button_minimize).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(Prefs.getBoolean2("PREF_KEY_MINIMIZE_SPEED_DIALOG", false));
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.mini_speed_pitch_fragment).isHidden());
        player.pausePlayback();
    }

    @Test
    public void speedPanelRefreshesOnTheMainThread() throws Exception {
        PlaybackController player = playTone();
        EvdafenPlayerMainActivity activity = open().get();
        SpeedControlFragment panel = (SpeedControlFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mini_speed_pitch_fragment);
        Thread[] refreshedOn = new Thread[1];
        ((TextView) panel.speedView.findViewById(R.id.speed_min_label)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshedOn[0] = Thread.currentThread();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        player.setPitch(2);
        waitFor(() -> refreshedOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), refreshedOn[0]);
        player.pausePlayback();
    }

    @Test
    public void defaultGridOpensTheEditor() throws Exception {
        playTone();
        EvdafenPlayerMainActivity activity = open().get();
        tapGridButton(activity, OpenButtonEditorButton.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerControlEditActivity.class.getName(), started.getComponent().getClassName());
        PlaybackController.getInstance(activity).pausePlayback();
    }
}
