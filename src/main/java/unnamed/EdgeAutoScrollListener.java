/*
 * Scrolls a list automatically while a touch rests near an edge of the touched view. On each down
 * or move event, computeScrollDelta turns the pointer position on each axis into a signed speed in
 * pixels per millisecond, and onTouch stores both speeds in the shared ScrollState. If no scroll
 * is running and canScrollFurther finds room in the vertical direction, a reusable runnable is
 * started, delayed by the tap timeout on the first start after a down. Up and cancel events go to
 * advanceAnimation, and the listener never consumes an event.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

public final class EdgeAutoScrollListener implements View.OnTouchListener {
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public final ListViewBase target;
    public final int tapDelay;
    /**
     * Starts false; while it is false, onTouch ignores every event.
     */
    public boolean enabled;
    public boolean touchActive;
    public boolean animating;
    public boolean animationPending;
    public boolean scrollStarted = false;
    /**
     * Per-axis settings, index 0 horizontal and 1 vertical: the edge zone is this fraction of the
     * view's length on that axis.
     */
    public final float[] relativeVelocity = new float[]{0.0f, 0.0f};
    /**
     * Upper cap in pixels on that edge zone; unlimited by default.
     */
    public final float[] maxScroll = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Speed per pixel of list length at full influence: 0.001 on a 1000 px list gives 1 px/ms.
     */
    public final float[] acceleration = new float[]{0.0f, 0.0f};
    /**
     * Lower and upper speed bounds in pixels per millisecond, filled from the display density in
     * the constructor.
     */
    public final float[] minVelocity = new float[]{0.0f, 0.0f};
    public final float[] maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public final ScrollState scroller = new ScrollState();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final ListViewBase listView;
    public ClassRunnable flingRunnable;

    public EdgeAutoScrollListener(ListViewBase target) {
        this.scroller.startTime = Long.MIN_VALUE;
        this.scroller.lastFrameTime = -1L;
        this.scroller.frameCount = 0;
        this.target = target;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 315 and 1575 dp per second become rounded pixel counts, then pixels per millisecond: at
        // density 2.0, 630 px/s gives 0.63 and 3150 px/s gives 3.15.
        int minVel = (int) ((density * 315.0f) + 0.5f);
        float minVelPerMs = minVel / 1000.0f;
        int maxVel = (int) ((density * 1575.0f) + 0.5f);
        float maxVelPerMs = maxVel / 1000.0f;
        this.maxVelocity[0] = maxVelPerMs;
        this.maxVelocity[1] = maxVelPerMs;
        this.minVelocity[0] = minVelPerMs;
        this.minVelocity[1] = minVelPerMs;
        this.maxScroll[0] = Float.MAX_VALUE;
        this.maxScroll[1] = Float.MAX_VALUE;
        this.relativeVelocity[0] = 0.2f;
        this.relativeVelocity[1] = 0.2f;
        this.acceleration[0] = 0.001f;
        this.acceleration[1] = 0.001f;
        this.tapDelay = TAP_TIMEOUT;
        this.scroller.rampUpDuration = 500;
        this.scroller.decayDuration = 500;
        this.listView = target;
    }

    /**
     * max is tested first, which only matters if min exceeds max.
     */
    public static float clamp(float val, float min, float max) {
        if (val > max) {
            return max;
        }
        if (val < min) {
            return min;
        }
        return val;
    }

    /**
     * Returns a signed speed for one axis: positive toward the end (right or bottom), negative
     * toward the start, and zero outside both edge zones. Example with a 1000 px view and list and
     * relativeVelocity 0.2: the zone is 200 px. At position 950 the trailing influence is 1 -
     * 50/200 = 0.75, which the interpolator squares to 0.5625. Multiplied by 0.001*1000 it stays
     * 0.5625, and the minimum bound raises it to 0.63 at density 2.
     */
    public final float computeScrollDelta(int bound, float positionF, float lengthF, float listLengthF) {
        float maxEdge = clamp(this.relativeVelocity[bound] * lengthF, 0.0f, this.maxScroll[bound]);
        float valueF1 = computeEdgeInfluence(positionF, maxEdge);
        // Trailing-edge influence minus leading-edge influence; with the default fraction 0.2 the
        // zones cannot overlap, so at most one term is nonzero.
        float valueF2 = computeEdgeInfluence(lengthF - positionF, maxEdge) - valueF1;
        float scale;
        // The interpolator takes only the magnitude, so the sign is removed before the call and
        // restored after it.
        if (valueF2 < 0.0f) {
            scale = -interpolator.getInterpolation(-valueF2);
            scale = clamp(scale, -1.0f, 1.0f);
        } else if (valueF2 > 0.0f) {
            scale = interpolator.getInterpolation(valueF2);
            scale = clamp(scale, -1.0f, 1.0f);
        } else {
            scale = 0.0f;
        }

        if(scale == 0.0f){
            return 0.0f;
        } else {
            float accel = this.acceleration[bound];
            float minVel = this.minVelocity[bound];
            float maxVel = this.maxVelocity[bound];
            float velX = accel * listLengthF;

            float res;

            // Only the magnitude is clamped, so any nonzero scale yields at least minVel in its
            // direction.
            if(scale > 0.0f) {
                res = clamp(scale * velX, minVel, maxVel);
            } else {
                res = -clamp((-scale) * velX, minVel, maxVel);
            }
            return res;
        }
    }

    /**
     * Influence falls linearly from 1 at the edge to 0 at the zone width. A negative position
     * counts as full influence only while animating, and a zero-width zone gives 0.
     */
    public final float computeEdgeInfluence(float positionF, float lengthF) {
        if (lengthF != 0.0f) {
            if (positionF < lengthF) {
                if (positionF >= 0.0f) {
                    return 1.0f - (positionF / lengthF);
                } else if (this.animating) {
                    return 1.0f;
                }
            }
        }

        return 0.0f;

    }

    /**
     * While a start is still pending, this only clears animating. Otherwise it stores the elapsed
     * time since startTime, clamped to 0..decayDuration, along with the scroller's velocity for
     * now and the frame time.
     */
    public final void advanceAnimation() {
        if (this.animationPending) {
            this.animating = false;
        }
        else {
            long currentAnimTime = AnimationUtils.currentAnimationTimeMillis();
            ScrollState crs_1 = this.scroller;

            // The elapsed time is narrowed to int before clamping; for example, 700 ms with
            // decayDuration 500 becomes 500.
            int diff = (int) (currentAnimTime - crs_1.startTime);
            int i = crs_1.decayDuration;

            if (diff > i) {
                diff = i;
            } else if (diff < 0) {
                diff = 0;
            }

            crs_1.deltaTime = diff;


            ScrollState crs_2 = this.scroller;
            ScrollState crs_3 = this.scroller;

            float velocity = crs_2.computeVelocity(currentAnimTime);
            crs_3.velocity = velocity;

            crs_2.lastFrameTime = currentAnimTime;
        }
    }

    /**
     * Only the vertical speed decides, and its sign picks the direction. Upward, it is true when
     * items lie above the first visible one or the first child is cut off at the top. Downward, it
     * is true when items lie past the last visible child or that child extends below the list's
     * height.
     */
    public final boolean canScrollFurther(){
        ScrollState crs = this.scroller;

        float f = crs.pointerY;
        // Gives the sign of pointerY as -1 or 1. A zero speed gives 0/0 = NaN, which the int cast
        // turns into 0, so the method returns false.
        int i = (int)(f / Math.abs(f));
        Math.abs(crs.pointerX);
        ListViewBase bridgeView = this.listView;
        if (i != 0) {
            int count = bridgeView.getCount();
            // An empty adapter returns false before any child is read.
            if(count!= 0){
                int childCount = bridgeView.getChildCount();

                int start = bridgeView.getFirstVisiblePosition();
                if (i <= 0) {
                    if(i < 0){
                        if(start > 0){
                            return true;
                        }
                        if(bridgeView.getChildAt(0).getTop() < 0){
                            return true;
                        }
                    }
                }
                else{
                    int order = start + childCount;
                    if(order < count){
                        return true;
                    }

                    View view = bridgeView.getChildAt(childCount - 1);
                    int line = bridgeView.getHeight();
                    if(view.getBottom() > line){
                        return true;
                    }
                }
            }
        } else {
            return false;
        }

        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent me) {
        if (this.enabled) {
            switch (me.getActionMasked()) {
                // Down resets scrollStarted and then falls through to the move case, so the first
                // touch point is evaluated at once.
                case MotionEvent.ACTION_DOWN:
                this.touchActive = true;
                this.scrollStarted = false;

                case MotionEvent.ACTION_MOVE:float posX = me.getX();
                    float width = view.getWidth();
                    float listWidth = this.target.getWidth();
                    float offsetX = this.computeScrollDelta(0, posX, width, listWidth);

                    float posY = me.getY();
                    float height = view.getHeight();
                    float listHeight = this.target.getHeight();
                    float offsetY = this.computeScrollDelta(1, posY, height, listHeight);

                    ScrollState crs = this.scroller;
                    crs.pointerX = offsetX;
                    crs.pointerY = offsetY;

                    // A new start happens only while nothing is animating, so later moves just
                    // update the speeds above.
                    if (!this.animating && this.canScrollFurther()) {
                        if (this.flingRunnable == null) {
                            this.flingRunnable = new ClassRunnable(11, this);
                        }


                        this.animating = true;
                        // Marks a start that has not run yet; advanceAnimation checks this flag.
                        this.animationPending = true;
                        // only the first scroll start waits for the tap timeout
                        if (!this.scrollStarted && this.tapDelay > 0) {
                            int delay = this.tapDelay;
                            WeakHashMap tags = ViewCompatHelper.tags;
                            this.target.postOnAnimationDelayed(this.flingRunnable, delay);
                        } else {
                            this.flingRunnable.run();
                        }
                        this.scrollStarted = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:this.advanceAnimation();
                    break;
                case MotionEvent.ACTION_CANCEL:this.advanceAnimation();
            }
        }
        // Returning false leaves the event to the view's own handlers.
        return false;
    }
}
