/*
 * A popup dismiss listener that calls check() on its PopupHelper each time the window is
 * dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupHelper helper;

    public PopupDismissListener(PopupHelper popupHelper) {
        this.helper = popupHelper;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.helper.check();
    }
}
