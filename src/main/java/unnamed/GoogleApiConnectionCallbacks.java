/*
 * Forwards connection callbacks to the client it wraps: on connect it passes a
 * SignInResultCallbacks for the same client onward, on failure it picks one of two branches while
 * holding the client's lock, and suspension does nothing.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.Preconditions;

public final class GoogleApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final zaaw client;

    public GoogleApiConnectionCallbacks(zaaw client) {
        this.client = client;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Preconditions.checkNotNull throws when the value is null, so a missing value stops the
        // connect path here.
        Preconditions.checkNotNull(zaaw.zal(this.client));
        Preconditions.checkNotNull(zaaw.zan(this.client)).zad(new SignInResultCallbacks(this.client));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // The unlock sits in finally, so an exception in either branch still releases the lock.
        zaaw.zap(this.client).lock();
        try {
            if (zaaw.zay(this.client, connectionResult)) {
                zaaw.zaq(this.client);
                zaaw.zau(this.client);
            } else {
                zaaw.zas(this.client, connectionResult);
            }
        } finally {
            zaaw.zap(this.client).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
