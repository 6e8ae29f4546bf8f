/*
 * Shrinks the text size until one line's height, measured as top plus descent at that size, fits
 * within the view's height minus padding. setText and a changed layout both set needsResize, so
 * fitTextSize starts from maxTextSize rather than the current size, then steps down by 5% until
 * the line fits or minTextSize is reached.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import unnamed.AppContext;
import unnamed.FileUtils;

/**
 * Adjusts TextView text size to fit into the height of that TextView.
 */
public class AutoFitTextViewByHeight extends TextView {
    public boolean needsResize;

    public float minTextSize;
    public float maxTextSize;

    public AutoFitTextViewByHeight(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The default limits are given in dp and converted to pixels, the same unit the setters
        // and fitTextSize use.
        minTextSize = FileUtils.dpToPx(AppContext.getContext(), 4.0F);
        maxTextSize = FileUtils.dpToPx(AppContext.getContext(), 20.0F);
    }

    /**
     * Resize the font size to fit the layout height
     */
    public final void fitTextSize() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float currentSize = getTextSize();
        // Restarting from maxTextSize lets the text grow again after it was shrunk; without
        // needsResize the loop could only shrink from the current size.
        if (needsResize) {
            currentSize = maxTextSize;
        }
        needsResize = false;

        Paint textPaint = new Paint();
        textPaint.setTextSize(currentSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float characterHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);
        textPaint.measureText(getText().toString());

        // Reduce the font size until it fits the TextView
        while (height < characterHeight) {
            // Floor: once the size is at or below minTextSize it is clamped to exactly minTextSize
            // and the loop ends, so a zero or negative height cannot loop forever.
            if (minTextSize >= currentSize) {
                currentSize = minTextSize;
                break;
            }
            // Each step keeps 95% of the size, e.g. 20 px becomes 19 px, then 18.05 px.
            currentSize *= 0.95;
            textPaint.setTextSize(currentSize);
            fontMetrics = textPaint.getFontMetrics();
            characterHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.descent);
            textPaint.measureText(getText().toString());
        }

        // currentSize is in pixels, so the unit must be COMPLEX_UNIT_PX rather than the default
        // sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }
    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            needsResize = true;
            fitTextSize();
        }
    }

    public void setMaxTextSize(float sizeInPixels) {
        maxTextSize = sizeInPixels;
    }

    public void setMinTextSize(float sizeInPixels) {
        minTextSize = sizeInPixels;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // need to re-calculate because text may have changed
        needsResize = true;
        super.setText(text, type);
        fitTextSize();
    }
}
