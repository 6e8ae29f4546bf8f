/*
 * A measurement task that, when run, forwards one event to the zzcr service obtained from
 * client.zzQ(). It passes on the event name, origin, params, the two flags and a timestamp.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcr;
import com.google.android.gms.internal.measurement.zzfb;

public final class LogEventTask extends com.google.android.gms.internal.measurement.b {
    public final Long timestamp;
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean isInternalEvent;
    public final boolean realtime;
    public final zzfb client;

    public LogEventTask(zzfb zzfbVar, Long l, String str, String str2, Bundle bundle, boolean z, boolean z2) {
        super(zzfbVar, true);
        this.timestamp = l;
        this.eventName = str;
        this.origin = str2;
        this.params = bundle;
        this.isInternalEvent = z;
        this.realtime = z2;
        // The client is kept as well as passed to super, so that a() can reach zzQ().
        this.client = zzfbVar;
    }

    @Override // com.google.android.gms.internal.measurement.b
    public final void a() {
        Long l = this.timestamp;
        // A null timestamp falls back to the inherited field a, so callers can pass null instead
        // of a time.
        long longValue = l == null ? this.a : l.longValue();
        // checkNotNull throws NullPointerException if zzQ() returns null, so the task fails
        // instead of logging nowhere.
        zzcr service = Preconditions.checkNotNull(this.client.zzQ());
        service.logEvent(this.eventName, this.origin, this.params, this.isInternalEvent, this.realtime, longValue);
    }
}
