/*
 * Constraint controller for work items that need a metered network. matches selects those items.
 * isStale reports the constraint unmet when the network is disconnected or, on API 26 and later,
 * not metered.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class NetworkMeteredController extends SubscriptionTracker {

    static {
        Logger2.tagWithPrefix("NetworkMeteredCtrlr");
    }

   @Override
   public final boolean matches(Item item) {
      return item.constraints.requiredNetworkType == NetworkType.METERED;
   }

   @Override
   public final boolean isStale(Object value) {
      NetworkStatus status = (NetworkStatus)value;
      if (Build.VERSION.SDK_INT < 26) {
         Logger2.get().debug();
         return !status.connected;
      }

      return !status.connected || !status.metered;
   }

   public NetworkMeteredController(StateTracker tracker) {
      super(tracker);
   }
}
