/*
 * Layout params that add an alignmentMode field to GravityLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ToolbarLayoutParams extends GravityLayoutParams {
    public int alignmentMode;

    public ToolbarLayoutParams(int i, int i2) {
        super(i, i2);
        // Only this constructor sets these defaults; the others leave alignmentMode at 0 and
        // gravity as the base constructor sets it.
        this.alignmentMode = 0;
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL, so params built from width and
        // height start-align and centre vertically.
        this.gravity = 8388627;
    }

    public ToolbarLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ToolbarLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ToolbarLayoutParams(GravityLayoutParams gravityLayoutParams) {
        super(gravityLayoutParams);
    }
}
