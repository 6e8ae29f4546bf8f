/*
 * Issues its request once the API client is connected. doExecute treats the client as zah, gets
 * its service as zal and calls zae with an OperationResultCallback that holds this operation. The
 * constructor only hands the API and client to the superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

/**
 * An operation that calls a method on the service once connected.
 */
public final class ServiceCallOperation extends ServiceRequestOperation {

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((zal) ((zah) client).getService()).zae(new OperationResultCallback(this));
    }

    public ServiceCallOperation(Api api, GoogleApiClient client) {
        super(api, client);
    }
}
