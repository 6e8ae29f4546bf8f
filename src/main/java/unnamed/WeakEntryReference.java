/*
 * A weak reference that also keeps a hash, which stays readable after get() returns null and the
 * reference is enqueued on q.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakEntryReference extends WeakReference<Object> {
    public final int hash;

    public WeakEntryReference(int hash, Object referent, ReferenceQueue q) {
        super(referent, q);
        this.hash = hash;
    }
}
