package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;

import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;

/** F3: a settings switch changes what it names, read back by its reader. */
@RunWith(RobolectricTestRunner.class)
public class EvdafenPreferenceActivityTest {

    @Test
    public void decoderSwitchMovesThePlayerToTheOtherDecoder() {
        EvdafenPreferenceActivity activity = Robolectric.setupActivity(EvdafenPreferenceActivity.class);
        EvdafenPreferenceFragment fragment = (EvdafenPreferenceFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SwitchPreferenceCompat decoder = fragment.findPreference(activity.getString(R.string.DECODER_TYPE_PREF));
        assertEquals(0, FullFunctionPlayer.selectDecoder("/music/a.mp3", false));

        decoder.performClick();

        assertEquals(1, FullFunctionPlayer.selectDecoder("/music/a.mp3", false));
    }
}
