/*
 * Keeps a MenuHost in MenuProviderRegistry's listener list only while the lifecycle is at or above
 * minState. The event that enters minState adds the host, the event that leaves it removes the
 * host, and either change runs onInvalidate. ON_DESTROY instead goes to removeMenuProvider. For a
 * minState below CREATED, the entry and exit events are both null, so no event adds the host.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.Lifecycle$State;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleObserverWrapper implements StateChangeObserver {
    public final MenuProviderRegistry holder;
    public final Lifecycle$State minState;
    public final MenuHost observer;

    public LifecycleObserverWrapper(MenuProviderRegistry menuProviderRegistry, Lifecycle$State lifecycle$State, MenuHost menuHost) {
        this.holder = menuProviderRegistry;
        this.minState = lifecycle$State;
        this.observer = menuHost;
    }

    @Override // unnamed.StateChangeObserver
    public final void onStateChanged(LifecycleHolder lifecycleHolder, Lifecycle$Event lifecycle$Event) {
        MenuProviderRegistry menuProviderRegistry = this.holder;
        Runnable runnable = menuProviderRegistry.onInvalidate;
        CopyOnWriteArrayList copyOnWriteArrayList = menuProviderRegistry.listeners;
        Lifecycle$State minState = this.minState;
        // Event that moves the lifecycle up into minState (CREATED, STARTED, RESUMED)
        int ordinal = minState.ordinal();
        Lifecycle$Event upEvent = ordinal != 2
                ? ordinal != 3 ? ordinal != 4 ? null : Lifecycle$Event.ON_RESUME : Lifecycle$Event.ON_START
                : Lifecycle$Event.ON_CREATE;
        MenuHost menuHost = this.observer;
        // Example with minState STARTED: ON_START adds the host and runs onInvalidate, ON_STOP
        // removes it and runs onInvalidate again, ON_RESUME and ON_PAUSE change nothing, and
        // ON_DESTROY calls removeMenuProvider.
        if (lifecycle$Event == upEvent) {
            copyOnWriteArrayList.add(menuHost);
            runnable.run();
        } else if (lifecycle$Event == Lifecycle$Event.ON_DESTROY) {
            menuProviderRegistry.removeMenuProvider(menuHost);
        } else {
            // Event that moves the lifecycle down out of minState
            Lifecycle$Event downEvent = null;
            int downOrdinal = minState.ordinal();
            if (downOrdinal != 2) {
                if (downOrdinal != 3) {
                    if (downOrdinal == 4) {
                        downEvent = Lifecycle$Event.ON_PAUSE;
                    }
                } else {
                    downEvent = Lifecycle$Event.ON_STOP;
                }
            } else {
                downEvent = Lifecycle$Event.ON_DESTROY;
            }
            if (lifecycle$Event == downEvent) {
                copyOnWriteArrayList.remove(menuHost);
                runnable.run();
            }
        }
    }
}
