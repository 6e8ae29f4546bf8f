/*
 * Exposes an androidx Lifecycle so callers can observe or query the owner's state.
 */
package unnamed;

public interface LifecycleHolder {
    androidx.lifecycle.Lifecycle getLifecycle();
}
