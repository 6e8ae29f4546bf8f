/*
 * A location API call that, when executed, casts the client to zzaz and passes zzK a
 * RequestResultCallback wrapping this request.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzaz;

public final class LocationApiRequest extends LocationApiMethod {
   public final void doExecute(Api.AnyClient client) {
      ((zzaz) client).zzK(new RequestResultCallback(this));
   }

   public LocationApiRequest(GoogleApiClient googleApiClient, int minDistance) {
      super(googleApiClient, minDistance);
   }
}
