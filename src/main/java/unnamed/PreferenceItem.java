package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the androidx preference pages: keeps the page's root view, and builds the page through
 * initialize() and then the no-argument onCreatePreferences().
 */
public abstract class PreferenceItem extends PreferenceFragmentCompat {
    public View rootView;

    public abstract void initialize();

    /** Pages load their preferences here. */
    public void onCreatePreferences() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        initialize();
        onCreatePreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
