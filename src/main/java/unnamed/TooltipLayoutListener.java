/*
 * Places a tooltip above its anchor once layout has measured the tooltip, since its width and
 * height are zero before then. Horizontally the tooltip is centered on the anchor and kept inside
 * the screen. Vertically its bottom edge sits above anchorTop. The listener removes itself after
 * the first pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TooltipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect anchorBounds;
    public final int anchorTop;
    public final int padding;
    public final int screenWidth;
    public final TextView tooltip;
    public final int yOffset;

    public TooltipLayoutListener(Rect anchorBounds, TextView tooltip, int screenWidth, int anchorTop, int yOffset, int padding) {
        this.anchorBounds = anchorBounds;
        this.tooltip = tooltip;
        this.screenWidth = screenWidth;
        this.anchorTop = anchorTop;
        this.yOffset = yOffset;
        this.padding = padding;
    }

    @Override
    public final void onGlobalLayout() {
        // This local 10 dp margin hides the padding field; the margin is used for the horizontal
        // clamp, and the field is used for vertical spacing.
        int padding = (int) FileUtils.dpToPx(AppContext.context, 10.0f);
        int anchorCenterX = this.anchorBounds.centerX();
        int tooltipWidth = this.tooltip.getWidth();
        int xPos = anchorCenterX - (tooltipWidth / 2);
        int tooltipWidth2 = this.tooltip.getWidth();
        int maxRight = (this.screenWidth - tooltipWidth2) - padding;
        int xPos2 = Math.min(xPos, maxRight);
        // The position is clamped to the range from padding to screenWidth minus width minus
        // padding. With screenWidth 1080, width 400, padding 30 and anchor center 1000: 800
        // becomes min(800, 650) = 650, and max(30, 650) keeps 650. Because max is applied last, a
        // tooltip wider than the screen starts at the left margin.
        int xPos3 = Math.max(padding, xPos2);
        this.tooltip.setX(xPos3);
        int yPos = this.anchorTop - this.yOffset;
        int yPos2 = yPos - this.padding;
        int tooltipHeight = this.tooltip.getHeight();
        // The bottom edge ends yOffset plus the padding field above anchorTop.
        int yPos3 = yPos2 - tooltipHeight;
        this.tooltip.setY(yPos3);
        // Removing the listener means the tooltip is placed once; later layouts do not move it.
        this.tooltip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
