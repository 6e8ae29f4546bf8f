package jp.ne.telriro.ccice.evdafen.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.evdafen.ui.EffectorDatabase;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/**
 * Pending until PlaybackController's closure builds (then moves to src/test/java).
 * F1: a preset picked in the preset list sets the player's equalizer gains.
 * F5: a keyboard shortcut on the main screen acts on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsAndShortcutsTest {

    @Test
    public void pickedPresetSetsThePlayersGains() {
        PlayerState preset = new PlayerState();
        preset.id = 77;
        preset.name = "Test preset";
        preset.eqBands = new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        new EffectorDatabase(RuntimeEnvironment.getApplication()).saveEffector(preset);
        EffectorParameterListDialogActivity activity = Robolectric.buildActivity(EffectorParameterListDialogActivity.class,
                new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EffectorParametersListFragment list = (EffectorParametersListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("effectorParameterListFragment");
        int row = -1;
        for (int i = 0; i < list.parameters.size(); i++) {
            if (list.parameters.get(i).id == 77) {
                row = i;
            }
        }

        ListView view = list.listView;
        view.performItemClick(view, row, 77);

        assertArrayEquals(preset.eqBands,
                PlaybackController.getInstance(RuntimeEnvironment.getApplication()).effectorState.eqBands, 0);
    }

    @Test
    public void spaceKeyTogglesPlayback() {
        EvdafenPlayerMainActivity activity = Robolectric.setupActivity(EvdafenPlayerMainActivity.class);
        PlaybackController player = PlaybackController.getInstance(activity);
        boolean before = player.isPlaybackActive();

        activity.onKeyUp(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(before, player.isPlaybackActive());
    }
}
