/*
 * Writes into a caller-supplied AtomicBoolean whether the IME inset type is in the controllable
 * mask, so any holder of that flag can read the latest value without locking.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean visible;

    public InsetsVisibilityListener(AtomicBoolean visible) {
        this.visible = visible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // 8 is the IME inset type bit
        visible.set((typeMask & 8) != 0);
    }
}
