/*
 * Animation start and end callbacks for three fade cases chosen by kind, each reaching a
 * BackCallback differently. Kind 0 goes through a BackCallbackHolder, kind 1 holds the
 * BackCallback directly, and any other kind goes through a TaskDispatcher's secondary field. On
 * end, kinds 0 and 1 restore full opacity. The other kind hides and resets the context view, then
 * dismisses its popup or asks the parent for insets. Every end path detaches itself from
 * fadeAnimator and clears it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimatorListener extends AdsGate {
    public final int kind;
    public final Object target;

    public ViewAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.kind) {
            case 0:
                BackCallback holderCallback = ((BackCallbackHolder) this.target).backCallback;
                holderCallback.contextView.setAlpha(1.0f);
                // The listener is detached before the reference is dropped, so the finished
                // animator no longer calls back here.
                holderCallback.fadeAnimator.setListener(null);
                holderCallback.fadeAnimator = null;
                return;
            case 1:
                BackCallback backCallback = (BackCallback) this.target;
                backCallback.contextView.setAlpha(1.0f);
                backCallback.fadeAnimator.setListener(null);
                backCallback.fadeAnimator = null;
                return;
            default:
                BackCallback dispatcherCallback = (BackCallback) ((TaskDispatcher) this.target).secondary;
                // 8 is View.GONE, so the hidden view also gives up its layout space.
                dispatcherCallback.contextView.setVisibility(8);
                PopupWindow popupWindow = dispatcherCallback.popupWindow;
                // The parent View gets an insets request only when there is no popup.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    if (dispatcherCallback.contextView.getParent() instanceof View) {
                        View view = (View) dispatcherCallback.contextView.getParent();
                        WeakHashMap viewMap = ViewCompatHelper.viewMap;
                        ViewInsetsHelper.requestApplyInsets(view);
                    }
                }
                dispatcherCallback.contextView.reset();
                dispatcherCallback.fadeAnimator.setListener(null);
                dispatcherCallback.fadeAnimator = null;
                ViewGroup viewGroup = dispatcherCallback.subDecor;
                WeakHashMap rootViewMap = ViewCompatHelper.viewMap;
                // subDecor gets an insets request on every end of this kind, whether or not there
                // is a popup.
                ViewInsetsHelper.requestApplyInsets(viewGroup);
                return;
        }
    }

    @Override
    public void onAnimationStart() {
        switch (this.kind) {
            case 0:
                ((BackCallbackHolder) this.target).backCallback.contextView.setVisibility(0);
                return;
            case 1:
                BackCallback backCallback = (BackCallback) this.target;
                backCallback.contextView.setVisibility(0);
                // Kind 1 also asks the parent View to reapply insets. The default kind does
                // nothing at start.
                if (backCallback.contextView.getParent() instanceof View) {
                    View view = (View) backCallback.contextView.getParent();
                    WeakHashMap viewMap = ViewCompatHelper.viewMap;
                    ViewInsetsHelper.requestApplyInsets(view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
