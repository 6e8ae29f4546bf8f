/*
 * Animates a LinearLayout's height by rewriting the height in its layout params on each frame and
 * then requesting a new layout.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class LayoutHeightAnimation extends Animation {
    public final int endHeight;
    public final LinearLayout layout;
    public final int startHeight;

    public LayoutHeightAnimation(LinearLayout layout, int startHeight, int endHeight) {
        this.layout = layout;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
        // Height runs from endHeight to startHeight; with startHeight 100, endHeight 300 and time
        // 0.25, (100 - 300) * 0.25 + 300 = 250, and at time 1 it is set to startHeight directly.
        int endHeight = this.startHeight;
        if (interpolatedTime != 1.0f) {
            int i = this.endHeight;
            endHeight = (int) ((endHeight - i) * interpolatedTime) + i;
        }
        layoutParams.height = endHeight;
        this.layout.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
