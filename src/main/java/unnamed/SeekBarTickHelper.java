/*
 * Adds tick marks to a TintSeekBar: after the base styling it reads the seek-bar style for a
 * thumb, a tick drawable and an optional tick tint and tint mode, and drawTickMarks paints the
 * tick evenly along the bar. The has flags record whether the style gave a tint or mode at all,
 * and tickMark is replaced by its mutated copy once tint is applied. tickMark starts null, so
 * drawTickMarks draws nothing until applySeekBarDrawables has run.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.R;

public final class SeekBarTickHelper extends TaskDispatcher {

    public ColorStateList tickTint = null;
    public PorterDuff.Mode tickTintMode = null;
    public boolean hasTickTint = false;
    public boolean hasTickTintMode = false;

    public final TintSeekBar seekBar;
    public Drawable tickMark;

    public SeekBarTickHelper(TintSeekBar tintSeekBar) {
        super(tintSeekBar);
        seekBar = tintSeekBar;
    }

    @Override
    public final void applySeekBarDrawables(AttributeSet attributeSet, int i) {
        // The style attribute passed in as i is ignored; both the base call and this method use
        // R.attr.seekBarStyle.
        super.applySeekBarDrawables(attributeSet, R.attr.seekBarStyle);

        int[] attrs = DrawerArrowStyleable.SEEK_BAR;
        TintSeekBar tintSeekBar = this.seekBar;
        StyledAttributes tintTypedArray =
                StyledAttributes.obtainWithStyle(tintSeekBar.getContext(),
                        attributeSet, attrs, R.attr.seekBarStyle, 0);
        TypedArray typedArray = tintTypedArray.typedArray;
        ViewCompatHelper.applyStyleAttributes(tintSeekBar,
                tintSeekBar.getContext(), attrs, attributeSet,
                tintTypedArray.typedArray, R.attr.seekBarStyle);
        Drawable drawable = tintTypedArray.getCachedDrawable(0);
        // The current thumb is kept when the style supplies none.
        if (drawable != null) {
            tintSeekBar.setThumb(drawable);
        }
        {
            Drawable tickDrawable = tintTypedArray.getDrawable(1);
            Drawable drawable2 = tickMark;
            // The old tick is unhooked so it can no longer invalidate the bar, and the new one
            // gets the bar as callback and copies its layout direction and drawable state.
            if (drawable2 != null) {
                drawable2.setCallback(null);
            }
            tickMark = tickDrawable;
            if (tickDrawable != null) {
                tickDrawable.setCallback(tintSeekBar);
                LayoutDirectionUtil.setLayoutDirection(tickDrawable, tintSeekBar.getLayoutDirection());
                if (tickDrawable.isStateful()) {
                    tickDrawable.setState(tintSeekBar.getDrawableState());
                }
                // This call still sees the tint flags from before; the tint attributes are read
                // below and applied by the second call at the end.
                applyTickTint();
            }
            tintSeekBar.invalidate();
        }
        if (typedArray.hasValue(3)) {
            tickTintMode = TintModeParser.parseTintMode(typedArray.getInt(3, -1), this.tickTintMode);
            hasTickTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            tickTint = tintTypedArray.getColorStateList(2);
            hasTickTint = true;
        }
        tintTypedArray.recycle();
        applyTickTint();
    }

    public final void applyTickTint() {
        Drawable drawable = tickMark;
        // Nothing is done unless a tint or mode was given; mutate keeps the tint off other
        // drawables that share this one's state.
        if (drawable != null && (hasTickTint || hasTickTintMode)) {
            Drawable mutate = drawable.mutate();
            tickMark = mutate;
            if (hasTickTint) {
                DrawableCompatHelper.setTint(mutate, tickTint);
            }
            if (hasTickTintMode) {
                DrawableCompatHelper.setTintMode(tickMark, tickTintMode);
            }
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            int max = seekBar.getMax();
            // With max 0 or 1 no ticks are drawn.
            if (max > 1) {
                int intrinsicWidth = tickMark.getIntrinsicWidth();
                int intrinsicHeight = tickMark.getIntrinsicHeight();
                int halfHeight = 1;
                // A negative intrinsic size means the drawable has none, and then the half size
                // falls back to 1, giving a 2-pixel box centred on the origin.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                if (intrinsicHeight >= 0) {
                    halfHeight = intrinsicHeight / 2;
                }
                tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                // Ticks are spaced over the padded width: width 220 with 10 padding on each side
                // and max 4 gives 50 pixels, so five ticks land at 10, 60, 110, 160 and 210 along
                // the vertical centre.
                float width = ((float) (
                        (seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight())) / ((float) max);
                // Saving and restoring undoes the translations so later drawing on the canvas is
                // not shifted.
                int save = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));
                for (int tick = 0; tick <= max; tick++) {
                    tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
