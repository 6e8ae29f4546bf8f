package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.evdafen.ui.EffectorDatabase;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$FeatureType;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$PlayerType;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PacedAudioTrack;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;
import jp.ne.telriro.ccice.evdafen.ui.EqualizerFragmentActivity;
import jp.ne.telriro.ccice.evdafen.ui.PlayerControlEditActivity;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.ui.PromoteDialogActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SeekToNextSilentButton;
import kankan.wheel.widget.WheelView;
import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioLibrary;
import unnamed.BillingManager;
import unnamed.ControllerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;
import unnamed.EffectorFragment;
import unnamed.EqualizerFragment;
import unnamed.FeatureTimerTask;
import unnamed.LaunchCounter;
import unnamed.Prefs;
import unnamed.ReverbPreset;

/**
 * The app's screens, each opened as the program opens it: S2 open from another app, S9 the grid
 * editor, F1 the equalizer screen and its preset list, F9 the purchase screen, F10 the promote
 * dialog, F11 the interstitial before the explorer, F12 the in-app review prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private File writeTone(String name) throws IOException {
        return TestTone.write("screens", name);
    }

    private PlaybackController play(File file) throws InterruptedException {
        return TestTone.play(file);
    }

    /** Another app's ACTION_VIEW of file, the storage permission granted. */
    private RecieveActionViewIntentActivity view(File file, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type);
        RecieveActionViewIntentActivity activity =
                Robolectric.buildActivity(RecieveActionViewIntentActivity.class, view).setup().get();
        activity.onRequestPermissionsResult(RecieveActionViewIntentActivity.defaultValue,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text (if any) into the latest dialog and presses its positive button. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            findEditText(dialog.getWindow().getDecorView()).setText(text);
        }
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    /** The next activity started, past the permission requests. */
    private static Intent nextStarted(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null
                || (next = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void s2_openFromAnotherAppPlaysAudioAndImportsAPlaylist() throws Exception {
        File tone = writeTone("s2_tone.wav");
        RecieveActionViewIntentActivity audio = view(tone, "audio/wav");
        assertEquals(tone.getAbsolutePath(), PlaybackController.getInstance(context).currentPath);
        assertEquals(EvdafenPlayerMainActivity.class.getName(), nextStarted(audio).getComponent().getClassName());

        File list = new File(tone.getParent(), "S2 list.m3u8");
        Files.write(list.toPath(), Arrays.asList("#EXTM3U", tone.getAbsolutePath()), StandardCharsets.UTF_8);
        RecieveActionViewIntentActivity playlist = view(list, "audio/x-mpegurl");
        // the importer asks first (overwrite or not), then imports on a worker thread
        answer(null);
        Intent main = null;
        for (int i = 0; i < 200 && main == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            main = nextStarted(playlist);
        }
        assertEquals(EvdafenPlayerMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AudioLibrary.getInstance(context).getPlaylistId("S2 list") >= 0);
    }

    @Test
    public void s9_gridEditorAddsMovesRemovesAndResets() {
        Intent intent = new Intent().setClass(context, PlayerControlEditActivity.class);
        ActivityController<PlayerControlEditActivity> controller =
                Robolectric.buildActivity(PlayerControlEditActivity.class, intent).setup();
        idle();
        EditablePlayerControlFragment editor = (EditablePlayerControlFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("editablePlayerControlFragmentEditMode");
        int placed = realButtons(editor);
        ControllerButton first = editor.buttons.get(0);
        ControllerButton second = editor.buttons.get(1);

        // add: a touch selects the first button, "append" puts a copy after the last one
        View firstView = EditablePlayerControlFragment.findButtonView(editor, first.buttonType);
        firstView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        editor.appendButton.performClick();
        idle();
        assertEquals(placed + 1, realButtons(editor));

        // move: the first button dragged onto the second trades places with it
        dragOnto(editor, first, EditablePlayerControlFragment.findButtonView(editor, second.buttonType));
        assertEquals(second, editor.buttons.get(0));
        assertEquals(first, editor.buttons.get(1));

        // remove: dropped beside the palette, it goes to the palette's first free slot
        dragOnto(editor, first, editor.rootView.findViewById(R.id.palette_container_dummy_right));
        assertFalse(editor.buttons.contains(first));
        assertTrue(editor.paletteButtons.contains(first));

        // reset: the default grid again
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_reset_buttons));
        answer(null);
        assertEquals(placed, realButtons(editor));
    }

    /**
     * S9, a button's parameters: the edit button of a seek-to-next-silence button put on the grid
     * opens its silence settings on the button's values; OK gives the chosen ones to the button and
     * to the saved grid.
     */
    @Test
    public void s9_gridEditorEditsASilenceSeekButton() {
        EditablePlayerControlFragment editor = openEditor();
        for (ControllerButton button : editor.paletteButtons) {
            if (button instanceof SeekToNextSilentButton) {
                EditablePlayerControlFragment.findButtonView(editor, button.buttonType)
                        .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            }
        }
        editor.appendButton.performClick();
        idle();
        SeekToNextSilentButton placed = silenceButton(editor);
        EditablePlayerControlFragment.findButtonView(editor, placed.buttonType)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        editor.editButton.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView tolerance = dialog.findViewById(R.id.wheel_silence_detection_noisetolerance);
        assertEquals(60, tolerance.getCurrentItem());
        tolerance.setCurrentItem(40);
        ((WheelView) dialog.findViewById(R.id.wheel_silence_detection_duration)).setCurrentItem(3);
        ((WheelView) dialog.findViewById(R.id.wheel_silence_detection_additional_silence_duration)).setCurrentItem(110);
        ((Spinner) dialog.findViewById(R.id.spinner_silence_detection_postprocess_action)).setSelection(1);
        answer(null);
        for (SeekToNextSilentButton button : new SeekToNextSilentButton[]{placed, silenceButton(openEditor())}) {
            assertEquals(-40, button.noiseTolerance);
            assertEquals(0.5f, button.minDuration, 0.001f);
            assertEquals(0.1f, button.offset, 0.001f);
            assertEquals(1, button.seekMode);
        }
    }

    private EditablePlayerControlFragment openEditor() {
        PlayerControlEditActivity screen = Robolectric.buildActivity(PlayerControlEditActivity.class).setup().get();
        idle();
        return (EditablePlayerControlFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("editablePlayerControlFragmentEditMode");
    }

    private static SeekToNextSilentButton silenceButton(EditablePlayerControlFragment editor) {
        for (ControllerButton button : editor.buttons) {
            if (button instanceof SeekToNextSilentButton) {
                return (SeekToNextSilentButton) button;
            }
        }
        throw new AssertionError("no silence button on the grid");
    }

    private static int realButtons(EditablePlayerControlFragment editor) {
        int count = 0;
        for (ControllerButton button : editor.buttons) {
            if (!(button instanceof DummyControlButton)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Touches button's view and moves the finger past the slop, as a drag starts; the system then
     * tells every view the drag started, drops it on target and tells them it ended.
     */
    private static void dragOnto(EditablePlayerControlFragment editor, ControllerButton button, View target) {
        View view = EditablePlayerControlFragment.findButtonView(editor, button.buttonType);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        editor.rootView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
        editor.rootView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        idle();
    }

    /**
     * F2/P16: the balance bar and the engine share one range (0..1, centre 0.5): a step to the right
     * leaves both channels playing, the left one a little lower; the reset button puts it back to
     * the centre and switches the balance off (remember-balance cleared).
     */
    @Test
    public void f2_balancePanelMovesTheBalance() throws Exception {
        Intent intent = new Intent(context, EqualizerFragmentActivity.class).putExtra("EXTRA_INITIAL_PAGE", 2);
        EqualizerFragmentActivity screen = Robolectric.buildActivity(EqualizerFragmentActivity.class, intent).setup().get();
        idle();
        PlaybackController player = play(TestTone.wav(new File(context.getExternalFilesDir(null), "screens/f2_tone.wav"), 2, 10000, 0, 0));
        for (int i = 0; i < 250 && !player.isPlaybackActive(); i++) {
            Thread.sleep(20);
        }
        android.widget.SeekBar balance = screen.findViewById(R.id.volume_balance);
        balance.setProgress(50);
        // a key press moves the bar as the user does (max 100, a step of 5)
        balance.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(0.55f, player.effectorState.lrBalance, 0.001f);
        // two chunks written since: the second went through the engine after the move
        for (int n = 0; n < 2; n++) {
            short[] before = PacedAudioTrack.lastWrite;
            for (int i = 0; i < 100 && PacedAudioTrack.lastWrite == before; i++) {
                Thread.sleep(20);
            }
        }
        int[] peak = new int[2];
        short[] written = PacedAudioTrack.lastWrite;
        for (int i = 0; i < written.length; i++) {
            peak[i % 2] = Math.max(peak[i % 2], Math.abs(written[i]));
        }
        assertTrue(peak[0] + "/" + peak[1], peak[0] > 6000 && peak[0] < peak[1] - 400);

        screen.findViewById(R.id.reset).performClick();
        assertEquals(0.5f, player.effectorState.lrBalance, 0.001f);
        assertEquals(50, balance.getProgress());
        assertFalse(((FullFunctionPlayer) player.player).isBalanceEnabled());
        player.pausePlayback();
    }

    @Test
    public void f1_equalizerScreenTabsAndPresetList() throws Exception {
        PlaybackController player = play(writeTone("f1_tone.wav"));
        // the equalizer button opens page 0
        Intent intent = new Intent(context, EqualizerFragmentActivity.class).putExtra("EXTRA_INITIAL_PAGE", 0);
        EqualizerFragmentActivity screen = Robolectric.buildActivity(EqualizerFragmentActivity.class, intent).setup().get();
        idle();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        EqualizerFragmentActivity.EqualizerPagerAdapter tabs = (EqualizerFragmentActivity.EqualizerPagerAdapter) pager.getAdapter();
        EqualizerFragment equalizer = (EqualizerFragment) tabs.fragments[0];
        equalizer.rootView.findViewById(R.id.equalizer_checkbox_enable).performClick();
        assertTrue(player.isEqualizerOn());
        SeekBar band = equalizer.bandSeekBars.get(3);
        shadowOf(band).getOnSeekBarChangeListener().onProgressChanged(band, 75, true);
        assertEquals(5.0, player.effectorState.eqBands[3], 0.001);

        // bass boost and reverb are on page 1
        pager.setCurrentItem(1);
        idle();
        EffectorFragment effector = (EffectorFragment) tabs.fragments[1];
        effector.masterBar.setProgress(600);
        assertEquals(600, player.player.getBassBoostStrength());
        effector.autoCheckBox.performClick();
        assertTrue(player.player.isReverbEnabled());
        // the reset button puts the preset's level, moved on the level bar, back to the preset's own
        shadowOf(effector.reverbBar).getOnSeekBarChangeListener().onProgressChanged(effector.reverbBar, 1000, true);
        assertEquals(-2000, player.player.getReverbPreset().reverbLevel);
        effector.rootView.findViewById(R.id.effector_reset_button).performClick();
        ReverbPreset preset = player.player.getReverbPreset();
        assertEquals(ReverbPresets.presets.get(preset.index).reverbLevel, preset.reverbLevel);

        // the preset list: save the current setting, pick another, delete the saved one
        ActivityController<EffectorParameterListDialogActivity> list = Robolectric.buildActivity(
                EffectorParameterListDialogActivity.class, new Intent(context, EffectorParameterListDialogActivity.class)).setup();
        idle();
        EffectorParametersListFragment presets = (EffectorParametersListFragment) list.get().getSupportFragmentManager()
                .findFragmentByTag("effectorParameterListFragment");
        presets.onOptionsItemSelected(new RoboMenuItem(102));
        answer("F1 preset");
        PlayerState saved = find(presets, "F1 preset");
        assertNotNull(saved);
        assertEquals(5.0, saved.eqBands[3], 0.001);

        int other = presets.parameters.get(0).id == saved.id ? 1 : 0;
        presets.listView.performItemClick(presets.listView, other, presets.parameters.get(other).id);
        assertNotEquals(saved.id, player.effectorState.id);
        assertEquals(presets.parameters.get(other).eqBands[3], player.effectorState.eqBands[3], 0.001);

        // long press checks the row and opens the list's action mode; its delete item, then "yes"
        presets.listView.setItemChecked(presets.parameters.indexOf(saved), true);
        idle();
        android.view.ActionMode mode = ReflectionHelpers.getField(presets.listView, "mChoiceActionMode");
        android.view.ActionMode.Callback actions = ReflectionHelpers.getField(presets.listView, "mMultiChoiceModeCallback");
        actions.onActionItemClicked(mode, mode.getMenu().findItem(101));
        answer(null);
        assertEquals(null, find(presets, "F1 preset"));
        for (PlayerState p : new EffectorDatabase(context).loadAll()) {
            assertNotEquals("F1 preset", p.name);
        }
    }

    /**
     * F1: the equalizer and effects pages follow the player while they are open: when an unpaid
     * user's 60 s try of the equalizer and of reverb ends, their boxes are unchecked.
     */
    @Test
    public void f1_equalizerPageOpensWithTheMediaPlayerEngine() throws Exception {
        PlaybackController player = play(writeTone("f1_media_player.wav"));
        player.setPlayerType(EvdafenPlayer$PlayerType.EvdafenMediaPlayer);
        try {
            Intent intent = new Intent(context, EqualizerFragmentActivity.class).putExtra("EXTRA_INITIAL_PAGE", 0);
            EqualizerFragmentActivity screen = Robolectric.buildActivity(EqualizerFragmentActivity.class, intent).setup().get();
            idle();
            ViewPager pager = screen.findViewById(R.id.view_pager);
            EqualizerFragment equalizer = (EqualizerFragment) ((EqualizerFragmentActivity.EqualizerPagerAdapter) pager.getAdapter()).fragments[0];
            // this engine has no equalizer, so every band shows flat
            assertEquals(50, equalizer.bandSeekBars.get(9).getProgress());
        } finally {
            player.setPlayerType(EvdafenPlayer$PlayerType.FullFunctionPlayer);
        }
    }

    @Test
    public void f1_effectsPagesFollowTheEndOfTheTry() throws Exception {
        PlaybackController player = play(writeTone("f1_try_tone.wav"));
        EqualizerFragmentActivity screen = Robolectric.buildActivity(EqualizerFragmentActivity.class,
                new Intent(context, EqualizerFragmentActivity.class)).setup().get();
        idle();
        EqualizerFragmentActivity.EqualizerPagerAdapter tabs = (EqualizerFragmentActivity.EqualizerPagerAdapter)
                ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter();
        android.widget.CheckBox equalizerBox = ((EqualizerFragment) tabs.fragments[0]).rootView.findViewById(R.id.equalizer_checkbox_enable);
        EffectorFragment effector = (EffectorFragment) tabs.fragments[1];
        equalizerBox.setChecked(true);
        effector.autoCheckBox.setChecked(true);
        idle();
        assertTrue(player.isEqualizerOn() && player.player.isReverbEnabled());

        // the tries' timers fire (their 60 s have passed)
        for (EvdafenPlayer$FeatureType feature : new EvdafenPlayer$FeatureType[]{EvdafenPlayer$FeatureType.Equalizer, EvdafenPlayer$FeatureType.Reverb}) {
            player.featureActivationTimers.put(feature, System.currentTimeMillis() - 61000L);
            new FeatureTimerTask(player, feature).run();
        }
        idle();

        assertFalse(equalizerBox.isChecked());
        assertFalse(effector.autoCheckBox.isChecked());
        player.pausePlayback();
    }

    private static PlayerState find(EffectorParametersListFragment presets, String name) {
        for (PlayerState p : presets.parameters) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void f9_purchaseScreenUnpaidRefusesTheKey() {
        InAppBillingActivity.launch(context, "F9");
        Intent launched = shadowOf((Application) context).getNextStartedActivity();
        ActivityController<InAppBillingActivity> controller =
                Robolectric.buildActivity(InAppBillingActivity.class, launched).setup();
        idle();
        InAppBillingActivity screen = controller.get();

        // a subscription: the stand-in has no product details to buy
        screen.findViewById(R.id.btn_subscribe).performClick();
        idle();
        assertEquals("Error: failed to load item information", ShadowToast.getTextOfLatestToast());

        // restore: nothing bought
        screen.onOptionsItemSelected(new RoboMenuItem(1000));
        idle();
        assertEquals(screen.getString(R.string.no_purchase_to_restore), ShadowToast.getTextOfLatestToast());

        // a licence key is refused
        screen.onOptionsItemSelected(new RoboMenuItem(1001));
        answer(null);
        answer("ABCD-EFGH-IJKL");
        assertEquals(screen.getString(R.string.license_key_refused), ShadowToast.getTextOfLatestToast());
        assertFalse(AdsGate.isPurchased());
    }

    @Test
    public void f10_promoteDialogLeadsToThePurchaseScreen() {
        Intent intent = new Intent(context, PromoteDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<PromoteDialogActivity> controller = Robolectric.buildActivity(PromoteDialogActivity.class, intent).setup();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.please_read_tutorial_first), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStarted(controller.get());
        assertEquals(InAppBillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Widget", next.getStringExtra("promote_by"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void f12_fifthLaunchAsksForTheReview() {
        Prefs.setIntByKey(LaunchCounter.LAUNCHES_BEFORE_REVIEW - 1, LaunchCounter.KEY_LAUNCH_COUNT);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup();
        // offered after 10 s on screen
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(LaunchCounter.LAUNCHES_BEFORE_REVIEW, Prefs.getIntByKey(0, LaunchCounter.KEY_LAUNCH_COUNT));
        // Play's review flow is asked for; with no Play Store here it answers "not available"
        // (-1), so the try count stays 0 and the next launch asks again
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LaunchCounter")) {
            lines.add(item.msg);
        }
        assertEquals(Arrays.asList("iard: request review flow, launches=5", "iard: error -1"), lines);
        assertEquals(0, Prefs.getIntByKey(0, "PREF_KEY_IAR_TRY_COUNT"));
    }

    /**
     * F11: unpaid, the main screen asks the ads stand-in for the explorer's interstitial, which never
     * fills; the explorer button counts the tap and opens the explorer at once. Paid (the billing
     * stand-in set to paid, its purchase signed with the test's own key), no interstitial is asked for.
     */
    @Test
    public void f11_explorerButtonPassesTheInterstitialTiming() throws Exception {
        AdHelper.interstitialAds.clear();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        EvdafenPlayerMainActivity activity = Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup().get();
        idle();
        assertNotNull(AdHelper.interstitialAds.get(AdHelper.AdTiming.Open));
        new OpenExplorerButton(activity, 0, 0).onRelease();
        assertEquals(AudioExplorerMainFragmentActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(1, Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT"));
        assertEquals(0L, Prefs.getLong2(0L, "LAST_INTERSTITIAL_SHOWN_TIME"));

        AdHelper.interstitialAds.clear();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        BillingClient.setPaidForTest("inapp", "pro_license");
        BillingClient.setPurchaseSignerForTest(json -> {
            try {
                Signature signer = Signature.getInstance("SHA1withRSA");
                signer.initSign(keys.getPrivate());
                signer.update(json.getBytes());
                return android.util.Base64.encodeToString(signer.sign(), android.util.Base64.NO_WRAP);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
        try {
            BillingManager.getInstance(AppContext.keyBytes).publicKey = keys.getPublic().getEncoded();
            InAppBillingActivity.launch(context, "F11");
            Robolectric.buildActivity(InAppBillingActivity.class, shadowOf((Application) context).getNextStartedActivity()).setup();
            for (int i = 0; i < 100 && !AdsGate.isPurchased(); i++) {
                idle();
                Thread.sleep(20);
            }
            assertTrue(AdsGate.isPurchased());
            Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup();
            idle();
            assertNull(AdHelper.interstitialAds.get(AdHelper.AdTiming.Open));
        } finally {
            BillingClient.setPaidForTest(null);
            BillingClient.setPurchaseSignerForTest(null);
            AdsGate.setProEnabled(false);
        }
    }
}
