/*
 * Builds and loops a demo animation in which a finger image slides in, presses a button image,
 * lifts and slides out again. playAnimation inflates the layout, takes the start, rest and press
 * points from the layout-param size, and chains the steps into one AnimatorSet stored in
 * tapAnimator. The caller must start tapAnimator. An end listener restarts it while the view is
 * still shown. The long-press type inserts an extra fade-in of the long-press overlay between
 * press and release.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.R;

public class ButtonTapAnimationView extends LinearLayout {

    public enum AnimationType {
        Tap,
        LongPress,
        DoubleTap
    }

    public static final int DEFAULT_VALUE = 0;

    public ButtonTapAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until playAnimation assigns a new set, which replaces any earlier one; playAnimation
     * only builds it, so the caller starts it, and the end listener restarts the same field.
     */
    public AnimatorSet tapAnimator = null;

    public void playAnimation(int imageId, AnimationType animationType) {
        // Each call appends another copy of the layout to this view, and the findViewById lookups
        // below return the first matching view in the tree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_button_tap_animation, this, true);
        ImageView buttonImageView1 = (ImageView) findViewById(R.id.image1);
        ImageView buttonImageView2 = (ImageView) findViewById(R.id.image2);
        buttonImageView2.setImageResource(imageId);
        ImageView fingerImageView = (ImageView) findViewById(R.id.image3);
        ConstraintLayout fingerContainer = (ConstraintLayout) findViewById(R.id.animation_finger);
        // These are the raw values from the layout params, not the measured size, so they must
        // already hold pixel sizes when this runs.
        int animationViewWidth = getLayoutParams().width;
        int animationViewHeight = getLayoutParams().height;
        // Integer division happens before scaling: a 200 by 200 view gives 100 * 0.7 = 70 and 100
        // * 0.6 = 60, so the finger rests at (70, 60).
        int upX = (int)(animationViewWidth / 2 * 0.7);
        int upY = (int)(animationViewHeight / 2 * 0.6);
        Point inPoint;
        Point upPoint;
        Point downPoint;
        inPoint = new Point(animationViewWidth, animationViewHeight);
        upPoint = new Point(upX, upY);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The press point is 4 dp right and 8 dp down from the rest point; at density 2 it is (78,
        // 76).
        int downX = upX + (int)(4 * getContext().getResources().getDisplayMetrics().density);
        int downY = upY + (int)(8 * getContext().getResources().getDisplayMetrics().density);
        downPoint = new Point(downX, downY);

        // enter animation
        ObjectAnimator animator10 = ObjectAnimator.ofPropertyValuesHolder(fingerContainer, PropertyValuesHolder.ofFloat("translationX", inPoint.x, upPoint.x), PropertyValuesHolder.ofFloat("translationY", inPoint.y, upPoint.y));
        animator10.setDuration(800);
        animator10.setInterpolator(new DecelerateInterpolator(2));

        // press button animation
        ObjectAnimator animator20 = ObjectAnimator.ofPropertyValuesHolder(fingerContainer, PropertyValuesHolder.ofFloat("translationX", upPoint.x, downPoint.x), PropertyValuesHolder.ofFloat("translationY", upPoint.y, downPoint.y));
        animator20.setDuration(150);
        animator20.setInterpolator(new AccelerateInterpolator(2));

        // rebound button animation
        ObjectAnimator animator30 = ObjectAnimator.ofPropertyValuesHolder(fingerContainer, PropertyValuesHolder.ofFloat("translationX", downPoint.x, upPoint.x), PropertyValuesHolder.ofFloat("translationY", downPoint.y, upPoint.y));
        animator30.setDuration(150);
        animator30.setInterpolator(new DecelerateInterpolator(1));

        // exit animation
        ObjectAnimator animator40 = ObjectAnimator.ofPropertyValuesHolder(fingerContainer, PropertyValuesHolder.ofFloat("translationX", upPoint.x, inPoint.x), PropertyValuesHolder.ofFloat("translationY", upPoint.y, inPoint.y));
        animator40.setDuration(1000);
        animator40.setInterpolator(new DecelerateInterpolator(2));

        // start long-press button animation
        View longPressButton = findViewById(R.id.longpress_image);
        // A zero-duration step that hides the long-press overlay at the start of every run,
        // including restarts.
        ValueAnimator animator00mf = ObjectAnimator.ofFloat(longPressButton, "alpha", 0.f);
        animator00mf.setDuration(0);
        // show press button animation
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fingerImageView.getLayoutParams();
        int v = lp.rightMargin;
        // Zero duration, so on start both margins jump straight to v, the image's original right
        // margin.
        ValueAnimator animator00 = ValueAnimator.ofInt(0, v);
        animator00.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.rightMargin = (int) animation.getAnimatedValue();
                // The top margin always takes the same value as the right margin, so after the
                // first update it no longer keeps its own layout value.
                lp.topMargin = (int) animation.getAnimatedValue();
                fingerImageView.requestLayout();
            }
        });
        animator00.setDuration(0);

        ValueAnimator enlargeAnimator = ObjectAnimator.ofFloat(longPressButton, "alpha", 1.0f, 0.f);
        enlargeAnimator.setDuration(500);
        enlargeAnimator.setInterpolator(new DecelerateInterpolator(2));

        // No duration is set, so this uses the ValueAnimator default of 300 ms, longer than the
        // 150 ms press it runs with.
        ValueAnimator animatorRebond = ValueAnimator.ofInt(v, 0);
        animatorRebond.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Objects.toString(animation.getAnimatedValue());
                lp.rightMargin = (int) animation.getAnimatedValue();
                lp.topMargin = (int) animation.getAnimatedValue();
                fingerImageView.requestLayout();
            }
        });
        animatorRebond.setInterpolator(new AccelerateInterpolator(2));

        // end long-press button animation
        ValueAnimator animator31 = ValueAnimator.ofInt(0, v);
        animator31.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.rightMargin = (int) animation.getAnimatedValue();
                lp.topMargin = (int) animation.getAnimatedValue();
                fingerImageView.requestLayout();
            }
        });
        animator31.setDuration(230);
        animator31.setInterpolator(new AccelerateInterpolator(1));

        // Both release steps wait 50 ms after the press, or after the long-press fade-in, before
        // lifting.
        animator30.setStartDelay(50);
        animator31.setStartDelay(50);

        tapAnimator = new AnimatorSet();
        // Timeline: reset the overlay and margins, wait 1000 ms, slide in over 800 ms, wait 500
        // ms, then press while the margins shrink back to 0.
        tapAnimator
                .play(animator00mf).with(animator00).before(animator10);
        animator10.setStartDelay(1000);
        tapAnimator
                .play(animator20).with(animatorRebond).after(animator10);
        animator20.setStartDelay(500);
        animatorRebond.setStartDelay(500);

        // Any type other than LongPress, including DoubleTap, takes the else path and releases
        // right after the press.
        if (animationType == AnimationType.LongPress) {
            // Fades the overlay in over 800 ms while the finger stays at the press point; the
            // release and the 500 ms fade-out start only after this ends.
            ValueAnimator enlargeAnimator2 = ObjectAnimator.ofFloat(longPressButton, "alpha", 0.f, 1.0f);
            enlargeAnimator2.setDuration(800);
            tapAnimator.play(enlargeAnimator2).after(animator20);

            tapAnimator
                    .play(animator30).with(enlargeAnimator).with(animator31).after(enlargeAnimator2);
        } else {
            tapAnimator
                    .play(animator30).with(enlargeAnimator).with(animator31).after(animator20);
        }
        // The exit waits 400 ms after the rebound and slides back to the start point over 1000 ms.
        tapAnimator
                .play(animator40).after(animator30);
        animator40.setStartDelay(400);

        // Repeat the animation while the view is shown
        tapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The loop stops once the view or any ancestor is no longer visible or attached;
                // the set is then left ended.
                if (isShown()) {
                    // Posting defers the restart until after this end callback returns, so the set
                    // is not restarted from inside its own end notification.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            tapAnimator.start();
                        }
                    });
                }
            }
        });
    }
}
