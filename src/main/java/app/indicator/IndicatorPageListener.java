package app.indicator;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Moves the highlight between the indicator's dots each time a page is selected. Both animators
 * are stopped first. The old dot then gets the background from e and one animation, and the new
 * dot gets the background from f and the other. Last, the position is stored for the next call.
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final CircleIndicator indicator;

    public IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Scrolling is ignored, so the dots change only when a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // With no adapter or no pages there are no dots to update.
        if (CircleIndicator.a(indicator).getAdapter()==null || CircleIndicator.a(indicator).getAdapter().getCount() <= 0) {
            return;
        }
        // Ending before cancelling leaves the previous run at its final state before the animator
        // is retargeted below.
        if (CircleIndicator.b(indicator).isRunning()) {
            CircleIndicator.b(indicator).end();
            CircleIndicator.b(indicator).cancel();
        }
        if (CircleIndicator.c(indicator).isRunning()) {
            CircleIndicator.c(indicator).end();
            CircleIndicator.c(indicator).cancel();
        }

        // Animate the previously selected dot back to its unselected look
        if (CircleIndicator.d(indicator) >= 0) {
            // The stored index still names the previous page here, because it is updated only at
            // the end.
            View currentIndicator = indicator.getChildAt(CircleIndicator.d(indicator));
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(CircleIndicator.e(indicator));
                CircleIndicator.b(indicator).setTarget(currentIndicator);
                CircleIndicator.b(indicator).start();
            }
        }

        View selectedIndicator = indicator.getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(CircleIndicator.f(indicator));
            CircleIndicator.c(indicator).setTarget(selectedIndicator);
            CircleIndicator.c(indicator).start();
        }

        // Remember the new selection
        CircleIndicator.a(indicator, position);
    }
}
