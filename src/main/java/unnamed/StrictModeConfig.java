/*
 * Passes a StrictMode VM policy builder to VmPolicyConfigurer and returns the builder that call
 * yields.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModeConfig {

    public static StrictMode.VmPolicy.Builder configureVmPolicy(StrictMode.VmPolicy.Builder builder) {
        return VmPolicyConfigurer.configure(builder);
    }
}
