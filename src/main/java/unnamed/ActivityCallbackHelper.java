/*
 * Hands a lifecycle-callbacks object to Activity.registerActivityLifecycleCallbacks, so the
 * callbacks are registered on one activity rather than on the whole application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityCallbackHelper {
  public static void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
    activity.registerActivityLifecycleCallbacks(callbacks);
  }
}
