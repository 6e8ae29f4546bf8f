package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$FeatureType;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton;
import unnamed.MediaButtonReceiver;

/** F3: a settings row changes what it names, read back by its reader. */
@RunWith(RobolectricTestRunner.class)
public class EvdafenPreferenceActivityTest {

    private EvdafenPreferenceActivity activity;
    private EvdafenPreferenceFragment fragment;

    private void open() {
        activity = Robolectric.setupActivity(EvdafenPreferenceActivity.class);
        fragment = (EvdafenPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the row and returns the dialog it opens. */
    private AlertDialog tap(int keyRes) {
        Preference row = fragment.findPreference(activity.getString(keyRes));
        row.performClick();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void decoderSwitchMovesThePlayerToTheOtherDecoder() {
        open();
        SwitchPreferenceCompat decoder = fragment.findPreference(activity.getString(R.string.DECODER_TYPE_PREF));
        assertEquals(0, FullFunctionPlayer.selectDecoder("/music/a.mp3", false));

        decoder.performClick();

        assertEquals(1, FullFunctionPlayer.selectDecoder("/music/a.mp3", false));
    }

    @Test
    public void seekLengthRowSetsTheSeekButtonsLength() {
        open();
        AlertDialog dialog = tap(R.string.pref_key_seek_length);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("12000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ForwardSeekButton forward = new ForwardSeekButton(activity, 0, 0);
        forward.refresh();
        assertEquals(12000, forward.seekUnit);
    }

    /** P12 from the settings: the cross-fade/gapless choice reaches the player, with the unpaid 60 s try. */
    @Test
    public void crossFadeOrGaplessChoiceReachesThePlayer() {
        open();
        PlaybackController player = PlaybackController.getInstance(activity);

        tap(R.string.pref_key_list_xfade_gapless).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.xFadeEnabled && !player.gaplessEnabled);
        assertTrue(player.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.XFade));
        // the unpaid user is shown the purchase hint once
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.dismiss();

        tap(R.string.pref_key_list_xfade_gapless).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(player.xFadeEnabled);
        assertTrue(player.gaplessEnabled);
        assertTrue(player.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.Gapless));
    }

    /** The fade on pause and play reaches the player, with the unpaid 60 s try. */
    @Test
    public void pauseFadeSwitchReachesThePlayer() {
        open();
        PlaybackController player = PlaybackController.getInstance(activity);
        player.featureActivationTimers.remove(EvdafenPlayer$FeatureType.XFade);

        fragment.findPreference(activity.getString(R.string.pref_key_xfade_playpause)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(player.fadeOnPauseEnabled);
        assertTrue(player.featureActivationTimers.containsKey(EvdafenPlayer$FeatureType.XFade));
    }

    /** F7: the action chosen in the double/triple-click row is what a headset triple click does. */
    @Test
    public void tripleClickRowSetsTheHeadsetAction() {
        open();
        tap(R.string.prefkey_3click_button_action).getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();

        for (int i = 0; i < 3; i++) {
            KeyEvent up = new KeyEvent(2000L + i, 2000L + i, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0);
            new MediaButtonReceiver().onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
        }

        // the third click acts at once: the previous mark, as chosen, in place of the previous track
        Intent command = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("jp.ne.telriro.ccice.evdafen.ACTION_PREVIOUS_MARK", command.getAction());
    }
}
