/*
 * Drives an indeterminate linear progress indicator by animating an animationFraction property
 * from 0 to 1 over 333 ms, repeating forever. Starting the animation and resetting the drawing
 * state both do the same three things: they mark a reset as pending, set displayIndex back to 1,
 * and paint every segment with the first indicator color composited with the drawable's current
 * alpha.
 */
package unnamed;

import android.animation.ObjectAnimator;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends IndicatorAnimator {
   /**
    * The ObjectAnimator writes fraction through this property, which is identified by index 12.
    */
   public static final IndexedProperty ANIMATION_FRACTION = new IndexedProperty("animationFraction", 12, Float.class);
   public final DrawingState drawingState = new DrawingState();
   public final LinearProgressIndicatorSpec spec;
   public ObjectAnimator animator;
   public float fraction;
   public boolean resetPending;
   public int displayIndex = 1;

   public LinearIndeterminateAnimator(LinearProgressIndicatorSpec spec) {
      super(3);
      this.spec = spec;
   }

   @Override
   public final void cancelAnimator() {
      if (this.animator != null) {
         this.animator.cancel();
      }
   }

   @Override
   public final void resetDrawingState() {
      this.resetPending = true;
      this.displayIndex = 1;
      int color = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
      // The color is recomputed from the current alpha each time, so an alpha change shows up at
      // the next reset or start.
      Arrays.fill(this.segmentColors, color);
   }

   @Override
   public final void setCallback(AnimationEventHandler handler) {
   }

   @Override
   public final void onDetach() {
   }

   @Override
   public final void startAnimator() {
      // The animator is created once and reused by later starts. Until it exists, cancelAnimator
      // does nothing.
      if (this.animator == null) {
         float[] values = new float[]{0.0F, 1.0F};
         this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, values);
         this.animator.setDuration(333L);
         // ValueAnimator treats a null interpolator as linear, so the fraction advances evenly.
         this.animator.setInterpolator(null);
         // A repeat count of -1 equals ValueAnimator.INFINITE.
         this.animator.setRepeatCount(-1);
         this.animator.addListener(new AnimatorCallback(7, this));
      }

      this.resetPending = true;
      this.displayIndex = 1;
      int color = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
      Arrays.fill(this.segmentColors, color);
      this.animator.start();
   }

   @Override
   public final void onRelease() {
   }
}
