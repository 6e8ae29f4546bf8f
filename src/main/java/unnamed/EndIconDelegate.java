/*
 * Serves as the base for end-icon behaviours attached to a TextInputLayout. The constructor caches
 * the input layout, the context and the icon button from the given layout object. Every hook has a
 * neutral default (no-op, true, false, 0 or null), so a subclass overrides only what it needs.
 * hidePopup is final and always goes through the layout's e(false).
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public final Context context;
    public final com.google.android.material.textfield.b endLayout;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton endIconView;

    /**
     * The values are read once here. If a or g on the layout later changes, these final fields
     * still hold the earlier references.
     */
    public EndIconDelegate(com.google.android.material.textfield.b endLayout) {
        this.inputLayout = endLayout.a;
        this.endLayout = endLayout;
        context = endLayout.getContext();
        endIconView = endLayout.g;
    }

    public void initialize() {
    }

    public void onDetach() {
    }

    /**
     * Accepts every icon mode unless a subclass narrows it.
     */
    public boolean isIconModeSupported(int icon) {
        return true;
    }

    /**
     * Depends on the concrete type: only PopupSpinnerController instances (and their subclasses)
     * report true, whatever their overrides.
     */
    public boolean isDropdown() {
        return this instanceof PopupSpinnerController;
    }

    /**
     * Defaults to leaving the icon untinted.
     */
    public boolean shouldTintIcon() {
        return false;
    }

    public void onEditTextAttached(EditText editText) {
    }

    public int getIconMode() {
        return 0;
    }

    public int getIconContentDescriptionRes() {
        return 0;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return null;
    }

    public View.OnClickListener getOnIconClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getIconFocusChangeListener() {
        return null;
    }

    public void onInitializeAccessibilityNodeInfo(NodeInfoWrapper info) {
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    public void setIconVisible(boolean visible) {
    }

    public final void hidePopup() {
        endLayout.e(false);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * A null default means a subclass must supply its own delegate if it wants one.
     */
    public AccessibilityDelegateWrapper getAccessibilityDelegate() {
        return null;
    }
}
