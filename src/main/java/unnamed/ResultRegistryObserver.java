/*
 * Ties one result key of an activity result registry to a lifecycle. On start, the callback is
 * registered and any results that arrived earlier are delivered. On stop, the callback is
 * unregistered, and on destroy the registry's f is called with the key. Other events change
 * nothing.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle$Event;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResultRegistryObserver implements LifecycleEventListener {
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;
    public final androidx.activity.result.a registry;

    public ResultRegistryObserver(final androidx.activity.result.a registry, final String key, final ResultCallback callback, final ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onEvent(final LifecycleHost lifecycleHost, final Lifecycle$Event lifecycle$Event) {
        final androidx.activity.result.a registry = this.registry;
        final Bundle pendingResults = registry.g;
        final Map keyToCallback = registry.e;
        final LinkedHashMap parsedPendingResults = registry.f;
        final String key = this.key;
        // These getClass calls throw NullPointerException early if the key, callback or contract
        // is null.
        key.getClass();
        final ResultCallback callback = this.callback;
        callback.getClass();
        final ResultContract contract = this.contract;
        contract.getClass();
        if (Lifecycle$Event.ON_START == lifecycle$Event) {
            keyToCallback.put(key, new CallbackContractPair(contract, callback));
            // The entry is removed before the callback runs, so an already parsed result is
            // delivered only once.
            if (parsedPendingResults.containsKey(key)) {
                final Object value = parsedPendingResults.get(key);
                parsedPendingResults.remove(key);
                callback.onResult(value);
            }
            // A result saved in the bundle is still raw: it is removed, then parsed by the
            // contract from its result code and data before delivery. Both kinds of result can be
            // delivered in the same ON_START.
            final SavedParcelable savedParcelable = (SavedParcelable)ResourceUtils.getParcelableCompat(pendingResults, key);
            if (savedParcelable != null) {
                pendingResults.remove(key);
                callback.onResult(contract.parseResult(savedParcelable.resultCode, savedParcelable.data));
            }
        }
        else if (Lifecycle$Event.ON_STOP == lifecycle$Event) {
            keyToCallback.remove(key);
        }
        else if (Lifecycle$Event.ON_DESTROY == lifecycle$Event) {
            registry.f(key);
        }
    }
}
