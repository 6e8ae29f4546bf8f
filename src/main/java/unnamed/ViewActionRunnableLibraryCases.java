package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Library case of the merged ViewActionRunnable that cannot compile against the library's public API:
 * action 0 calls material's obfuscated BottomAppBar internal. It stays here, out of the build. Nothing
 * in the program builds a ViewActionRunnable of this action.
 */
final class ViewActionRunnableLibraryCases {
    public int action;
    public View view;

    public final void run() {
        int i = action;
        View view = this.view;
        switch (i) {
            case 0:
                BottomAppBar.p(view);
                return;
        }
    }
}
