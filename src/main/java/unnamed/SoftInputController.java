/*
 * Shows and hides the on-screen keyboard through a WindowInsetsController, taken from the field or
 * else from the view, and falls back to the superclass behaviour when neither yields one. Hiding
 * also goes through InputMethodManager when the attached insets listener has not set its flag, and
 * then asks the controller to hide the IME type as well.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SoftInputController extends WrapperHolder {
    public View view;
    public WindowInsetsController windowInsetsController;

    @Override
    public final void focusView() {
        View view = this.view;
        // The InputMethodManager call runs only below API 33 and only when a view is present.
        if (view != null && Build.VERSION.SDK_INT < 33) {
            // The result is not used; only the call itself is made.
            ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
        }
        WindowInsetsController windowInsetsController = this.windowInsetsController;
        // The field wins when set; otherwise the view's controller is used, and with no view the
        // controller stays null.
        if (windowInsetsController == null) {
            if (view != null) {
                windowInsetsController = view.getWindowInsetsController();
            } else {
                windowInsetsController = null;
            }
        }
        if (windowInsetsController != null) {
            windowInsetsController.show(WindowInsets.Type.ime());
        } else {
            super.focusView();
        }
    }

    @Override
    public final void hideKeyboard() {
        View view = this.view;
        WindowInsetsController windowInsetsController = this.windowInsetsController;
        if (windowInsetsController == null) {
            if (view != null) {
                windowInsetsController = view.getWindowInsetsController();
            } else {
                windowInsetsController = null;
            }
        }
        if (windowInsetsController != null) {
            // The flag starts false, and the listener is added before the check and removed after
            // it, so only a callback made while it is registered can have set it.
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            InsetsVisibilityListener insetsVisibilityListener = new InsetsVisibilityListener(atomicBoolean);
            windowInsetsController.addOnControllableInsetsChangedListener(insetsVisibilityListener);
            // Hide through the input method manager when the listener did not report anything.
            if (!atomicBoolean.get() && view != null) {
                ((InputMethodManager) view.getContext().getSystemService("input_method"))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            windowInsetsController.removeOnControllableInsetsChangedListener(insetsVisibilityListener);
            // The IME hide is requested even when the InputMethodManager path has already run.
            windowInsetsController.hide(WindowInsets.Type.ime());
            return;
        }
        super.hideKeyboard();
    }

    public SoftInputController(int i, Object obj) {
        super(i, obj);
    }
}
