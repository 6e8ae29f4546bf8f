/*
 * Animator listener whose behaviour is fixed by which constructor built it. The one-argument form
 * (mode 1) puts a view with overlapping rendering onto a hardware layer while the animation runs,
 * and at the end resets its transition alpha to 1 and restores the layer. The two-argument form
 * (mode 0) uses its flag: when true the view is made visible at start and left that way, and when
 * false nothing happens at start and the view becomes invisible (4) at the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener
        extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * In mode 1 this becomes true only when onAnimationStart switched the view to a hardware
     * layer, so onAnimationEnd resets the layer type to 0 only then. In mode 0 it is the
     * constructor flag and never changes.
     */
    public boolean layerChanged;
    public final View view;

    public FadeListener(View view) {
        this.mode = 1;
        this.layerChanged = false;
        this.view = view;
    }

    public FadeListener(View view, boolean bl) {
        this.mode = 0;
        this.layerChanged = bl;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int n = this.mode;
        View view = this.view;
        switch (n) {
            default: {
                TransitionViewUtils.impl.setTransitionAlpha(view, 1.0f);
                if (!this.layerChanged) return;
                view.setLayerType(0, null);
                return;
            }
            case 0: {
                if (this.layerChanged) return;
                view.setVisibility(4);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int n = this.mode;
        View view = this.view;
        switch (n) {
            default: {
                // Only a view that has overlapping rendering and no layer (type 0) is moved to a
                // hardware layer (type 2); a view that already has a layer keeps it.
                if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
                    this.layerChanged = true;
                    view.setLayerType(2, null);
                }
                return;
            }
            case 0: {
                if (!this.layerChanged) return;
                view.setVisibility(0);
            }
        }
    }
}
