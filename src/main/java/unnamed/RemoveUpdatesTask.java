package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaz;

/**
 * Removes location updates registered with the given pending intent.
 */
public final class RemoveUpdatesTask extends LocationApiCall {
   public final PendingIntent pendingIntent;

   public RemoveUpdatesTask(GoogleApiClient client, PendingIntent pi) {
      super(client);
      this.pendingIntent = pi;
   }

   @Override
   public final void doExecute(Api.AnyClient client) throws RemoteException {
      zzaz locationClient = (zzaz)client;
      locationClient.zzt(this.pendingIntent);
      // Success is reported only when the client call returns without a RemoteException.
      setResult(Status.RESULT_SUCCESS);
   }
}
