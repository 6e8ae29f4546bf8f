/*
 * Closing casts this object to EventStoreComponent and closes the EventStore obtained from its
 * eventStoreProvider, so only that subclass can close.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableEventStoreHolder implements Closeable {
    @Override
    public final void close() throws IOException {
        ((EventStore) ((EventStoreComponent) this).eventStoreProvider.get()).close();
    }
}
