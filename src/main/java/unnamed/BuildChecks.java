/*
 * Flag computed once at class load: true when the running API level is at least 28.
 */
package unnamed;

import android.os.Build;

public abstract class BuildChecks {
    public static final boolean isApi28 = true ^ (Build.VERSION.SDK_INT < 28);
}
