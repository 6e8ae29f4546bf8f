/*
 * Delivers one stored LocationResult to a listener through ListenerHolder.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationResultEvent implements ListenerHolder.Notifier {
    public final LocationResult result;

    public LocationResultEvent(LocationResult locationResult) {
        this.result = locationResult;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationResult(result);
    }

    /**
     * A failed notification is ignored.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
