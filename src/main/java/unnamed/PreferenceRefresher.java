/*
 * Clears the icon-space-reserved setting two levels deep: on the preference screen's direct
 * children and on the direct children of each category among them. Preferences nested deeper, and
 * children of groups that are not categories, are left as they are. initialize does nothing.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

public class PreferenceRefresher extends PreferenceItem {


    @Override
    public void initialize() {

    }

    // Clears the flag on every top-level preference and on the children of each category
    public final void clearPreferenceFlags() {
        // Without a preference screen the method returns with no changes.
        PreferenceGroup groupA = getPreferenceScreen();

        if (groupA != null) {
            // The count is read once before the loop, so the loop assumes the screen's children do
            // not change during it.
            int size = groupA.getPreferenceCount();

            for (int i = 0; i < size; i++) {

                Preference pref = groupA.getPreference(i);
                if (pref.isIconSpaceReserved()) {
                    // setIconSpaceReserved notifies the change, only for preferences whose flag was set.
                    pref.setIconSpaceReserved(false);
                }
                // Only PreferenceCategory children are descended into, and only one level.
                if (pref instanceof PreferenceCategory) {

                    PreferenceGroup group = (PreferenceCategory) pref;

                    int size2 = group.getPreferenceCount();

                    for (int i2 = 0; i2 < size2; i2++) {
                        Preference pref2 = group.getPreference(i2);
                        if (pref2.isIconSpaceReserved()) {
                            pref2.setIconSpaceReserved(false);
                        }
                    }
                }

            }
        }
    }
}
