package jp.ne.telriro.ccice.evdafen.ui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceActivity;
import jp.ne.telriro.ccice.evdafen.R;

/** F4: the settings' about, translation and "Other" entries open their pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutEvdafenPreferenceFragmentTest {

    private EvdafenPreferenceActivity activity;

    /** Opens the settings, taps the row keyed key and returns the page it opens. */
    private Fragment openFromSettings(String key) {
        activity = Robolectric.setupActivity(EvdafenPreferenceActivity.class);
        ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aboutEntryShowsTheVersion() {
        openFromSettings("pref_key_about");

        TextView version = activity.findViewById(R.id.textVersion2);
        assertEquals("v 1.0", version.getText().toString());
    }

    /** From API 33 on, a translation's entry offers the app's settings (the per-app language). */
    @Test
    public void translationEntryOffersTheAppsLanguageSettings() {
        Fragment page = openFromSettings("pref_key_about_translate");
        assertTrue(page instanceof AboutTranslateFragment);

        Preference japanese = ((AboutTranslateFragment) page).findPreference("ja");
        japanese.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }

    @Test
    public void otherEntryOpensThePageWhoseSwitchStopsTheUsageStatistics() {
        Fragment page = openFromSettings("pref_key_other");
        assertTrue(page instanceof OtherPreferencesFragment);

        ((OtherPreferencesFragment) page).findPreference(activity.getString(R.string.title_customizable_chunk_info_fmt)).performClick();

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("collection enabled: false")));
    }
}
