/*
 * Pairs a color array with the animator that uses it; both references are kept exactly as passed.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ColorAnimatorHolder {
    public final int[] colorValues;
    public final ValueAnimator animator;

    public ColorAnimatorHolder(int[] colorValues, ValueAnimator animator) {
        this.colorValues = colorValues;
        this.animator = animator;
    }
}
