/*
 * Loads a preference screen from XML and answers every preference click with a dialog built
 * through j_2. On API 33 and above the dialog asks the user to rate the app and its Yes button
 * gets a DialogClickListener; below that it shows the about text, and its button gets a
 * PreferenceClickListener holding the clicked preference.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import h.j_2;
import jp.ne.telriro.ccice.evdafen.R;
import listeners.DialogClickListener;

/**
 * The android.preference classes used here are deprecated, so the warnings are silenced.
 */
@SuppressWarnings("deprecation")
public class AboutTranslateActivity extends BasePreferenceActivity {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_about_translate);
        setTitle(R.string.title_about_translate);
    }

    /**
     * Returns true for every preference, whichever was clicked.
     */
    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Android 13 and later get a different dialog than older versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            j_2 builder = new j_2(this);
            builder.setTitle(R.string.dialog_title_notification);
            builder.setMessage(R.string.launch_store_to_rate_the_app_you_can_help_us_a_lot);
            // A null listener leaves Cancel only closing the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(getString(R.string.yes), new DialogClickListener(7, this));
            builder.show();
        } else {
            j_2 builder = new j_2(this);
            builder.setTitle(R.string.title_about_us);
            builder.setMessage(R.string.message_about_us);
            builder.setPositiveButton(R.string.goto_web_site, new PreferenceClickListener(DEFAULT_CODE, this, preference));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
        return true;
    }
}
