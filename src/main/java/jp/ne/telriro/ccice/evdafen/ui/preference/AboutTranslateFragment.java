/*
 * Shows the translation-credits settings screen. It loads preferences from an XML resource and
 * attaches a SwitchingCallback click listener, built with the argument 1, to every entry in the
 * "pref_key_category_translate" category. It then calls clearPreferenceFlags and sets the action
 * bar title. Once the view exists, onViewCreated passes the base class's rootView to
 * FileUtils.configurePadding.
 */
package jp.ne.telriro.ccice.evdafen.ui.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.EvdafenActivity;
import unnamed.FileUtils;
import unnamed.PreferenceRefresher;
import unnamed.SwitchingCallback;

public class AboutTranslateFragment extends PreferenceRefresher {

    @Override
    public final void onCreatePreferences() {
        addPreferencesFromResource(R.xml.pref_about_translate_screen);
        PreferenceGroup category = (PreferenceCategory)findPreference("pref_key_category_translate");
        // findPreference may return null; then no callbacks are attached, but the screen still refreshes and
        // gets its title.
        if (category != null) {
            // Each child gets its own callback instance, which holds this fragment and that
            // preference.
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                Preference preference = category.getPreference(i);
                preference.setOnPreferenceClickListener(new SwitchingCallback(1, this, preference));
            }
        }
        clearPreferenceFlags();
        ((EvdafenActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.title_translate_credit);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView comes from PreferenceRefresher and is cast to ViewGroup, so it must be one by
        // this point.
        FileUtils.configurePadding((ViewGroup) rootView);
    }
}
