package unnamed;

import androidx.fragment.app.Fragment;

/** An activity told when one of its pages (the seek-bar and mark-list fragments) has its view. */
public interface FragmentHost {
    void registerFragment(Fragment fragment);
}
