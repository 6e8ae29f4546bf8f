/*
 * Holds a LocationListener and, when executed against the connected location client, hands that
 * client a listener key built from the listener with the tag "LocationListener", together with a
 * StatusCallback that refers back to this request.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.LocationListener;

public final class LocationListenerRequest extends LocationApiMethod {
    public final LocationListener listener;

    public LocationListenerRequest(GoogleApiClient googleApiClient, LocationListener locationListener) {
        super(googleApiClient, 1);
        this.listener = locationListener;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zzaz) anyClient).zzF(ListenerHolders.createListenerKey(this.listener, "LocationListener"), new StatusCallback(this));
    }
}
