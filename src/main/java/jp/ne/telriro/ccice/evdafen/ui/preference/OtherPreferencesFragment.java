/*
 * Shows the "other" settings screen. It loads preferences from XML, calls clearPreferenceFlags,
 * sets the action bar title, and then attaches change listeners to three entries. These are
 * CompositeCallback on PREF_KEY_AD_PERSONALIZED, AbstractInputFilter(3) on the file-naming entry
 * and PredefinedParametersSupplier(0) on the chunk-info entry. Each found preference is used
 * directly, so every key must exist in the XML.
 */
package jp.ne.telriro.ccice.evdafen.ui.preference;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AbstractInputFilter;
import unnamed.EvdafenActivity;
import unnamed.CompositeCallback;
import unnamed.FileUtils;
import unnamed.PredefinedParametersSupplier;
import unnamed.PreferenceRefresher;

public class OtherPreferencesFragment extends PreferenceRefresher {

    @Override
    public final void onCreatePreferences() {
        addPreferencesFromResource(R.xml.pref_other_screen);
        clearPreferenceFlags();
        ((EvdafenActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.menu_item_other);

        Preference adsPref0 = findPreference("PREF_KEY_AD_PERSONALIZED");
        adsPref0.setOnPreferenceChangeListener(new CompositeCallback(this));

        // These two entries are looked up by the text of string resources, so their keys in the
        // XML must equal those strings.
        Preference editTextPreference = findPreference(getString(R.string.title_file_naming_style));
        editTextPreference.setOnPreferenceChangeListener(new AbstractInputFilter(3));

        Preference editTextPreference2 = findPreference(getText(R.string.title_customizable_chunk_info_fmt));
        editTextPreference2.setOnPreferenceChangeListener(new PredefinedParametersSupplier(0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView comes from PreferenceRefresher and must be a ViewGroup for this cast.
        FileUtils.configurePadding((ViewGroup) rootView);
    }
}
