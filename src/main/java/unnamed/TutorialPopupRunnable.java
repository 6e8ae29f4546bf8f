/*
 * Deferred step that shows the fragment's popup window at the anchor view, but only while the
 * fragment's resumed flag is set; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;

public final class TutorialPopupRunnable implements Runnable {
    public final TutorialFragment fragment;
    public final View anchor;
    public final int gravity;

    public TutorialPopupRunnable(TutorialFragment fragment, View anchor, int gravity) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        TutorialFragment fragment = this.fragment;
        if (fragment.resumed) {
            fragment.popupWindow.showAtLocation(anchor, 0, 0, gravity);
        }
    }
}
