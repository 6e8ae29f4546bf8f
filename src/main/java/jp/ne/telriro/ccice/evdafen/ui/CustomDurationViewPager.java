/*
 * Swaps in a ScaledScroller so that page-change animations can be slowed down or sped up by a
 * factor.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import app.ui.widgets.ScaledScroller;

import java.lang.reflect.Field;

/**
 * Replaces the ViewPager's scroller by reflection with a ScaledScroller,
 * so that the page transition duration can be scaled.
 */
public class CustomDurationViewPager extends ViewPager{
    public ScaledScroller scroller = null;

    public CustomDurationViewPager(Context context, AttributeSet attrs){
        super(context, attrs);

        // Any failure, such as a missing private field, is swallowed; the stock scroller stays in
        // place and the public field stays null.
        try{
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // Reuses ViewPager's own static interpolator so only the timing changes and the easing
            // curve stays the same.
            this.scroller = new ScaledScroller(getContext(),
                                               (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {}
    }

    /**
     * Needs the constructor's swap to have succeeded, because it writes straight to the scroller
     * field.
     */
    public void setScrollDurationFactor(double scale){
        scroller.scaleFactor = scale;
    }
}
