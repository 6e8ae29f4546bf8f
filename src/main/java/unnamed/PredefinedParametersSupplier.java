package unnamed;

import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A preference listener that switches analytics collection. Its other role, a supplier of Tink's
 * predefined parameter sets (Tink's own private code), moved to PredefinedParametersSupplierLibraryCases.
 */
public final class PredefinedParametersSupplier implements  PreferenceChangeListener  {
    public final int index;

    public PredefinedParametersSupplier(int index) {
        this.index = index;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-Boolean value throws ClassCastException, and a null throws NullPointerException
        // when unboxed.
        boolean newValB = (Boolean) newValue;
        FirebaseAnalytics.getInstance(AppContext.context).setAnalyticsCollectionEnabled(newValB);
        // Returning true lets the preference save the new value.
        return true;
    }
}
