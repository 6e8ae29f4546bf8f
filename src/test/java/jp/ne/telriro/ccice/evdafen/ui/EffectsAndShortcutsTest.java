package jp.ne.telriro.ccice.evdafen.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.evdafen.ui.EffectorDatabase;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import unnamed.MediaItemFactory;
import unnamed.ViewCallback;

/**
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

    /** Player commands wait for a loaded track: a fresh install has none, so the test loads a silent WAV. */
    @Test
    public void spaceKeyTogglesPlayback() throws Exception {
        EvdafenPlayerMainActivity activity = Robolectric.setupActivity(EvdafenPlayerMainActivity.class);
        PlaybackController player = PlaybackController.getInstance(activity);
        File dir = new File(activity.getCacheDir(), "keys");
        TestTone.wav(new File(dir, "a.wav"), 2, 5000, 0, 5000);
        final boolean[] prepared = new boolean[1];
        player.playTrackSynced(MediaItemFactory.create(activity, 2, dir.getPath(), -1L), 0, new ViewCallback() {
            public void onPrepared(BasePlayer p) {
                prepared[0] = true;
            }

            public void onPrepareFailed(PrepareError e) {
            }
        }, false, true);
        for (int i = 0; i < 500 && !prepared[0]; i++) {
            Thread.sleep(20);
        }
        boolean before = player.isPlaybackActive();

        activity.onKeyUp(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(before, player.isPlaybackActive());
        player.pausePlayback();
    }
}
