package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


import com.google.android.material.circularreveal.CircularRevealWidget;

import java.util.ArrayList;
import java.util.Iterator;


/**
 * One listener type for many animators. kind decides how owner is cast and what each event does.
 * Kinds without a case fall back to the adapter's empty handlers.
 * The library kinds (0, 1, 2, 4, 5, 6, 8, 9) and another version's kind 10 are in
 * AnimatorCallbackLibraryCases, out of the build; here they take the fallback.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public AnimatorCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int i = this.kind;
        int i2 = 0;
        Object obj = this.owner;
        switch (i) {
            case 3:
                ((CircularRevealWidget) obj).destroyCircularRevealCache();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 7:
                super.onAnimationRepeat(animator);
                LinearIndeterminateAnimator linearIndeterminateAnimator = (LinearIndeterminateAnimator) this.owner;
                // Cycles through the indicator colours, e.g. with 3 colours: 0, 1, 2, 0.
                linearIndeterminateAnimator.displayIndex = (linearIndeterminateAnimator.displayIndex + 1) % linearIndeterminateAnimator.spec.indicatorColors.length;
                linearIndeterminateAnimator.resetPending = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 3:
                ((CircularRevealWidget) obj).buildCircularRevealCache();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
