/*
 * Abstracts a value reference: read or clear it, get its HashEntry, or copy it for another entry
 * and queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public interface ValueReference {
    ValueReference copyFor(ReferenceQueue referenceQueue, WeakValueEntry entry);

    void clear();

    HashEntry getEntry();

    Object get();
}
