/*
 * Relays every update of a ValueAnimator to one of two static AppBarLayout methods, handing over
 * the layout and shape drawable fixed at construction; the mode given once selects which method
 * runs for every frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AppBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable drawable;

    public AppBarAnimatorListener(AppBarLayout appBarLayout, MaterialShapeDrawable materialShapeDrawable, int mode) {
        this.mode = mode;
        this.appBarLayout = appBarLayout;
        this.drawable = materialShapeDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only mode 0 takes the first call; any other value, not just 1, falls through to the
        // second.
        switch (this.mode) {
            case 0:
                AppBarLayout.a(this.appBarLayout, this.drawable, valueAnimator);
                return;
            default:
                AppBarLayout.b(this.appBarLayout, this.drawable, valueAnimator);
                return;
        }
    }
}
