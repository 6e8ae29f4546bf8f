package unnamed;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

/**
 * initialize does nothing here.
 */
public class PreferenceRefresher extends PreferenceItem {


    @Override
    public void initialize() {

    }

    // Clears the flag on every top-level preference and on the children of each category
    public final void clearPreferenceFlags() {
        PreferenceGroup groupA = this.manager.rootGroup;

        // A null root group leaves every preference unchanged.
        if (groupA != null) {
            int size = groupA.O.size();

            // Only one level of nesting is visited, so categories inside categories are not
            // reached.
            for (int i = 0; i < size; i++) {

                Preference pref = groupA.getPreference(i);
                if (pref.B) {
                    pref.B = false;
                    // h() runs only for preferences whose flag was actually set.
                    pref.h();
                }
                if (pref instanceof PreferenceCategory) {

                    PreferenceGroup group = (PreferenceCategory) pref;

                    int size2 = group.O.size();

                    for (int i2 = 0; i2 < size2; i2++) {
                        Preference pref2 = group.getPreference(i2);
                        if (pref2.B) {
                            pref2.B = false;
                            pref2.h();
                        }
                    }
                }

            }
        }
    }
}
