/*
 * Runs one deferred call on the object returned by zzfb.zzQ(), chosen by taskType. With 0 it sets
 * measurement enabled from a Boolean payload, and with 1 it starts a batch upload through a
 * callback wrapping a Runnable. With 2 it installs an EventInterceptorProxy, and with any other
 * value it passes an Intent to setSgtmDebugInfo.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcr;
import com.google.android.gms.internal.measurement.zzfb;

public final class MeasurementTask extends com.google.android.gms.internal.measurement.b {
    public final int taskType;
    public final Object payload;
    public final zzfb service;

    public MeasurementTask(zzfb service, Object obj, int taskType) {
        super(service, true);
        this.taskType = taskType;
        this.payload = obj;
        this.service = service;
    }

    @Override
    public final void a() {
        int taskType = this.taskType;
        Object payload = this.payload;
        zzfb service = this.service;
        switch (taskType) {
            case 0:
                // checkNotNull throws NullPointerException if zzQ() returns null. A payload of the
                // wrong type for taskType throws ClassCastException at the cast.
                Preconditions.checkNotNull(service.zzQ()).setMeasurementEnabled((Boolean) payload, this.a);
                return;
            case 1:
                zzcr measurementService = Preconditions.checkNotNull(service.zzQ());
                Runnable runnable = (Runnable) payload;
                measurementService.retrieveAndUploadBatches(new BatchUploadCallback(this, runnable));
                return;
            case 2:
                Preconditions.checkNotNull(service.zzQ()).setEventInterceptor((EventInterceptorProxy) payload);
                return;
            default:
                Preconditions.checkNotNull(service.zzQ()).setSgtmDebugInfo((Intent) payload);
                return;
        }
    }
}
