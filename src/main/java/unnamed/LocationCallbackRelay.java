/*
 * Receives location callbacks as a zzaz subclass and relays them to a ListenerHolder. Each
 * location result or availability change is wrapped in a new event object and handed to
 * notifyListener, which delivers it to the held listener. Results and availability updates use
 * separate event types.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzaz;

public final class LocationCallbackRelay extends zzaz {
   public final ListenerHolder listenerHolder;

   @Override
   public final void zzd(LocationResult result) {
      LocationResultEvent event = new LocationResultEvent(result);
      this.listenerHolder.notifyListener(event);
   }

   @Override
   public final void zze(LocationAvailability availability) {
      LocationAvailabilityEvent event = new LocationAvailabilityEvent(availability);
      this.listenerHolder.notifyListener(event);
   }

   public LocationCallbackRelay(ListenerHolder listenerHolder) {
      this.listenerHolder = listenerHolder;
   }
}
