/*
 * Receives an asynchronously loaded typeface for a weakly held TextView. On API 28 and later, with
 * a weight other than -1, it first rebuilds the typeface with that weight and italic flag. Only
 * while owner.asyncFontPending is set does it store the typeface on the owner and apply it with
 * owner.fontStyle. A failed load is ignored, which leaves the owner unchanged.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontCallback extends ColorMath {
    public final TextAppearanceHelper owner;
    public final int weight;
    public final int style;
    public final WeakReference viewRef;

    public FontCallback(TextAppearanceHelper owner, int weight, int style, WeakReference viewRef) {
        this.owner = owner;
        this.weight = weight;
        this.style = style;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Example: weight 700 with style 3 gives (3 & 2) != 0, so a bold-weight italic face
        // results. Style 1 gives 0, which means not italic.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                // Bit 2 of the style marks italic
                typeface = TypefaceStyler.create(typeface, i, (this.style & 2) != 0);
            }
        }
        TextAppearanceHelper owner = this.owner;
        // A load that finishes after the owner cleared the pending flag is dropped entirely.
        if (owner.asyncFontPending) {
            owner.fontTypeface = typeface;
            // The weak reference lets the view be collected. In that case the typeface is still
            // stored on the owner but applied to nothing.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the change posted to its message queue. A detached view is
                // set directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new ApplyTypefaceRunnable(textView, typeface, owner.fontStyle, 0));
                } else {
                    textView.setTypeface(typeface, owner.fontStyle);
                }
            }
        }
    }
}
