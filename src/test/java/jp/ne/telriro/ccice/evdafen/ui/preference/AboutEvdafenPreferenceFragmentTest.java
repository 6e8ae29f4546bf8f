package jp.ne.telriro.ccice.evdafen.ui.preference;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceActivity;
import jp.ne.telriro.ccice.evdafen.R;

/** F4: the settings' about entry opens the about screen, which shows the version. */
@RunWith(RobolectricTestRunner.class)
public class AboutEvdafenPreferenceFragmentTest {

    @Test
    public void aboutEntryShowsTheVersion() {
        EvdafenPreferenceActivity activity = Robolectric.setupActivity(EvdafenPreferenceActivity.class);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Preference about = settings.findPreference("pref_key_about");

        about.performClick();
        ShadowLooper.idleMainLooper();

        TextView version = activity.findViewById(R.id.textVersion2);
        assertEquals("v 1.0", version.getText().toString());
    }
}
