/*
 * Manages the row of caption views under a TextInputLayout and switches which caption is shown: 0
 * none, 1 error, 2 helper text. addCaptionView builds the row lazily, and removeCaptionView hides
 * it once its count reaches zero. Each switch goes through setCaptionState. That method either
 * builds a cross-fade from addFadeAnimators or changes visibility at once, then has the layout
 * refresh its background, label and box. captionState holds the caption shown now and
 * pendingCaptionState the one wanted; shouldAnimate compares the two.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public final class HelperTextController {
    public ColorStateList errorTextColors;
    public Typeface captionTypeface;
    public LinearLayout captionLayout;
    /**
     * Number of caption views added and not yet removed; the row is hidden when it drops to zero.
     */
    public int captionCount;
    public FrameLayout captionFrame;
    public AnimatorSet animatorSet;
    /**
     * The caption shown now; only the non-animated path of setCaptionState updates it directly.
     */
    public int captionState;
    public int pendingCaptionState;
    public CharSequence errorText;
    public boolean errorEnabled;
    public EditTextLike errorView;
    public CharSequence errorMessageCache;
    public int errorTextAppearance;
    public int helperTextAppearance;
    public ColorStateList helperTextColors;
    public CharSequence helperText;
    public boolean helperTextEnabled;
    public EditTextLike helperTextView;

    public int captionTextAppearance;
    public final Context context;
    public final TextInputLayout inputLayout;
    public final float captionTranslationY;
    public final int translateInDuration;
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator translateInterpolator;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;

    /**
     * Each duration and interpolator is read from a theme attribute, and the literal fallback (217
     * ms slide, 167 ms fades) is used when the theme defines none. The slide distance is a pixel
     * dimension.
     */
    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.translateInDuration = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationShort4, 217);
        this.fadeInDuration = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationMedium4, 167);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationShort4, 167);
        this.translateInterpolator = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        TimeInterpolator linearInterpolator = AnimationUtils.LINEAR_INTERPOLATOR;
        this.fadeInInterpolator = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.fadeOutInterpolator = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
    }

    public final void addCaptionView(TextView view, int index) {
        // The row is created on the first add: a horizontal LinearLayout of full width and wrapped
        // height. It holds a frame of zero width and weight 1, which takes whatever space the
        // other views leave.
        if (this.captionLayout == null && this.captionFrame == null) {
            this.captionLayout = new LinearLayout(this.context);
            this.captionLayout.setOrientation(0);
            this.inputLayout.addView(this.captionLayout, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            this.captionLayout.addView(this.captionFrame, frameParams);
            // Padding copies the edit text's, so it can only be set once an edit text exists.
            if (this.inputLayout.getEditText() != null) {
                this.updateCaptionPadding();
            }
        }

        // Indices 0 and 1 share the weighted frame; others go directly into the row.
        if (index != 0 && index != 1) {
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(-2, -2);
            this.captionLayout.addView(view, viewParams);
        } else {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(view);
        }

        this.captionLayout.setVisibility(0);
        ++this.captionCount;
    }

    /**
     * Aligns the caption row with the edit text. Start and end padding copy the edit text's, and
     * top padding uses the default dimension. At font scale 1.3 or more, all three switch to the
     * fixed large-font dimensions. Bottom padding is always 0, and nothing happens before both the
     * row and the edit text exist.
     */
    public final void updateCaptionPadding() {
        if (this.captionLayout != null && this.inputLayout.getEditText() != null) {
            View editText = this.inputLayout.getEditText();
            Context context = this.context;
            boolean largeFont = MaterialResources.isFontScaleAtLeast1_3(context);
            View layout = this.captionLayout;
            int paddingStart = editText.getPaddingStart();
            int start;
            if (largeFont) {
                start = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            } else {
                start = paddingStart;
            }

            int defaultTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            int top;
            if (largeFont) {
                top = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            } else {
                top = defaultTop;
            }

            int paddingEnd = editText.getPaddingEnd();
            int end;
            if (largeFont) {
                end = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            } else {
                end = paddingEnd;
            }

            layout.setPaddingRelative(start, top, end, 0);
        }
    }

    public final void cancelAnimator() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }

    /**
     * Adds animators for one caption view, whose own id is state. It does so only if the view is
     * enabled and non-null and is either the outgoing caption (fromState) or the incoming one
     * (toState).
     */
    public final void addFadeAnimators(ArrayList list, boolean enabled, EditTextLike view, int state, int fromState, int toState) {
        if (view != null && enabled && (state == toState || state == fromState)) {
            boolean fadeIn;
            if (toState == state) {
                fadeIn = true;
            } else {
                fadeIn = false;
            }

            float alpha;
            if (fadeIn) {
                alpha = 1.0F;
            } else {
                alpha = 0.0F;
            }

            // Only the end alpha is given, so the fade starts from the view's current alpha.
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{alpha});
            long duration;
            if (fadeIn) {
                duration = (long) this.fadeInDuration;
            } else {
                duration = (long) this.fadeOutDuration;
            }

            fadeAnimator.setDuration(duration);
            TimeInterpolator interpolator;
            if (fadeIn) {
                interpolator = this.fadeInInterpolator;
            } else {
                interpolator = this.fadeOutInterpolator;
            }

            fadeAnimator.setInterpolator(interpolator);
            // With the fallback durations, switching from error to helper fades the error out over
            // 167 ms. The helper waits those 167 ms, then fades in over 167 ms and slides from
            // -captionTranslationY to 0 over 217 ms. From state 0 nothing goes out, so the
            // incoming view starts at once and does not slide.
            if (toState == state && fromState != 0) {
                fadeAnimator.setStartDelay((long) this.fadeOutDuration);
            }

            list.add(fadeAnimator);
            if (toState == state && fromState != 0) {
                float startY = -this.captionTranslationY;
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{startY, 0.0F});
                translateAnimator.setDuration((long) this.translateInDuration);
                translateAnimator.setInterpolator(this.translateInterpolator);
                translateAnimator.setStartDelay((long) this.fadeOutDuration);
                list.add(translateAnimator);
            }

        }
    }

    // 1 is the error view, 2 the helper text view.
    public final TextView captionViewFor(int state) {
        TextView view;
        switch (state) {
            case 1:
                view = (TextView) this.errorView;
                break;
            case 2:
                view = (TextView) this.helperTextView;
                break;
            default:
                view = null;
        }

        return view;
    }

    /**
     * Clears the stored error text and stops any running switch. If the error is showing, the
     * target becomes helper text when it is enabled and non-empty, and nothing otherwise. If
     * another caption is showing, the earlier pending state is kept.
     */
    public final void resetState() {
        this.errorText = null;
        this.cancelAnimator();
        if (this.captionState == 1) {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                this.pendingCaptionState = 2;
            } else {
                this.pendingCaptionState = 0;
            }
        }

        // Animates only if shouldAnimate holds, comparing the error view's text with the empty
        // string.
        this.setCaptionState(this.captionState, this.pendingCaptionState, this.shouldAnimate(this.errorView, ""));
    }

    public final void removeCaptionView(TextView view, int index) {
        // Does nothing, not even a count change, if no caption was ever added. Indices 0 and 1
        // come out of the frame, as addCaptionView placed them, unless the frame is null.
        if (this.captionLayout != null) {
            if (index != 0 && index != 1 || this.captionFrame == null) {
                this.captionLayout.removeView(view);
            } else {
                this.captionFrame.removeView(view);
            }

            int remaining = this.captionCount - 1;
            this.captionCount = remaining;
            if (remaining == 0) {
                // 8 is View.GONE, so the empty row takes no space.
                this.captionLayout.setVisibility(8);
            }
        }

    }

    public final boolean shouldAnimate(EditTextLike view, CharSequence text) {
        TextInputLayout layout = this.inputLayout;
        // Animation needs the layout to be laid out and enabled. Beyond that, the state must be
        // changing, the view must be missing, or its text must differ from text.
        return layout.isLaidOut() && layout.isEnabled() && (this.pendingCaptionState != this.captionState || view == null || !TextUtils.equals(view.getText(), text));
    }

    public final void setCaptionState(int fromState, int toState, boolean animate) {
        // No-op when both states match.
        if (fromState != toState) {
            if (animate) {
                AnimatorSet set = new AnimatorSet();
                // The set is stored so cancelAnimator can stop it. captionState is not set on this
                // path; toState goes to CaptionAnimatorListener instead.
                this.animatorSet = set;
                ArrayList<Animator> animators = new ArrayList<>();
                this.addFadeAnimators(animators, this.helperTextEnabled, this.helperTextView, 2, fromState, toState);
                this.addFadeAnimators(animators, this.errorEnabled, this.errorView, 1, fromState, toState);
                AnimatorSetCompat.playTogether(set, animators);
                TextView fromView = this.captionViewFor(fromState);
                TextView toView = this.captionViewFor(toState);
                set.addListener(new CaptionAnimatorListener(this, toState, fromView, fromState, toView));
                set.start();
            } else if (fromState != toState) {
                // Immediate switch: the new caption becomes VISIBLE at full alpha, and the old one
                // becomes INVISIBLE (4), keeping its space. An outgoing error also loses its text.
                if (toState != 0) {
                    TextView shownView = this.captionViewFor(toState);
                    if (shownView != null) {
                        shownView.setVisibility(0);
                        shownView.setAlpha(1.0F);
                    }
                }

                if (fromState != 0) {
                    TextView hiddenView = this.captionViewFor(fromState);
                    if (hiddenView != null) {
                        hiddenView.setVisibility(4);
                        if (fromState == 1) {
                            hiddenView.setText((CharSequence) null);
                        }
                    }
                }

                this.captionState = toState;
            }

            // Runs on both paths so the background, label and box reflect the new caption; the
            // label animates only when the switch does.
            TextInputLayout layout = this.inputLayout;
            layout.updateEditTextBackground();
            layout.updateLabelState(animate);
            layout.updateTextInputBoxState();
        }
    }
}
