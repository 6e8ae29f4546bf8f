/*
 * On each animation frame, sets both the right and top margins of the shared layout params to the
 * animated Integer and asks the image view to lay out again.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Objects;

public final class MarginUpdateListenerWithLog implements ValueAnimator.AnimatorUpdateListener {
  public final ViewGroup.MarginLayoutParams params;
  public final ImageView imageView;

  public MarginUpdateListenerWithLog(ViewGroup.MarginLayoutParams params, ImageView imageView) {
    super();
    this.params = params;
    this.imageView = imageView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    Objects.toString(animation.getAnimatedValue());
    // The cast needs an animator that produces Integer values, such as ValueAnimator.ofInt, or it
    // throws ClassCastException.
    int margin = (Integer) animation.getAnimatedValue();
    this.params.rightMargin = margin;
    this.params.topMargin = (Integer) animation.getAnimatedValue();
    // Changing the params alone does not lay the view out again; this request applies the new
    // margins.
    this.imageView.requestLayout();
  }
}
