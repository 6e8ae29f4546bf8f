package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.internal.ViewOverlayImpl;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tooltip.TooltipDrawable;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * One listener type for many animators. kind decides how owner is cast and what each event does.
 * Kinds without a case fall back to the adapter's empty handlers.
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
            case 0:
                // Cancel resets the layout exactly as end does.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            case 9:
                ((AnimationCallbacks) obj).onAnimationCancel();
                return;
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
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) obj;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;
            case 1:
                DrawableWrapper drawableWrapper = (DrawableWrapper) obj;
                // Handlers are called on a copy, so they can add or remove callbacks during
                // dispatch without breaking the loop.
                ArrayList arrayList = new ArrayList(drawableWrapper.callbacks);
                int size = arrayList.size();
                while (i2 < size) {
                    AnimationEventHandler animationEventHandler = (AnimationEventHandler) arrayList.get(i2);
                    animationEventHandler.onAnimationEnd(drawableWrapper);
                    i2++;
                }
                return;
            case 2:
                super.onAnimationEnd(animator);
                com.google.android.material.slider.a aVar = (com.google.android.material.slider.a) obj;
                ViewOverlayImpl contentViewOverlay = ViewUtils.getContentViewOverlay(aVar);
                // When the animation ends, every label tooltip is removed from the content
                // overlay.
                Iterator it = aVar.labels.iterator();
                while (it.hasNext()) {
                    contentViewOverlay.remove((TooltipDrawable) it.next());
                }
                return;
            case 3:
                ((CircularRevealWidget) obj).destroyCircularRevealCache();
                return;
            case 4:
                DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate = (DropdownMenuEndIconDelegate) obj;
                // State is reset before the fade-in starts, so the fade begins from the reset
                // state.
                dropdownMenuEndIconDelegate.resetState();
                dropdownMenuEndIconDelegate.fadeInAnimator.start();
                return;
            case 5:
                ((ExpandableTransformationBehavior) obj).currentAnimation = null;
                return;
            case 6:
                ((HideBottomViewOnScrollBehavior) obj).currentAnimator = null;
                return;
            case 8:
                ((Transition2) obj).end();
                // Removing this listener keeps a reused animator from calling end on the
                // transition again.
                animator.removeListener(this);
                return;
            case 9:
                ((AnimationCallbacks) obj).onAnimationEnd();
                return;
            case 10:
                // Throws NullPointerException if animator is null.
                animator.getClass();
                WaveView waveView = (WaveView) obj;
                waveView.isAnimatingProgress = false;
                // The position is refreshed here only when auto-animation is off.
                if (!waveView.getShouldAutoAnimate()) {
                    WaveView.refreshCurrentPosition(waveView);
                    return;
                }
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
            case 1:
                DrawableWrapper drawableWrapper = (DrawableWrapper) obj;
                ArrayList arrayList = new ArrayList(drawableWrapper.callbacks);
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((AnimationEventHandler) arrayList.get(i2)).onAnimationStart(drawableWrapper);
                }
                return;
            case 3:
                ((CircularRevealWidget) obj).buildCircularRevealCache();
                return;
            case 9:
                ((AnimationCallbacks) obj).onAnimationStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Always uses kind 9, so start, end and cancel go to the callbacks.
     */
    public AnimatorCallback(AnimationCallbacks callbacks, View view) {
        this.kind = 9;
        this.owner = callbacks;
    }
}
