/*
 * Proxy type for RemoteAdService over an IBinder. Its constructor passes the remote binder and the
 * interface descriptor unchanged to its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class AdServiceBinderProxy extends ads_mobile_sdk.no implements RemoteAdService {
  public AdServiceBinderProxy(IBinder remote, String interfaceDescriptor) {
    super(remote, interfaceDescriptor);
  }
}
