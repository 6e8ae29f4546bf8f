/*
 * A RemoteCallbackList for Room's multi-instance invalidation service. When a registered
 * callback's process dies, it removes that callback's cookie from the service's HashMap b.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import java.util.HashMap;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override // android.os.RemoteCallbackList
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        HashMap hashMap = this.service.b;
        // The cookie must be an Integer, or this cast throws ClassCastException; if the key is
        // absent, remove does nothing.
        hashMap.remove((Integer) obj);
    }
}
