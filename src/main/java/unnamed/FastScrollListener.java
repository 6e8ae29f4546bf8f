/*
 * Recomputes a scrollbar's visibility, thumb position and thumb size from a RecyclerView's scroll
 * metrics each time it scrolls, and stores the results in the shared ScrollbarController. Offsets
 * come from the scrolled view passed in, while ranges and sizes come from the controller's own
 * recyclerView and cached view dimensions.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollListener extends ScrollListenerBase {

    public final ScrollbarController scroller;

    public FastScrollListener(ScrollbarController scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        final int offsetX = rv.computeHorizontalScrollOffset();
        final int offsetY = rv.computeVerticalScrollOffset();

        final int minRange = this.scroller.minimumRange;
        final int verticalRange = this.scroller.recyclerView.computeVerticalScrollRange();
        final int height = this.scroller.viewHeight;
        // A bar is needed only when the content is longer than the view and the view is at least
        // minimumRange long.
        this.scroller.needVerticalBar = (verticalRange - height > 0 && height >= minRange);
        final int horizontalRange = this.scroller.recyclerView.computeHorizontalScrollRange();
        final int width = this.scroller.viewWidth;
        this.scroller.needHorizontalBar = (horizontalRange - width > 0 && width >= minRange);

        if (!this.scroller.needVerticalBar && !this.scroller.needHorizontalBar) {
            // Hides the bars by returning to state 0, calling setState only when the state
            // actually changes.
            if (this.scroller.state != 0) {
                this.scroller.setState(0);
            }
            return;
        }

        if (this.scroller.needVerticalBar) {
            // The thumb center maps the viewport's midpoint into view space, e.g. offset 0, height
            // 1000, range 4000 gives (0+500)*1000/4000 = 125.
            this.scroller.verticalThumbCenterY = (int) ((offsetY + height / 2f) * height / verticalRange);
            // The thumb length is proportional to the visible fraction, e.g. 1000*1000/4000 = 250,
            // capped at the view height.
            this.scroller.verticalThumbHeight = Math.min(height, (height * height) / verticalRange);
        }

        if (this.scroller.needHorizontalBar) {
            this.scroller.horizontalThumbCenterX = (int) ((offsetX + width / 2f) * width / horizontalRange);
            this.scroller.horizontalThumbWidth = Math.min(width, (width * width) / horizontalRange);
        }

        int state = this.scroller.state;
        // Only states 0 and 1 are moved to 1; any other state is left as it is.
        if (state == 0 || state == 1) {
            this.scroller.setState(1);
        }
    }
}
