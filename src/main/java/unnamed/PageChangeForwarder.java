/*
 * Acts as a ViewPager page listener whose behaviour depends on kind. Kind 0 forwards each callback
 * to an optional delegate listener. It also records the scroll state on a CustomViewPager and
 * refreshes swipeAllowed from swipeable. Any other kind ignores scrolling and only reacts to
 * selection, by posting a TutorialStepRunnable built from itself and the selected position to the
 * main looper.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import android.os.Handler;
import android.os.Looper;

import jp.ne.telriro.ccice.evdafen.TutorialStepRunnable;
import jp.ne.telriro.ccice.evdafen.ui.CustomViewPager;

public final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    /**
     * 0 means forwarding mode; every other value only handles onPageSelected.
     */
    public final int kind;
    /**
     * Cast to CustomViewPager only in kind 0, and then without a type check.
     */
    public final Object pager;
    /**
     * May be null in kind 0; a null delegate is skipped, but the pager state is still updated.
     */
    public final Object delegate;

    public PageChangeForwarder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.pager = obj;
        this.delegate = obj2;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        switch (this.kind) {
            case 0:
                ViewPager.OnPageChangeListener pageChangeListener = (ViewPager.OnPageChangeListener) this.delegate;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(i);
                }
                CustomViewPager customViewPager = (CustomViewPager) this.pager;
                // Written after the delegate runs, so the delegate sees the old scrollState value
                // on the pager.
                customViewPager.scrollState = i;
                // While the state is 1 (dragging), swipeAllowed keeps its earlier value; every other
                // state copies swipeable into it.
                if (i != 1) {
                    customViewPager.swipeAllowed = customViewPager.swipeable;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        switch (this.kind) {
            case 0:
                ViewPager.OnPageChangeListener pageChangeListener = (ViewPager.OnPageChangeListener) this.delegate;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(i, f, i2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0:
                ViewPager.OnPageChangeListener pageChangeListener = (ViewPager.OnPageChangeListener) this.delegate;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(i);
                    return;
                }
                return;
            default:
                // Posting defers the step to a later main-loop turn, even when this call is
                // already on the main thread.
                new Handler(Looper.getMainLooper()).post(new TutorialStepRunnable(this, i));
                return;
        }
    }
}
