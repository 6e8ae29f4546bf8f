package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import jp.ne.telriro.ccice.evdafen.AdHelper;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdsGate;
import unnamed.Prefs;

/** F11: the explorer button counts the tap for the interstitial and, with no ad filled, opens the explorer. */
@RunWith(RobolectricTestRunner.class)
public class OpenExplorerButtonTest {
    @Test
    public void explorerOpensPastTheInterstitialTiming() {
        AdsGate.setProEnabled(false);
        EvdafenPlayerMainActivity activity = Robolectric.buildActivity(EvdafenPlayerMainActivity.class).setup().get();
        AdHelper.loadInterstitial(AdHelper.AdTiming.Open);
        OpenExplorerButton button = new OpenExplorerButton(activity, 0, 0);

        button.onRelease();

        assertEquals(1, Prefs.getIntByKey(0, "PREF_KEY_INTERSTITIAL_TRY_COUNT"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioExplorerMainFragmentActivity.class.getName(), started.getComponent().getClassName());
    }
}
