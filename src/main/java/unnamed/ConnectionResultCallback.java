/*
 * Reacts to a Google Play services connection outcome delivered through zzc, using the status code
 * and extras Bundle fixed at construction. A zero code counts as success unless the subclass
 * reports no pending action; every other path calls zzd(1, null) on the client and hands a
 * ConnectionResult to setFailureResult.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class ConnectionResultCallback extends zzc {
    final BaseGmsClient gmsClient;
    public final int errorCode;
    public final Bundle extras;

    public ConnectionResultCallback(BaseGmsClient baseGmsClient, int i, Bundle bundle) {
        super(baseGmsClient, Boolean.TRUE);
        this.gmsClient = baseGmsClient;
        this.errorCode = i;
        this.extras = bundle;
    }

    @Override // com.google.android.gms.common.internal.zzc
    public final void zzc(Object obj) {
        Boolean result = (Boolean) obj;
        int i = this.errorCode;
        PendingIntent pendingIntent = null;
        // With code 0 and hasPendingAction false, failure is reported with code 8 and no
        // PendingIntent; when it returns true, nothing more happens here.
        if (i == 0) {
            if (!hasPendingAction()) {
                this.gmsClient.zzd(1, null);
                setFailureResult(new ConnectionResult(8, null));
                return;
            }
            return;
        }
        this.gmsClient.zzd(1, null);
        Bundle bundle = this.extras;
        // Extras may be null, in which case the ConnectionResult carries no PendingIntent.
        if (bundle != null) {
            pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
        }
        setFailureResult(new ConnectionResult(i, pendingIntent));
    }

    public abstract boolean hasPendingAction();

    public abstract void setFailureResult(ConnectionResult connectionResult);
}
