/*
 * Draws a three-stroke icon whose bar lengths, stroke angles, spacing and rotation are all derived
 * from the progress field, styled by the drawer arrow theme attributes. The constructor reads
 * color, stroke width, spin, gap and the sizes once. Each draw then rebuilds one reusable Path
 * from those values and the current progress, centres it in the bounds, and rotates it according
 * to spin and layout direction. The alpha and color-filter setters change the shared Paint and
 * request a redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.R;

public final class DrawerArrowDrawable extends Drawable {
    /**
     * 45 degrees in radians; its cosine scales halfGap, and it is the end value of the
     * stroke-angle interpolation in draw.
     */
    public static final float ANGLE = (float) Math.toRadians(45.0d);

    public final Paint paint;
    /**
     * Half the stroke width projected at 45 degrees: a 2 px stroke gives cos(45°) × 1 ≈ 0.707.
     */
    public float halfGap;
    public final float middleLength;
    public final float sideLength;
    public final float barGap;
    /**
     * Vertical spacing between strokes, kept as a whole number of pixels by Math.round in the
     * constructor.
     */
    public float gap;

    /**
     * Read afresh on every draw, so after changing it invalidateSelf is needed before the new
     * shape appears.
     */
    public float progress;
    /**
     * Fixed at 2, so draw always takes its last branch and flips only when the layout direction
     * reads 1.
     */
    public final int direction;
    public boolean spin;
    public final Path path;
    public final int intrinsicSize;

    public DrawerArrowDrawable(Context context) {
        paint = new Paint();
        path = new Path();
        direction = 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        // Values are read by index into DrawerArrowStyleable.drawerArrowToggle, so each index
        // below must match that array's order; they come from the theme's drawerArrowStyle,
        // falling back to the AppCompat base style.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, DrawerArrowStyleable.drawerArrowToggle, R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = obtainStyledAttributes.getColor(3, 0);
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
        float dimension = obtainStyledAttributes.getDimension(7, 0.0f);
        if (this.paint.getStrokeWidth() != dimension) {
            this.paint.setStrokeWidth(dimension);
            // A width of 0 matches the fresh Paint's default and skips this block, leaving halfGap
            // at its default 0, which is the same result.
            this.halfGap = (float) (Math.cos(ANGLE) * (dimension / 2.0f));
            invalidateSelf();
        }
        // Defaults to true when the theme sets nothing, which turns on the progress-driven
        // rotation in draw.
        boolean spinBars = obtainStyledAttributes.getBoolean(6, true);
        if (this.spin != spinBars) {
            this.spin = spinBars;
            invalidateSelf();
        }
        float roundToInt = Math.round(obtainStyledAttributes.getDimension(5, 0.0f));
        if (roundToInt != this.gap) {
            this.gap = roundToInt;
            invalidateSelf();
        }
        this.intrinsicSize = obtainStyledAttributes.getDimensionPixelSize(4, 0);
        this.middleLength = Math.round(obtainStyledAttributes.getDimension(2, 0.0f));
        this.sideLength = Math.round(obtainStyledAttributes.getDimension(0, 0.0f));
        this.barGap = obtainStyledAttributes.getDimension(1, 0.0f);
        // Recycling hands the TypedArray back, so every read has to come before this call.
        obtainStyledAttributes.recycle();
    }

    public static float interpolate(float start, float end, float fraction) {
        // Delegates with the arguments reordered as end, start, fraction, start; every
        // progress-dependent value in draw goes through here.
        return StringUtils.lerp(end, start, fraction, start);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        boolean flipped;
        Rect bounds = getBounds();
        int dir = this.direction;
        if (dir != 0) {
            if (dir == 1) {
                flipped = true;
            } else if (dir == 3) {
                flipped = LayoutDirectionUtil.getLayoutDirection(this) == 0;
            } else {
                flipped = LayoutDirectionUtil.getLayoutDirection(this) == 1;
            }
        } else {
            flipped = false;
        }
        float arrowHead = this.sideLength;
        // Diagonal of a square whose side is sideLength: a side of 6 gives √72 ≈ 8.49.
        float sqrt = (float) Math.sqrt(arrowHead * arrowHead * 2.0f);
        float barLength = this.middleLength;
        float currentProgress = this.progress;
        float interpolate = interpolate(barLength, sqrt, currentProgress);
        float barThickness = interpolate(barLength, this.barGap, currentProgress);
        float roundToInt = Math.round(interpolate(0.0f, this.halfGap, currentProgress));
        float interpolate2 = interpolate(0.0f, ANGLE, currentProgress);
        // Rotation angle, running toward 180 when flipped and up from -180 otherwise.
        float interpolate4 = interpolate(flipped ? 0.0f : -180.0f, flipped ? 180.0f : 0.0f, currentProgress);
        double arrowLength = interpolate;
        // Stroke end offsets from length and angle, rounded to whole pixels: length 8.49 at 45°
        // gives 6 and 6.
        float round = Math.round(Math.cos(interpolate2) * arrowLength);
        float round2 = Math.round(arrowLength * Math.sin(interpolate2));
        // The Path is a reused field, so it is emptied first; otherwise strokes from earlier
        // frames would pile up.
        this.path.rewind();
        float strokeWidth = this.paint.getStrokeWidth() + (this.gap);
        float negHalfGap = -this.halfGap;
        // Vertical offset of the two slanted strokes from the bar, blended between stroke width
        // plus gap and minus halfGap.
        float interpolate5 = interpolate(strokeWidth, negHalfGap, this.progress);
        float barStartX = (-barThickness) / 2.0f;
        // The bar is centred on x = 0 and trimmed by roundToInt at each end.
        this.path.moveTo(barStartX + roundToInt, 0.0f);
        this.path.rLineTo(barThickness - (roundToInt * 2.0f), 0.0f);
        // The two slanted strokes mirror each other across the bar: one at +offset going down, one
        // at −offset going up.
        this.path.moveTo(barStartX, interpolate5);
        this.path.rLineTo(round, round2);
        this.path.moveTo(barStartX, -interpolate5);
        this.path.rLineTo(round, -round2);
        this.path.close();
        // Saved so the translate and rotate below do not leak into later drawing on this canvas.
        canvas.save();
        float strokeWidth2 = this.paint.getStrokeWidth();
        float height = bounds.height();
        float gapSize = this.gap;
        float spaceLeft = (height - (strokeWidth2 * 3.0f)) - (gapSize * 2.0f);
        // Integer division snaps the vertical offset to an even pixel count: height 24, stroke 2
        // and gap 3 give spaceLeft 12, so y = 3 + 3 + 6 = 12.
        canvas.translate(bounds.centerX(), (strokeWidth2 * 1.5f) + gapSize + (((int) spaceLeft) / 4) * 2);
        // Without spin the shape turns only 180° when flipped; with spin it turns by the
        // progress-derived angle, negated when flipped.
        if (!this.spin) {
            if (flipped) {
                canvas.rotate(180.0f);
            }
        } else {
            canvas.rotate(interpolate4 * (flipped ? -1 : 1));
        }
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        // Width and height both return this one size, so the intrinsic shape is square.
        return (this.intrinsicSize);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return (this.intrinsicSize);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since anti-aliased strokes leave partly transparent
        // pixels.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // Redraws only when the alpha actually changes.
        int alpha = this.paint.getAlpha();
        Paint paint = this.paint;
        if (i != alpha) {
            paint.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
