/*
 * Rating bar that uses the material ratingBarStyle, has TaskDispatcher apply its drawables from
 * the XML attributes, and widens itself to fit one tile per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.R;

public final class TintedRatingBar extends RatingBar {
    public final TaskDispatcher tintHelper;

    public TintedRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeColorResolver.checkViewAttributes(this, getContext());
        this.tintHelper = new TaskDispatcher(this);
        this.tintHelper.applySeekBarDrawables(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Bitmap tile = (Bitmap) this.tintHelper.secondary;
            if (tile != null) {
                // Example: a 24 px tile and 5 stars ask for 120 px; under an AT_MOST 100 spec the
                // width becomes 100 with the too-small state bit set, while the height stays as
                // super measured it.
                setMeasuredDimension(View.resolveSizeAndState(tile.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
            }
        }
    }
}
