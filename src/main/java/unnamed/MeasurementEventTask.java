/*
 * Ad measurement task whose a() hands a string key to the object returned by zzQ(), choosing the
 * call by eventType. The event type and key are fixed when the task is built; the timestamp and
 * the other value come from fields of the superclass.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzfb;

public final class MeasurementEventTask extends com.google.android.gms.internal.measurement.b {

    public final int eventType;
    public final String key;
    public final zzfb measurement;

    public MeasurementEventTask(zzfb measurement, String key, int eventType) {
        super(measurement, true);
        this.eventType = eventType;
        this.key = key;
        this.measurement = measurement;
    }

    @Override
    public final void a() {
        // Copies the fields into locals so every branch reads the same values.
        final int eventType = this.eventType;
        final long timestamp = this.b;
        final String key = this.key;
        final zzfb measurement = this.measurement;
        // 0: set user id, 1: begin ad unit exposure, otherwise: end ad unit exposure
        switch (eventType) {
            case 0:
                // checkNotNull throws a NullPointerException if zzQ() returns null, so no call is
                // made.
                Preconditions.checkNotNull(measurement.zzQ())
                        .setUserId(key, this.a);
                break;
            case 1:
                Preconditions.checkNotNull(measurement.zzQ())
                        .beginAdUnitExposure(key, timestamp);
                break;
            // Any type other than 0 or 1, such as 2 or -1, ends the exposure.
            default:
                Preconditions.checkNotNull(measurement.zzQ())
                        .endAdUnitExposure(key, timestamp);
        }
    }
}
