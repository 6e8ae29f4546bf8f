/*
 * Swaps the on-screen places of two views by sliding each one to the other's position at the same
 * time. When the motion ends, it waits briefly, removes the given views from the container and
 * then runs an optional callback. Because it is a Runnable, callers can post it to run later, for
 * example once the views have been laid out.
 */
package app.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

public class ViewSwapAnimation implements Runnable {

    public final View[] views;
    /**
     * Entries are {x, y} pairs; index i holds the start position of views[i], so at least two
     * entries are required.
     */
    public final ArrayList<int[]> positions;
    public final ArrayList<View> viewsToRemove;
    public final FrameLayout container;
    public final Runnable onFinished;

    public ViewSwapAnimation(EditablePlayerControlFragment fragment, View[] views, ArrayList<int[]> positions, ArrayList<View> viewsToRemove, FrameLayout container, Runnable onFinished) {
        this.views = views;
        this.positions = positions;
        this.viewsToRemove = viewsToRemove;
        this.container = container;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        ObjectAnimator animY = null;
        ObjectAnimator animX = null;
        AnimatorSet animatorSet = new AnimatorSet();
        // views and positions must each hold at least two entries. (i + 1) % 2 sends view 0 to
        // position 1 and view 1 to position 0, so the two views trade places.
        for (int i = 0; i < 2; ++i) {
            View v = views[i];
            int[] posFrom = positions.get(i);
            int[] posTo = positions.get((i + 1) % 2);
            animY = ObjectAnimator.ofFloat(v, "Y", posFrom[1], posTo[1]);
            animY.setDuration(250);
            animY.setInterpolator(new AccelerateInterpolator());
            animX = ObjectAnimator.ofFloat(v, "X", posFrom[0], posTo[0]);
            animX.setDuration(250);
            animX.setInterpolator(new AccelerateInterpolator());

            // All four animators share a 250 ms duration and start together, so they finish
            // together.
            animatorSet.play(animY).with(animX);
        }
        // After the loop, animX is the second view's X animator; since all four end at the same
        // time, its end signals that the whole swap is done.
        animX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The Handler is bound to the looper of the thread running this callback; removal
                // and onFinished happen 100 ms after the motion stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (View v : viewsToRemove) {
                            container.removeView(v);
                        }
                        if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        animatorSet.start();
    }
}
