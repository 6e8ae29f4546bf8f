/*
 * A SeekBar built with the seekBarStyle theme attribute that draws tick marks through a
 * SeekBarTickHelper, keeping the tick-mark drawable's state in step with the bar's.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.material.R;

public final class TintSeekBar extends SeekBar {
    public final SeekBarTickHelper helper;

    public TintSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        ThemeColorResolver.checkViewAttributes(this, this.getContext());
        this.helper = new SeekBarTickHelper(this);
        // The helper reads the tick-mark drawables from the same attributes and default style that
        // the bar was built with.
        this.helper.applySeekBarDrawables(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTickHelper helper = this.helper;
        View seekBar = helper.seekBar;
        Drawable tickMark = helper.tickMark;
        if (tickMark != null && tickMark.isStateful()) {
            // Only a stateful tick mark whose state actually changed is invalidated, so an
            // unchanged state causes no redraw.
            if (tickMark.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(tickMark);
            }
        }

    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable tickMark = this.helper.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        synchronized(this) {
            super.onDraw(canvas);
            // Ticks are drawn after the bar itself, so they appear on top of it.
            this.helper.drawTickMarks(canvas);
        }
    }
}
