package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F12: the review prompt's trigger counts launches and asks Play from the fifth on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchCounterTest {
    @Test
    public void reviewFlowIsAskedFromTheFifthLaunch() {
        EvdafenPlayerMainActivity activity = Robolectric.buildActivity(EvdafenPlayerMainActivity.class).setup().get();
        for (int i = 1; i < LaunchCounter.LAUNCHES_BEFORE_REVIEW; i++) {
            assertFalse(LaunchCounter.onLaunch(activity));
        }
        assertTrue(LaunchCounter.onLaunch(activity));
        assertEquals(LaunchCounter.LAUNCHES_BEFORE_REVIEW, Prefs.getIntByKey(0, LaunchCounter.KEY_LAUNCH_COUNT));
    }
}
