/*
 * Builds a settings screen from the hidden_pref resource and makes its crash-report entry throw a
 * runtime exception when clicked.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Bundle;

import jp.ne.telriro.ccice.evdafen.ui.BasePreferenceActivity;

public class HiddenPreferenceActivity extends BasePreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.hidden_pref);

        // The key must exist in hidden_pref, since findPreference returns null otherwise.
        findPreference("PREF_MAKE_CRASH_REPORT").setOnPreferenceClickListener(new CrashReportClickListener());
    }
}
