package unnamed;

import android.view.ActionMode;

import androidx.fragment.app.Fragment;

/** A screen fragment that is told when its host starts or ends an action mode. */
public abstract class BaseFragment2 extends Fragment {

    public abstract ActionMode onStartActionMode();

    public abstract void onDestroyActionMode();
}
