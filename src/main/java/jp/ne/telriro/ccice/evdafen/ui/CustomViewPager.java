/*
 * A ViewPager whose swiping can be turned off. swipeable holds the requested setting and
 * swipeAllowed the effective one, which both touch handlers check. The scroll state is tracked by
 * wrapping every page change listener, so the constructor installs a wrapper at once. A change
 * requested mid-drag is applied only when the state leaves dragging, so a drag already in progress
 * is not cut off.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.ui.widgets.SafeViewPager;

public class CustomViewPager extends SafeViewPager {
    /**
     * The requested setting; it is copied into swipeAllowed only when the scroll state allows it.
     */
    public boolean swipeable = true;
    public boolean swipeAllowed = true;
    public int scrollState;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Installs the tracking wrapper even with no client listener, so scrollState and deferred
        // swipe changes work from the start.
        setOnPageChangeListener(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
		// Returning false lets child views keep the touch stream and stops the pager from starting
		// a drag.
		return swipeAllowed ? super.onInterceptTouchEvent(ev) : false;
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        return swipeAllowed ? super.onTouchEvent(ev) : false;
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener){
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state){
                if(listener!=null){
                    listener.onPageScrollStateChanged(state);
                }
                scrollState = state;
                // 1 is ViewPager.SCROLL_STATE_DRAGGING; a change requested during a drag is
                // applied here, once the state becomes settling or idle.
                if (state!=1) {
                    swipeAllowed = swipeable;
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
                if(listener!=null){
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position){
                if(listener!=null){
                    listener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Takes effect at once while the pager is idle or settling; during a drag
     * it takes effect when the scroll state next leaves dragging.
     */
    public void setSwipeable(boolean swipeable){
        this.swipeable = swipeable;
        if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING ||
            this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            swipeAllowed = swipeable;
        }
    }
}
