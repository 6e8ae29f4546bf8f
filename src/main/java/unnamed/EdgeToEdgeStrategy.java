/*
 * Puts an activity window into edge-to-edge mode: content is laid out behind transparent status
 * and navigation bars. The bar icon appearance is then set through an insets controller chosen by
 * API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStrategy extends ActivityWindowHelper {
    @Override
    public void applyEdgeToEdge(final BarStyle df2, final BarStyle df3, final Window window, final View view, final boolean b, final boolean b2) {
        // These getClass calls throw NullPointerException on any null argument before the window
        // is changed.
        df2.getClass();
        df3.getClass();
        window.getClass();
        view.getClass();
        WindowUtils.setFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowFlags.applyLayoutMode(window);
        WindowFlags.applyBarContrast(window);
        final WrapperHolder i = new WrapperHolder(9, view);
        // The chosen controller later receives inverted flags: passing true for b or b2 turns
        // light status or navigation bar appearance off.
        Object insetsController = null;
        // API 30 and above wrap the controller from InsetsControllers.of. Levels 26 to 29 and
        // older levels use controllers built on the window.
        if (Build.VERSION.SDK_INT >= 30) {
            final Api30InsetsController api30InsetsController = new Api30InsetsController(InsetsControllers.of(window), (WrapperHolder)i);
            insetsController = api30InsetsController;
            api30InsetsController.window = window;
        }
        else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new Api26InsetsController(window, (WrapperHolder)i);
        }
        else {
            insetsController = new BaseInsetsController(window, (WrapperHolder)i);
        }
        ((MediaItemFactory)insetsController).setLightStatusBars(b ^ true);
        ((MediaItemFactory)insetsController).setLightNavigationBars(b2 ^ true);
    }
}
