/*
 * Finishes a sign-out request. When the Status arrives, it calls zac on the Storage instance
 * obtained through zabe.zae and restarts the zabe connection on success. It then hands the status
 * to the waiting StatusPendingResult and can disconnect a second GoogleApiClient afterwards.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;

public final class SignOutResultCallback implements ResultCallback {
  public final zabe clientImpl;
  public final StatusPendingResult pendingResult;
  public final boolean disconnectAfter;
  public final GoogleApiClient client;

  public SignOutResultCallback(zabe clientImpl, GoogleApiClient client, StatusPendingResult pendingResult, boolean disconnectAfter) {
    this.clientImpl = clientImpl;
    this.pendingResult = pendingResult;
    this.disconnectAfter = disconnectAfter;
    this.client = client;
  }

  @Override // com.google.android.gms.common.api.ResultCallback
  public final void onResult(Result result) {
    Status status = (Status) result;
    zabe clientImpl = this.clientImpl;
    // This runs for every status, failed ones included.
    Storage.getInstance(zabe.zae(clientImpl)).zac();
    // A disconnect followed by connect restarts a live connection; a client that is not connected
    // is left as it is.
    if (status.isSuccess() && clientImpl.isConnected()) {
      clientImpl.disconnect();
      clientImpl.connect();
    }
    // The pending result is completed only after the reconnect has been started.
    this.pendingResult.setResult(status);
    if (this.disconnectAfter) {
      this.client.disconnect();
    }
  }
}
