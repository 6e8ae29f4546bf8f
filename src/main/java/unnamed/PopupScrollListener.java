/*
 * Scroll listener for a popup's list. When the user starts a touch scroll, it runs the popup's
 * pending resize task at once instead of leaving it queued on the handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupDelegate popup;

    public PopupScrollListener(PopupDelegate popupDelegate) {
        popup = popupDelegate;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        PopupDelegate popupDelegate = popup;
        PopupResizeRunnable resizeRunnable = popupDelegate.resizeRunnable;
        PopupWindow popupWindow = popupDelegate.popupWindow;
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is INPUT_METHOD_NOT_NEEDED. Nothing happens for
        // other scroll states, for popups that don't need the input method, or when there is no
        // content view.
        if (scrollState == 1) {
            if (popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
                // The queued copy is removed before the direct run, so the resize doesn't run
                // twice.
                popupDelegate.handler.removeCallbacks(resizeRunnable);
                resizeRunnable.run();
            }
        }
    }
}
