/*
 * Applies a stored tint list and tint mode to a CheckMarkTextView's check-mark drawable. The
 * fields are set by the caller, and applyTint then mutates the drawable, tints it, syncs its state
 * and sets it back on the view.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class CompoundButtonTintHelper {
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean dirty;
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public final CheckMarkTextView view;

    public CompoundButtonTintHelper(CheckMarkTextView view) {
        this.view = view;
    }

    public final void applyTint() {
        CheckMarkTextView view = this.view;
        Drawable buttonDrawable = view.getCheckMarkDrawable();
        // The has-flags, not null checks, pick what is applied, so a null tintList with
        // hasTintList set is still passed on. With no drawable or no flags, nothing happens.
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            // mutate() makes the drawable safe to tint without changing other drawables that share
            // its constant state.
            buttonDrawable = buttonDrawable.mutate();
            if (hasTintList) {
                DrawableCompatHelper.setTintList(buttonDrawable, tintList);
            }
            if (hasTintMode) {
                DrawableCompatHelper.setTintMode(buttonDrawable, tintMode);
            }
            // The current view state is pushed so that a stateful tint resolves to the right
            // colour at once.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(view.getDrawableState());
            }
            view.setCheckMarkDrawable(buttonDrawable);
        }
    }
}
