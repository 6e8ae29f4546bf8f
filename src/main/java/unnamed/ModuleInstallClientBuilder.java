/*
 * Acts as the client factory the Play services API framework calls when it needs a connection for
 * this API. buildClient hands the context, looper, client settings and both connection callbacks
 * to a new zaz.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

/**
 * Builds the {@link zaz} client for the module install API.
 */
public final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object options,
            ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener onConnectionFailedListener) {
        // The options argument is not passed on; only the settings and callbacks reach the client.
        return new zaz(
                context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
