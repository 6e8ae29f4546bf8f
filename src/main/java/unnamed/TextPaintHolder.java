/*
 * Holds one TextPaint preset to text size 10. threadLocal is a static per-thread slot, so each
 * thread can keep its own holder instead of sharing one paint.
 */
package unnamed;

import android.text.TextPaint;

public final class TextPaintHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();
    public final TextPaint paint;

    public TextPaintHolder() {
        TextPaint textPaint = new TextPaint();
        this.paint = textPaint;
        textPaint.setTextSize(10.0f);
    }
}
