/*
 * Supplies the shared constant state for drawable wrappers in one of two modes, chosen by the
 * constructor. Mode 0 wraps another ConstantState: each newDrawable call builds a new
 * DrawableWrapper around a fresh drawable from that state, while configuration and theme queries
 * are forwarded to it. Mode 1 holds a DrawableHolder, and newDrawable returns that same instance
 * every time instead of a copy.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final int mode;
    public final Object state;

    public DrawableStateWrapper(Drawable.ConstantState constantState) {
        this.mode = 0;
        this.state = constantState;
    }

    public DrawableStateWrapper(DrawableHolder drawableHolder) {
        this.mode = 1;
        this.state = drawableHolder;
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                // Mode 1 reports no changing configurations.
                return 0;
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override
    public final Drawable newDrawable() {
        int i = this.mode;
        Object obj = this.state;
        DrawableWrapper drawableWrapper;
        switch (i) {
            case 0:
                drawableWrapper = new DrawableWrapper(null);
                drawableWrapper.wrapped = ((Drawable.ConstantState) obj).newDrawable();
                // Routes the inner drawable's invalidate and schedule calls to the wrapper's
                // callback object.
                drawableWrapper.wrapped.setCallback(drawableWrapper.callback);
                return drawableWrapper;
            default:
                return (DrawableHolder) obj;
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.mode) {
            case 0:
                DrawableWrapper drawableWrapper = new DrawableWrapper(null);
                drawableWrapper.wrapped = ((Drawable.ConstantState) this.state).newDrawable(resources);
                drawableWrapper.wrapped.setCallback(drawableWrapper.callback);
                return drawableWrapper;
            default:
                // In mode 1 the platform default falls through to newDrawable(), so the held
                // DrawableHolder is returned here too.
                return super.newDrawable(resources);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.mode) {
            case 0:
                DrawableWrapper drawableWrapper = new DrawableWrapper(null);
                drawableWrapper.wrapped = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                drawableWrapper.wrapped.setCallback(drawableWrapper.callback);
                return drawableWrapper;
            default:
                // In mode 1 this also ends at newDrawable() through the platform defaults.
                return super.newDrawable(resources, theme);
        }
    }
}
