/*
 * One-shot window focus listener for the tutorial screen. The first time the window gains focus,
 * it schedules a SwitchingRunnable of kind 7 after 500 ms and unregisters itself. Losing focus is
 * ignored, and later focus changes never reach it.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewTreeObserver;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;

public final class FocusWaiter implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final TutorialFragment fragment;

    public FocusWaiter(TutorialFragment tutorialFragment) {
        this.fragment = tutorialFragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        new Handler().postDelayed(new SwitchingRunnable(7, this), 500L);
        this.fragment.rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
    }
}
