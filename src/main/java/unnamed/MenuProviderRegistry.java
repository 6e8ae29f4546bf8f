/*
 * Keeps menu providers in a copy-on-write list and maps each provider to one lifecycle observer
 * registration. Adding or removing a provider from the list runs onInvalidate. A selected item is
 * offered to providers in list order until one handles it. Before a new registration is stored,
 * the old one is detached, so each provider has at most one observer.
 */
package unnamed;

import android.view.MenuItem;

import androidx.lifecycle.Lifecycle$State;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuProviderRegistry {
    public final Runnable onInvalidate;
    /**
     * Copy-on-write, so the loop in onMenuItemSelected still works if providers are added or
     * removed while it runs.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final HashMap lifecycleObservers = new HashMap<>();

    public MenuProviderRegistry(Runnable runnable) {
        this.onInvalidate = runnable;
    }

    /**
     * Adds the provider and invalidates at once, then registers a MenuRemovalCallback on the
     * owner's lifecycle. Calling this twice for one provider puts it in the list twice.
     */
    public final void addMenuProvider(MenuEntryProvider menuProvider, LifecycleHolder lifecycleHolder) {
        this.listeners.add(menuProvider);
        this.onInvalidate.run();
        ObservableLifecycle lifecycle = lifecycleHolder.getLifecycle();
        HashMap hashMap = this.lifecycleObservers;
        // Removing and detaching the old registration first leaves exactly one observer for this
        // provider.
        ListenerRegistration listenerRegistration = (ListenerRegistration) hashMap.remove(menuProvider);
        if (listenerRegistration != null) {
            listenerRegistration.registry.removeObserver(listenerRegistration.listener);
            listenerRegistration.listener = null;
        }
        MenuRemovalCallback menuRemovalCallback = new MenuRemovalCallback(1, this, menuProvider);
        hashMap.put(menuProvider, new ListenerRegistration(lifecycle, menuRemovalCallback));
    }

    /**
     * Does not add the provider to the list or invalidate; it only swaps the provider's lifecycle
     * registration for a LifecycleObserverWrapper that carries the given state.
     */
    public final void addMenuProviderWithState(MenuEntryProvider menuProvider, LifecycleHolder lifecycleHolder, Lifecycle$State state) {
        ObservableLifecycle lifecycle = lifecycleHolder.getLifecycle();
        HashMap hashMap = this.lifecycleObservers;
        ListenerRegistration listenerRegistration = (ListenerRegistration) hashMap.remove(menuProvider);
        if (listenerRegistration != null) {
            listenerRegistration.registry.removeObserver(listenerRegistration.listener);
            listenerRegistration.listener = null;
        }
        LifecycleObserverWrapper lifecycleObserverWrapper = new LifecycleObserverWrapper(this, state, menuProvider);
        hashMap.put(menuProvider, new ListenerRegistration(lifecycle, lifecycleObserverWrapper));
    }

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Each entry is cast to MenuProviderHolder; the first provider that returns true wins, and
        // later ones are not asked.
        for (MenuEntryProvider entry : (CopyOnWriteArrayList<MenuEntryProvider>) this.listeners) {
            if (((MenuProviderHolder) entry).provider.handleMenuItem(menuItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the provider and its registration, nulling the listener, then invalidates; an
     * unknown provider still triggers onInvalidate.
     */
    public final void removeMenuProvider(MenuEntryProvider menuProvider) {
        this.listeners.remove(menuProvider);
        ListenerRegistration listenerRegistration = (ListenerRegistration) this.lifecycleObservers.remove(menuProvider);
        if (listenerRegistration != null) {
            listenerRegistration.registry.removeObserver(listenerRegistration.listener);
            listenerRegistration.listener = null;
        }
        this.onInvalidate.run();
    }
}
