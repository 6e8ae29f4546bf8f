/*
 * Constant state with no changing configurations whose newDrawable returns the static
 * EmptyDrawable.instance instead of building a drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableState extends Drawable.ConstantState {
    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return EmptyDrawable.instance;
    }
}
