/*
 * Applies edge-to-edge system bar styling to a window. Content is drawn behind the bars, the
 * status bar takes bgColors' dark or light scrim, and the navigation bar always takes
 * navColors.darkScrim. An insets controller picked by API level (30 and up, 26 and up, or older)
 * then sets light bar appearance exactly when statusBarIsDark is false.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class StatusBarStyler extends DatabaseLock {

    @Override
    public void applyStyle(BarColors bgColors, BarColors navColors, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowUtils.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarIsDark ? bgColors.darkScrim : bgColors.lightScrim);
        window.setNavigationBarColor(navColors.darkScrim);
        WrapperHolder extras = new WrapperHolder(9, view);
        SystemBarsController insetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            Api30InsetsController api30Controller = new Api30InsetsController(WindowInsetsHelper.getInsetsController(window), extras);
            insetsController = api30Controller;
            api30Controller.window = window;
        } else {
            insetsController = Build.VERSION.SDK_INT >= 26 ? new Api26InsetsController(window, extras) : new BaseInsetsController(window, extras);
        }
        insetsController.setAppearanceLight(!statusBarIsDark);
    }

    public StatusBarStyler() {
        super(0);
    }

}
