/*
 * Passes the given flag to setShareIdentityEnabled on the supplied ActivityOptions.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static void setShareIdentity(ActivityOptions options, boolean z) {
        options.setShareIdentityEnabled(z);
    }
}
