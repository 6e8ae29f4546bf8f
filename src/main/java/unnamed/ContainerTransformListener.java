/*
 * Hides a container transform's start and end views and adds the overlayDrawable object to
 * overlayHost's overlay when playback starts. When onBind is called, it undoes both unless the
 * transform holds its end state. The listener unregisters itself in onBind, so it acts on one run
 * only.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.transition.MaterialContainerTransform;

public final class ContainerTransformListener implements PlaybackStateCallback {
   public final MaterialContainerTransform transform;
   public final View overlayHost;
   public final com.google.android.material.transition.c overlayDrawable;
   public final View startView;
   public final View endView;

   public ContainerTransformListener(MaterialContainerTransform materialContainerTransform, View view, com.google.android.material.transition.c overlay, View view2, View view3) {
      this.transform = materialContainerTransform;
      this.overlayHost = view;
      this.overlayDrawable = overlay;
      this.startView = view2;
      this.endView = view3;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onStart() {
      ViewUtils.getOverlay(this.overlayHost).add(this.overlayDrawable);
      this.startView.setAlpha(0.0f);
      this.endView.setAlpha(0.0f);
   }

   @Override
   public final void onBind(Transition2 transition2) {
      MaterialContainerTransform materialContainerTransform = this.transform;
      // Removed before restoring, so later runs of the same transform do not call back into this
      // instance.
      materialContainerTransform.removeListener(this);
      // With holdAtEndEnabled set, both views stay hidden and the overlay object stays attached
      // after the run.
      if(!materialContainerTransform.holdAtEndEnabled) {
         this.startView.setAlpha(1.0f);
         this.endView.setAlpha(1.0f);
         ViewUtils.getOverlay(this.overlayHost).remove(this.overlayDrawable);
      }
   }

   @Override
   public final void onResume() {
   }
}
