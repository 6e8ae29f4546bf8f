package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.internal.ViewOverlayImpl;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tooltip.TooltipDrawable;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * Cases of the merged AnimatorCallback that cannot compile: ActionBarOverlayLayout's hide/show
 * animation (kind 0; obfuscated private fields), a drawable wrapper's animation callbacks (1), the
 * material slider's label removal (2; obfuscated internals), material's DropdownMenuEndIconDelegate
 * fade (4; its only builder is the library copy unnamed/DropdownMenuEndIconDelegate), the private
 * animator fields of ExpandableTransformationBehavior and HideBottomViewOnScrollBehavior (5, 6), a
 * transition's end (8), an animation-callbacks bridge (9, with its constructor) and another
 * version's wave-view animation end (10; the program's WaveView has no isAnimatingProgress or
 * refreshCurrentPosition). They stay here, out of the build. Nothing in the program builds an
 * AnimatorCallback of these kinds.
 */
final class AnimatorCallbackLibraryCases {
    public int kind;
    public Object owner;

    /**
     * Always uses kind 9, so start, end and cancel go to the callbacks.
     */
    public AnimatorCallback(AnimationCallbacks callbacks, View view) {
        this.kind = 9;
        this.owner = callbacks;
    }

    public void onAnimationCancel(Animator animator) {
        int i = this.kind;
        int i2 = 0;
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
        }
    }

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
        }
    }

    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        int i2 = 0;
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
            case 9:
                ((AnimationCallbacks) obj).onAnimationStart();
                return;
        }
    }
}
