/*
 * RecyclerView-style item decoration base whose state-aware methods forward to deprecated
 * overloads, so a subclass may override either form. By default it draws nothing and gives each
 * item zero offsets.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemOffsetDecorator {
    @Deprecated
    public void onDraw(Canvas c, RecyclerView parent) {}

    @Deprecated
    public void onDrawOver(Canvas c, RecyclerView parent) {}

    /**
     * Gets the item's layout position from the holder in its layout params. The view's params must
     * be ItemLayoutParams, or the cast throws.
     */
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        getItemOffsets(
                outRect, ((ItemLayoutParams) view.getLayoutParams()).holder.getLayoutPosition(), parent);
    }

    @Deprecated
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }

    public void onDraw(Canvas c, RecyclerView parent, RecyclerState state) {
        onDraw(c, parent);
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerState state) {
        onDrawOver(c, parent);
    }
}
