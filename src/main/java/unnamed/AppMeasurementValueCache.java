/*
 * Cache built on the LruCache superclass with 20, which fills a missing string key by calling zzC
 * on the wrapped measurement object.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzhs;

public final class AppMeasurementValueCache extends LruCache {
    public final zzhs measurement;

    public AppMeasurementValueCache(zzhs appMeasurement) {
        super(20);
        measurement = appMeasurement;
    }

    @Override
    public final Object create(Object arg) {
        String appInstanceID = (String) arg;
        // A null or empty key is rejected here before zzC is called.
        Preconditions.checkNotEmpty(appInstanceID);
        return measurement.zzC(appInstanceID);
    }
}
