/*
 * Runs one of five requests on a zzaz client, chosen by type, with the stored PendingIntent. It
 * completes the TaskCompletionSource passed to accept either through a callback or directly.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRemoteCall implements RemoteCall {
  public final int type;
  public final PendingIntent pendingIntent;

  public LocationRemoteCall(int i, PendingIntent pendingIntent) {
    this.type = i;
    this.pendingIntent = pendingIntent;
  }

  @Override // com.google.android.gms.common.api.internal.RemoteCall
  public final void accept(Object obj, Object obj2) {
    // accept expects obj to be a zzaz and obj2 a TaskCompletionSource; any other argument types
    // fail with ClassCastException.
    switch (this.type) {
      case 0:
        zzaz client = (zzaz) obj;
        TaskResultListener listener = new TaskResultListener(1, (TaskCompletionSource) obj2);
        client.zzG(this.pendingIntent, listener);
        return;
      case 1:
        ((zzaz) obj).zzx(this.pendingIntent, new StatusTaskCallback((TaskCompletionSource) obj2));
        return;
      // Type 2 has no callback: the source is completed with null as soon as zzt returns.
      case 2:
        ((zzaz) obj).zzt(this.pendingIntent);
        ((TaskCompletionSource) obj2).setResult(null);
        return;
      case 3:
        PendingIntent intent = this.pendingIntent;
        zzaz client2 = (zzaz) obj;
        ResultTaskCallback callback = new ResultTaskCallback((TaskCompletionSource) obj2);
        client2.zzs(intent, callback);
        return;
      // Any type other than 0 to 3 calls zzu with the same kind of result callback as type 3.
      default:
        PendingIntent intent2 = this.pendingIntent;
        zzaz client3 = (zzaz) obj;
        ResultTaskCallback callback2 = new ResultTaskCallback((TaskCompletionSource) obj2);
        client3.zzu(intent2, callback2);
        return;
    }
  }
}
