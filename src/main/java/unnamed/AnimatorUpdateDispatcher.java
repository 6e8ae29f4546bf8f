/*
 * Routes ValueAnimator frame updates to one of several targets, chosen by the kind code fixed at
 * construction. The target object is cast to the type that kind expects, so a mismatched pair
 * fails with ClassCastException on the first frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.WaveView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   /**
    * Fixes kind 5, which expects a WrapperHolder whose wrapped object is a ViewWrapper.
    */
   public AnimatorUpdateDispatcher(WrapperHolder holder, View view) {
      this.kind = 5;
      this.target = holder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 1: {
            SlidingPanel panel = (SlidingPanel) target;
            float alpha = (Float) animator.getAnimatedValue();
            // Maps the animated fraction 0..1 to a 0..255 alpha and keeps the raw fraction in
            // fadeLevel; for example 0.5 gives 127 after truncation.
            panel.fadeLayer.setAlpha((int) (255.0F * alpha));
            panel.fadeLevel = alpha;
            return;
         }
         case 2:
            ((View) target).setAlpha(0.0F);
            return;
         case 5:
            ((View) ((ViewWrapper) ((WrapperHolder) target).wrapped).view.getParent()).invalidate();
            return;
         case 6: {
            WaveView waveView = (WaveView) target;
            Object animatedValue = animator.getAnimatedValue();
            waveView.setStartX((Integer) animatedValue);
            return;
         }
         // Kinds 0, 3, 4 and the former default (material's package-private end-icon delegate and
         // drawables, the ads SDK's view) moved to AnimatorUpdateDispatcherLibraryCases.
         default:
            return;
      }
   }

   public AnimatorUpdateDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
