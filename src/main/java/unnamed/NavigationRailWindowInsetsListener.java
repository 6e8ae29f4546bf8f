/*
 * Adds window insets to a navigation rail's padding. Top padding grows by insets.a.f(7).b and
 * bottom padding by its d value, each only when the rail's matching paddingTop or paddingBottom
 * system-window setting allows it. Start padding grows by insets.b(), or by insets.c() in
 * right-to-left layouts. The adjusted padding is applied to the view, and the insets are returned
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

public final class NavigationRailWindowInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView navigationRailView;

    public NavigationRailWindowInsetsListener(NavigationRailView navigationRailView2) {
        this.navigationRailView = navigationRailView2;
    }

    public final it2 onApplyWindowInsets(View v, it2 insets, ViewUtils.RelativePadding initialPadding) {
        NavigationRailView navigationRailView2 = this.navigationRailView;
        boolean shouldApplyWindowInsetPadding = navigationRailView2.shouldApplyWindowInsetPadding(navigationRailView2.paddingTopSystemWindowInsets);
        if (shouldApplyWindowInsetPadding) {
            initialPadding.top += insets.a.f(7).b;
        }
        if (navigationRailView2.shouldApplyWindowInsetPadding(navigationRailView2.paddingBottomSystemWindowInsets)) {
            initialPadding.bottom += insets.a.f(7).d;
        }
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. With start 16 and c() 24 in RTL, start
        // becomes 40.
        boolean isLayoutRtl = v.getLayoutDirection() == 1;
        int startInset = insets.b();
        int rightInset = insets.c();
        int start = initialPadding.start;
        if (isLayoutRtl) {
            startInset = rightInset;
        }
        initialPadding.start = start + startInset;
        initialPadding.applyToView(v);
        return insets;
    }
}
