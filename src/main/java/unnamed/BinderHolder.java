/*
 * Exposes a publicly assigned IBinder through asBinder, which returns null until the field is set.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements RemoteService {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }
}
