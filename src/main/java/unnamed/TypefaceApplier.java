/*
 * Font-load callback that sets each typeface it receives as the collapsed typeface of the
 * CollapsingTextHelper given at construction, without touching the expanded typeface.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.CancelableFontCallback;

public final class TypefaceApplier implements CancelableFontCallback.ApplyFont {
    public final CollapsingTextHelper helper;

    public TypefaceApplier(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    @Override // com.google.android.material.resources.CancelableFontCallback.ApplyFont
    public final void apply(Typeface typeface) {
        this.helper.setCollapsedTypeface(typeface);
    }
}
