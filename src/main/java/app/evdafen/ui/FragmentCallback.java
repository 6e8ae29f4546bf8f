package app.evdafen.ui;

import androidx.fragment.app.Fragment;

/**
 * An activity hosting one song list: the list sets the activity's title and icon, and the activity
 * can end the list's multi-select.
 */
public interface FragmentCallback {
    void updateTitle(String title, int iconRes);

    void handleFragment(Fragment fragment);
}
