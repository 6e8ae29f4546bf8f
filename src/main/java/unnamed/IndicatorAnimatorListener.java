/*
 * One listener class whose behaviour is chosen by phase. Phase 0 calls the indicator's _access$000
 * when the animation starts. Phase 1, when the animation ends, first calls access$101 with two
 * false flags and then _access$200, each after the adapter's own callback. Any other phase only
 * runs the default adapter callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
  public final int phase;
  public final com.google.android.material.progressindicator.a indicator;

  public IndicatorAnimatorListener(com.google.android.material.progressindicator.a indicator, int phase) {
    super();
    this.phase = phase;
    this.indicator = indicator;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    switch (phase) {
      case 0: {
        super.onAnimationStart(animator);
        com.google.android.material.progressindicator.a._access$000(indicator);
        return;
      }
      default: {
        super.onAnimationStart(animator);
        return;
      }
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    switch (phase) {
      case 1: {
        super.onAnimationEnd(animation);
        com.google.android.material.progressindicator.a.access$101(indicator, false, false);
        com.google.android.material.progressindicator.a._access$200(indicator);
        return;
      }
      default: {
        super.onAnimationEnd(animation);
        return;
      }
    }
  }
}
