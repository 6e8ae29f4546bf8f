/*
 * Stand-in for the kankan.wheel widget (android-wheel), which no registry serves: a small working
 * wheel. It shows its adapter's items around the current one, scrolls by drag, fling or code
 * (ending at rest on an item), wraps when cyclic, and tells its listeners of changes, scrolling
 * and taps.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLLING_DURATION = 400;
    private static final int FRAME_DELAY = 16;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    /** How far, in pixels, the items are drawn below their place at rest (negative: above). */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private int itemHeight;
    private final List<View> itemViews = new ArrayList<>();
    private final Paint centerPaint = new Paint();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;
    private boolean justifying;
    private final Runnable animationStep = this::stepAnimation;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startAnimation();
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int count = getItemsCount();
                if (count > 0 && !isScrollingPerformed) {
                    int item = currentItem + Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / getItemHeight());
                    if (cyclic || (item >= 0 && item < count)) {
                        item = ((item % count) + count) % count;
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(WheelView.this, item);
                        }
                    }
                }
                return true;
            }
        });
        centerPaint.setColor(Color.GRAY);
        centerPaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        itemHeight = 0;
        itemViews.clear();
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Index out of range: taken round the wheel if it is cyclic, else ignored. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (cyclic && Math.abs(itemsToScroll) > count / 2) {
                itemsToScroll += itemsToScroll > 0 ? -count : count;
            }
            scroll(itemsToScroll, 0);
        } else {
            scrollingOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public boolean isScrollingPerformed() {
        return isScrollingPerformed;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /** Scrolls by itemsToScroll items (positive: towards later items) over time ms (0: default). */
    public void scroll(int itemsToScroll, int time) {
        startAnimation();
        scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() + scrollingOffset,
                time != 0 ? time : SCROLLING_DURATION);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View item = itemView(0, 0);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        if (itemHeight == 0 && getHeight() > 0) {
            itemHeight = getHeight() / VISIBLE_ITEMS;
        }
        return Math.max(itemHeight, 1);
    }

    /** The adapter's view for item index, kept in slot so that each slot reuses its view. */
    private View itemView(int slot, int index) {
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        View view = viewAdapter.getItem(index, itemViews.get(slot), null);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemViews.set(slot, view);
        return view;
    }

    /** Moves the items by delta pixels (positive: down, towards earlier items), passing items on. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        scrollingOffset += delta;
        int steps = Math.round((float) scrollingOffset / height);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
            steps = currentItem - target;
        }
        scrollingOffset -= steps * height;
        if (target != currentItem) {
            changeCurrentItem(target);
        }
        if (!cyclic && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void startAnimation() {
        scroller.forceFinished(true);
        lastScrollY = 0;
        justifying = false;
        startScrolling();
        handler.removeCallbacks(animationStep);
        handler.postDelayed(animationStep, FRAME_DELAY);
    }

    /** One frame of a fling, scroll or justification; at its end the wheel settles on an item. */
    private void stepAnimation() {
        boolean running = scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = currY - lastScrollY;
        lastScrollY = currY;
        if (delta != 0) {
            doScroll(-delta);
        }
        if (running && !scroller.isFinished()) {
            handler.postDelayed(animationStep, FRAME_DELAY);
        } else if (scrollingOffset != 0 && !justifying) {
            justify();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }

    /** Scrolls the few pixels left so that the current item stands at the centre. */
    private void justify() {
        handler.removeCallbacks(animationStep);
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, scrollingOffset, SCROLLING_DURATION / 2);
        handler.postDelayed(animationStep, FRAME_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            handler.removeCallbacks(animationStep);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isScrollingPerformed
                && scroller.isFinished()) {
            if (scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (getItemsCount() > 0) {
            View item = itemView(0, currentItem < getItemsCount() ? currentItem : 0);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, item.getMeasuredWidth());
        }
        int height = Math.max(getSuggestedMinimumHeight(), getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        int centerTop = (getHeight() - height) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int relative = -half; relative <= half; relative++) {
            int index = currentItem + relative;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View item = itemView(relative + half, index);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, centerTop + relative * height + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, centerPaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, centerPaint);
    }
}
