/*
 * Animation listener for a fragment's view: when the animation ends, it posts a SwitchingRunnable,
 * built with code 16 and this listener, to the container rather than running that work inside the
 * callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class FragmentTransitionListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final androidx.fragment.app.e transitionInfo;
    public final View view;
    public final androidx.fragment.app.v subject;

    public FragmentTransitionListener(androidx.fragment.app.v vVar, ViewGroup viewGroup, View view, androidx.fragment.app.e eVar) {
        this.subject = vVar;
        this.container = viewGroup;
        this.view = view;
        this.transitionInfo = eVar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The subject is turned into a string only when p.G(2) returns true.
        if (androidx.fragment.app.p.G(2)) {
            Objects.toString(this.subject);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewGroup container = this.container;
        Runnable runnable = new SwitchingRunnable(16, this);
        // Posting moves the work to a later pass of the container's message queue, after this
        // animation callback has returned.
        container.post(runnable);
        if (androidx.fragment.app.p.G(2)) {
            Objects.toString(this.subject);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
