/*
 * When a tap animation ends, posts a ClassRunnable tagged 13 to a new Handler on the current
 * thread, but only while the view is still shown on screen.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import unnamed.ClassRunnable;

public final class ButtonTapAnimationEndListener extends AnimatorListenerAdapter {
  public final ButtonTapAnimationView view;

  public ButtonTapAnimationEndListener(ButtonTapAnimationView view) {
    super();
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (this.view.isShown()) {
      (new Handler()).post(new ClassRunnable(13, this));
    }
  }
}
