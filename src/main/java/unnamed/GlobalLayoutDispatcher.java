package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;

/**
 * Handles global layout callbacks for several owners; kind picks the branch and target must be the
 * matching type, or the cast fails with ClassCastException. Every kind goes to the tutorial branch:
 * kinds 0 to 4 (library popups and NavigationView internals) moved to
 * GlobalLayoutDispatcherLibraryCases.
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
        Object obj = this.target;
        switch (kind) {
            // kinds 0 to 4 (appcompat's spinner and menu popups, material's NavigationView) moved to
            // GlobalLayoutDispatcherLibraryCases
            default:
                TutorialFragment tutorialFragment = (TutorialFragment) obj;
                FragmentActivity activity2 = tutorialFragment.getActivity();
                View view4 = tutorialFragment.highlightedView;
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
                if (f != tutorialFragment.lastAnchorY) {
                    tutorialFragment.refreshAnchor();
                }
                tutorialFragment.lastAnchorY = f;
                return;
        }
    }
}
