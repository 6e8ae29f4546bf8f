/*
 * LinearLayout that keeps its children's layout order but draws them from last to first, so
 * earlier children are painted over later ones where they overlap.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InverseOrderLinearLayout extends LinearLayout {
    public InverseOrderLinearLayout(Context context) {
        super(context);
        this.setChildrenDrawingOrderEnabled(true);
    }

    public InverseOrderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setChildrenDrawingOrderEnabled(true);
    }

    public InverseOrderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setChildrenDrawingOrderEnabled(true);
    }

    public InverseOrderLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Maps draw step i to child childCount - i - 1; with three children it draws index 2, then 1,
     * then 0. Each constructor enables custom drawing order, without which this method is not
     * consulted.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        return childCount - i - 1;
    }
}
