package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's parts that build on their own: the repeat/stop toggles of the time bar step
 * through their states on each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void repeatToggleCyclesThroughItsThreeStates() {
        TriToggleButton toggle = new TriToggleButton(context, null);
        int[] seen = new int[4];
        int[] count = {0};
        toggle.setOnClickListener(v -> seen[count[0]++] = ((TriToggleButton) v).getState());
        for (int i = 0; i < 4; i++) {
            toggle.performClick();
        }
        // The listener reads the new state: 1, 2, back to 0, then 1 again.
        assertEquals(1, seen[0]);
        assertEquals(2, seen[1]);
        assertEquals(0, seen[2]);
        assertEquals(1, seen[3]);
    }

    @Test
    public void fourToggleHasFourStatesAndAProviderMayChooseTheNext() {
        FourToggleButton toggle = new FourToggleButton(context, null);
        for (int i = 0; i < 3; i++) {
            toggle.performClick();
        }
        assertEquals(3, toggle.getState());
        toggle.performClick();
        assertEquals(0, toggle.getState());
        toggle.setOnCustomNextStateProvider(cur -> cur == 0 ? 2 : -1);
        toggle.performClick();
        assertEquals(2, toggle.getState());
        toggle.performClick();
        assertEquals(3, toggle.getState());
    }
}
