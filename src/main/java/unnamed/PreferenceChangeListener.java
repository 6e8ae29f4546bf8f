/*
 * Restates the preference-change callback of `Preference.OnPreferenceChangeListener` as its own
 * interface.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceChangeListener extends Preference.OnPreferenceChangeListener {
    boolean onPreferenceChange(Preference preference, Object o);
}
