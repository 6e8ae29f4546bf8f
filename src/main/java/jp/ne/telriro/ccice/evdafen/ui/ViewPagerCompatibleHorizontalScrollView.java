/*
 * Lets a horizontal drag escape to the parent when this view cannot use it. handleTouch records
 * the ACTION_DOWN point and, on a mostly horizontal move, sets blockTouch if the content is not
 * wider than the view or if the drag pushes past the left or right end. dispatchTouchEvent,
 * onInterceptTouchEvent and onTouchEvent all read that flag, and while it is set they return
 * false, so the gesture is not consumed here.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ViewPagerCompatibleHorizontalScrollView extends HorizontalScrollView {
    /**
     * lastX is the previous event's x, so moveDiffX is the step since that event, while downX and
     * downY give the whole drag since ACTION_DOWN.
     */
    public float lastX;
    public float downX;
    public float downY;

    public boolean blockTouch = false;

    public ViewPagerCompatibleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean handleTouch(MotionEvent event) {
        final int action = event.getActionMasked();
        String.format("0x%08x", action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new gesture starts unblocked.
                blockTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float diffX = event.getX() - downX;
                final float diffY = event.getY() - downY;
                final float moveDiffX = event.getX() - lastX;
                // Only drags more horizontal than vertical are judged; other moves keep blockTouch
                // as it was.
                if (Math.abs(diffX) > Math.abs(diffY) && diffX != 0) {
                    // horizontal drag
                    int childWidth = getChildAt(0).getWidth();
                    int viewWidth = getWidth();
                    if (childWidth > viewWidth) {
                        // if it reaches the left/right end, block touch
                        int scrollX = getScrollX();
                        // Example: child 1000, view 400, scrollX 600 gives 600 + 400 >= 1000, so a
                        // leftward step is at the right end and is blocked.
                        if ((moveDiffX < 0 && scrollX + viewWidth >= childWidth)
                            || (moveDiffX > 0 && scrollX <= 0)) {
                            blockTouch = true;
                            lastX = event.getX();
                            // A false return makes dispatchTouchEvent return false without passing
                            // the event to super at all.
                            return false;
                        } else {
                            blockTouch = false;
                        }
                    } else {
                        // if not scrollable, block touch
                        blockTouch = true;
                    }
                }
                break;
        }
        lastX = event.getX();
        event.getY();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (handleTouch(event)) {
            if (blockTouch) {
                // While blocked the event still reaches super and the children, but false is
                // returned so this view does not claim it.
                super.dispatchTouchEvent(event);
                return false;
            }
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (blockTouch) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blockTouch) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
