/*
 * Hands the window's layout attributes to AndroidCompat.setCutoutModeShortEdges whenever the
 * window attributes are set.
 */
package unnamed;

import android.view.Window;

public class ActivityWindowHelper extends WindowHelperBase {
    @Override
    public void setWindowAttributes(Window window) {
        AndroidCompat.setCutoutModeShortEdges(window.getAttributes());
    }
}
