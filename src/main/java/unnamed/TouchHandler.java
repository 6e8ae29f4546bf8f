/*
 * Holds touch-tracking state for a callback, using a slop threshold twice the platform's scaled
 * touch slop. isTracking reports true for any nonzero state.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

public final class TouchHandler {

    public final WrapperHolder callback;
    public int state = 0;
    public final int touchSlop;

    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float velocityX;
    public float velocityY;
    public float scrollDistance;
    public boolean isDragging;
    public boolean isFlinging;

    public boolean useGestureDetector;
    public boolean useNewBehavior;
    public GestureDetector gestureDetector;

    public TouchHandler(Context context, WrapperHolder callback) {
        this.callback = callback;
        // A scaled slop of 16, for example, is stored as 32.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        // Reads the app's declared target SDK, not the device's running version, so the branches
        // below follow the app's manifest.
        int sdkInt = context.getApplicationInfo().targetSdkVersion;

        // Targets above 18 enable the detector, built with a GestureListener tagged 2 and bound to
        // this handler.
        if (sdkInt > 18) {
            this.useGestureDetector = true;
            if (this.gestureDetector == null) {
                this.gestureDetector = new GestureDetector(context, new GestureListener(2, this), null);
            }
        }

        // The two thresholds are independent. For example, target 20 gets the detector but leaves
        // useNewBehavior false.
        if (sdkInt > 22) {
            this.useNewBehavior = true;
        }
    }

    public final boolean isTracking() {
        return this.state != 0;
    }
}
