/*
 * On each animation frame, copies the animated Integer into both the right and top margins of the
 * given layout params, so the two margins stay equal.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class MarginUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
  public final ViewGroup.MarginLayoutParams params;
  public final ImageView imageView;

  public MarginUpdateListenerAlt(ViewGroup.MarginLayoutParams params, ImageView imageView) {
    super();
    this.params = params;
    this.imageView = imageView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs an animator that produces Integer values, such as ValueAnimator.ofInt.
    int margin = (Integer) animation.getAnimatedValue();
    this.params.rightMargin = margin;
    this.params.topMargin = (Integer) animation.getAnimatedValue();
    // Changing the params alone does not lay the view out again; this request applies the new
    // margins.
    this.imageView.requestLayout();
  }
}
