/*
 * Callback that refers to its client only through a WeakReference, so it does not keep the client
 * reachable. zaa does nothing once the client has been collected, and otherwise passes it to
 * zabe.zai.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabw;

import java.lang.ref.WeakReference;

public final class WeakClientCallback extends zabw {
    public final WeakReference clientRef;

    public WeakClientCallback(zabe client) {
        this.clientRef = new WeakReference<>(client);
    }

    @Override // com.google.android.gms.common.api.internal.zabw
    public final void zaa() {
        zabe client = (zabe) this.clientRef.get();
        if (client == null) {
            return;
        }
        zabe.zai(client);
    }
}
