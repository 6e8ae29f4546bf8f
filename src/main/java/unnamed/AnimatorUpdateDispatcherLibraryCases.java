package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.internal.FadeThroughDrawable;

import ads_mobile_sdk.dg2;

/**
 * Library cases of the merged AnimatorUpdateDispatcher that cannot compile: kind 0 (material's
 * package-private end-icon delegate, built only by the copy DropdownMenuEndIconDelegate), kinds 3 and
 * 4 (material's internal drawables; FadeThroughDrawable is package-private) and the default (the ads
 * SDK's obfuscated view, an SDK no registry serves).
 */
final class AnimatorUpdateDispatcherLibraryCases {
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch (kind) {
         case 0: {
            za0 delegate = (za0) target;
            float alpha = (Float) animator.getAnimatedValue();
            delegate.d.setAlpha(alpha);
            return;
         }
         case 3: {
            ma0 drawable = (ma0) target;
            float fraction = animator.getAnimatedFraction();
            // Invalidates only when the fraction actually changed, which avoids redundant redraws.
            if (drawable.progress != fraction) {
               drawable.progress = fraction;
               drawable.invalidateSelf();
            }
            return;
         }
         case 4:
            ((FadeThroughDrawable) target).setProgress(animator.getAnimatedFraction());
            return;
         // Any kind outside 0 to 6 ends up here.
         default: {
            View adView = (dg2) target;
            Object animatedValue = animator.getAnimatedValue();
            adView.setX((Float) animatedValue);
            adView.requestLayout();
            return;
         }
      }
   }
}
