/*
 * Animation that moves a view inside a FrameLayout by rewriting its left and top margins on each
 * frame.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public final class MarginAnimation extends Animation {
    public final View view;
    public final float topFactor;
    public final float topOffset;
    public final float leftFactor;
    public final float leftOffset;

    public MarginAnimation(View view, float leftFactor, float leftOffset, float topFactor, float topOffset) {
        this.view = view;
        this.leftFactor = leftFactor;
        this.leftOffset = leftOffset;
        this.topFactor = topFactor;
        this.topOffset = topOffset;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        View v = this.view;
        ViewGroup.LayoutParams p = v.getLayoutParams();
        // Each margin is offset + factor × interpolatedTime, truncated to int; offset 100 and
        // factor −100 give 50 at time 0.5. A zero factor leaves that margin unchanged.
        if (this.leftFactor != 0) {
            ((FrameLayout.LayoutParams) p).leftMargin = (int)(this.leftOffset + this.leftFactor * interpolatedTime);
        }
        if (this.topFactor != 0) {
            ((FrameLayout.LayoutParams) p).topMargin = (int)(this.topOffset + this.topFactor * interpolatedTime);
        }
        // Setting the params back is what makes the new margins take effect.
        v.setLayoutParams(p);
    }

}
