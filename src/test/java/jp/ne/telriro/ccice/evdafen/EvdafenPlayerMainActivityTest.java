package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvdafenPlayerMainActivityTest {

    @Test
    public void launcherOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(EvdafenPlayerMainActivity.class.getName(), launch.getComponent().getClassName());

        EvdafenPlayerMainActivity activity = Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup().get();

        assertSame(activity, EvdafenPlayerMainActivity.activeInstance);
        assertTrue(activity.getTimeViewFragment().isVisible());
        assertTrue(activity.getPlayerControlFragment().isVisible());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.getMultiSeekBarFragment().isResumed());
        // First run: the tutorial is over the screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TutorialFragment").isAdded());
    }
}
