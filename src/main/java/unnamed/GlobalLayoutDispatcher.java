package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.internal.ContextUtils;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;

/**
 * Handles global layout callbacks for several owners; kind picks the branch and target must be the
 * matching type, or the cast fails with ClassCastException. Kinds 5 and above all go to the
 * tutorial branch.
 */
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        int index = 0;
        Object obj = this.target;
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
            default:
                TutorialFragment tutorialFragment = (TutorialFragment) obj;
                FragmentActivity activity2 = tutorialFragment.getActivity();
                View view4 = tutorialFragment.trackedView;
                // A fragment with no activity stops tracking by unregistering from the tracked
                // view's observer.
                if (activity2 == null) {
                    view4.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                int[] iArr = new int[2];
                view4.getLocationOnScreen(iArr);
                float f = (float) iArr[1];
                // Only a change in on-screen Y triggers the callback. Horizontal moves are not
                // detected.
                if (f != tutorialFragment.lastTrackedY) {
                    tutorialFragment.onTrackedViewMoved();
                }
                tutorialFragment.lastTrackedY = f;
                return;
        }
    }
}
