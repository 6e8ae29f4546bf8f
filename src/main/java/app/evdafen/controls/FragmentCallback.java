package app.evdafen.controls;

import androidx.fragment.app.Fragment;

/** An activity told when one of its fragments has its view. */
public interface FragmentCallback {
    void onFragmentAttached(Fragment fragment);
}
