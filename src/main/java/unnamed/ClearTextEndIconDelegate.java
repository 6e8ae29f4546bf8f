/*
 * Drives the clear-text end icon of a Material text input layout. Theme motion values are resolved
 * once in the constructor, and setUp builds a show set, which plays a 0.8-to-1 animator and a
 * 0-to-1 fade together, plus a separate 1-to-0 hide animator. animateToVisibility chooses between
 * the two. Text changes reach it through afterEditTextChanged only while inputLayout.p is null,
 * and visibility changes reach it through onVisibilityChanged only while p is non-null, so only
 * one path is live at a time. setUp must run before any animation call, because both animator
 * fields start null.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

  /**
   * Duration for the fade animators. Both durations read motionDurationShort3, falling back to 100
   * here and to 150 for hideDuration when the theme lacks it.
   */
  public final int showDuration;
  public final int hideDuration;
  public final android.animation.TimeInterpolator emphasizedInterpolator;
  public final android.animation.TimeInterpolator linearInterpolator;

  public EditText editText;
  public final MultiActionClickListener clickListener = new MultiActionClickListener(2, this);
  /**
   * One instance serves both getEditTextFocusListener and getIconFocusListener, so focus changes
   * on either view go through the same handler.
   */
  public final FocusChangeListener focusListener = new FocusChangeListener(0, this);
  public android.animation.AnimatorSet animatorSet;
  public android.animation.ValueAnimator hideAnimator;

  public ClearTextEndIconDelegate(com.google.android.material.textfield.b textInputLayout) {
    super(textInputLayout);

    showDuration =
        com.google.android.material.motion.MotionUtils.resolveThemeDuration(
            textInputLayout.getContext(), R.attr.motionDurationShort3, 100);
    hideDuration =
        com.google.android.material.motion.MotionUtils.resolveThemeDuration(
            textInputLayout.getContext(), R.attr.motionDurationShort3, 150);
    linearInterpolator =
        com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(
            textInputLayout.getContext(),
            R.attr.motionEasingLinearInterpolator,
            com.google.android.material.animation.AnimationUtils.LINEAR_INTERPOLATOR);
    emphasizedInterpolator =
        com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(
            textInputLayout.getContext(),
            R.attr.motionEasingEmphasizedInterpolator,
            com.google.android.material.animation.AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
  }

  @Override
  public final void afterEditTextChanged() {
    if (inputLayout.p != null) {
      return;
    }
    animateToVisibility(shouldShowEndIcon());
  }

  @Override
  public final int getIconContentDescriptionResId() {
    return R.string.clear_text_end_icon_content_description;
  }

  @Override
  public final int getIconDrawableResId() {
    return R.drawable.mtrl_ic_cancel;
  }

  @Override
  public final View.OnFocusChangeListener getEditTextFocusListener() {
    return focusListener;
  }

  @Override
  public final View.OnClickListener getIconClickListener() {
    return clickListener;
  }

  @Override
  public final View.OnFocusChangeListener getIconFocusListener() {
    return focusListener;
  }

  @Override
  public final void onEditTextAttached(EditText editText) {
    this.editText = editText;

    // Sets the icon state directly, without animation, from the newly stored edit text.
    endLayout.setEndIconVisible(shouldShowEndIcon());
  }

  @Override
  public final void onVisibilityChanged(boolean isEndIconChecked) {
    if (inputLayout.p == null) {
      return;
    }
    animateToVisibility(isEndIconChecked);
  }

  @Override
  public final void setUp() {
    android.animation.ValueAnimator scaleAnimator = android.animation.ValueAnimator.ofFloat(0.8f, 1f);
    scaleAnimator.setInterpolator(emphasizedInterpolator);
    // This animator runs for hideDuration with the emphasized curve, while the fade below uses
    // showDuration, so the two halves of the set can finish at different times.
    scaleAnimator.setDuration(hideDuration);
    scaleAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));

    android.animation.ValueAnimator alphaAnimator = android.animation.ValueAnimator.ofFloat(0f, 1f);

    // Fade in the icon.
    alphaAnimator.setInterpolator(this.linearInterpolator);
    alphaAnimator.setDuration(showDuration);
    alphaAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));

    animatorSet = new android.animation.AnimatorSet();
    animatorSet.playTogether(scaleAnimator, alphaAnimator);
    animatorSet.addListener(new AnimatorStateListener(this, 0));

    android.animation.ValueAnimator endIconDownAnimator = android.animation.ValueAnimator.ofFloat(1f, 0f);

    // Fade out the icon button.
    endIconDownAnimator.setInterpolator(this.linearInterpolator);
    endIconDownAnimator.setDuration(showDuration);
    endIconDownAnimator.addUpdateListener(new AnimationUpdateListener(this, 0));

    hideAnimator = endIconDownAnimator;
    hideAnimator.addListener(new AnimatorStateListener(this, 1));
  }

  @Override
  public final void tearDown() {
    View view = editText;
    if (view != null) {
      // The post runs DispatchRunnable later on the UI thread. Nothing happens if no edit text was
      // ever attached.
      view.post(
          new DispatchRunnable(
              10,
              this));
    }
  }

  public final void animateToVisibility(boolean visible) {
    // True when inputLayout.c() already equals the requested state. In that case the started
    // animation is ended at once, jumping to its final values instead of playing.
    boolean isEndIconVisible = inputLayout.c() == visible;
    // A show request is ignored while the show set is still running, so repeated text changes do
    // not restart it.
    if (visible && !animatorSet.isRunning()) {
      hideAnimator.cancel();
      animatorSet.start();
      if (isEndIconVisible) {
        animatorSet.end();
      }
    } else if (!visible) {
      animatorSet.cancel();
      hideAnimator.start();
      if (isEndIconVisible) {
        hideAnimator.end();
      }
    }
  }

  public final boolean shouldShowEndIcon() {
    // Example: with focus in the edit text and text "ab" this returns true. With neither view
    // focused, or with empty text, it returns false.
    return editText != null && (editText.hasFocus() || endIconView.hasFocus())
        && editText.getText().length() > 0;
  }
}
