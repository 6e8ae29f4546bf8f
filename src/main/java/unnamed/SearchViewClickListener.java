/*
 * Routes clicks to one of three SearchView static handlers chosen by mode, passing both the
 * SearchView and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchView view;

    public SearchViewClickListener(final SearchView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls a, mode 1 calls j, and every other value calls f.
        switch (this.mode) {
            default: {
                SearchView.f(this.view, view);
                break;
            }
            case 1: {
                SearchView.j(this.view, view);
                break;
            }
            case 0: {
                SearchView.a(this.view, view);
                break;
            }
        }
    }
}
