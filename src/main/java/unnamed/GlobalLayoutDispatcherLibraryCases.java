package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.internal.ContextUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Library cases of the merged GlobalLayoutDispatcher that cannot compile against the libraries'
 * public API: kinds 0 to 4 read appcompat's package-private spinner popup (AppCompatSpinner.mPopup,
 * getInternalPopup), its ListPopupWindow and CascadingMenuPopup internals (kind 1 is built only by
 * SpinnerPopupWindow, itself a copy of appcompat's DropdownPopup) and material NavigationView's
 * private fields. They stay here, out of the build; the README lists this file.
 */
final class GlobalLayoutDispatcherLibraryCases {
    public final void onGlobalLayout() {
        int index = 0;
        switch (kind) {
            case 0:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) obj;
                // One-shot: the popup is shown if it is not already showing, then the listener
                // unregisters itself. If the observer is null it stays registered.
                if (!appCompatSpinner.getInternalPopup().isShowing()) {
                    appCompatSpinner.mPopup.show(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                SpinnerPopupWindow spinnerPopupWindow = (SpinnerPopupWindow) obj;
                View view = spinnerPopupWindow.spinner;
                // A detached spinner, or one with no visible area on screen, closes the popup.
                // Otherwise the layout is recomputed and the popup shown again so it follows the
                // spinner. getGlobalVisibleRect writes the visible bounds into backgroundPadding.
                if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(spinnerPopupWindow.backgroundPadding)) {
                    spinnerPopupWindow.dismiss();
                    return;
                } else {
                    spinnerPopupWindow.updateDropDownLayout();
                    spinnerPopupWindow.show();
                    return;
                }
            case 2:
                CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup) obj;
                ArrayList arrayList = cascadingMenuPopup.menuItems;
                // Acts only while showing, with at least one slot, and when the first slot is not
                // modal. An anchor that is gone or hidden dismisses the whole cascade; otherwise
                // every slot is re-shown in list order.
                if (cascadingMenuPopup.isShowing() && arrayList.size() > 0 && !((Slot) arrayList.get(0)).key.modal) {
                    View view2 = cascadingMenuPopup.anchorView;
                    if (view2 != null && view2.isShown()) {
                        int size = arrayList.size();
                        while (index < size) {
                            Object item = arrayList.get(index);
                            index++;
                            ((Slot) item).key.show();
                        }
                        return;
                    }
                    cascadingMenuPopup.dismiss();
                    return;
                }
                return;
            case 3:
                NavigationView navigationView = (NavigationView) obj;
                navigationView.getLocationOnScreen(navigationView.tmpLocation);
                // Position 0 means the view starts at the top screen edge and sits behind the
                // status bar.
                boolean atTop = navigationView.tmpLocation[1] == 0;
                navigationView.presenter.setBehindStatusBar(atTop);
                navigationView.setDrawTopInsetForeground(atTop && navigationView.isTopInsetScrimEnabled());
                // Left edge counts when x is 0, or when x plus width is 0 (the view lies fully off
                // screen to the left).
                boolean atLeft = navigationView.tmpLocation[0] == 0 || navigationView.tmpLocation[0] + navigationView.getWidth() == 0;
                navigationView.setDrawLeftInsetForeground(atLeft);
                Activity activity = ContextUtils.getActivity(navigationView.getContext());
                // Without an activity the bottom and right flags keep their previous values.
                if (activity != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                    // Bottom edge counts when y plus height equals the real screen height. The
                    // scrim also needs a navigation bar colour with nonzero alpha.
                    boolean atBottom = displayMetrics.heightPixels - navigationView.getHeight() == navigationView.tmpLocation[1];
                    boolean navBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(atBottom && navBarVisible && navigationView.isBottomInsetScrimEnabled());
                    // Example: screen width 1080 and view width 300 match x = 780 (flush right) or
                    // x = 1080 (fully off screen to the right).
                    boolean atRight = displayMetrics.widthPixels == navigationView.tmpLocation[0] || displayMetrics.widthPixels - navigationView.getWidth() == navigationView.tmpLocation[0];
                    navigationView.setDrawRightInsetForeground(atRight);
                    return;
                }
                return;
            case 4:
                ListPopupHolder listPopupHolder = (ListPopupHolder) obj;
                PopupDelegate popupDelegate = listPopupHolder.popupDelegate;
                // Same rule as the cascading menu: only a non-modal popup that is showing is
                // re-shown, and it is dismissed once its anchor is null or hidden.
                if (listPopupHolder.isShowing() && !popupDelegate.modal) {
                    View view3 = listPopupHolder.anchorView;
                    if (view3 != null && view3.isShown()) {
                        popupDelegate.show();
                        return;
                    }
                    listPopupHolder.dismiss();
                    return;
                }
                return;
        }
    }
}
