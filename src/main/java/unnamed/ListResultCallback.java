/*
 * Hands a list result to a waiting thread by storing it in a shared atomic reference and waking
 * every thread waiting on that reference's monitor.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgc;
import com.google.android.gms.measurement.internal.zznk;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ListResultCallback extends zzgc {
    public final AtomicReference resultRef;

    public ListResultCallback(zznk paramzznk, AtomicReference paramAtomicReference) {
        this.resultRef = paramAtomicReference;
    }

    @Override
    public final void zze(List paramList) {
        // Setting and notifying under the reference's lock means a waiter that checks the value
        // and waits within that same lock cannot miss the wake-up.
        synchronized (this.resultRef) {
            this.resultRef.set(paramList);
            this.resultRef.notifyAll();
            return;
        }
    }
}
