/*
 * API operation that, when executed, casts the client to zzaz, passes it the stored interval and
 * PendingIntent through zzq, and then reports success.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaz;

public final class SetLocationUpdatesOperation extends ApiOperation {

  public final long interval;
  public final PendingIntent callbackIntent;

  public SetLocationUpdatesOperation(GoogleApiClient client, long interval, PendingIntent callbackIntent) {
    super(client);
    this.interval = interval;
    this.callbackIntent = callbackIntent;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    final zzaz client = (zzaz) anyClient;
    client.zzq(interval, callbackIntent);

    // Success is set only after zzq returns. An exception from zzq skips it.
    setResult(Status.RESULT_SUCCESS);
  }
}
