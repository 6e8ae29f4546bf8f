/*
 * Forwards one of seven app-information requests, chosen by mode, to the object returned by the
 * measurement instance's zzQ(), passing the callback so that it receives the answer. The
 * measurement instance also goes to the superclass constructor, together with true. The b()
 * override does not forward anything and hands null to the callback's zzb in every mode.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzco;
import com.google.android.gms.internal.measurement.zzfb;

public final class AppInfoTask extends com.google.android.gms.internal.measurement.b
{
    /**
     * Selects the request in a(): 0 GMP app id, 1 cached app instance id, 2 event id, 3 screen
     * name, 4 screen class, 5 app instance id, and any other value, including negatives, session
     * id.
     */
    public final int mode;
    public final zzco callback;
    public final zzfb measurement;

    public AppInfoTask(zzfb measurement, zzco callback, int mode) {
        super(measurement, true);
        this.mode = mode;
        this.callback = callback;
        this.measurement = measurement;
    }

    @Override
    public final void a() {
        int requestType = this.mode;
        zzco receiver = this.callback;
        zzfb sdk = this.measurement;
        switch (requestType) {
            case 0:
                // checkNotNull throws NullPointerException when zzQ() returns null, so the request
                // fails at this point rather than being silently skipped; every branch below does
                // the same.
                Preconditions.checkNotNull(sdk.zzQ()).getGmpAppId(receiver);
                break;

            case 1:
                Preconditions.checkNotNull(sdk.zzQ()).getCachedAppInstanceId(receiver);
                break;

            case 2:
                Preconditions.checkNotNull(sdk.zzQ()).generateEventId(receiver);
                break;

            case 3:
                Preconditions.checkNotNull(sdk.zzQ()).getCurrentScreenName(receiver);
                break;
            case 4:
                Preconditions.checkNotNull(sdk.zzQ()).getCurrentScreenClass(receiver);
                break;
            case 5:
                Preconditions.checkNotNull(sdk.zzQ()).getAppInstanceId(receiver);
                break;
            default:
                Preconditions.checkNotNull(sdk.zzQ()).getSessionId(receiver);
                break;
        }
    }

    @Override
    public final void b() {
        int requestType = this.mode;
        zzco receiver = this.callback;
        // Every branch passes null to the receiver's zzb, so the mode makes no difference to what
        // b() delivers.
        switch (requestType) {
            case 0:
                receiver.zzb(null);
                break;
            case 1:
                receiver.zzb(null);
                break;
            case 2:
                receiver.zzb(null);
                break;
            case 3:
                receiver.zzb(null);
                break;
            case 4:
                receiver.zzb(null);
                break;
            case 5:
                receiver.zzb(null);
                break;
            default:
                receiver.zzb(null);
                break;
        }
    }
}
