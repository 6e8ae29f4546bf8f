/*
 * Drives the visible views of a container transform. While the transition runs, the ghost sits in
 * the host view's overlay and the real start and end views are hidden. When it ends, the listener
 * detaches itself and restores them unless the transform holds its end state.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.transition.platform.MaterialContainerTransform;

public final class ContainerTransitionListener extends TransitionListenerAdapter {
    public final MaterialContainerTransform transform;
    public final View overlayHost;
    public final com.google.android.material.transition.platform.c ghost;
    public final View startView;
    public final View endView;

    public ContainerTransitionListener(MaterialContainerTransform materialContainerTransform, View view, com.google.android.material.transition.platform.c ghost, View view2, View view3) {
        this.transform = materialContainerTransform;
        this.overlayHost = view;
        this.ghost = ghost;
        this.startView = view2;
        this.endView = view3;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        ViewUtils.getOverlay(this.overlayHost).add(this.ghost);
        this.startView.setAlpha(0.0f);
        this.endView.setAlpha(0.0f);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing itself first makes the listener fire once; with holdAtEndEnabled the ghost
        // stays in the overlay and both views stay transparent.
        this.transform.removeListener(this);
        if (!this.transform.holdAtEndEnabled) {
            this.startView.setAlpha(1.0f);
            this.endView.setAlpha(1.0f);
            ViewUtils.getOverlay(this.overlayHost).remove(this.ghost);
        }
    }
}
