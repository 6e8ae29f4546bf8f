/*
 * Adapter that serves both inset listener interfaces with one object. Each callback is passed,
 * with the held SearchView, to SearchView's static g or h.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, ApplyInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, ViewUtils.RelativePadding relativePadding) {
        // The variant that carries relative padding goes to g.
        return SearchView.g(this.searchView, view, insets, relativePadding);
    }

    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets) {
        // The variant without padding goes to h.
        return SearchView.h(this.searchView, view, insets);
    }
}
