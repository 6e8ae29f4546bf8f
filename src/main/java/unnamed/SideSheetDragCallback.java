/*
 * Drag callback for a side sheet. It keeps the sheet's left edge between the expanded offset and
 * the parent width, holds its vertical position fixed, moves a coplanar sibling's right margin
 * along with the sheet, and on release settles into the expanded or hidden state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends DragCallback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int clampHorizontal(int left, View child) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        return WindowUtils.clamp(left, sideSheetBehavior.getExpandedOffset(), sideSheetBehavior.parentWidth);
    }

    @Override
    public final int clampVertical(int top, View child) {
        // Returning the current top keeps the sheet from moving vertically during a drag.
        return child.getTop();
    }

    @Override
    public final int getHorizontalDragRange(View child) {
        return this.behavior.parentWidth;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // State 1 is dragging; the behavior switches to it only when the sheet is draggable.
        if (state == 1) {
            SideSheetBehavior sideSheetBehavior = this.behavior;
            if (sideSheetBehavior.draggable) {
                sideSheetBehavior.setStateInternal(1);
            }
        }
    }

    @Override
    public final void onPositionChanged(View changedView, int left, int top) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        View coplanarSiblingView = sideSheetBehavior.getCoplanarSiblingView();
        if (coplanarSiblingView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coplanarSiblingView.getLayoutParams();
            if (params != null) {
                CountSource countSource = sideSheetBehavior.sheetDelegate;
                int left2 = changedView.getLeft();
                changedView.getRight();
                int parentWidth = ((SheetEdgeDelegate) countSource).behavior.getParentWidth();
                // The sibling's right margin follows the sheet's left edge: with parent width 1000
                // and left 700 the margin becomes 300. A left edge past the parent width leaves
                // the margin unchanged.
                if (left2 <= parentWidth) {
                    params.rightMargin = parentWidth - left2;
                }
                coplanarSiblingView.setLayoutParams(params);
            }
        }
        sideSheetBehavior.dispatchOnSlide(changedView, left);
    }

    @Override
    public final void onReleased(View releasedChild, float xVel, float yVel) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        SheetEdgeDelegate delegate = (SheetEdgeDelegate) sideSheetBehavior.sheetDelegate;
        SideSheetBehavior delegateBehavior = delegate.behavior;
        // 3 and 5 are the expanded and hidden states; a leftward fling (negative xVel) always
        // expands.
        int targetState = 3;
        if (!(xVel < 0.0f)) {
            float right = releasedChild.getRight();
            // Past the hide threshold, the sheet hides on a mostly horizontal fling whose yVel
            // exceeds the significant-velocity threshold, or when left exceeds half of (parent
            // width minus expanded offset); with parent 1000 and offset 600, that means left above
            // 200.
            if (Math.abs(delegateBehavior.getHideFriction() * xVel + right) > delegateBehavior.getHideThreshold()) {
                if (Math.abs(xVel) > Math.abs(yVel) && yVel > delegateBehavior.getSignificantVelocityThreshold()
                        || releasedChild.getLeft() > (delegateBehavior.getParentWidth() - delegate.expandedOffset()) / 2) {
                    targetState = 5;
                }
            } else if (xVel == 0.0f || !(Math.abs(xVel) > Math.abs(yVel))) {
                int left = releasedChild.getLeft();
                if (Math.abs(left - delegate.expandedOffset()) >= Math.abs(left - delegateBehavior.getParentWidth())) {
                    targetState = 5;
                }
            } else {
                targetState = 5;
            }
        }
        sideSheetBehavior.startSettling(releasedChild, targetState, sideSheetBehavior.shouldSkipSmoothAnimation());
    }

    @Override
    public final boolean tryCapture(int pointerId, View child) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // Only the view the behavior currently references can be captured, and never while the
        // sheet is already dragging.
        return sideSheetBehavior.state != 1 && sideSheetBehavior.viewRef != null && sideSheetBehavior.viewRef.get() == child;
    }
}
