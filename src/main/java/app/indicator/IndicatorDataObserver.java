/*
 * Keeps the indicator's dots matched to the adapter's item count, and rebuilds them only when that
 * count differs from the indicator's child count.
 */
package app.indicator;

import android.database.DataSetObserver;

import me.relex.circleindicator.CircleIndicator;

public class IndicatorDataObserver extends DataSetObserver {
    public final CircleIndicator indicator;

    public IndicatorDataObserver(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (CircleIndicator.a(indicator) == null) {
            return;
        }
        int viewpagerCount = CircleIndicator.a(indicator).getAdapter().getCount();
        int currentIndicatorCount = indicator.getChildCount();
        if (viewpagerCount == currentIndicatorCount) {
            return;
        }
        // A stored index still below the new count keeps the current item; otherwise -1 is stored,
        // e.g. index 4 with 3 pages gives -1.
        if (CircleIndicator.d(indicator) < viewpagerCount) {
            CircleIndicator.a(indicator, CircleIndicator.a(indicator).getCurrentItem());
        } else {
            CircleIndicator.a(indicator, -1);
        }
        // Rebuild the dots for the new page count
        CircleIndicator.g(indicator);
    }
}
