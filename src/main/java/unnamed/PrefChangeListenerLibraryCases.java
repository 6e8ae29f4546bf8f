package unnamed;

/**
 * The case of PrefChangeListener that cannot compile: the default kind (the first commit's wave page
 * observed the player's position with kind 1) posts a three-argument DispatchRunnable of kind 9
 * that no file holds; that runnable is the first commit's other SwitchRunnable (its kind 9, the
 * wave's move after a seek, is in SwitchRunnableLibraryCases.Second). It stays here, out of the
 * build; the README lists this file. The wave page follows the position with its own observer.
 */
final class PrefChangeListenerLibraryCases {
    public final void onChanged(Object obj) {
        switch (this.kind) {
            default:
                AppContext.post(new DispatchRunnable(9, this.fragment, (Integer) obj));
                return;
        }
    }
}
