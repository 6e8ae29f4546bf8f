/*
 * Wraps an Activity with its window manager service and reports whether the current configuration
 * is in night mode.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class ScreenHelper {
    public final Activity activity;
    public final android.view.WindowManager windowManager;
    public View decorView = null;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
        this.windowManager = (android.view.WindowManager)activity.getSystemService("window");
    }

    public final boolean isDarkMode() {
        // 48 masks the night bits of uiMode and 32 means night. For example, uiMode 0x21 gives 32
        // and true, while 0x11 gives 16 and false.
        int nightMode = this.activity.getResources().getConfiguration().uiMode & 48;
        boolean result = true;
        if (nightMode != 32) {
            result = false;
        }

        return result;
    }
}
