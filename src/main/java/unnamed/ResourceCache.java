/*
 * Keeps named ScopedResource entries and tears them all down in one pass.
 */
package unnamed;

import java.io.Closeable;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ResourceCache {

    public final LinkedHashMap<String, ScopedResource> entries = new LinkedHashMap<>();

    public final void closeAll() {
        for (ScopedResource entry : entries.values()) {
            // Each entry is flagged cleared first. Its keyed and plain closeables are then closed
            // quietly under their own locks, and onCleared runs last.
            entry.cleared = true;
            synchronized (entry.keyedCloseables) {
                for (Object cache : entry.keyedCloseables.values()) {
                    ScopedResource.closeQuietly(cache);
                }
            }
            synchronized (entry.closeables) {
                Iterator it = entry.closeables.iterator();
                while (it.hasNext()) {
                    ScopedResource.closeQuietly((Closeable) it.next());
                }
            }
            entry.onCleared();
        }
        // The map is emptied only after the loop, since clearing inside it would break the
        // iteration.
        entries.clear();
    }

}
