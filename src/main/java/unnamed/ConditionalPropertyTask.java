/*
 * Runs a deferred call on the measurement service. When run, it takes the service's client from
 * zzQ, which Preconditions rejects if null, and makes one of three calls chosen by taskType: it
 * clears a conditional user property, reads conditional user properties into a zzco callback, or
 * sets the current screen. The payload is cast according to taskType, so the type code and payload
 * must agree. b() acts only for the read task.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzco;
import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.internal.measurement.zzfb;

public final class ConditionalPropertyTask extends com.google.android.gms.internal.measurement.b {
    public final int taskType;
    public final Object payload;
    public final String origin;
    public final String name;
    public final zzfb service;

    /**
     * This constructor always builds type 2 (set current screen), with the zzdf as payload. It
     * passes origin and eventName through as the two string arguments.
     */
    public ConditionalPropertyTask(zzfb service, zzdf callback, String origin, String eventName) {
        super(service, true);
        taskType = 2;
        this.payload = callback;
        this.origin = origin;
        this.name = eventName;
        this.service = service;
    }

    @Override
    public final void a() {
        int taskType = this.taskType;
        String name = this.name;
        String origin = this.origin;
        Object payload = this.payload;
        zzfb service = this.service;
        switch(taskType) {
            case 0:
                // Type 0 expects a Bundle payload. Any other payload type throws
                // ClassCastException on this cast.
                Preconditions.checkNotNull(service.zzQ()).clearConditionalUserProperty(origin, name, (Bundle)payload);
                return;
            case 1:
                Preconditions.checkNotNull(service.zzQ()).getConditionalUserProperties(origin, name, (zzco)payload);
                return;
            default:
                // Any type other than 0 and 1 takes this branch. The last argument a is a field
                // inherited from the base class.
                Preconditions.checkNotNull(service.zzQ()).setCurrentScreenByScionActivityInfo((zzdf)payload, origin, name, a);
        }
    }

    @Override
    public void b() {
        switch(taskType) {
            case 1:
                ((zzco)payload).zzb(null);
                return;
            default:
        }
    }

    /**
     * General constructor. The task value selects the branch in both a() and b().
     */
    public ConditionalPropertyTask(zzfb service, String origin, String name, Object payload, int task) {
        super(service, true);
        taskType = task;
        this.origin = origin;
        this.name = name;
        this.payload = payload;
        this.service = service;
    }
}
