package unnamed;

import android.content.Intent;
import android.view.ActionMode;

import androidx.fragment.app.Fragment;

/**
 * Base of the explorer's tabs and lists: the list's multi-select action mode, one-time view set-up,
 * the bottom window inset and starting other screens.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Bottom system-bar inset in pixels, set by the insets listener before applyInsets.
     */
    public int insetBottom;

    public ActionMode getActionMode() {
        return null;
    }

    public final void finishActionMode() {
        ActionMode mode = getActionMode();
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * Finds and wires the views once onCreateView has inflated them.
     */
    public void initViews() {
    }

    public void applyInsets() {
        updateBottomPadding();
    }

    public void updateBottomPadding() {
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
